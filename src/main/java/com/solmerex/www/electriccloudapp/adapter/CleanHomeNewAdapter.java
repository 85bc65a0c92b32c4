/*
 * Draws horizontal bar rows where a blue and a red segment share a 100-weight line with the count
 * text, scaled against the largest blue-plus-red total in the list, beside a name label.
 * setMaxValue scans the list for that total and for the longest name. The overridden
 * notifyDataSetChanged runs it before each redraw, so that call must follow any data change and
 * come before rows are bound. The caption depends on type and hexStr, and row height and title
 * width can be fixed through the constructors.
 */
package com.solmerex.www.electriccloudapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.CleanHomeList;

import java.io.InputStream;
import java.util.List;

/**
 * 首页列表Adapter
 */
public class CleanHomeNewAdapter extends BaseAdapter {


    private Context context;
    public List<CleanHomeList> list;
    //显示类型：1 显示蓝红合计，33 显示金额（万元）
    private int type = 1;
    /**
     * Suffix added after the counts in the caption; it can be replaced with setHexStr.
     */
    private String hexStr = "家";
    //高度
    private int mainHeight = 0;
    //文字控件宽度
    private int maxLength = 0;
    /**
     * Largest blue+red total scaled up by 10/8; it stays 0 until setMaxValue runs.
     */
    float max = 0;
    /**
     * -1 means no fixed title width, so the maxLength worked out by setMaxValue is used instead.
     */
    private int titleWidth = -1;

    public void setDate(List<CleanHomeList> list) {
        this.list = list;
    }

    public CleanHomeNewAdapter(Context context, List<CleanHomeList> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Leaves list null, which getCount treats as empty; setList or setDate must supply a list
     * before notifyDataSetChanged, because setMaxValue walks it.
     */
    public CleanHomeNewAdapter(Context context) {
        this.context = context;
    }

    //titleWidth：标题控件的宽度
    public CleanHomeNewAdapter(Context context, List<CleanHomeList> list, int titleWidth) {
        this.context = context;
        this.list = list;
        this.titleWidth = titleWidth;
    }

    public CleanHomeNewAdapter(Context context, List<CleanHomeList> list, int titleWidth, int mianHeight) {
        this.context = context;
        this.list = list;
        this.titleWidth = titleWidth;
        this.mainHeight = mianHeight;
    }

    public CleanHomeNewAdapter(int mianHeight, Context context, List<CleanHomeList> list) {
        this.context = context;
        this.list = list;
        this.mainHeight = mianHeight;
    }

    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (list != null) {
            return list.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CleanHomeList item = list.get(position);
        final ViewHold hold;
        if (convertView == null) {
            hold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_clean_home, null);
            hold.t_num = (TextView) V.f(convertView, R.id.t_num);
            hold.t_title = (TextView) V.f(convertView, R.id.t_title);
            hold.view_blue = V.f(convertView, R.id.view_blue);
            hold.view_red = V.f(convertView, R.id.view_red);
            hold.view_top = V.f(convertView, R.id.view_top);
            hold.linear_main = (LinearLayout) V.f(convertView, R.id.linear_main);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }

        LinearLayout.LayoutParams params_blue = (LinearLayout.LayoutParams) hold.view_blue.getLayoutParams();
        LinearLayout.LayoutParams params_red = (LinearLayout.LayoutParams) hold.view_red.getLayoutParams();
        LinearLayout.LayoutParams params_num = (LinearLayout.LayoutParams) hold.t_num.getLayoutParams();
        //按数值占最大值的比例分配宽度
        params_blue.weight = getWeightValue((int) item.getBlue());
        params_red.weight = getWeightValue((int) item.getRed());
        // The count text takes the weight left over, so the three weights add up to 100; for
        // example, a blue weight of 60 and a red weight of 20 leave 20 for the number.
        params_num.weight = 100 - params_blue.weight - params_red.weight;
        hold.view_blue.setLayoutParams(params_blue);
        hold.view_red.setLayoutParams(params_red);
        hold.t_num.setLayoutParams(params_num);
        // A mainHeight of 0 keeps the layout's own row height; any other value is converted by
        // ContentData.dip2px and applied.
        if (mainHeight != 0) {
            LinearLayout.LayoutParams params_main = (LinearLayout.LayoutParams) hold.linear_main.getLayoutParams();
            params_main.height = ContentData.dip2px(context, mainHeight);
            hold.linear_main.setLayoutParams(params_main);
        }
        if (type == 1) {
            hold.t_num.setText((int) item.getBlue() + (int) item.getRed() + hexStr);
        }
        // Type 33 shows the item value followed by 万元. Other types show blue alone, or blue and
        // red joined by "+" when red is above 0, so blue 3 and red 2 give "3+2家" with the default
        // suffix.
        if (type == 33) {
            hold.t_num.setText(item.getValue() + "万元");
        } else {
            if (item.getRed() > 0) {
                hold.t_num.setText((int) item.getBlue() + "+" + (int) item.getRed() + hexStr);
            } else {
                hold.t_num.setText((int) item.getBlue() + hexStr);
            }
        }

        // The title width comes from the constructor when one was given, else from maxLength, so
        // every row lines up with the longest name.
        if (titleWidth != -1) {
            LinearLayout.LayoutParams params_tile = (LinearLayout.LayoutParams) hold.t_title.getLayoutParams();

            params_tile.width = titleWidth;
        } else {
            LinearLayout.LayoutParams params_tile = (LinearLayout.LayoutParams) hold.t_title.getLayoutParams();

            params_tile.width = maxLength;
        }
        hold.t_title.setText(item.getName());

        return convertView;

    }

    @Override
    public void notifyDataSetChanged() {
        // Recomputes max and maxLength first so rows drawn by the following refresh use the
        // current list's scale.
        setMaxValue();
        super.notifyDataSetChanged();
    }

    static class ViewHold {
        TextView t_title;
        TextView t_num;
        View view_blue;
        View view_red;
        LinearLayout linear_main;
        View view_top;
    }

    public void setMaxValue() {
        max = 0;
        maxLength = 0;
        //-------------获取最大值，用来计算每项比例---------------
        for (int i = 0; i < list.size(); i++) {
            if (max < (list.get(i).getBlue() + list.get(i).getRed())) {
                max = (list.get(i).getBlue() + list.get(i).getRed());
            }
            // The longest name is counted in characters; the line below turns that count into a
            // pixel width.
            if (list.get(i).getName().length() > maxLength) {
                maxLength = list.get(i).getName().length();
            }
        }
        // Scaling by 10/8 makes the largest total fill 80 of the 100 weight, leaving at least 20
        // for the count text; a largest total of 40 gives max 50.
        max = (max * 10) / 8;
        //------------根据最长名称的字数计算标题宽度-------------
        maxLength = maxLength * ContentData.dip2px(context, 12) + ContentData.dip2px(context, 10);
    }

    /**
     * Converts a value to its share of max in percent, truncated, so with max 50 a value of 30
     * gives 60. The division is in float and relies on setMaxValue having set max first.
     */
    public int getWeightValue(int value) {
        return (int) ((value / max) * 100);
    }

    /**
     * Decodes a raw resource as RGB_565, two bytes per pixel with no alpha, with the purgeable and
     * input-shareable options set. It is static, so it works only from the context passed in.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        final BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<CleanHomeList> getList() {
        return list;
    }

    public void setList(List<CleanHomeList> list) {
        this.list = list;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public String getHexStr() {
        return hexStr;
    }

    public void setHexStr(String hexStr) {
        this.hexStr = hexStr;
    }
}
