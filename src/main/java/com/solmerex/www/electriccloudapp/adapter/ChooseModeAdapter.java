/*
 * Lists ChooseBean options as single-choice rows with a blue or white check image and separator
 * lines above and below. When status is 2, only rows whose type appears in the allowed terms show
 * the check image, and tapping one marks that row chosen and every other row unchosen before
 * redrawing. The choice lives on the beans, so the caller reads it back from its own list.
 */
package com.solmerex.www.electriccloudapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;

import java.util.List;

/**
 * 选择模式Adapter
 */
public class ChooseModeAdapter extends BaseAdapter {

    private Context context;
    private int status;
    private List<ChooseBean> list;
    private int type;
    private String[] terms;
    private String term;

    /**
     * @param context
     * @param status  为 2 时只对 term 中包含的类型显示选择按钮
     */
    public ChooseModeAdapter(Context context, List<ChooseBean> list, int status, int type, String term) {
        this.context = context;
        this.list = list;
        this.status = status;
        this.type = type;
        this.term = term;
        // A null or empty term allows types "0" to "4"; otherwise term is split on commas, so
        // "1,3" gives {"1","3"}. Entries are compared as text, so spaces around commas stop a
        // match.
        if (term == null || term.length() == 0) {
            terms = new String[]{"0", "1", "2", "3", "4"};
        } else {
            terms = term.split(",");
        }
    }

    public void setDate(List<ChooseBean> list) {
        this.list = list;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ChooseBean bean = list.get(position);
        final ViewHold hold;
        if (convertView == null) {
            hold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_choose_mode, null);
            hold.line_1 = V.f(convertView, R.id.line_1);
            hold.line_2 = V.f(convertView, R.id.line_2);
            hold.t_info = (TextView) V.f(convertView, R.id.t_info);
            hold.img_choose = (ImageView) V.f(convertView, R.id.img_choose);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        final ChooseBean item = list.get(position);
        hold.t_info.setText(item.getName());

        // The top divider is hidden on the first row and the bottom one shown only on the last, so
        // adjacent rows do not draw double lines. Both branches set visibility because recycled
        // rows keep the earlier state.
        if (position == 0) {
            hold.line_1.setVisibility(View.GONE);
        } else {
            hold.line_1.setVisibility(View.VISIBLE);
        }

        if (item.isChoose()) {
            hold.img_choose.setImageResource(R.mipmap.choose_blue);
        } else {
            hold.img_choose.setImageResource(R.mipmap.choose_white);
        }

        if (position == list.size() - 1) {
            hold.line_2.setVisibility(View.VISIBLE);
        } else {
            hold.line_2.setVisibility(View.GONE);
        }

        // With any other status no click listener is set here, so the check image only reflects
        // isChoose and taps do not change it.
        if (status == 2) {
            boolean isBack = false;
            for (int i = 0; i < terms.length; i++) {
                // The type is turned into text to match the split terms, so type 2 matches "2".
                if (("" + item.getType()).equals(terms[i])) {
                    isBack = true;
                    break;
                }
            }

            if (isBack) {
                hold.img_choose.setVisibility(View.VISIBLE);
            } else {
                hold.img_choose.setVisibility(View.GONE);
            }

            hold.img_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single choice: every bean is reset, so at most one stays chosen, and tapping
                    // the already chosen row leaves it chosen.
                    for (int i = 0; i < list.size(); i++) {
                        ChooseBean bean = list.get(i);
                        if (i == position) {
                            bean.setChoose(true);
                        } else {
                            bean.setChoose(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }

        return convertView;

    }

    static class ViewHold {
        TextView t_info;
        ImageView img_choose;
        View line_1;
        View line_2;
    }
}
