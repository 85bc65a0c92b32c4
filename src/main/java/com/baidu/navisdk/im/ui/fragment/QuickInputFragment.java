/*
 * Fills a vertical list of quick-reply groups from the cloud-config quick input map and passes the
 * text of a tapped phrase to a listener supplied at construction. Each map entry becomes one
 * QuickInputView tagged with the entry key, holding one clickable item per phrase in the entry's
 * list. The listener lives only in a field set by the one-argument constructor, so an instance
 * made through the no-argument constructor has none and taps are ignored.
 */
package com.baidu.navisdk.im.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.im.ui.common.QuickInputView;
import com.baidu.navisdk.module.cloudconfig.CloudConfig;
import com.baidu.navisdk.util.common.ScreenUtil;

import java.util.List;
import java.util.Map;

public class QuickInputFragment extends Fragment{

    private ViewGroup    inputLayout;

    public QuickInputFragment() {
    }

    public QuickInputFragment(OnQuickInputListener listener){
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private OnQuickInputListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bd_im_quick_input_layout, null);

        inputLayout = (ViewGroup) rootView.findViewById(R.id.bd_im_chat_q_input_layout);

        fillQuickInputs();
        return rootView;
    }

    public static QuickInputFragment newInstance(OnQuickInputListener listener) {
        QuickInputFragment fragment = new QuickInputFragment(listener);
        return fragment;
    }


    private void fillQuickInputs() {
        // A null map leaves the layout empty; groups appear in the map's iteration order.
        Map<String, List<String>> map = CloudConfig.getInstance().quickInputConfig.quickInputs;
        if (map != null) {
            int i = 0;
            for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                List<String> subList = entry.getValue();
                QuickInputView ql = new QuickInputView(getContext());
                ql.setType(entry.getKey());
                for (String text : subList) {
                    ql.addItem(text, clickListener);
                }
                // The first group uses default layout params; each later group gets a 20dp top
                // margin to space it from the one above.
                if (i != 0) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.topMargin = ScreenUtil.getInstance().dip2px(20);
                    inputLayout.addView(ql, lp);
                } else {
                    inputLayout.addView(ql);
                }
                i++;
            }
        }
    }

    /**
     * One listener instance is shared by every phrase item in all groups.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tapped view is cast to TextView and its displayed text is forwarded as the
            // chosen phrase.
            TextView textView = (TextView)v;
            if (listener != null) {
                listener.onQuickInput(textView.getText().toString());
            }
        }
    };


    interface OnQuickInputListener {
        void onQuickInput(String text);
    }
}
