/*
 * Shows one page of the guide pager: a background picture and, on the last page only, a button
 * that leaves the guide. The creator sets every field through the setters before the pager creates
 * the view, and onCreateView reads them. Clicking the button starts turnTo, adds link extras only
 * for a link launch, and finishes the host activity.
 */
package com.solmerex.www.electriccloudapp.acty.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.ShareBean;

public class YinDaoFragment extends Fragment {
    public ImageView img_bg;
    /**
     * When this is false the button is hidden, so a page that is not the last has no way out
     * except swiping.
     */
    private boolean isLast = false;
    /**
     * Activity class started by the button; it is only read when isLast is true.
     */
    private Class turnTo;
    private int pic;
    /**
     * Context used to build the Intent; it must be set before the last page's button is clicked.
     */
    private Context mContext;
    private ShareBean shareBean;

    public ShareBean getShareBean() {
        return shareBean;
    }

    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }

    public Class getTurnTo() {
        return turnTo;
    }

    public void setTurnTo(Class turnTo) {
        this.turnTo = turnTo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.acty_yindao, container, false);
        img_bg = (ImageView) view.findViewById(R.id.img_bg);
        Button fz_bn_click = (Button) view.findViewById(R.id.fz_bn_click);
        FrameLayout yl_rl_yindao = (FrameLayout) view.findViewById(R.id.yl_rl_yindao);
        FrameLayout yidao_linear_layout = (FrameLayout) view.findViewById(R.id.yidao_linear_layout);
        // A pic of 0 means none was set, so the image from the layout stays.
        if (pic != 0) {
            img_bg.setImageResource(pic);
        }
        if (isLast) {
            fz_bn_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, turnTo);
                    // Extras are added only for a link launch; on a normal launch the target gets
                    // a plain intent with no h5_startUp or name_uri extras.
                    if (shareBean != null) {
                        if (shareBean.isH5_startUp()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("name_uri", shareBean.getName_uri());
                            bundle.putBoolean("h5_startUp", shareBean.isH5_startUp());
                            intent.putExtras(bundle);
                        }
                    }
                    startActivity(intent);
                    // Finishing the host removes the guide from the back stack.
                    getActivity().finish();
                }
            });
        } else {
            fz_bn_click.setVisibility(View.GONE);
        }
        return view;
    }
}
