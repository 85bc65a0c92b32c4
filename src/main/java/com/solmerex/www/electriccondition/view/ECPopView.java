/*
 * Builds the content view for a dropdown list: it inflates a list layout, fills it from ECPopItem
 * entries, colors it from the current scheme and sizes the list by row count. Each constructor
 * does all the work by calling Method or MethodFragment, which differ in where the click listener
 * comes from and in whether the view is measured. Optional line and width arguments are stored
 * before that call because the sizing reads them. A row click hands the chosen item and the
 * constructor's type to the listener, and the static showPopWindow places any PopupWindow against
 * the right screen edge, below or above an anchor.
 */
package com.solmerex.www.electriccondition.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lib.utils.myutils.app.MyApplication;
import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.ScreenUtils;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.ECPopItem;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.hbydjc.R;

import java.util.List;

public class ECPopView {
    /**
     * Pixel width for the list; -1 keeps the width from the layout.
     */
    private int width1 = -1;
    List<ECPopItem> datasouce;
    public View customView;
    myListAdapter listAdapter;
    Activity activity;
    /**
     * Caller-chosen tag returned with each click so one listener can tell several popups apart.
     */
    int type = 0;
    Poplistenner poplistenner;
    /**
     * Rows to size for; -1 means the item count, capped at eight.
     */
    private int line = -1;
    ListView listView;
    private LinearLayout linear_main;


    /**
     * The click listener is the context itself.
     */
    public ECPopView(Context context, List<ECPopItem> list, int type) {
        this.type = Method(context, list, type);
    }

    /**
     * Takes the listener explicitly, so the context only has to be an Activity.
     */
    public ECPopView(Context context, List<ECPopItem> list, int type, Poplistenner listener) {
        this.type = MethodFragment(context, list, type, listener);
    }

    public ECPopView(Context context, List<ECPopItem> list, int type, int showLine) {
        this.line = showLine;

        this.type = Method(context, list, type);

    }

    public ECPopView(Context context, List<ECPopItem> list, int type, int showLine, Poplistenner listener) {
        this.line = showLine;
        this.type = MethodFragment(context, list, type, listener);
    }

    public ECPopView(Context context, List<ECPopItem> list, int type, int showLine, int width) {
        this.line = showLine;
        this.width1 = width;
        this.type = Method(context, list, type);

    }

