/*
 * Shows the running status of a company's pollution sources for one chosen day, fetched from the
 * server. The date begins from the intent's "date" extra and lives in timeNow, which the day
 * buttons and the time picker change; only the query button or the initial load sends a request,
 * reading the date back from tv_time's text. A successful reply replaces the contents of runList,
 * which runAdapter shares, and rebuilds the drop-down popup of sources. pollSrcId is both a
 * request parameter and overwritten by each reply, so later queries follow the source the server
 * last returned.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.DeviceUtils;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.adapter.RunPictureAdapter;
import com.solmerex.www.electriccloudapp.adapter.SituationAdapter;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.SituationBean;
import com.solmerex.www.electriccloudapp.entity.SituationListBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.TouchListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RunSituationActivity extends BaseActivity {

    private RelativeLayout rl_day_add, rl_day_reduce;
    public TextView tv_time;
    private CommonTitleBar title_bar;
    public TextView tv_wuranyuan;
    private Button btn_query;
    private LinearLayout ll_time_two;
    private View view_mengban;
    public PopupWindow menuPopupwindow;

    private TouchListView list_run;
    public String uid;
    public String company;
    public String date;
    /**
     * Starts as the intent extra and is replaced by the id in each successful reply; sent as an
     * empty string while null.
     */
    public String pollSrcId;
    private SituationAdapter adapter;
    /**
     * The same list instance is handed to runAdapter, so it is cleared and refilled in place and
     * never reassigned.
     */
    private List<SituationListBean> runList = new ArrayList<>();
    private RunPictureAdapter runAdapter;
    private SituationBean runBean;
    private TimePickDialog timePickDialog;
    /**
     * The day shown in tv_time; changing it alone does not refetch, because getServerData reads
     * tv_time's text, not this object.
     */
    public TimeData timeNow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_situation);
        initAll();
    }

    @Override
    public void initView() {
        uid = getIntent().getStringExtra("uid");
        company = getIntent().getStringExtra("company");
        date = getIntent().getStringExtra("date");
        pollSrcId = getIntent().getStringExtra("pollSrcId");
        rl_day_add = V.f(this, R.id.rl_day_add);
        rl_day_reduce = V.f(this, R.id.rl_day_reduce);
        tv_time = V.f(this, R.id.tv_time);
        title_bar = V.f(this, R.id.title_bar);
        tv_wuranyuan = V.f(this, R.id.tv_wuranyuan);
        btn_query = V.f(this, R.id.btn_query);
        ll_time_two = V.f(this, R.id.ll_time_two);
        view_mengban = V.f(this, R.id.view_mengban);
        list_run = V.f(this, R.id.list_run);
    }

    @Override
    public void initData() {
        // Runs after initView has bound title_bar and tv_time and read the intent extras, because
        // initDefaultTime and getServerData use them.
        title_bar.setTitleText("运行工况");
        initDefaultTime();
        timePickDialog = new TimePickDialog(this, R.style.MyDialog, true, scaleWidth, scaleHeight);
        runAdapter = new RunPictureAdapter(RunSituationActivity.this,runList);
        list_run.setAdapter(runAdapter);
        getServerData();
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {
        tv_time.setOnClickListener(this);
        rl_day_add.setOnClickListener(this);
        rl_day_reduce.setOnClickListener(this);
        btn_query.setOnClickListener(this);
        ll_time_two.setOnClickListener(this);
    }

    //初始化时间
    private void initDefaultTime() {
        // Expects the extra as at least three dash-separated parts, year first; a null extra or
        // fewer than three parts throws here and stops initialisation.
        String[] mn = date.split("-");

        timeNow = new TimeData();
        timeNow.setYear(""+(mn[0]));
        timeNow.setMonth(CommonMethod.addZero(""+mn[1]));
        timeNow.setDay(CommonMethod.addZero(""+mn[2]));
        tv_time.setText(timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_query:
                getServerData();
                break;
            case R.id.iv_date_left:
            case R.id.rl_day_reduce:
                // Only moves the displayed day back; the new day is queried only when btn_query is
                // pressed.
                timeNow = timeNow.getDayBefore();
                tv_time.setText(timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay());
                break;
            case R.id.iv_date_right:
            case R.id.rl_day_add:
                timeNow = timeNow.getDayAfter();
                tv_time.setText(timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay());
                break;
            case R.id.ll_time_two:
                // The popup exists only after a successful reply has built it, so before that a
                // tap does nothing.
                if (menuPopupwindow != null){
                    menuPopupwindow.showAsDropDown(tv_wuranyuan);
                    view_mengban.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_time:
                timePickDialog.show();
                // Parses the current year, month and day strings as integers to preset the picker;
                // non-numeric text would throw.
                timePickDialog.setDate(Integer.valueOf(timeNow.getYear()), Integer.valueOf(timeNow.getMonth()), Integer.valueOf(timeNow.getDay()));
                // A new OK listener is set on every tap, replacing the previous one, and it only
                // updates timeNow and tv_time without querying.
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        timeNow.setYear(timePickDialog.getYear());
                        timeNow.setMonth(timePickDialog.getMonth());
                        timeNow.setDay(timePickDialog.getDay());

                        String result = timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay();
                        tv_time.setText(result);
                        timePickDialog.dismiss();

                    }
                });
                break;
        }
    }

    /**
     * index marks the source currently shown, passed on to the adapter; each call builds a new
     * adapter and a new popup, replacing the earlier ones.
     */
    private void initMenuPopWindow(List<SituationListBean> pollSrcList, final int index) {

        View view = getLayoutInflater().inflate(R.layout.popview_exc_info, null, false);
        final ListView lv_pop_exc_info = V.f(view, R.id.lv_pop_exc_info);
        adapter = new SituationAdapter(RunSituationActivity.this,pollSrcList,R.layout.item_popview_exc_info);
        adapter.index = index;
        lv_pop_exc_info.setAdapter(adapter);

        // Full window width and a fixed height of 300dp converted to pixels for this device.
        menuPopupwindow = new PopupWindow(view, windowWidth, DeviceUtils.dip2px(RunSituationActivity.this, 300));
        menuPopupwindow.setBackgroundDrawable(new BitmapDrawable());//这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        menuPopupwindow.setOutsideTouchable(true);
        menuPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                menuPopupwindow.dismiss();
                // Hides view_mengban again, which the ll_time_two click made visible while the
                // popup was open.
                view_mengban.setVisibility(View.GONE);
            }
        });
    }

    //获取服务器数据
    public void getServerData() {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                // dt comes from the visible text, so any date set by the buttons or the picker is
                // sent exactly as displayed.
                map.put("modal", "hbAbnormalService");
                map.put("action", "getRunningStatus");
                map.put("compId", uid);
                map.put("pollSrcId", pollSrcId == null ? "" : pollSrcId);
                map.put("dt", tv_time.getText().toString());
                return map;
            }
        }).setNeedToast(false).setNeedLoading(true).setNeedCache(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result, boolean cache) {
                try {
                    Log.e("jia", "getAdvertBannerInfo=" + result);
                    JSONObject jsonObject= new JSONObject(result);
                    // A missing "state" key throws a JSONException that is caught below; any state
                    // other than "1" leaves the screen unchanged.
                    if (jsonObject.get("state").toString().equals("1")){
                        JSONObject data = jsonObject.getJSONObject("result");
                        Gson gson = new Gson();

                        try {
                            Log.e("TAG",data.toString());
                            runBean = gson.fromJson(data.toString(), SituationBean.class);
                            // From here on pollSrcId holds the id in the reply, so the next query
                            // asks for this same source.
                            pollSrcId = runBean.getId();

                            //当前污染源位置
                            int currentIndex = 0;
                            // Finds the reply's id in the source list; with ids [a, b, c] and id
                            // b, currentIndex becomes 1 and b's name is shown, while no match
                            // leaves it at 0.
                            if (pollSrcId != null){
                                for (int i=0; i<runBean.getPollSrcList().size();i++ ) {
                                    if (pollSrcId.equals(runBean.getPollSrcList().get(i).getId())){
                                        currentIndex = i;
                                        break;
                                    }
                                }
                            }

                            // With an empty list tv_wuranyuan keeps its old text, yet the popup is
                            // still rebuilt from the empty list.
                            if (runBean.getPollSrcList().size() > 0) tv_wuranyuan.setText(runBean.getPollSrcList().get(currentIndex).getName());
                            initMenuPopWindow(runBean.getPollSrcList(),currentIndex);

                            //上部图片数据为1条数据,采用type=1的类型进行显示,下部分为列表数据,进口采用type=2,出口采用type=3
                            runList.clear();
                            // The single picture row built from the top-level bean always comes
                            // first in runList.
                            SituationListBean runPicture = new SituationListBean();
                            runPicture.setId(runBean.getId());
                            runPicture.setName(runBean.getName());
                            runPicture.setValues(runBean.getPollSrcValues());
                            runPicture.setType(1);//数据类型 1-图片类型,2-进口类型,3-出口类型
                            runList.add(runPicture);

                            //进口数据列表
                            for (int i=0; i<runBean.getDeviceList().size() ; i++){
                                // setType changes the beans inside runBean itself before they are
                                // appended to runList.
                                runBean.getDeviceList().get(i).setType(2);
                            }
                            // Device rows follow the picture row and outlet rows come last; two
                            // devices and one outlet give four rows in this order: 1, 2, 2, 3.
                            runList.addAll(runBean.getDeviceList());
                            //出口数据列表
                            for (int i=0; i<runBean.getOutletList().size() ; i++){
                                runBean.getOutletList().get(i).setType(3);
                            }
                            runList.addAll(runBean.getOutletList());

                            // Enough to refresh the list because runAdapter holds the same runList
                            // instance that was just refilled.
                            runAdapter.notifyDataSetChanged();
                        }catch (Exception e){}
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                // Failures only write a log line; the list and the popup keep whatever the last
                // successful reply put there.
                Log.e("getRunningStatus","error");
            }
        }).toQuery();
    }
}
