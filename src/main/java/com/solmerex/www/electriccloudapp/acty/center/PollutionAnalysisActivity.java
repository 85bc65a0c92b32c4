/*
 * Shows a pollution-control analysis screen for one pollution source on one day: a load chart on
 * top and a device list below. A server response fills pollutionAnalysisBean, whose source and
 * governance device lists feed both views. Tapping a device, or picking select all, invert or
 * clear from the title-row popup, flips each device's selected flag, then rebuilds the whole chart
 * and refreshes the list. The date arrows, date dialog and source menu only change tv_time,
 * timeNow and pollSrcId, and the next query reads these values. tList, xtVals and the marker view
 * are rebuilt on every chart redraw, and the value-selection listener reads them.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.DeviceUtils;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.PollutionAnalysisBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.SystemConfiguration;
import com.solmerex.www.electriccloudapp.util.ToolsCommonMethod;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.MyMarkerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the screen state shared by the adapters, popups and chart code. pollutionAnalysisBean
 * stays null until the first successful response, and every list and chart path reads it.
 */
public class PollutionAnalysisActivity extends BaseActivity {
    /**
     * Raw "date" extra. initDefaultTime splits it on "-" and expects at least three fields: year,
     * month and day.
     */
    private String date;
    private TimePickDialog timePickDialog;
    private TextView tv_time;
    public TextView tv_wuranyuan;
    private ImageView iv_date_left, iv_date_right;
    private RecyclerView rv_exc;
    PollutionAnalysisBean pollutionAnalysisBean;
    private RelativeLayout rl_day_reduce, rl_day_add;
    private Button btn_query;
    public String company;
    public String uid;
    public String pollSrcId;  //选中条目的pollSrcId
    public String pollSrcName;  //选中条目的pollSrcName
    /**
     * Day shown in tv_time. The arrows and the picker dialog change it, but getServerData sends
     * the tv_time text, not this object.
     */
    public TimeData timeNow;
    PollutionAnalysisAdapter pollutionAnalysisAdapter;
    private MyAdapter adapter;
    private CommonTitleBar title_bar;
    public PopupWindow menuPopupwindow;
    public PopupWindow choosePopupwindow;

    /**
     * Fifty colour-swatch icons for the list rows, indexed modulo 50 with the same combined device
     * index that picks a line colour from ColorRGB.
     */
    int[] ColorArray = new int[]{
            R.mipmap.color_1,
            R.mipmap.color_2,
            R.mipmap.color_3,
            R.mipmap.color_4,
            R.mipmap.color_5,
            R.mipmap.color_6,
            R.mipmap.color_7,
            R.mipmap.color_8,
            R.mipmap.color_9,
            R.mipmap.color_10,

            R.mipmap.color_11,
            R.mipmap.color_12,
            R.mipmap.color_13,
            R.mipmap.color_14,
            R.mipmap.color_15,
            R.mipmap.color_16,
            R.mipmap.color_17,
            R.mipmap.color_18,
            R.mipmap.color_19,
            R.mipmap.color_20,

            R.mipmap.color_21,
            R.mipmap.color_22,
            R.mipmap.color_23,
            R.mipmap.color_24,
            R.mipmap.color_25,
            R.mipmap.color_26,
            R.mipmap.color_27,
            R.mipmap.color_28,
            R.mipmap.color_29,
            R.mipmap.color_30,

            R.mipmap.color_31,
            R.mipmap.color_32,
            R.mipmap.color_33,
            R.mipmap.color_34,
            R.mipmap.color_35,
            R.mipmap.color_36,
            R.mipmap.color_37,
            R.mipmap.color_38,
            R.mipmap.color_39,
            R.mipmap.color_40,

            R.mipmap.color_41,
            R.mipmap.color_42,
            R.mipmap.color_43,
            R.mipmap.color_44,
            R.mipmap.color_45,
            R.mipmap.color_46,
            R.mipmap.color_47,
            R.mipmap.color_48,
            R.mipmap.color_49,
            R.mipmap.color_50,

    };

    /**
     * Fifty line colours for the chart series, indexed by tList position modulo 50. Entries past
     * the 50th wrap around to the start.
     */
    String[] ColorRGB = {
            "#D0011B",
            "#F6A623",
            "#F8E81C",
            "#8B572A",
            "#7ED321",
            "#417505",
            "#BD0FE1",
            "#9012FE",
            "#4990E2",
            "#50E3C2",

            "#B8E986",
            "#486AD2",
            "#00933F",
            "#E57381",
            "#B1B1B1",
            "#00C3E8",
            "#73C4AE",
            "#96D9B2",
            "#CA8C5B",
            "#FC552F",

            "#7564AB",
            "#C89696",
            "#911B62",
            "#BD358D",
            "#921D34",
            "#8963A8",
            "#49459A",
            "#C4960E",
            "#639432",
            "#98C4EA",

            "#417505",
            "#9494C5",
            "#73C4AE",
            "#E71762",
            "#72BE5C",
            "#639495",
            "#5F328F",
            "#7CB17E",
            "#2D2953",
            "#E4B27C",

            "#2C237F",
            "#525326",
            "#448CCB",
            "#B26665",
            "#C8C797",
            "#C8C8E3",
            "#B6647C",
            "#96D9B2",
            "#CA8C5B",
            "#FC552F"

    };
    /**
     * Series handed to LineData. initTopLineData replaces it with a new list on each redraw.
     */
    ArrayList<LineDataSet> dataSets;

