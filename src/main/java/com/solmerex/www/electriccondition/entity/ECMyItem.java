/*
 * Adapts a GISCompany and its map position to the ClusterItem interface, so the clustering utility
 * can place the item and draw it. The position is fixed at construction, while setMapBean can swap
 * the company whose name the marker shows. The held Context is used on every rendering, so it must
 * stay usable for as long as the item does.
 */
package com.solmerex.www.electriccondition.entity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.solmerex.www.electriccloudapp.util.clusterutil.clustering.ClusterItem;
import com.solmerex.www.hbydjc.R;

/*地图上的标物*/
public class ECMyItem implements ClusterItem {
    LatLng mPosition;
    GISCompany mapBean;
    Context context;

    public ECMyItem(LatLng mPosition, GISCompany mapBean, Context context) {
        this.mPosition = mPosition;
        this.mapBean = mapBean;
        this.context = context;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }
    /**
     * 当点聚合的时候显示的View*/
    @Override
    public BitmapDescriptor getBitmapDescriptor() {
        // Each call inflates a fresh marker layout and renders it into a new bitmap, so nothing is
        // cached between calls.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.map_marker_opions,null);

        TextView textView = (TextView) view.findViewById(R.id.textViewIcon);
        textView.setPadding(15, 15, 15, 0);
        textView.setTextColor(context.getResources().getColor(R.color.black_text));
        // A null mapBean makes this line throw a NullPointerException.
        textView.setText(mapBean .getName());
        textView.setBackgroundColor(Color.TRANSPARENT);

        ImageView imageView = (ImageView) view.findViewById(R.id.iv_marker_option);
        imageView.setImageResource(R.mipmap.loc_blue);

        return BitmapDescriptorFactory.fromView(view);
    }

    public GISCompany getMapBean() {
        return mapBean;
    }

    public void setMapBean(GISCompany mapBean) {
        this.mapBean = mapBean;
    }
}
