/*
 * Fetches a list of people from the server, lets the user narrow it by name, and hands the chosen
 * person to other screens through EventBus. The whole fetched list is kept in mDatas, while
 * mFilterDatas holds the rows the adapter shows, and each search rebuilds mFilterDatas from
 * mDatas. The chosen id does not come from the list itself but arrives as a SELECTHANDLER
 * MessageEvent, so the activity has to be registered on EventBus before a choice is made. Confirm
 * looks that id up among the shown rows, posts the match and closes the screen.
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
import com.lib.utils.myutils.util.CustomToast;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.adapter.HandlerRecycleAdapter;
import com.solmerex.www.electriccloudapp.entity.MessageEvent;
import com.solmerex.www.electriccloudapp.entity.SelectHandlerBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectHandlerActivity extends BaseActivity {
    private TextView btn_search;
    private Button btn_confirm, btn_cancel;
    private EditText tv_search_name;
    private RecyclerView rv_equipment;
    private ImageView fanhui;
    private HandlerRecycleAdapter handlerRecycleAdapter;
    private List<SelectHandlerBean> mFilterDatas;//过滤后的数据
    /**
     * Full list from the last successful fetch; searches read from it and never change it.
     */
    private List<SelectHandlerBean> mDatas;
    /**
     * Sentinel -1 means nothing has been chosen yet, and confirm refuses while it still holds this
     * value.
     */
    private String selectedId="-1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_select_handler);
        initAll();
        // Registering before the fetch means selection events are received as soon as rows can
        // appear; onDestroy undoes it.
        EventBus.getDefault().register(this);
        getHandlers();
    }

    @Override
    public void initView() {
        btn_search = (Button) findViewById(R.id.btn_search);
        tv_search_name = findViewById(R.id.tv_search_name);
        btn_confirm = findViewById(R.id.btn_confirm);
        btn_cancel = findViewById(R.id.btn_cancel);
        rv_equipment = findViewById(R.id.rv_equipment);
        fanhui = findViewById(R.id.fanhui);

        // The adapter starts with no data and gets the sentinel string; later changes to
        // selectedId here are not passed on to it.
        handlerRecycleAdapter = new HandlerRecycleAdapter(this,null,selectedId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_equipment.setLayoutManager(layoutManager);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_equipment.setAdapter(handlerRecycleAdapter);
        rv_equipment.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));

    }

    @Override
    public void initData() {
        mDatas=new ArrayList<>();
        mFilterDatas=new ArrayList<>();
    }

    @Override
    public void initEvent() {
        btn_search.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        fanhui.setOnClickListener(this);
    }

    @Override
    public void initViewData() {

    }

    private void getHandlers() {
        new QueryMethod()
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> param = new HashMap<>();
                        param.put("modal", "matArchiveAdaptation");
                        param.put("action", "getPersonnelList");
                        return param;
                    }
                })
                .setNeedCache(false)
                .setNeedLogin(true)
                .setNeedToast(false)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean isCache) {
                        try {
                            Log.e("eCloud", "user_login_new=" + result);
                            JSONObject object_info = new JSONObject(result);
                            // Only a state of 1 updates the list; any other state leaves the
                            // current rows untouched.
                            if (object_info.get("state").toString().equals("1")) {
                                JSONObject resultObj = object_info.getJSONObject("result");
                                mDatas.clear();
                                mFilterDatas.clear();
                                JSONArray listarray = resultObj.getJSONArray("list");
                                try {
                                    // The parsed list replaces the mDatas reference, while
                                    // mFilterDatas stays the same object and is refilled, so the
                                    // adapter keeps one list instance across fetches.
                                    mDatas= gson.fromJson(listarray.toString(), new TypeToken<List<SelectHandlerBean>>() {
                                    }.getType());
                                    mFilterDatas.addAll(mDatas);
                                    setData(mFilterDatas);

                                } catch (Exception e) {
                                    // If Gson fails, the adapter gets null instead of the old
                                    // rows.
                                    setData(null);
                                }
                            }
                        } catch (JSONException e) {
                            // Malformed JSON or a missing state, result or list key ends here with
                            // only a stack trace.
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
     * Used both for the fetched rows and for the null case when parsing fails.
     */
    private void setData(List<SelectHandlerBean> list) {
        handlerRecycleAdapter.setData(list);
        handlerRecycleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fanhui:
            case R.id.btn_cancel:
                this.finish();
                break;
            case R.id.btn_confirm:
                // Confirm stays blocked until a SELECTHANDLER event has supplied an id.
                if(selectedId.equals("-1")){
                    CustomToast.toshow("请选择处理人!");
                    return;
                }
                SelectHandlerBean selectHandlerBean=new SelectHandlerBean();
                // Only the shown rows are searched, and the last matching user id wins; if nothing
                // matches, the new empty bean is posted instead.
                for(SelectHandlerBean shb:mFilterDatas){
                    if(shb.getUserId().equals(selectedId)){
                        selectHandlerBean=shb;
                    }
                }
                // Subscribers for SelectHandlerBean get the choice before this screen closes.
                EventBus.getDefault().post(selectHandlerBean);
                finish();
                break;
            case R.id.btn_search:
                String str=tv_search_name.getText().toString().trim();
                // A blank query does nothing, so the previous filter stays: after searching a name
                // and then clearing the box, the list still shows only the earlier matches.
                if(!str.isEmpty()){
                    mFilterDatas.clear();
                    for(SelectHandlerBean shb:mDatas){
                        // A case-sensitive substring test, so "an" keeps "Wang" but drops "WANG".
                        if(shb.getName().contains(str)){
                            mFilterDatas.add(shb);
                        }
                    }
                    handlerRecycleAdapter.setData(mFilterDatas);
                    handlerRecycleAdapter.notifyDataSetChanged();
                }
                break;
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event.getMessageType() == MessageEvent.MessageType.SELECTHANDLER) {
            String msg = "onEventMainThread收到了消息：" + event.getMessage();
            // The message text is taken as the chosen user id and overwrites any earlier choice;
            // other message types are ignored.
            selectedId=event.getMessage();
        }
    }

}
