/*
 * Shows a dialog anchored to the bottom of the screen that lists MyItem entries. Each row shows
 * the item's map-bean name and up to two action buttons labelled from popItemBtnName. The hosting
 * Activity doubles as the Poplistenner callback. A tap on a row reports the item with 0, and a tap
 * on either button reports it with that button's view id, so the host can tell the three actions
 * apart. The dialog and its inner adapter hold the same list, so row positions map directly to
 * items.
 */
package com.solmerex.www.electriccloudapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.util.clusterutil.clustering.MyItem;

import java.util.List;

public class BottomListDialog extends Dialog {

    private String TAG = "BottomListDialog";
    private Context context;
    List<MyItem> datasouce;
    String[] popItemBtnName;
    Poplistenner poplistenner;

    public BottomListDialog(Activity act, int rid, int w, int h, List<MyItem> datasouce, String[] popItemBtnName) {
        this(act, act.getLayoutInflater().inflate(rid, null, false), w, h, datasouce, popItemBtnName);
    }


    public BottomListDialog(Activity act, View view, int w, int h, List<MyItem> datasouce, String[] popItemBtnName)
    {
        this(act, view, w, h, R.style.BottomDialog, datasouce, popItemBtnName);
    }

    private View view;

    /**
     * Looks an id up inside the dialog's own inflated layout, so callers can reach its views after
     * construction.
     */
    public View getView(int id) {
        return view.findViewById(id);
    }

    ListView listView;
    myListAdapter listAdapter;

    public BottomListDialog(Activity context, View view, int w, int h, int theme, List<MyItem> datasouce, String[] popItemBtnName) {
        super(view.getContext(), theme);
        this.context = context;
        this.datasouce = datasouce;
        this.popItemBtnName = popItemBtnName;
        // The host Activity is cast to Poplistenner, so an Activity that does not implement it
        // fails here with ClassCastException before any view is set.
        this.poplistenner = (Poplistenner) context;
        this.setContentView(view);
        this.view = view;
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = w;
        lp.height = h;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        listView = V.f(view, R.id.list);
        listAdapter = new myListAdapter(this.context, datasouce,  popItemBtnName,poplistenner);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row taps pass 0 as the id, which keeps them distinct from the button view ids
                // that the adapter's button listeners pass.
                MyItem item = datasouce.get(position);
                poplistenner.clickBack(item ,0);
            }
        });

    }

    public interface  Poplistenner{
        void clickBack(MyItem item,int rid);
    }

    /**
     * Reuses recycled rows through a ViewHold tag, so the three TextViews are looked up only once
     * per inflated row.
     */
    public class myListAdapter extends BaseAdapter {
        Context mContext;
        List<MyItem> list;
        String[] popItemBtnName;
        Poplistenner poplistenner;

        public myListAdapter(Context mContext, List<MyItem> list,String[] popItemBtnName, Poplistenner poplistenner) {
            this.mContext = mContext;
            this.list = list;
            this.popItemBtnName = popItemBtnName;
            this.poplistenner = poplistenner;
        }

        @Override
        public int getCount() {
            // A null list gives zero rows, so getView is never asked for a position in it.
            return list!=null?list.size():0;
        }

        @Override
        public Object getItem(int position) {
            return list!=null?list.get(position):null;

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold hold = null;
            if (convertView == null) {
                hold = new ViewHold();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.bottom_list_dialog_item, null);
                hold.textView = V.f(convertView, R.id.name);
                hold.textView1 = V.f(convertView, R.id.text1);
                hold.textView2 = V.f(convertView, R.id.text2);
                convertView.setTag(hold);
            } else {
                hold = (ViewHold) convertView.getTag();
            }
            // A null label array hides both buttons. Otherwise the first two labels are used; an
            // array with one label fills the first button, then throws
            // ArrayIndexOutOfBoundsException, which is caught here and leaves the second button
            // with the text it already had.
            if (popItemBtnName == null) {
                hold.textView1.setVisibility(View.GONE);
                hold.textView2.setVisibility(View.GONE);
            } else {
                try {
                    hold.textView1.setText(popItemBtnName[0]);
                    hold.textView2.setText(popItemBtnName[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            MyItem myItem = list.get(position);
            // Listeners are replaced on every bind, so a recycled row reports the item at its
            // current position rather than the one it first showed.
            hold.textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    poplistenner.clickBack(myItem,v.getId());
                }
            });

            hold.textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    poplistenner.clickBack(myItem,v.getId());
                }
            });
            // Each MyItem must carry a non-null map bean; its name becomes the row's main text.
            hold.textView.setText(myItem.getMapBean().getName());
            return convertView;
        }
    }

/**
 * Needs an R.id.tishi TextView in the dialog's layout; otherwise setText throws
 * NullPointerException.
 */
public void setTitle(String title)
    {
        TextView textView = (TextView) findViewById(R.id.tishi);
        textView.setText(title);
    }

    static class ViewHold {
        TextView textView;
        TextView textView1;
        TextView textView2;
    }



}
