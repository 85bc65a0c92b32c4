/*
 * Lets the user pick one or more devices from a server list and hands the picks back through
 * EventBus. getEquipments loads the full list into mDatas with every item unselected, then copies
 * it into mFilterDatas, which is what the adapter shows. The search button narrows mFilterDatas by
 * name. The confirm button collects the items in mFilterDatas whose bSelected is "1", posts them
 * as one list and closes the screen.
 */
package com.solmerex.www.electriccloudapp.acty.maintence;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.adapter.EquipmentRecycleAdapter;
import com.solmerex.www.electriccloudapp.entity.SelectEquipmentBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectEquipmentActivity extends BaseActivity {
    private TextView btn_search;
    private EditText tv_search_name;
    private Button btn_confirm;
    private RecyclerView rv_equipment;
    private EquipmentRecycleAdapter equipmentRecycleAdapter;
    private ImageView fanhui;

    /**
     * Full device list from the last successful load. Search always filters from this list, not
     * from the narrowed one, so a new query can widen the results again.
     */
    private List<SelectEquipmentBean> mDatas;
    /**
     * The list handed to the adapter and the only one that confirm scans. Search refills it in
     * place rather than replacing it.
     */
    private List<SelectEquipmentBean> mFilterDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window instead of resizing it when the keyboard opens over the
        // search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_select_equipment);
        initAll();
        getEquipments();
    }

    @Override
    public void initView() {
        btn_search = (Button) this.findViewById(R.id.btn_search);
        tv_search_name = (EditText) this.findViewById(R.id.tv_search_name);
        btn_confirm = (Button) this.findViewById(R.id.btn_confirm);
        rv_equipment = (RecyclerView) this.findViewById(R.id.rv_equipment);
        fanhui = (ImageView) this.findViewById(R.id.fanhui);

        // Starts with no data; rows arrive later through setData once the device request returns.
        equipmentRecycleAdapter = new EquipmentRecycleAdapter(this, null);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_equipment.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        rv_equipment.setAdapter(equipmentRecycleAdapter);

        rv_equipment.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

    }

    private void setData(List<SelectEquipmentBean> smsInfos) {
        equipmentRecycleAdapter.setData(smsInfos);
        equipmentRecycleAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        mDatas = new ArrayList<>();
        mFilterDatas = new ArrayList<>();
    }

    @Override
    public void initEvent() {
        btn_search.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        fanhui.setOnClickListener(this);
    }

    private void getEquipments() {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                HashMap map = new HashMap();
                map.put("modal", "matArchiveAdaptation");
                map.put("action", "getDeviceList");
                return map;
            }
        }).setNeedCache(false).setNeedLogin(true).setNeedToast(false).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result, boolean isAdd) {
                JSONObject js = null;
                try {
                    Log.e("eCloud", "user_login_new=" + result);
                    js = new JSONObject(result);
                    if (js.get("state").toString().equals("1")) {
                        JSONObject jsonObject = js.getJSONObject("result");
                        // Both lists are cleared before parsing, so they must already have been
                        // created in initData when the reply arrives. mDatas is then replaced by
                        // the list Gson builds, while mFilterDatas keeps the same object and is
                        // refilled.
                        mDatas.clear();
                        mFilterDatas.clear();
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        try {
                            mDatas = gson.fromJson(jsonArray.toString(), new TypeToken<List<SelectEquipmentBean>>() {
                            }.getType());
                            for (SelectEquipmentBean selectEquipmentBean : mDatas) {
                                // Every item starts as "0", so confirm sees only the rows the user
                                // ticks afterwards.
                                selectEquipmentBean.setbSelected("0");
                            }
                            mFilterDatas.addAll(mDatas);
                            setData(mFilterDatas);
                        } catch (Exception e) {
                            setData(null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    setData(null);
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {

            }
        }).toQuery();
    }

    @Override
    public void initViewData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                String finds = tv_search_name.getText().toString().trim();
                // An empty or all-blank query returns before touching the list, so the current
                // filter stays as it is.
                if (finds.isEmpty()) {
                    return;
                }
                mFilterDatas.clear();
                for (SelectEquipmentBean selectEquipmentBean : mDatas) {
                    // Matching is a case-sensitive substring test on the name: "Pump" matches
                    // "Pump A" but not "pump A".
                    if (selectEquipmentBean.getName().contains(finds)) {
                        mFilterDatas.add(selectEquipmentBean);
                    }
                }
                equipmentRecycleAdapter.setData(mFilterDatas);
                equipmentRecycleAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_confirm:
                List<SelectEquipmentBean> selectNames = new ArrayList<>();
                // Only mFilterDatas is scanned, so an item that was ticked and then hidden by a
                // later search is left out of the result.
                for (SelectEquipmentBean selectEquipmentBean : mFilterDatas) {
                    if (selectEquipmentBean.getbSelected().equals("1")) {
                        selectEquipmentBean.getName();
                        selectNames.add(selectEquipmentBean);
                    }
                }
                if (selectNames.size() == 0){
                    toastMy.toshow("请至少选择一个设备!");
                    return;
                }
                // Subscribers receive the chosen bean objects themselves, not copies. The screen
                // closes right after posting.
                EventBus.getDefault().post(selectNames);
                finish();
                break;
            case R.id.fanhui:
                finish();
                break;
        }
    }
}