    /**
     * Selects which device list the choose popup acts on: 0 for source devices, anything else for
     * governance devices. The title row that opens the popup sets it.
     */
    private static int chooseType;
    /**
     * View types returned by getItemViewType: 0 for the two section title rows, 1 for device rows.
     */
    private static int titleType = 0;
    private static int contentType = 1;

    /**
     * X-axis time labels, one per data point. The value-selected listener indexes them by the
     * entry's x index.
     */
    private ArrayList<String> xtVals;
    private LineChart top_line_chart;
    private MyMarkerView mv;
    private TextView line_fanhui;
    private TextView tv_chart_name;
    /**
     * Set to true here, and no code in this class changes it, so every redraw animates.
     */
    private boolean isanim = true;
    /**
     * Snapshot of every device, source devices first and then governance devices, taken at each
     * chart build. The marker text reads names, selection flags and values from it.
     */
    List<showBean> tList = new ArrayList<>();
    private View view_mengban;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAll();
    }

    @Override
    public void initView() {
        // These extra keys match the ones startAction writes. With the short startAction overload,
        // pollSrcId and pollSrcName arrive as empty strings.
        uid = getIntent().getStringExtra("uid");
        company = getIntent().getStringExtra("company");
        date = getIntent().getStringExtra("date");
        pollSrcId = getIntent().getStringExtra("pollSrcId");
        pollSrcName = getIntent().getStringExtra("pollSrcName");
        setContentView(R.layout.activity_pollution_analysis);
        rv_exc = V.f(this, R.id.rv_exc);
        rl_day_reduce = V.f(this, R.id.rl_day_reduce);
        rl_day_add = V.f(this, R.id.rl_day_add);
        iv_date_left = V.f(this, R.id.iv_date_left);
        iv_date_right = V.f(this, R.id.iv_date_right);
        tv_wuranyuan = V.f(this, R.id.tv_wuranyuan);
        btn_query = V.f(this, R.id.btn_query);
        tv_time = V.f(this, R.id.tv_time);
        tv_chart_name = V.f(this, R.id.tv_chart_name);
        view_mengban = V.f(this, R.id.view_mengban);
        line_fanhui = V.f(this, R.id.line_fanhui);
        top_line_chart = V.f(this, R.id.top_line_chart);
        title_bar = V.f(this, R.id.title_bar);
    }

    @Override
    public void initData() {
        boolean isLampBlackScene = isLampBlackSceneSPF.getBoolean("isLampBlackScene", false);
        // A null company gives an empty prefix instead of the text "null" in the title.
        title_bar.setTitleText((company == null ? "" : company) + SystemConfiguration.PollutionAnalysis_1());
        tv_wuranyuan.setText(pollSrcName);
        // Must run before getServerData, because the request's "dt" parameter is read from
        // tv_time, which this call fills. It also needs tv_time from initView.
        initDefaultTime();
        timePickDialog = new TimePickDialog(this, R.style.MyDialog, true, scaleWidth, scaleHeight);

        // First load uses the pollSrcId passed in the intent. Later loads happen only through
        // btn_query.
        getServerData();

        // getItemCount returns 0 while pollutionAnalysisBean is null, so the list stays empty
        // until a response arrives.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rv_exc.setLayoutManager(manager);
        pollutionAnalysisAdapter = new PollutionAnalysisAdapter();
        rv_exc.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rv_exc.setAdapter(pollutionAnalysisAdapter);
        // Builds the select/invert/clear popup once. The source menu popup is built by the
        // overload instead, and is rebuilt after every response.
        initMenuPopWindow();
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {
        iv_date_left.setOnClickListener(this);
        iv_date_right.setOnClickListener(this);
        rl_day_reduce.setOnClickListener(this);
        rl_day_add.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        btn_query.setOnClickListener(this);
        tv_wuranyuan.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Date and source controls only change local state and labels. Data is fetched again only
        // when btn_query is tapped.
        switch (v.getId()) {
            case R.id.iv_date_left:
            case R.id.rl_day_reduce:
                // Moves the shown day back by one. tv_time is rebuilt from the year, month and day
                // strings that timeNow returns.
                timeNow = timeNow.getDayBefore();
                tv_time.setText(timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay());
                break;
            case R.id.rl_day_add:
            case R.id.iv_date_right:
                timeNow = timeNow.getDayAfter();
                tv_time.setText(timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay());
                break;
            case R.id.tv_time:
                timePickDialog.show();
                // Seeds the dialog with the shown day after showing it. Integer.valueOf throws if
                // any timeNow field is not a plain number.
                timePickDialog.setDate(Integer.valueOf(timeNow.getYear()), Integer.valueOf(timeNow.getMonth()), Integer.valueOf(timeNow.getDay()));
                // A new OK listener is set on each open. It copies the picked fields into timeNow
                // and rewrites tv_time.
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeNow.setYear(timePickDialog.getYear());
                        timeNow.setMonth(timePickDialog.getMonth());
                        timeNow.setDay(timePickDialog.getDay());
                        String timeNowStr = timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay();
                        tv_time.setText(timeNowStr);
                        timePickDialog.dismiss();
                    }
                });
                break;
            case R.id.btn_query:
                getServerData();
                break;
            case R.id.tv_wuranyuan:
                // menuPopupwindow is null until a response has built it, so taps before the first
                // load do nothing. view_mengban is the overlay hidden again in the popup's dismiss
                // listener.
                if (menuPopupwindow != null) {
                    menuPopupwindow.showAsDropDown(tv_wuranyuan);
                    view_mengban.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    /**
     * Flattens two lists into one. Position 0 is the source title, 1..n are source devices, n+1 is
     * the governance title, and the rest are governance devices. With 3 source and 2 governance
     * devices: 0 title, 1–3 sources, 4 title, 5–6 governance.
     */
    public class PollutionAnalysisAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == titleType) {
                // Inflated without a parent, so match_parent width is set by hand to make the row
                // fill the list.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.form_pollution_title, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new PollutionTitleViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.form_pollution_analysis, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new PollutionViewHolder(view);
            }
        }


        @Override
        public int getItemViewType(int position) {
            // The two title positions follow the same layout: 0, and the source count plus 1.
            if (position == 0 || position == pollutionAnalysisBean.getPollSrcDeviceList().size() + 1) {
                return titleType;
            }
            return contentType;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // size is the source-device count. Every index in this method is derived from it.
            int size = pollutionAnalysisBean.getPollSrcDeviceList().size();
            if (position == 0 || position == size + 1) {
                PollutionTitleViewHolder viewHolder = (PollutionTitleViewHolder) holder;
                if (position == 0) {
                    viewHolder.tv_name.setText(SystemConfiguration.PollutionAnalysis_2());
                    // The title row shows the device count with a "个" suffix.
                    viewHolder.tv_number.setText(pollutionAnalysisBean.getPollSrcDeviceList().size() + "个");
                    viewHolder.linear_choose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Records that the popup acts on source devices before it opens. A tap
                            // while the popup is showing only closes it.
                            chooseType = 0;
                            if (choosePopupwindow.isShowing()) {
                                choosePopupwindow.dismiss();
                            } else {
                                // Places the popup just below the choose control, using its window
                                // coordinates. For a control at (40, 300) with height 48, the
                                // popup opens at (40, 348).
                                View view = rv_exc.getLayoutManager().findViewByPosition(0);
                                View mView = view.findViewById(R.id.linear_choose);
                                int[] location = new int[2];
                                mView.getLocationInWindow(location);
                                int menuWidth = mView.getWidth();
                                int menuHeight = mView.getHeight();
                                choosePopupwindow.showAtLocation(viewHolder.linear_choose, Gravity.NO_GRAVITY, location[0], location[1] + menuHeight);
                            }
                        }
                    });
                    // The static label keeps the last choice made for this section, and starts as
                    // the select-all label.
                    viewHolder.t_choose.setText(choose1);
                } else if (position == size + 1) {
                    viewHolder.tv_name.setText(SystemConfiguration.PollutionAnalysis_3());
                    viewHolder.tv_number.setText(pollutionAnalysisBean.getPollGovernDeviceList().size() + "个");
                    viewHolder.linear_choose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The governance title sets type 1, so the popup items act on the
                            // governance list.
                            chooseType = 1;
                            if (choosePopupwindow.isShowing()) {
                                choosePopupwindow.dismiss();
                            } else {
                                // Looks up the title view by this row's adapter position, which is
                                // the source count plus 1.
                                View view = rv_exc.getLayoutManager().findViewByPosition(position);
                                View mView = view.findViewById(R.id.linear_choose);
                                int[] location = new int[2];
                                mView.getLocationInWindow(location);
                                int menuWidth = mView.getWidth();
                                int menuHeight = mView.getHeight();
                                choosePopupwindow.showAtLocation(viewHolder.linear_choose, Gravity.NO_GRAVITY, location[0], location[1] + menuHeight);
                            }
                        }
                    });
                    viewHolder.t_choose.setText(choose2);
                }
            } else {
                PollutionViewHolder itemHolder = (PollutionViewHolder) holder;
                // Source rows map to list index position − 1, so position 1 is device 0.
                if (position <= size && position > 0) {
                    itemHolder.tv_name.setText(pollutionAnalysisBean.getPollSrcDeviceList().get(position - 1).getName());
                    if (pollutionAnalysisBean.getPollSrcDeviceList().get(position - 1).isSelected()) {
                        itemHolder.iv_select.setImageDrawable(context.getResources().getDrawable(R.mipmap.choose_blue));
                    } else {
                        itemHolder.iv_select.setImageDrawable(context.getResources().getDrawable(R.mipmap.choose_white));
                    }

                    // Swatch index position − 1 equals the tList index of this device, so it pairs
                    // with ColorRGB at the same index modulo 50.
                    itemHolder.iv_color.setImageDrawable(context.getResources().getDrawable(ColorArray[(position - 1) % 50]));
                    itemHolder.ll_linear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Flips the device's flag, then redraws the chart and list so the
                            // series and check icon follow it.
                            if (pollutionAnalysisBean.getPollSrcDeviceList().get(position - 1).isSelected()) {
                                pollutionAnalysisBean.getPollSrcDeviceList().get(position - 1).setSelected(false);
                            } else {
                                pollutionAnalysisBean.getPollSrcDeviceList().get(position - 1).setSelected(true);
                            }
                            initTopChart();
                            pollutionAnalysisAdapter.notifyDataSetChanged();
                        }
                    });
                } else if (size + 1 < position) {
                    // Governance rows map to index position − size − 2. With 3 source devices,
                    // position 6 is governance device 1.
                    itemHolder.tv_name.setText(pollutionAnalysisBean.getPollGovernDeviceList().get(position - size - 2).getName());
                    if (pollutionAnalysisBean.getPollGovernDeviceList().get(position - size - 2).isSelected()) {
                        itemHolder.iv_select.setImageDrawable(context.getResources().getDrawable(R.mipmap.choose_blue));
                    } else {
                        itemHolder.iv_select.setImageDrawable(context.getResources().getDrawable(R.mipmap.choose_white));
                    }
                    // position − 2 equals size plus the governance index, the same combined index
                    // tList uses. For size 3 and position 6, both give 4.
                    itemHolder.iv_color.setImageDrawable(context.getResources().getDrawable(ColorArray[(position - 2) % 50]));
                    // Local copy of the source count, captured for use in the click listener
                    // below.
                    int sizeofPollSrc = size;
                    itemHolder.ll_linear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (pollutionAnalysisBean.getPollGovernDeviceList().get(position - sizeofPollSrc - 2).isSelected()) {
                                pollutionAnalysisBean.getPollGovernDeviceList().get(position - sizeofPollSrc - 2).setSelected(false);
                            } else {
                                pollutionAnalysisBean.getPollGovernDeviceList().get(position - sizeofPollSrc - 2).setSelected(true);
                            }
                            initTopChart();
                            pollutionAnalysisAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }


        @Override
        public int getItemCount() {
            if (pollutionAnalysisBean != null) {
                // Device rows for both lists plus the two title rows.
                return pollutionAnalysisBean.getPollGovernDeviceList().size() + pollutionAnalysisBean.getPollSrcDeviceList().size() + 2;
            } else {
                return 0;
            }
        }

        /**
         * Holds the views of a section title row: name, count, current choice label and the
         * control that opens the choose popup.
         */
        class PollutionTitleViewHolder extends RecyclerView.ViewHolder {

            private TextView tv_name;
            private TextView tv_number;
            private TextView t_choose;
            private LinearLayout linear_choose;
            private ImageView img_choose;

            public PollutionTitleViewHolder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_number = itemView.findViewById(R.id.tv_number);
                t_choose = itemView.findViewById(R.id.t_choose);
                linear_choose = itemView.findViewById(R.id.linear_choose);
                img_choose = itemView.findViewById(R.id.img_choose);
            }
        }


        /**
         * Holds the views of a device row: name, colour swatch, selection icon and the clickable
         * container.
         */
        class PollutionViewHolder extends RecyclerView.ViewHolder {

            private TextView tv_name;
            public ImageView iv_color, iv_select;
            private LinearLayout ll_linear;

            public PollutionViewHolder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                iv_color = itemView.findViewById(R.id.iv_color);
                iv_select = itemView.findViewById(R.id.iv_select);
                ll_linear = itemView.findViewById(R.id.ll_linear);
            }
        }
    }

    /**
     * Builds the source-picker popup over the given pollSrcList, with row index highlighted. It is
     * recreated after every successful response, replacing the previous popup.
     */
    private void initMenuPopWindow(List<PollutionAnalysisBean.PointBean> pollSrcList, int index) {
        View view = getLayoutInflater().inflate(R.layout.popview_exc_info, null, false);
        ListView lv = V.f(view, R.id.lv_pop_exc_info);
        adapter = new MyAdapter(pollSrcList, index);
        adapter.index = index;
        lv.setAdapter(adapter);
        // Full window width, and a fixed height of 300 dp converted to pixels.
        menuPopupwindow = new PopupWindow(view, windowWidth, DeviceUtils.dip2px(this, 300));
        // A background drawable together with outside-touchable lets a tap outside the popup close
        // it.
        menuPopupwindow.setBackgroundDrawable(new BitmapDrawable());
        menuPopupwindow.setOutsideTouchable(true);
        menuPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                menuPopupwindow.dismiss();
                // Hides the dimming overlay that onClick shows when the menu opens.
                view_mengban.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Caches a menu row's views in the row's tag, so recycled rows skip findViewById.
     */
    static class MyViewHold {
        LinearLayout ll_layout;
        TextView tv_name;
    }

    /**
     * List adapter for the source menu. index is the highlighted row, and a tap moves it.
     */
    class MyAdapter extends BaseAdapter {
        List<PollutionAnalysisBean.PointBean> pollSrcList;
        private int index;

        public MyAdapter(List<PollutionAnalysisBean.PointBean> pollSrcList, int index) {
            this.pollSrcList = pollSrcList;
            this.index = index;
        }

        @Override
        public int getCount() {
            // A null list shows an empty menu instead of failing.
            return pollSrcList != null ? pollSrcList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final MyViewHold viewHold;
            final PollutionAnalysisBean.PointBean item = pollSrcList.get(position);
            // Inflates a row only when no recycled view is given, and otherwise reuses the holder
            // stored in its tag.
            if (convertView == null) {
                viewHold = new MyViewHold();
                convertView = LayoutInflater.from(PollutionAnalysisActivity.this.context).inflate(R.layout.item_popview_exc_info2, null);
                viewHold.tv_name = V.f(convertView, R.id.tv_name);
                viewHold.ll_layout = V.f(convertView, R.id.ll_layout);
                convertView.setTag(viewHold);
            } else {
                viewHold = (MyViewHold) convertView.getTag();
            }
            // The current row gets a grey background and all others white, so the chosen source
            // stands out.
            if (position == index) {
                viewHold.ll_layout.setBackgroundColor(Color.parseColor("#F0F0F0"));
            } else {
                viewHold.ll_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            viewHold.tv_name.setText(item.getName());
            viewHold.ll_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the tapped source and relabels tv_wuranyuan. No request is sent
                    // here; the new pollSrcId is used by the next btn_query.
                    index = position;
                    notifyDataSetChanged();
                    menuPopupwindow.dismiss();
                    tv_wuranyuan.setText(item.getName());
                    pollSrcId = item.getId();
                }
            });
            return convertView;
        }
    }

    /**
     * Turns the date extra into timeNow and tv_time. A null date or one with fewer than three "-"
     * fields throws here.
     */
    private void initDefaultTime() {
        String[] times = date.split("-");
        timeNow = new TimeData();
        timeNow.setYear("" + times[0]);
        // Month and day go through CommonMethod.addZero before being stored. The year is stored as
        // given.
        timeNow.setMonth(CommonMethod.addZero("" + times[1]));
        timeNow.setDay(CommonMethod.addZero("" + times[2]));
        tv_time.setText(timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay());
    }

    /**
     * Returns a fresh query builder on each call, so each request carries its own parameters and
     * callbacks.
     */
    public BaseActivity.QueryMethod fQuery() {
        return new BaseActivity.QueryMethod();
    }

    /**
     * Requests the analysis for company uid, source pollSrcId and the day in tv_time, then
     * rebuilds the model, chart, source menu and list from the reply.
     */
    public void getServerData() {
        fQuery().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbPlusAdaptation2");
                map.put("action", "getPollGovernAnalysisInfoNew");
                map.put("compId", uid);
                map.put("pollSrcId", pollSrcId);
                // The date is the text currently in tv_time, so date changes take effect here
                // without extra state.
                map.put("dt", tv_time.getText().toString());
                boolean isLampBlackScene = isLampBlackSceneSPF.getBoolean("isLampBlackScene", false);
                // The function id comes from SystemConfiguration.
                map.put("fuctionId", SystemConfiguration.pollutionControlAnalysis());
                return map;
            }
        }).setNeedToast(false).setNeedLoading(true).setNeedCache(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result, boolean isCache) {
                try {
                    Log.e("jia", "getAdvertBannerInfo=" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // Only state "1" is handled. Any other state leaves the screen as it was.
                    if (jsonObject.get("state").toString().equals("1")) {
                        JSONObject result2 = jsonObject.getJSONObject("result");
                        Gson gson = new Gson();
                        try {
                            Log.e("TAG", result2.toString());
                            // Replaces the whole model. Selections from the previous response are
                            // dropped, and initDefatultSelected selects everything again.
                            pollutionAnalysisBean = gson.fromJson(result2.toString(), PollutionAnalysisBean.class);
                            initDefatultSelected(pollutionAnalysisBean);
                            initTopChart();
                            // Finds the current source in pollSrcList to highlight it in the menu.
                            // When no id matches, the first row stays highlighted.
                            int index = 0;
                            for (int i = 0; i < pollutionAnalysisBean.getPollSrcList().size(); i++) {
                                if (pollSrcId.equals(pollutionAnalysisBean.getPollSrcList().get(i).getId())) {
                                    index = i;
                                    break;
                                }
                            }
                            // Must follow the model update, because the menu is built from the new
                            // pollSrcList.
                            initMenuPopWindow(pollutionAnalysisBean.getPollSrcList(), index);
                            pollutionAnalysisAdapter.notifyDataSetChanged();
                        } catch (Exception e) {

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
            }
        }).toQuery();
    }

    /**
     * Marks every device in both lists as selected, so a fresh response shows all series. A null
     * model is left as is.
     */
    private void initDefatultSelected(PollutionAnalysisBean pollutionAnalysisBean) {
        if (pollutionAnalysisBean != null) {
            for (int i = 0; i < pollutionAnalysisBean.getPollSrcDeviceList().size(); i++) {
                pollutionAnalysisBean.getPollSrcDeviceList().get(i).setSelected(true);
            }
            for (int i = 0; i < pollutionAnalysisBean.getPollGovernDeviceList().size(); i++) {
                pollutionAnalysisBean.getPollGovernDeviceList().get(i).setSelected(true);
            }
        }
    }


    /**
     * Rebuilds the chart from scratch: title, a new marker view, listeners, axes and data. It runs
     * after every selection change.
     */
    private void initTopChart() {
        // The chart title takes the source name from tv_wuranyuan plus a fixed suffix.
        tv_chart_name.setText(tv_wuranyuan.getText().toString() + "  负荷曲线");
        // A new marker is made per rebuild. The value listener and touch listener both act on the
        // current mv.
        mv = new MyMarkerView(PollutionAnalysisActivity.this, R.layout.custom_marker_view);
        addlineClickListener(top_line_chart);
        initLineChart(top_line_chart);
    }


    /**
     * On selection, writes the marker text: the day, the x-axis time label, then one "name:value
     * kW" line per selected device at that x index.
     */
    private void addlineClickListener(LineChart top_line_chart) {
        top_line_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int dataSetIndex, Highlight highlight) {
                StringBuffer tv_data = new StringBuffer();
                // Month and day come from timeNow, and the time comes from xtVals at the entry's x
                // index.
                tv_data.append(timeNow.getMonth() + "-" + timeNow.getDay()).append(" ").append(xtVals.get(entry.getXIndex())).append("\n");
                for (int i = 0; i < tList.size(); i++) {
                    // Unselected devices are left out of the marker, matching the series drawn.
                    // Each selected list needs at least xIndex + 1 values.
                    if (tList.get(i).isSelected) {
                        tv_data.append(tList.get(i).getPointName() + ":").append(tList.get(i).getStrList().get(entry.getXIndex())).append("kW").append("\n");
                    }
                }
                mv.setDate(tv_data.toString());
                mv.refreshContent(entry, highlight);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Configures axes, gestures and the marker for one chart, then fills it via initTopLineData.
     */
    private void initLineChart(LineChart line_chart) {

        line_chart.setDescription("");
        line_chart.setNoDataTextDescription("暂无数据..");
        line_chart.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        line_chart.setGridBackgroundColor(context.getResources().getColor(R.color.transparent));
        line_chart.setDrawGridBackground(false);  // 不显示网格背景
        line_chart.setDrawBorders(true);
        // Forces exactly four evenly spaced labels on each y axis.
        line_chart.getAxisLeft().setLabelCount(4, true);
        line_chart.getAxisRight().setLabelCount(4, true);
        line_chart.setBorderColor(R.color.grayLine);


        // Clears any fixed axis limits left from an earlier draw, so the right-axis maximum from
        // initTopLineData does not linger.
        line_chart.getAxisLeft().resetAxisMinValue();
        line_chart.getAxisLeft().resetAxisMaxValue();
        line_chart.getAxisRight().resetAxisMinValue();
        line_chart.getAxisRight().resetAxisMaxValue();


        // Only the scale callback does anything; the other gesture callbacks are empty.
        line_chart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {

            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                // Zooming reveals the reset button with its background at alpha 200 of 255.
                line_fanhui.setVisibility(View.VISIBLE);
                line_fanhui.getBackground().setAlpha(200);
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });

        line_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the first point and full zoom, then hides the reset button again.
                line_chart.moveViewToX(0);
                line_chart.fitScreen();
                line_fanhui.setVisibility(View.GONE);
            }
        });

        line_chart.getAxisLeft().setDrawAxisLine(true); // y轴绘制线
        line_chart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);  // y轴标签位置
        line_chart.getAxisLeft().setAxisLineColor(R.color.grayLine); // y轴颜色
        line_chart.getAxisLeft().setGridColor(R.color.grayLine); // y轴标线颜色
        line_chart.getAxisLeft().setDrawGridLines(true); // 是否绘制标线

        line_chart.getAxisRight().setDrawAxisLine(true); // y轴绘制线
        line_chart.getAxisRight().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);  // y轴标签位置
        line_chart.getAxisRight().setAxisLineColor(R.color.grayLine); // y轴颜色
        line_chart.getAxisRight().setGridColor(R.color.grayLine); // y轴标线颜色
        line_chart.getAxisRight().setDrawGridLines(true); // 是否绘制标线


        line_chart.setTouchEnabled(true);  // 触摸开关
        line_chart.setDragEnabled(true);  // 拖曳
        line_chart.setScaleEnabled(true);  // 是否可以缩放

        // Zoom is horizontal only, so the y range stays fixed while zooming into the time axis.
        line_chart.setScaleYEnabled(false); //Y轴缩放

        line_chart.setPinchZoom(false);  // 若为true，x轴和y轴都可以缩放
        line_chart.getLegend().setEnabled(false); // 图例开关
        XAxis xAxis = line_chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        ToolsCommonMethod.initChart(line_chart);
        // Drops old data before the animation and the new data set.
        line_chart.clear();
        if (isanim) {
            line_chart.animateXY(500, 500); // 是否设置动画
        }
        line_chart.setMarkerView(mv);

        // Picks a marker layout from the touch x against the screen centre ±30 px. For a width of
        // 1080: below 510 gives 0, 511–569 gives 1, above 570 gives 2. Exactly 510 or 570 keeps
        // the previous value.
        line_chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX();
                if (x < windowWidth / 2 - 30) {
                    mv.markerType = 0;
                }
                if (x > windowWidth / 2 - 30 && x < windowWidth / 2 + 30) {
                    mv.markerType = 1;
                }
                if (x > windowWidth / 2 + 30) {
                    mv.markerType = 2;
                }
                // Returning false lets the chart still handle the touch for dragging, zooming and
                // highlighting.
                return false;
            }
        });


        initTopLineData(line_chart);
    }

    /**
     * Builds tList, the series and the x labels from the current model, then sets them on the
     * chart.
     */
    private void initTopLineData(LineChart line_chart) {
        line_chart.resetTracking();
        line_chart.getAxisLeft().resetAxisMaxValue();
        line_chart.getAxisLeft().resetAxisMinValue();
        line_chart.getAxisRight().resetAxisMaxValue();
        line_chart.getAxisRight().resetAxisMinValue();

        // A new list each call, so series from the last draw are not carried over.
        dataSets = new ArrayList<>();
        dataSets.clear();
        tList.clear();
        // Default point count when every device's list is empty. Otherwise the last non-empty
        // list's size wins, so it is never 0.
        int length = 96;
        for (int i = 0; i < pollutionAnalysisBean.getPollSrcDeviceList().size(); i++) {
            List<String> strList = pollutionAnalysisBean.getPollSrcDeviceList().get(i).getDevicePowerList();
            if (strList.size() > 0) length = strList.size();
            tList.add(new showBean(pollutionAnalysisBean.getPollSrcDeviceList().get(i).isSelected(), pollutionAnalysisBean.getPollSrcDeviceList().get(i).getName(), strList));
        }

        // Tracks the largest selected governance value to size the right axis. Source devices do
        // not affect it.
        float maxValue = 0;
        for (int i = 0; i < pollutionAnalysisBean.getPollGovernDeviceList().size(); i++) {
            List<String> strList = pollutionAnalysisBean.getPollGovernDeviceList().get(i).getDevicePowerList();
            if (pollutionAnalysisBean.getPollGovernDeviceList().get(i).isSelected()) {
                for (int j = 0; j < strList.size(); j++) {
                    try {
                        // Values that do not parse as floats are skipped and do not stop the scan.
                        if (maxValue < Float.parseFloat(strList.get(j))) {
                            maxValue = Float.parseFloat(strList.get(j));
                        }
                    } catch (Exception e) {

                    }
                }
            }
            if (strList.size() > 0) length = strList.size();
            tList.add(new showBean(pollutionAnalysisBean.getPollGovernDeviceList().get(i).isSelected(), pollutionAnalysisBean.getPollGovernDeviceList().get(i).getName(), strList));
        }

        // Sets the right-axis top at 1.5 × the maximum, so a maximum of 40 gives 60. With nothing
        // selected, or all values ≤ 0, the axis is not fixed.
        if (maxValue > 0) {
            line_chart.getAxisRight().setAxisMaxValue(maxValue + maxValue * 0.5f);
            line_chart.getAxisRight().setValueFormatter(new YAxisValueFormatter() {
                @Override
                public String getFormattedValue(float v, YAxis yAxis) {
                    // Values above 1 show as truncated integers and smaller ones with two
                    // decimals: 2.7 shows "2", 0.5 shows "0.50".
                    if (v > 1)
                        return (int) v + "";
                    else
                        return String.format("%.2f", v);
                }
            });
        }

        // Adds a series only for selected devices. Its colour comes from the device's combined
        // tList index.
        for (int i = 0; i < tList.size(); i++) {
            if (tList.get(i).isSelected) {
                // tList holds source devices first, so an index below the source count is a source
                // device, built with initChartDate2; governance devices use initChartDate3.
                if (i < pollutionAnalysisBean.getPollSrcDeviceList().size()) {
                    CommonMethod.initChartDate2(this, dataSets, tList.get(i).getStrList(), Color.parseColor(ColorRGB[i % 50]));
                } else {
                    CommonMethod.initChartDate3(this, dataSets, tList.get(i).getStrList(), Color.parseColor(ColorRGB[i % 50]));
                }
            }
        }


        xtVals = new ArrayList<>();
        xtVals.clear();
        // X labels start at midnight and step evenly across 24 hours.
        SimpleDateFormat sdfr = new SimpleDateFormat("HH:mm");
        Date date = null;
        try {
            date = sdfr.parse("00:00");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Minutes per point in integer division: 96 points give 15-minute steps, 288 give 5.
        int timeLength = 1440 / length;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        xtVals.add("00:00");

        // Adds length − 1 labels after "00:00", so there is one label per point; for 96 that is
        // 00:00 to 23:45.
        for (int i = 0; i < length - 1; i++) {
            calendar.add(Calendar.MINUTE, timeLength);
            String dateStr = sdfr.format(calendar.getTime());
            xtVals.add(dateStr);
        }

        // LineData pairs the labels with the series by index.
        LineData data = new LineData(xtVals, dataSets);
        line_chart.setData(data);

        line_chart.invalidate();
    }


    /**
     * Opens the screen without a preselected source, passing empty strings for its id and name.
     */
    public static void startAction(Context context, String uid, String company, String date) {
        startAction(context, uid, company, date, "", "");
    }

    /**
     * Packs the five values into the extras that initView reads back.
     */
    public static void startAction(Context context, String uid, String company, String date, String pollSrcId, String pollSrcName) {
        Intent intent = new Intent(context, PollutionAnalysisActivity.class);
        intent.putExtra("company", company);
        intent.putExtra("uid", uid);
        intent.putExtra("date", date);
        intent.putExtra("pollSrcId", pollSrcId);
        intent.putExtra("pollSrcName", pollSrcName);
        context.startActivity(intent);
    }

    /**
     * One device as the marker sees it: its name, its selection flag when the chart was built, and
     * its power values as strings.
     */
    class showBean {
        private String pointName;
        private boolean isSelected;
        List<String> strList;

        public showBean(boolean isSelected, String pointName, List<String> strList) {
            this.isSelected = isSelected;
            this.pointName = pointName;
            this.strList = strList;
        }

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public List<String> getStrList() {
            return strList;
        }

        public void setStrList(List<String> strList) {
            this.strList = strList;
        }
    }

    /**
     * Labels for the last popup choice per section. Because they are static, they stay the same
     * across activity instances in one process.
     */
    private static String choose1 = "全选", choose2 = "全选";


    /**
     * Builds the 130 dp wide select/invert/clear popup. Its items act on the list chosen by
     * chooseType.
     */
    private void initMenuPopWindow() {
        View view = getLayoutInflater().inflate(R.layout.pop_choose, null, false);
        TextView item1 = V.f(view, R.id.item1);
        TextView item2 = V.f(view, R.id.item2);
        TextView item3 = V.f(view, R.id.item3);
        choosePopupwindow = new PopupWindow(view, DeviceUtils.dip2px(this, 130), ViewGroup.LayoutParams.WRAP_CONTENT);
        choosePopupwindow.setBackgroundDrawable(new BitmapDrawable());
        choosePopupwindow.setOutsideTouchable(true);
        // Selects every device in the chosen list and resets that section's label.
        item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseType == 0) {
                    for (int i = 0; i < pollutionAnalysisBean.getPollSrcDeviceList().size(); i++) {
                        pollutionAnalysisBean.getPollSrcDeviceList().get(i).setSelected(true);
                    }
                    choose1 = "全选";
                } else {
                    for (int i = 0; i < pollutionAnalysisBean.getPollGovernDeviceList().size(); i++) {
                        pollutionAnalysisBean.getPollGovernDeviceList().get(i).setSelected(true);
                    }
                    choose2 = "全选";
                }
                // Each item redraws the chart and list from the changed flags, then closes the
                // popup.
                initTopChart();
                pollutionAnalysisAdapter.notifyDataSetChanged();
                choosePopupwindow.dismiss();
            }
        });


        // Inverts each flag in the chosen list: with three devices flagged true, false, true, the
        // result is false, true, false.
        item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseType == 0) {
                    for (int i = 0; i < pollutionAnalysisBean.getPollSrcDeviceList().size(); i++) {
                        pollutionAnalysisBean.getPollSrcDeviceList().get(i).setSelected(!pollutionAnalysisBean.getPollSrcDeviceList().get(i).isSelected());
                    }
                    choose1 = "反选";
                } else {
                    for (int i = 0; i < pollutionAnalysisBean.getPollGovernDeviceList().size(); i++) {
                        pollutionAnalysisBean.getPollGovernDeviceList().get(i).setSelected(!pollutionAnalysisBean.getPollGovernDeviceList().get(i).isSelected());
                    }
                    choose2 = "反选";
                }
                initTopChart();
                pollutionAnalysisAdapter.notifyDataSetChanged();
                choosePopupwindow.dismiss();
            }
        });

        // Deselects every device in the chosen list, so the chart shows no series from that list.
        item3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseType == 0) {
                    for (int i = 0; i < pollutionAnalysisBean.getPollSrcDeviceList().size(); i++) {
                        pollutionAnalysisBean.getPollSrcDeviceList().get(i).setSelected(false);
                    }
                    choose1 = "全清";
                } else {
                    for (int i = 0; i < pollutionAnalysisBean.getPollGovernDeviceList().size(); i++) {
                        pollutionAnalysisBean.getPollGovernDeviceList().get(i).setSelected(false);
                    }
                    choose2 = "全清";
                }
                initTopChart();
                pollutionAnalysisAdapter.notifyDataSetChanged();
                choosePopupwindow.dismiss();
            }
        });

    }
}
