/*
 * Lets the user pick which app menu functions to show: it loads the menu tree from the server and
 * posts the chosen IDs back. initData calls getChoosePage, which refills chooseList in place.
 * chooseList is the list the ChooseTopAdapter renders. The toolbar's right button disables itself
 * and calls commitChoose. commitChoose builds a comma-separated ID string and sends it with action
 * updUserMenu. Every exit from commitChoose re-enables the button: empty selection, server reply,
 * JSON error or network error. On a fresh success it posts an EventBus event and closes the
 * screen.
 */
package com.solmerex.www.electriccloudapp.acty.top;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.myviews.titlebar.MyToolbar;
import com.lib.utils.myutils.util.ToastUtil;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.adapter.ChooseTopAdapter;
import com.solmerex.www.electriccloudapp.entity.ChooseTopBean;
import com.solmerex.www.electriccloudapp.entity.ChooseTopChild;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseTopActivity extends BaseActivity{

    public MyToolbar ala_toolBar = null;
    private ImageView img_back;
    private TextView t_commit;
    private ListView list_choose;
    private ChooseTopAdapter adapter;
    /**
     * The adapter holds this list by reference, so getChoosePage clears and refills it rather than
     * assigning a new list.
     */
    private List<ChooseTopBean> chooseList= new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_top);
        initAll();
    }

    @Override
    public void initView() {
        list_choose=(ListView)findViewById(R.id.list_choose);
        // The adapter starts on the still-empty list; rows appear only after getChoosePage fills
        // it and calls notifyDataSetChanged.
        adapter = new ChooseTopAdapter(ChooseTopActivity.this, chooseList);
        list_choose.setAdapter(adapter);
        img_back=(ImageView)findViewById(R.id.img_back);
        t_commit=(TextView)findViewById(R.id.t_commit);

        ala_toolBar = (MyToolbar) findViewById(R.id.ala_toolBar);
        ala_toolBar.im_rl_left.setVisibility(View.VISIBLE);
        ala_toolBar.im_rl_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ala_toolBar.rightTV.setText("完成");
        ala_toolBar.rightTV.setTextColor(getResources().getColor(R.color.lightTBblue));
        // Taps are handled by the im_rl_right container below, not by this icon.
        ala_toolBar.rightIV.setClickable(false);
        ala_toolBar.im_rl_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Disabled before the request so a second tap cannot start another commit while
                // one is pending.
                ala_toolBar.im_rl_right.setEnabled(false);
                commitChoose();
            }
        });
    }

    @Override
    public void initData() {
        getChoosePage();
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /*获取功能页选择页面*/
    public void getChoosePage() {
        // The isCache flag is ignored in this success callback, so a cached menu reply is parsed
        // exactly like a fresh one.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String,String> params=new HashMap<>();
                params.put("modal", "hbAppMenuService");
                params.put("action","getAppMenu");
                return params;
            }
        })
                .setNeedToast(true)
                .setNeedLoading(true)
                .setNeedCache(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean isCache) {
                        JSONObject jsonObject= null;
                        try {
                            Log.e("choosePage", "choosePage="+result);
                            jsonObject = new JSONObject(result);
                            // Only state "1" replaces the rows; any other state leaves the current
                            // list as it was. The expected shape is
                            // {"state":"1","result":{"menu":[...]}}.
                            if(jsonObject.get("state").toString().equals("1")){
                                JSONObject  jsonObject1  =  jsonObject.getJSONObject("result");
                                JSONArray jsonArray = jsonObject1.getJSONArray("menu");
                                chooseList.clear();
                                for(int i = 0;i<jsonArray.length();i++){
                                    // Each menu entry is mapped with the inherited gson instance
                                    // to a ChooseTopBean, whose child list drives the selection.
                                    ChooseTopBean chooseTopBean =gson.fromJson(jsonArray.get(i).toString(),ChooseTopBean.class);
                                    chooseList.add(chooseTopBean);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only printed; the user sees no message from this
                            // path.
                            e.printStackTrace();
                        }

                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        Log.e("choosePage", "error");
                    }
                })
                .toQuery();
    }

    /*提交选择的项目ID*/
    public void commitChoose() {
        // Example: parent A (ai 10) has children 11 (iv "1") and 12 (iv "0"), and parent B (ai 20)
        // has none selected. That gives "10,11" with count 2. A selected child implies its parent
        // was appended first, so the unconditional comma before a child never leads the string.
        StringBuffer sb=new StringBuffer();
        int count=0;
        boolean first=true;
        for(int i=0;i<chooseList.size();i++){
            ChooseTopBean chooseTopBean=chooseList.get(i);
            if(isHasChildChoose(chooseTopBean)){ //有选择的
                if(first){
                    first=false;
                }else{
                    sb.append(",");
                }
                sb.append(chooseTopBean.getAi());
                count++;
            }
            for (int j = 0; j < chooseList.get(i).getChildList().size(); j++) {
                ChooseTopChild chooseTopChild=(ChooseTopChild) chooseList.get(i).getChildList().get(j);
                if (chooseTopChild.getIv().equals("1")) {
                    sb.append(",");
                    sb.append(chooseTopChild.getAi());
                    count++;
                }
            }
        }
        // A count of 0 means no child is selected anywhere; the button is re-enabled and no
        // request is sent.
        if(count==0){
            ToastUtil.show(ChooseTopActivity.this, "请至少选择一项功能");
            ala_toolBar.im_rl_right.setEnabled(true);
            ala_toolBar.im_rl_right.setClickable(true);
            return;
        }
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String,String> params=new HashMap<>();
                params.put("modal", "hbAppMenuService");
                params.put("action","updUserMenu");
                params.put("ai",sb.toString());
                return params;
            }
        }).setNeedCache(true)
                .setNeedToast(true)
                .setNeedLoading(true)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean isCache) {
                        // Re-enabled first for both cached and fresh replies, so the button is
                        // usable again however the reply is handled.
                        ala_toolBar.im_rl_right.setEnabled(true);
                        Log.e("updUserMenu", "updUserMenu="+result+"  "+isCache);
                        if(!isCache){
                            Log.e("updUserMenu","----------------------------------------------------------------");
                        }

                        // Cached replies are only logged, so only a fresh server answer can close
                        // the screen or show a message.
                        if(isCache){ //不使用缓存模式

                        }else{
                            JSONObject jsonObject= null;
                            try {
                                jsonObject = new JSONObject(result);
                                if(jsonObject.get("state").toString().equals("1")) {
                                    JSONObject jsonObject2 = new JSONObject(jsonObject.get("result").toString());
                                    // Code cd "1" means success, "2" shows a one-button dialog,
                                    // and any other value shows a toast. Every branch shows the
                                    // msg field of result.
                                    if(jsonObject.getJSONObject("result").getString("cd").equals("1")){

                                        // Posted on the default EventBus before finishing, so
                                        // subscribers receive the Integer 2151 while this screen
                                        // closes.
                                        EventBus.getDefault().post(new Integer(2151));
                                        finish();
                                        toastMy.toshow(jsonObject2.getString("msg")); //成功
                                    }else if(jsonObject.getJSONObject("result").getString("cd").equals("2")){
                                        showOneBtnDialog(jsonObject2.getString("msg"));//错误
                                    }else{
                                        toastMy.toshow(jsonObject2.getString("msg"));//不成功
                                    }
                                }else{
                                    // When state is not "1", the top-level err_msg is shown
                                    // instead of result.msg.
                                    toastMy.toshow(jsonObject.getString("err_msg")); //失败
                                }
                                ala_toolBar.im_rl_right.setEnabled(true);
                                ala_toolBar.im_rl_right.setClickable(true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                toastMy.toshow("保存失败");
                                ala_toolBar.im_rl_right.setEnabled(true);
                                ala_toolBar.im_rl_right.setClickable(true);
                            }
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        Log.e("commitPage","error");
                        ala_toolBar.im_rl_right.setEnabled(true);
                        ala_toolBar.im_rl_right.setClickable(true);
                    }
                })
                .toQuery();
    }

    /**
     * Returns true at the first child whose iv is "1"; an empty child list gives false.
     */
    public boolean isHasChildChoose(ChooseTopBean chooseTopBean){
        boolean isHasChildChoose=false;
        for(int i=0;i<chooseTopBean.getChildList().size();i++) {
            ChooseTopChild chooseTopChild=(ChooseTopChild) chooseTopBean.getChildList().get(i);
            if(chooseTopChild.getIv().equals("1")){
                isHasChildChoose=true;
                break;
            }
        }
        return isHasChildChoose;
    }
}
