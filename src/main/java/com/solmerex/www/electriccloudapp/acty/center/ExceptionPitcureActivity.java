/*
 * Screen that draws the load curve and the limit curve of one pollution source over a time span
 * passed in the intent. getCountList asks getMeterElectCurve for compId, pollSrcId and the dates
 * of sdt and edt. The answer carries both the curve points and the list of sources, and the list
 * fills the popup adapter with the current source marked. Tapping the source name opens that
 * popup. PictureDirtyAdapter can change the public pollSrcId and call getCountList again, and the
 * public fields exist for that purpose. initLineData draws the two series and builds one x label
 * per power point at 15-minute steps.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.DeviceUtils;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.adapter.PictureDirtyAdapter;
import com.solmerex.www.electriccloudapp.entity.ExcInfoBean;
import com.solmerex.www.electriccloudapp.entity.PictureDirty;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异常图片: the load curve of a pollution source over its abnormal period; PictureDirtyAdapter's popup
 * picks another source (sets pollSrcId, calls getCountList)
 */
public class ExceptionPitcureActivity extends BaseActivity {
    /**
     * Public so the adapter can dismiss the popup after a pick.
     */
    public PopupWindow menuPopupwindow;
    public TextView tv_wuranyuan;//污染源
    private TextView t_time;
    private LineChart top_line_chart;
    private PictureDirtyAdapter adapter;
    /**
     * Public and mutable: the adapter writes the newly picked id here before calling getCountList.
     */
    public String pollSrcId;
    private String compId, pollSrcName, sdt, edt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exception_pitcure);
        initAll();
    }

    @Override
    public void initView() {
        tv_wuranyuan = V.f(this, R.id.tv_wuranyuan);
        t_time = V.f(this, R.id.t_time);
        top_line_chart = V.f(this, R.id.top_line_chart);
        CommonMethod.initChart(top_line_chart);
        // No parent is passed, so the inflated view becomes the popup's own root.
        View view = getLayoutInflater().inflate(R.layout.popview_exc_info, null, false);
        ListView lv_pop_exc_info = V.f(view, R.id.lv_pop_exc_info);
        // The adapter starts with no data; getCountList supplies the list and the highlighted
        // index.
        adapter = new PictureDirtyAdapter(this, null, R.layout.item_popview_exc_info);
        lv_pop_exc_info.setAdapter(adapter);
        // The popup is as wide as the window field and 300dp tall, whatever the number of sources.
        menuPopupwindow = new PopupWindow(view, windowWidth, DeviceUtils.dip2px(this, 300));
        // A background drawable is needed for outside touches to dismiss the popup; the popup is
        // not made focusable.
        menuPopupwindow.setBackgroundDrawable(new BitmapDrawable());
        menuPopupwindow.setOutsideTouchable(true);
    }

    @Override
    public void initData() {
        compId = getIntent().getStringExtra("compId");
        pollSrcId = getIntent().getStringExtra("pollSrcId");
        pollSrcName = getIntent().getStringExtra("pollSrcName");
        sdt = getIntent().getStringExtra("sdt");
        edt = getIntent().getStringExtra("edt");
    }

    @Override
    public void initViewData() {
        tv_wuranyuan.setText(pollSrcName);
        // The range shown is the full text of both extras, time part included, while the request
        // sends only the dates.
        t_time.setText(sdt + " ~ " + edt);
        // The first load happens here, once the extras from initData are in place.
        getCountList();
    }

    @Override
    public void initEvent() {
        tv_wuranyuan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wuranyuan:
                // choose the pollution source
                menuPopupwindow.showAsDropDown(tv_wuranyuan);
                break;
        }
    }

    /**
     * Loads the current source's curve; getMeterElectCurve answers the source list too
     */
    public void getCountList() {
        // Each call sends the current pollSrcId, which the adapter may have changed since the last
        // call.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> params = new HashMap<>();
                params.put("modal", "hbPlusAdaptation2");
                params.put("action", "getMeterElectCurve");
                params.put("compId", compId);
                params.put("pollSrcId", pollSrcId);
                // split(" ")[0] keeps the text before the first space, so a "date time" extra is
                // sent as its date only; a value without a space is sent unchanged.
                params.put("sdt", sdt.split(" ")[0]);
                params.put("edt", edt.split(" ")[0]);
                return params;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String json, boolean isCache) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.get("state").toString().equals("1")) {
                        JSONObject result = jsonObject.getJSONObject("result");
                        List<PictureDirty> list = gson.fromJson(result.getJSONArray("pollSrcList").toString(), new TypeToken<List<PictureDirty>>() {
                        }.getType());
                        for (int i = 0; i < list.size(); i++) {
                            // Marks the current source in the popup list. If ids repeat, the last
                            // match wins; if nothing matches, adapter.index keeps its earlier
                            // value.
                            if (pollSrcId.equals(list.get(i).getId())) {
                                adapter.index = i;
                            }
                        }
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                        // The same result object is mapped again as ExcInfoBean to get the power
                        // and limit point lists.
                        initLineData(gson.fromJson(result.toString(), ExcInfoBean.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            // Errors are left to QueryMethod, so the chart and list keep their previous content.
            @Override
            public void error() {

            }
        }).toQuery();
    }

    /**
     * Load and limit curves, one point every 15 minutes
     */
    private void initLineData(ExcInfoBean bean) {
        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        // The power series is drawn in red (#DC002D) and the limit series in grey (#b4b8c4), both
        // added to the same dataSets list.
        CommonMethod.initChartDate2(this, dataSets, bean.getPollSrcPowerList(), Color.parseColor("#DC002D"));
        CommonMethod.initChartDate2(this, dataSets, bean.getPollSrcLimitList(), Color.parseColor("#b4b8c4"));
        ArrayList<String> xVals = new ArrayList<>();
        // Labels start from the date part of sdt.
        String day = sdt.split(" ")[0];
        // One label per power point; if the power list is null, no labels are built. A point's
        // hour is i % 96 / 4 and its minute is i % 4 * 15, so i = 37 gives 9 and 15, shown as
        // "9:15". The first five characters of the day string are dropped from the label.
        for (int i = 0; bean.getPollSrcPowerList() != null && i < bean.getPollSrcPowerList().size(); i++) {
            xVals.add(day.substring(5) + " " + i % 96 / 4 + ":" + CommonMethod.addZero(i % 4 * 15 + ""));
            // After point 95, the last slot of a day, the label day moves to the next day, so i =
            // 96 starts again at hour 0, minute 0 of that next day.
            if (i % 96 == 95) {
                day = Utils.getSpecifiedDayAfter(day);
            }
        }
        // invalidate makes the chart redraw with the new data at once.
        top_line_chart.setData(new LineData(xVals, dataSets));
        top_line_chart.invalidate();
    }
}
