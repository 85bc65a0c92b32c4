/*
 * Shows one device's status from the intent extras passed by the statistics list, and for a
 * perceived power cut also fetches and lists devices for that deviceId. initView reads the extras,
 * fills the header text views, then hides or keeps the list, header and power-off row according to
 * the OnlineStatus extra. Only the PerceivedPowerCut case calls getServerData. On success, that
 * request parses the result with Gson into DeviceStatusDetailMainBean and hands its Rows to
 * DeviceStatusDetailAdapter, which binds one row per child device.
 */
package com.solmerex.www.electriccloudapp.acty.maintenanceanalysis;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.utils.myutils.adapter.CommonAdapter;
import com.lib.utils.myutils.adapter.ViewHolder;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceStatusDetailActivity extends BaseActivity {

    private ListView listView;
    CommonTitleBar title_bar;
    private TextView t_lasttime;
    private TextView t_name;
    private TextView t_time;
    private TextView t_status;
    private LinearLayout lay_powerofftime;
    private LinearLayout lay_header;
    private View line_powerofftime;
    private DeviceStatusDetailAdapter adapter;
    private DeviceStatusDetailMainBean deviceStatusDetailMainBean;
    /**
     * Set from the DeviceId extra in initView and sent as the deviceId parameter by getServerData,
     * so it must be assigned before that request is built.
     */
    private String deviceId;
    private String CompanyName;
    private String CompanyId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devicestatusdetail);
        initAll();
    }

    @Override
    public void initView() {
        listView = V.f( DeviceStatusDetailActivity.this, R.id.lv_poll_src_list);
        title_bar =  V.f( DeviceStatusDetailActivity.this, R.id.title_bar);
        t_lasttime =  V.f( DeviceStatusDetailActivity.this, R.id.t_lasttime);
        t_name =  V.f( DeviceStatusDetailActivity.this, R.id.t_name);
        t_time =  V.f( DeviceStatusDetailActivity.this, R.id.t_time);
        t_status =  V.f( DeviceStatusDetailActivity.this, R.id.t_status);
        // These extra keys must match the putExtra keys used when this screen is started; a
        // missing extra gives null for that view.
        deviceId = getIntent().getStringExtra("DeviceId");
        t_name.setText(getIntent().getStringExtra("DeviceName"));
        t_status.setText(getIntent().getStringExtra("OnlineStatusDescription"));
        t_time.setText(getIntent().getStringExtra("LastPowerOffTime"));
        t_lasttime.setText(getIntent().getStringExtra("LastTime"));
        lay_powerofftime = V.f( DeviceStatusDetailActivity.this, R.id.lay_powerofftime);
        line_powerofftime = V.f( DeviceStatusDetailActivity.this, R.id.line_powerofftime);
        lay_header = V.f( DeviceStatusDetailActivity.this, R.id.lay_header);

        // Online hides the list, the header, and the power-off row with its divider line. PowerCut
        // hides only the list and header, so the last power-off time stays visible.
        // PerceivedPowerCut leaves everything shown and loads the list. Any other value, null
        // included, hides nothing and loads nothing.
        String OnlineStatus = getIntent().getStringExtra("OnlineStatus");
        if ("Online".equals(OnlineStatus)){//在线
            listView.setVisibility(View.GONE);
            lay_header.setVisibility(View.GONE);
            lay_powerofftime.setVisibility(View.GONE);
            line_powerofftime.setVisibility(View.GONE);
        }else if ("PowerCut".equals(OnlineStatus)){//设备停电
            listView.setVisibility(View.GONE);
            lay_header.setVisibility(View.GONE);
        }else if ("PerceivedPowerCut".equals(OnlineStatus)){//感知停电,列表显示
            getServerData();
        }


    }

    @Override
    public void initData() {
        title_bar.setTitleText("设备状态详情");
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {

    }
    /**
     * Requests GetGroupDeviceOnlineStatus for deviceId with a toast and a loading indicator. The
     * error callback is empty, so on a failed request the list stays without an adapter.
     */
    private void getServerData(){
        new QueryMethod()
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> paramsMap = new HashMap<>();
                        paramsMap.put("modal","hbMaintenanceService");
                        paramsMap.put("action","GetGroupDeviceOnlineStatus");
                        paramsMap.put("deviceId",deviceId);
                        return paramsMap;
                    }
                })
                .setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean isCache) {
                        Log.e("jia","getDevicePower="+result);
                        try {
                            JSONObject object=new JSONObject(result);
                            // Calling toString on get makes both a numeric 1 and a string "1"
                            // compare equal to "1". A missing state or result key throws
                            // JSONException, which is caught and only printed, so nothing is
                            // shown.
                            String state=object.get("state").toString();
                            if(state.equals("1")){
                                JSONObject object1= object.getJSONObject("result") ;
                                deviceStatusDetailMainBean=gson.fromJson(object1.toString(), DeviceStatusDetailMainBean.class);
                                // A new adapter is built for each response over the parsed Rows
                                // and replaces any adapter already set on the list.
                                adapter = new DeviceStatusDetailAdapter(DeviceStatusDetailActivity.this, deviceStatusDetailMainBean.Rows, R.layout.item_devicestatusdetail);
                                listView.setAdapter(adapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {

                    }
                })
                .toQuery();
    }
    /**
     * Binds each ChildDeviceStatusDetailBean to item_devicestatusdetail. The three text views get
     * the device name, the status description and the last power-off time.
     */
    class DeviceStatusDetailAdapter extends CommonAdapter<ChildDeviceStatusDetailBean> {

        public DeviceStatusDetailAdapter(Context context, List<ChildDeviceStatusDetailBean> mDatas, int layoutId) {
            super(context, mDatas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, ChildDeviceStatusDetailBean bean) {
            TextView tv_name=holder.getView(R.id.tv_name);
            TextView tv_content1=holder.getView(R.id.tv_content1);
            TextView tv_content2=holder.getView(R.id.tv_content2);
            tv_name.setText(bean.DeviceName);
            tv_content1.setText(bean.OnlineStatusDescription);//设备状态描述
            tv_content2.setText(bean.LastPowerOffTime);//最近状态变化时间
        }
    }
    //设备状态详情----数据类--------------------------------------------------------------------
    class DeviceStatusDetailMainBean{
        /**
         * With Gson's default naming these fields are filled by name from the result object, so
         * renaming one stops it from being filled. TotalCount is not read on this screen.
         */
        String TotalCount;
        List<ChildDeviceStatusDetailBean> Rows;
    }
    class ChildDeviceStatusDetailBean{
        String DeviceId;//设备ID
        String OnlineStatus;//在线状态
        String DeviceName;//设备名称
        String OnlineStatusDescription;//状态描述
        String LastPowerOffTime;//停电时间
    }

}
