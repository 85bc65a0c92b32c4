/*
 * Builds the content view for a multi-select popup list of PopItems. Each row shows a name and a
 * selected or empty marker. A constructor stores the row limit and width, then calls Method or
 * MethodFragment. These inflate the popview layout, attach the adapter and a click handler that
 * flips an item's choose flag, and set the list height from the row count. MethodFragment also
 * reports each tap to a Poplistenner and measures the view. getChoose and setChoose turn the
 * chosen items into comma-joined id and name strings and back. The static showPopWindow places a
 * PopupWindow below the anchor, or above it when there is too little room, aligned near the right
 * edge of the screen.
 */
package com.solmerex.www.electriccloudapp.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lib.utils.myutils.app.MyApplication;
import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.ScreenUtils;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.TwoString;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @F 符合公用的弹出PopView 也适合使用在  所有的popupwindow之中
 */
public  class PopManyView {
    Activity activity ;
    List<PopItem> datasouce ;
    public View customView ;
    ListView listView  ;
    myListAdapter listAdapter;
    /**
     * This is a pixel width for the list, applied as is. The value -1 keeps the width from the
     * layout, and only the five-argument constructor sets anything else.
     */
    private  int width1 = -1;
    int type = 0 ;
    private int line = -1 ;  //-1 表示按条目数显示(最多8行)

    public PopManyView(Context context, List<PopItem> datasouce, int type, int line) {
        this.line = line ;
        this.type = Method(context,datasouce,type);
    }

    /**
     * line and width1 are assigned before Method runs because Method reads both while it sizes the
     * list.
     */
    public PopManyView(Context context, List<PopItem> datasouce, int type, int line,int value) {
        this.line = line ;
        this.width1 = value ;
        this.type = Method(context,datasouce,type);
    }


    public PopManyView(Context context, List<PopItem> datasouce, int type){
        this.type = Method(context,datasouce,type);
    }

    /**
     * These constructors take a listener that is told about every tap after the item's flag has
     * been flipped.
     */
    public PopManyView(Context context, List<PopItem> datasouce, int type, int line,Poplistenner listenner){
        this.line = line ;
        this.type= MethodFragment(context,datasouce,type,listenner);
    }
    public PopManyView(Context context, List<PopItem> datasouce, int type, Poplistenner listenner){
        this.type = MethodFragment(context,datasouce,type,listenner);
    }


