/*
 * Plots companies on a map and lets the user pick one. getGISData fetches a summary and a company
 * list. The summary fills t_map, and each company becomes a MyItem stored in items and drawn as a
 * marker on baiduMap. Tapping a marker gathers the items whose position equals the marker's and
 * shows them in a BottomListDialog. The Poplistenner callback clickBack posts the chosen item's
 * MapBean on the default EventBus and closes the screen. items is the only link between markers
 * and companies: the query callback fills it and the marker listener reads it.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.dialog.BottomListDialog;
import com.solmerex.www.electriccloudapp.util.clusterutil.clustering.MyItem;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccondition.entity.GISBean;
import com.solmerex.www.electriccondition.entity.GISCompany;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业分布图：企业按位置标在地图上（地图是外部 SDK，这里是替身），点标物列出该处企业，选中企业后回到首页的报警页
 */
public class MapActivity extends BaseActivity implements BottomListDialog.Poplistenner {
    private CommonTitleBar title_bar;
    private TextView t_map;
    private BaiduMap baiduMap;
    /**
     * Holds every plotted company in arrival order. The marker listener finds a marker's companies
     * by matching positions against this list.
     */
    private List<MyItem> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        initAll();
    }

    @Override
    public void initView() {
        title_bar = V.f(this, R.id.title_bar);
        t_map = V.f(this, R.id.t_map);
        MapView bmapView = V.f(this, R.id.bmapView);
        // The map object comes from the MapView in the layout, so setContentView must run first.
        baiduMap = bmapView.getMap();
    }

    @Override
    public void initData() {
        getGISData();
    }

    @Override
    public void initViewData() {
        title_bar.setTitleText("企业分布图");
    }

    @Override
    public void initEvent() {
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                List<MyItem> here = new ArrayList<>();
                for (MyItem item : items) {
                    // Exact double comparison works because each marker is placed at its item's
                    // own position. Companies with identical coordinates share one marker
                    // position. A company that differs by 0.000001 degrees gets its own marker,
                    // and its dialog lists only that company.
                    if (item.getPosition().latitude == marker.getPosition().latitude
                            && item.getPosition().longitude == marker.getPosition().longitude) {
                        here.add(item);
                    }
                }
                // The dialog spans windowWidth and wraps its height to the listed companies.
                new BottomListDialog(MapActivity.this, R.layout.bottom_list_dialog, windowWidth,
                        WindowManager.LayoutParams.WRAP_CONTENT, here, null).show();
                // Returning true marks the marker click as handled.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 企业分布：汇总（GISBean）和带位置的企业列表
     */
    private void getGISData() {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbDataServiceNew");
                map.put("action", "getGISData");
                return map;
            }
        }).setNeedCache(false).setNeedLoading(true).setNeedToast(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String json, boolean isCache) {
                        Log.e("jia", "getGISData=" + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // Only state "1" is processed. Otherwise no markers are drawn and
                            // t_map keeps its layout text.
                            if (jsonObject.get("state").toString().equals("1")) {
                                JSONObject result = jsonObject.getJSONObject("result");
                                GISBean gisBean = gson.fromJson(result.toString(), GISBean.class);
                                // For example, counts 12, 3 and 0 give "企业总数:12家  治理设施:3家
                                // 限产限排:0家".
                                t_map.setText("企业总数:" + gisBean.getCompanyCount() + "家  治理设施:" + gisBean.getWcEventData()
                                        + "家  限产限排:" + gisBean.getProductionExceptionData() + "家");
                                List<GISCompany> list = gson.fromJson(result.getJSONArray("companyList").toString(),
                                        new TypeToken<List<GISCompany>>() {
                                        }.getType());
                                for (GISCompany company : list) {
                                    // LatLng takes latitude first, then longitude. parseDouble
                                    // throws on a null or non-numeric value, and the catch below
                                    // then ends the loop. Companies already drawn stay, and the
                                    // rest are not plotted.
                                    MyItem item = new MyItem(new LatLng(Double.parseDouble(company.getLat()),
                                            Double.parseDouble(company.getLng())), company, MapActivity.this);
                                    items.add(item);
                                    baiduMap.addOverlay(new MarkerOptions().position(item.getPosition()).icon(item.getBitmapDescriptor()));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).toQuery();
    }

    /**
     * 选中企业：发出 MapBean，首页切到报警页
     */
    @Override
    public void clickBack(MyItem item, int rid) {
        // The MapBean is posted before finish, so a subscriber receives it as this screen closes.
        EventBus.getDefault().post(item.getMapBean());
        finish();
    }
}
