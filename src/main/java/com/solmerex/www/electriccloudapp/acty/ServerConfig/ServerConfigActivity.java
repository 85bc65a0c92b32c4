/*
 * Lets the user choose a server from a list fetched from the backend and save it as the custom
 * server. initViewData seeds popItem from the custom title and URLs already stored in
 * ServerManager and shows its name in e_3. Tapping img_3 runs getDataList, which turns the reply
 * into PopItems and hands them to pop() as a drop-down anchored to img_3. PopView calls clickBack
 * when an entry is picked, which replaces popItem. The save button writes popItem through
 * ServerManager, so popItem is the state shared by the list, the text field and saving.
 */
package com.solmerex.www.electriccloudapp.acty.ServerConfig;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.app.ServerManager;
import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.PopItem;
import com.solmerex.www.electriccloudapp.view.PopView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerConfigActivity extends BaseActivity implements PopView.Poplistenner {

    EditText e_3;
    ImageView img_3;
    Button save_btn;
    PopupWindow pop;
    PopItem popItem;
    CommonTitleBar commonTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.serverconfigactivity_layout);
        initAll();
        
    }

    @Override
    public void initView() {
        img_3=V.f(this,R.id.img_3);
        e_3= V.f(this, R.id.e_3);
        save_btn = V.f(this, R.id.save_btn);
        commonTitleBar =  V.f(this, R.id.title_bar);
    }

    @Override
    public void initViewData() {
        // The three-argument PopItem is built in the same order as the list entries in getDataList
        // (name, server URL, wss URL), so a stored server and a fetched one can be saved the same
        // way.
        popItem=new PopItem(ServerManager.getCustomServerTitle(), ServerManager.getCustomServerUrl(), ServerManager.getCustomWssUrl());
        e_3.setText(popItem.getName());
        commonTitleBar.setRightNull();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        img_3.setOnClickListener(this);
        save_btn.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_3:
                //进行地址获取
                getDataList();
                break;
            case R.id.save_btn:
                //进行当前地址保存
                if(e_3.getText().length() <= 0){
                    // An empty field swaps in a two-argument PopItem of empty strings, so saving
                    // stores blanks instead of the last selected server.
                    popItem=new PopItem("", "");
                }
                ServerManager.saveAndUpdateCustomServerUrl(popItem.getId(), popItem.getValue(), popItem.getName());
                toastMy.toshow( "保存成功");
                break;
        }
    }

    private void getDataList() {
        new BaseActivity.QueryMethod()
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> params = new HashMap<>();
                        params.put("modal", "hbLoginService");
                        params.put("action", "getServerList");
                        params.put("appType", "7");
                        return params;
                    }
                })
                .setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean isCache) {
                        try {
                            JSONObject json_ = new JSONObject(result);
                            JSONObject resultObj = json_.getJSONObject("result");
                            // A list is only built when both the top-level state and result.cd are
                            // "1". A cd other than "1" toasts the server's msg. Any other state,
                            // or a missing serverList, does nothing. A missing "result" object
                            // throws before the state check and ends in the catch.
                            if (json_.get("state").toString().equals("1")) {
                                if (resultObj.getString("cd").equals("1")) {
                                    JSONArray dataListArr = resultObj.optJSONArray("serverList");
                                    if (dataListArr != null) {
                                        List<PopItem> dataList = new ArrayList<>();
                                        for (int i = 0; i < dataListArr.length(); i++) {
                                            JSONObject jsonObject = dataListArr.getJSONObject(i);
                                            dataList.add(new PopItem(jsonObject.optString("serverName"), jsonObject.optString("serverUrl"), jsonObject.optString("wssUrl")));
                                        }
                                        pop(dataList);
                                    }
                                } else {
                                    toastMy.toshow( resultObj.getString("msg"));
                                }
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


    public void pop(List<PopItem> dataList) {
        // The popup width is 180 dp converted to pixels for this screen's density.
        PopView pop_2 = new PopView(ServerConfigActivity.this, dataList, 1, 8, ContentData.dip2px(ServerConfigActivity.this, 180f));
        pop = new PopupWindow(pop_2.customView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setTouchable(true);
        pop.setFocusable(true);
        // A background drawable together with setOutsideTouchable lets touches outside the popup
        // dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.showAsDropDown(img_3);
        // The arrow points up while the list is open; the dismiss listener below turns it back
        // down, however the popup closes.
        img_3.setImageResource(R.mipmap.up_arrow);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                img_3.setImageResource(R.mipmap.down_arrow);
            }
        });
    }

    @Override
    public void clickBack(PopItem popItem, int index) {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
        this.popItem=popItem;
        e_3.setText(popItem.getName());
    }
}