    /**
     * Stores the context as an Activity, so the context must be one. The list passed in is shared
     * with the adapter, not copied, so the flips made by taps and setChoose are visible to the
     * caller's items.
     */
    private int MethodFragment(Context context, List<PopItem> datasouce, int type,final Poplistenner listenner) {
        this.activity = (Activity) context ;
        this.datasouce = datasouce ;
        this.type = type ;
        customView = activity.getLayoutInflater().inflate(R.layout.popview,null,false);
        listView = V.f(customView,R.id.list);
        listAdapter = new myListAdapter(activity,datasouce) ;
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap flips the flag instead of setting it, so tapping a row twice clears it
                // again. The adapter is refreshed so the marker image changes.
                PopItem popItem = PopManyView.this.datasouce.get(position) ;
                popItem.setChoose(!popItem.isChoose());
                listAdapter.notifyDataSetChanged();
                if(listenner != null){
                    listenner.clickBack(popItem, PopManyView.this.type);
                }
            }
        });

        // Height is computed for at most 8 rows, so longer lists scroll inside that height.
        int length = datasouce.size() ;
        if(datasouce.size()>8){
            length = 8 ;
        }
        LinearLayout layout = V.f(customView,R.id.root) ;
        ViewGroup.LayoutParams params = listView.getLayoutParams() ;
        // Each row gets 40 dp plus the dividers between rows plus 2 dp. For example, with 3 items,
        // dip2px giving 80 px for 40 dp and 4 px for 2 dp, and a 1 px divider: 80*3 + 2*1 + 4 =
        // 246 px.
        if(line==-1) {
            params.height = ContentData.dip2px(context, 40) * length + (length -1)*listView.getDividerHeight() + ContentData.dip2px(context,2);
        }else{
            // A row limit larger than the row count is cut down to the row count. This overwrites
            // the line field, so a limit of 6 with 4 items leaves line at 4.
            if(length<line){
                line = length ;
            }
             params.height = ContentData.dip2px(context, 40) * line
                     + (line -1)* listView.getDividerHeight()
                     + ContentData.dip2px(context,2);
        }
        if(width1!=-1){
            params.width = width1 ;
        }
        listView.setLayoutParams(params);
        // Measuring here gives customView a measured size before it is handed to a PopupWindow.
        customView.measure(0,0);
        return this.type ;
    }
    /**
     * Unlike width1, which is used as raw pixels, this value is taken as dp and converted through
     * the application context. It only takes effect on the next layout pass.
     */
    public void setWidth(int value){
        listView.getLayoutParams().width = ContentData.dip2px(MyApplication.getInstance().getApplicationContext(),value) ;
    }
    /**
     * Same setup as MethodFragment, but taps only flip the flag and refresh the list, and the view
     * is not measured here.
     */
    private int Method(Context context, List<PopItem> datasouce, int type){
        this.activity = (Activity) context ;
        this.datasouce = datasouce ;
        this.type = type ;
        customView = activity.getLayoutInflater().inflate(R.layout.popview,null,false);
        listView = V.f(customView,R.id.list);
        listAdapter = new myListAdapter(activity,datasouce) ;
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PopItem popItem = PopManyView.this.datasouce.get(position) ;
                popItem.setChoose(!popItem.isChoose());
                listAdapter.notifyDataSetChanged();
            }
        });

        int length = datasouce.size() ;
        if(datasouce.size()>8){
            length = 8 ;
        }
        LinearLayout layout = V.f(customView,R.id.root) ;
        ViewGroup.LayoutParams params = listView.getLayoutParams() ;
        if(line==-1) {
            params.height = ContentData.dip2px(context, 40) * length + (length -1)*listView.getDividerHeight() + ContentData.dip2px(context,2);
        }else{
            if(length<line){
                line = length ;
            }
             params.height = ContentData.dip2px(context, 40) * line
                     + (line -1)* listView.getDividerHeight()
                     + ContentData.dip2px(context,2);
        }
        if(width1!=-1){
            params.width = width1 ;
        }
        listView.setLayoutParams(params);
        return this.type ;
    }

    /**
     * Measures the popup content and shows it so that its right edge sits 20 px inside the
     * screen's right edge. It appears just below the anchor unless the space under the anchor is
     * smaller than the content height.
     */
    public static void showPopWindow(
            PopupWindow popupWindow, View anchor) {
        View contentView = popupWindow.getContentView() ;
        int[] contentIds = new int[2] ;
        int[] location = new int[2] ;
        anchor.getLocationOnScreen(location);
        int anchorHeight = anchor.getHeight();
        int height = ScreenUtils.getScreenHeight(anchor.getContext()) ;
        int width = ScreenUtils.getScreenWidth(anchor.getContext()) ;
        contentView.measure(0,0);
        int contentHeight = contentView.getMeasuredHeight();
        int popWidth = contentView.getMeasuredWidth();
        // For example, with a 1920 px tall screen, an anchor at y 1700 and 100 px high, and
        // content 400 px high: the space below is 1920 - 1700 - 100 = 120 px, which is less than
        // 400, so the popup is placed above at y 1300.
        boolean top = ((height - location[1]-anchorHeight)<contentHeight);
        if(top){
            contentIds[0] = width - popWidth;
            contentIds[1] =  location[1] -contentHeight;;
        }else{
            contentIds[0] = width - popWidth;
            contentIds[1] = location[1] + anchorHeight ;
        }
        contentIds[0] = contentIds[0]-20 ;
        popupWindow.showAtLocation(anchor, Gravity.START|Gravity.TOP,contentIds[0],contentIds[1]);

    }


    public class myListAdapter extends BaseAdapter{
        Context context ;
        List<PopItem> list ;
        public  myListAdapter(Context context , List<PopItem> list){
            this.context = context ;
            this.list  = list ;
        }
        @Override
        public int getCount() {
            if(list!=null){
                return list.size() ;
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {

            if(list!=null){
                return list.get(position) ;
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold hold = null ;
            // A new row is inflated only when no recycled view is given, and its child views are
            // cached in the tag so reused rows skip the lookups.
            if(convertView == null){
                hold = new ViewHold() ;
                convertView = LayoutInflater.from(context).inflate(R.layout.pop_many_item,null) ;
                hold.textView = V.f(convertView,R.id.name) ;
                hold.image_right = V.f(convertView,R.id.image_right) ;
                convertView.setTag(hold);
            }else{
                hold = (ViewHold) convertView.getTag();
            }
            hold.textView.setText(list.get(position).getName());
            // Both branches set an image because a recycled row still shows the marker of the item
            // it last displayed.
            if(list.get(position).isChoose()){
                hold.image_right.setImageResource(R.mipmap.select_ball);
            }else{
                hold.image_right.setImageResource(R.mipmap.empty_ball);
            }
            return convertView;
        }
    }
    static class ViewHold{
        TextView textView ;
        ImageView image_right ;
    }
    public void setLine(int line) {
        this.line = line;
    }

    public ListView getListView() {
        return listView;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public View getCustomView() {
        return customView;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    /**
     * Joins the ids and names of the chosen items in list order with commas. For example, items
     * with ids 1, 2 and 3 named A, B and C, where 1 and 3 are chosen, give "1,3" and "A,C". With
     * nothing chosen, both strings are empty.
     */
    public TwoString getChoose(){
        TwoString twoString = new TwoString() ;
        StringBuffer id = new StringBuffer() ;
        StringBuffer name = new StringBuffer() ;
        boolean isFirst = true ;
        for (int i = 0; i <datasouce.size() ; i++) {
            if(datasouce.get(i).isChoose()){
                if(isFirst){
                    isFirst = false ;
                }else{
                    id.append(",") ;
                    name.append(",") ;
                }
                id.append(datasouce.get(i).getId());
                name.append(datasouce.get(i).getName());
            }
        }
        twoString.setStr1(id.toString());
        twoString.setStr2(name.toString());
        return twoString;
    }

    /**
     * Marks as chosen every item whose id appears in the comma-separated list. Items not listed
     * keep their current flag, so nothing is ever cleared here.
     */
    public void setChoose(String ids) {
        String[] split = ids.split(",");
        Map<String,String> map = new HashMap() ;
        for (int i  = 0 ; i<split.length ; i++){
            // The map value is only checked for being non-null, so any constant serves as the
            // marker.
            map.put(split[i],"1234") ;
        }
        for (int i = 0; i <datasouce.size() ; i++) {
            if(map.get(datasouce.get(i).getId())!=null){
                datasouce.get(i).setChoose(true);
            }
        }
        listAdapter.notifyDataSetChanged();
    }


    public interface Poplistenner{
        void clickBack(PopItem popItem,int type) ;
    }
}