    /*
    fragment
     */
    private int MethodFragment(final Context context, final List<ECPopItem> list, int type, final Poplistenner listener) {
        activity = (Activity) context;
        this.datasouce = list;
        this.type = type;
        LayoutInflater inflaters = activity.getLayoutInflater();
        customView = inflaters.inflate(R.layout.ec_popview, null, false);
        // 创建根部布局

        listView = (ListView) V.f(customView, R.id.list);
        linear_main = (LinearLayout) V.f(customView, R.id.linear_main);
        int colorIndex = ColorUtil.getColor(context);
        linear_main.setBackgroundResource(ColorConfig.POP_BG[colorIndex]);
        listAdapter = new myListAdapter(activity, datasouce);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the field, not the parameter, so the listener gets the type stored during
                // construction.
                ECPopItem item = datasouce.get(i);
                poplistenner.clickBack(item, ECPopView.this.type);
            }
        });
        // At most eight rows get height; further items scroll inside that height.
        int size = list.size();
        if (list.size() > 8) {
            size = 8;
        }
        LinearLayout layout = (LinearLayout) V.f(customView, R.id.root);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (this.line == -1) {
            // Each row is 40dp, with one divider between rows plus 2dp. If dip2px(40) is 80, the
            // divider is 2 px and dip2px(2) is 4, ten items cap to 8 and give 80*8 + 2*7 + 4 = 658
            // px. An empty list gives dip2px(2) minus one divider height.
            params.height = ContentData.dip2px(context, 40) * (size) + listView.getDividerHeight() * (size - 1) + ContentData.dip2px(context, 2);
        } else {
            // A line larger than the row count is lowered to it and stays lowered in the field, so
            // showLine 5 with 3 items sizes for 3 rows.
            if (size < this.line) {
                this.line = size;
            }
            params.height = ContentData.dip2px(context, 40) * (line) + listView.getDividerHeight() * (line - 1) + ContentData.dip2px(context, 2);
        }
        if (width1 != -1)
            params.width = width1;
        listView.setLayoutParams(params);
        // Measuring with 0, which MeasureSpec treats as UNSPECIFIED, fills in the measured size so
        // a caller can read it right after construction.
        customView.measure(0, 0);
        poplistenner = listener;
        return this.type;
    }

    /**
     * Converts the width from dp using the application context and writes it into the list's
     * existing layout params; width1 is left unchanged.
     */
    public void setWidth(int width) {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.width = ContentData.dip2px(MyApplication.getInstance().getApplicationContext(), width);
    }

    private int Method(final Context context, List<ECPopItem> list, int type) {
        activity = (Activity) context;
        this.datasouce = list;
        this.type = type;
        LayoutInflater inflaters = activity.getLayoutInflater();
        customView = inflaters.inflate(R.layout.ec_popview, null, false);
        // 创建根部布局

        listView = (ListView) V.f(customView, R.id.list);
        linear_main = (LinearLayout) V.f(customView, R.id.linear_main);
        int colorIndex = ColorUtil.getColor(context);
        linear_main.setBackgroundResource(ColorConfig.POP_BG[colorIndex]);
        listAdapter = new myListAdapter(activity, datasouce);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ECPopItem item = datasouce.get(i);
                poplistenner.clickBack(item, ECPopView.this.type);
            }
        });
        int size = list.size();
        if (list.size() > 8) {
            size = 8;
        }
        LinearLayout layout = (LinearLayout) V.f(customView, R.id.root);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (this.line == -1) {
            params.height = ContentData.dip2px(context, 40) * (size) + listView.getDividerHeight() * (size - 1) + ContentData.dip2px(context, 2);
        } else {
            if (size < this.line) {
                this.line = size;
            }
            params.height = ContentData.dip2px(context, 40) * (line) + listView.getDividerHeight() * (line - 1) + ContentData.dip2px(context, 2);
        }
        if (width1 != -1)
            params.width = width1;
        listView.setLayoutParams(params);
        // 此处的context需实现Poplistenner
        poplistenner = (Poplistenner) context;
        return this.type;
    }

    /**
     * Binds each ECPopItem's name to an ec_popitem row.
     */
    public class myListAdapter extends BaseAdapter {
        Context context;
        List<ECPopItem> list;

        public myListAdapter(Context context, List<ECPopItem> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows.
            if (list != null) {
                return list.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int i) {
            if (list != null) {
                return list.get(i);

            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup p) {
            ViewHold hold;
            // Recycled rows keep their ViewHold in the tag, which skips the child lookups.
            if (view == null) {
                hold = new ViewHold();
                view = LayoutInflater.from(this.context).inflate(R.layout.ec_popitem, null);
                hold.textView = (TextView) V.f(view, R.id.name);
                hold.line = V.f(view, R.id.line);
                view.setTag(hold);
            } else {
                hold = (ViewHold) view.getTag();
            }
            // Colors are set again on every bind because a recycled row may have been painted
            // under an earlier scheme.
            int colorIndex = ColorUtil.getColor(context);
            hold.textView.setTextColor(ColorConfig.POP_TEXT[colorIndex]);
            hold.line.setBackgroundColor(ColorConfig.POP_LINE[colorIndex]);
            hold.textView.setText(list.get(i).getName());
            return view;
        }

    }

    /**
     * Receives each pick; type is the value passed to the popup's constructor.
     */
    public interface Poplistenner {
        void clickBack(ECPopItem title, int type);
    }

    static class ViewHold {
        TextView textView;
        View line;
    }

    /**
     * Works on any PopupWindow, not only one built from this class.
     */
    public static void showPopWindow(PopupWindow popupWindow, View parent) {
        int[] location = new int[2];
        View contentView = popupWindow.getContentView();
        int[] location1 = new int[2];
        parent.getLocationOnScreen(location1);
        int height = parent.getHeight();
        int screenHeight = ScreenUtils.getScreenHeight(parent.getContext());
        boolean isNeedUpate = false;
        int screenWidth = ScreenUtils.getScreenWidth(parent.getContext());
        // Measures with unspecified specs because the content may not have been laid out yet.
        contentView.measure(0, 0);
        int measuredHeight = contentView.getMeasuredHeight();
        int measuredWidth = contentView.getMeasuredWidth();
        // The popup opens below the anchor when the space under it fits the content. With screen
        // height 1920, anchor top 1700 and anchor height 100, only 120 px remain, so content 400
        // px tall opens above at y 1300.
        if ((screenHeight - location1[1] - height) < measuredHeight) {
            isNeedUpate = true;
        }
        if (isNeedUpate) {
            // x is the same in both branches: the screen width minus the content width, for
            // example 1080 - 300 = 780, before the 20 px inset.
            location[0] = screenWidth - measuredWidth;
            location[1] = location1[1] - measuredHeight;

        } else {
            location[0] = screenWidth - measuredWidth;
            location[1] = location1[1] + height;

        }
        // 靠屏幕右侧显示，与右边缘留出20px
        location[0] -= 20;
        // TOP|START makes the offsets count from the screen's top-left corner, matching the
        // coordinates from getLocationOnScreen.
        popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.START, location[0], location[1]);

    }

    /**
     * Does not resize the list, because the height was already computed in the constructor.
     */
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

}
