/*
 * Shows an enterprise's overall monitoring screen. onCreate reads the uid and company extras,
 * hosts one of two monitoring fragments chosen by system type, and builds a drop-down menu behind
 * the right header icon. The menu is first built while topList is still empty, so none of its
 * entries are switched on. getHomePage then fetches the menu tree, fills topList and rebuilds the
 * popup, so that only entries found under codes 22900 and then 22905 are made visible. Each menu
 * item opens another screen with this enterprise's uid and company, often with today's date, and
 * closes the popup; a failed request, or a response whose state or cd is not "1", opens a blocking
 * dialog that leads to the login screen.
 */
package com.solmerex.www.electriccloudapp.acty;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.app.MyApplication;
import com.lib.utils.myutils.util.ConfigSPF;
import com.lib.utils.myutils.util.DeviceUtils;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.ControlProduction.ControlProductionPointList;
import com.solmerex.www.electriccloudapp.acty.center.RunSituationActivity;
import com.solmerex.www.electriccloudapp.acty.modules.BusinessElectricalActivity;
import com.solmerex.www.electriccloudapp.acty.modules.LimitedProductionActivity;
import com.solmerex.www.electriccloudapp.acty.modules.WorkInfoActivity;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.entity.HomeMenuBeanNew;
import com.solmerex.www.electriccloudapp.fragment.homepage.EntOveMonFragment;
import com.solmerex.www.electriccloudapp.fragment.homepage.EntOveMonLampFragment;
import com.solmerex.www.electriccloudapp.util.SystemConfiguration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EntOveMonActivity extends EnvironmentMainActivity implements View.OnClickListener{
    private TextView tv_title;
    private ImageView iv_right;
    private ImageView iv_left;
    /**
     * Set in setData to one of two fragment types; initMenuPopWindow reads it to call
     * setMainVisiable, so it must be assigned before the menu response arrives.
     */
    Fragment entOveMonFragment = null;
    private PopupWindow menuPopupwindow;
    private TextView item1;
    private TextView item2;
    private TextView item3;
    private TextView item4;
    private TextView item5;
    private TextView item6;
    private TextView item7;
    public SharedPreferences userSPF;
    private FrameLayout frameLayout;
    /**
     * Taken from the intent extras that startAction sets; getStringExtra gives null when an extra
     * is absent, and both values are passed on to the fragment and to every menu target.
     */
    private String uid;
    private String company;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ent_ove_mon);

        userSPF= getConfigSpfByName("user");

        uid=getIntent().getStringExtra("uid");
        company=getIntent().getStringExtra("company");

        // setView must run before setData and setListener because they use the views it finds;
        // getHomePage runs last so its callback finds the fragment already created.
        setView();
        setData();
        setListener();

        getHomePage();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void setView(){
        iv_right = V.f(this, R.id.iv_right);
        tv_title = V.f(this, R.id.tv_title);
        iv_left=V.f(this,R.id.iv_left);
        initMenuPopWindow();
    }

    private void setData(){

        // A null company gives a title that is only the suffix, rather than the text "null".
        tv_title.setText((company==null?"":company)+"•总体监控");
        // System type "1" hosts the lamp variant; any other value, including "2", hosts
        // EntOveMonFragment.
        if(SystemConfiguration.getSysType().equals("1")){
            entOveMonFragment = new EntOveMonLampFragment();
        }else{
            entOveMonFragment = new EntOveMonFragment();
        }
        Bundle bundle=new Bundle();
        bundle.putString("uid",uid);
        bundle.putString("company",company);
        entOveMonFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved, at the cost that the change may not survive a restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_main_content, entOveMonFragment).commitAllowingStateLoss();
    }

    private void setListener(){
        iv_right.setOnClickListener(this);
        iv_left.setOnClickListener(this);
    }

    /**
     * Inflates a new menu view on each call and replaces menuPopupwindow, so calling it again once
     * topList is filled rebuilds the popup with the granted entries; items and dividers are only
     * ever set to visible here, never hidden.
     */
    private void initMenuPopWindow(){

        View menuView = getLayoutInflater().inflate(R.layout.popview_ent_ove_mon, null, false);

        View item_layout=V.f(menuView,R.id.item_layout);
        View divider_item1=V.f(menuView,R.id.divider_item1);
        View divider_item3=V.f(menuView,R.id.divider_item3);
        View divider_item4=V.f(menuView,R.id.divider_item4);
        View divider_item5=V.f(menuView,R.id.divider_item5);
        View divider_item6=V.f(menuView,R.id.divider_item6);
        View divider_item7=V.f(menuView,R.id.divider_item7);

        item1=V.f(menuView,R.id.item1);
        item2=V.f(menuView,R.id.item2);
        item3=V.f(menuView,R.id.item3);
        item4=V.f(menuView,R.id.item4);
        item5=V.f(menuView,R.id.item5);
        item6=V.f(menuView,R.id.item6);
        item7=V.f(menuView,R.id.item7);

        isLampBlackSceneSPF.getBoolean("isLampBlackScene", false);

        // For system types "1" and "2" the item area is fixed at 120dp high; for other types it
        // keeps the height from the layout.
        if(SystemConfiguration.getSysType().equals("2")){
            item_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtils.dip2px(this, 120)));
        }
        if(SystemConfiguration.getSysType().equals("1")){
            item_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtils.dip2px(this, 120)));
        }


        menuPopupwindow = new PopupWindow(menuView, DeviceUtils.dip2px(this, 130), LinearLayout.LayoutParams.WRAP_CONTENT);

        // Giving the popup a background together with setOutsideTouchable lets a touch outside it
        // dismiss the popup.
        menuPopupwindow.setBackgroundDrawable(new BitmapDrawable());
        menuPopupwindow.setOutsideTouchable(true);

        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);
        item4.setOnClickListener(this);
        item5.setOnClickListener(this);
        item6.setOnClickListener(this);
        item7.setOnClickListener(this);

        // Show the menu entries granted under menu 22900 / 22905
        for(int j=0;j<topList.size();j++){
            HomeMenuBeanNew data=topList.get(j);
            if(data.getMenuCode().equals("22900")){
                List<HomeMenuBeanNew> dataL=data.getChildMenuList();
                // Testing dataL != null in the loop condition makes a missing child list behave
                // like an empty one.
                for(int l=0;dataL!=null&&l<dataL.size();l++){
                    HomeMenuBeanNew dataLL=dataL.get(l);
                    if(dataLL.getMenuCode()!=null){
                        if(dataLL.getMenuCode().equals("22905")){

                            try {
                                // If the hosted fragment is not an EntOveMonFragment the cast
                                // throws, and the catch only prints the trace, so the menu entries
                                // below are still set.
                                if (entOveMonFragment != null) {
                                    ((EntOveMonFragment) entOveMonFragment).setMainVisiable(true);
                                }
                            }catch(Exception e){
                                e.printStackTrace();
                            }

                            List<HomeMenuBeanNew> dataL2=dataLL.getChildMenuList();
                            for(int d=0;dataL2!=null&&d<dataL2.size();d++){
                                HomeMenuBeanNew dataLL2=dataL2.get(d);
                                // Each known grandchild code reveals one item, labelled with the
                                // server's menu name: 22909 item1, 22911 item2, 22913 item3, 22915
                                // item4, 22704 item5, 22928 item6, 22929 item7. item2 reveals
                                // divider_item1 and items 3 to 7 reveal the divider of their own
                                // number, while item1 reveals none; any other code changes
                                // nothing.
                                if(dataLL2.getMenuCode().equals("22909")){
                                    item1.setVisibility(View.VISIBLE);
                                    item1.setText(dataLL2.getMenuName());
                                }else if(dataLL2.getMenuCode().equals("22911")){
                                    item2.setVisibility(View.VISIBLE);
                                    item2.setText(dataLL2.getMenuName());
                                    divider_item1.setVisibility(View.VISIBLE);
                                }else if(dataLL2.getMenuCode().equals("22913")){
                                    item3.setVisibility(View.VISIBLE);
                                    item3.setText(dataLL2.getMenuName());
                                    divider_item3.setVisibility(View.VISIBLE);
                                }else if(dataLL2.getMenuCode().equals("22915")){
                                    item4.setVisibility(View.VISIBLE);
                                    item4.setText(dataLL2.getMenuName());
                                    divider_item4.setVisibility(View.VISIBLE);
                                }else if(dataLL2.getMenuCode().equals("22704")){
                                    item5.setVisibility(View.VISIBLE);
                                    item5.setText(dataLL2.getMenuName());
                                    divider_item5.setVisibility(View.VISIBLE);
                                }else if(dataLL2.getMenuCode().equals("22928")){
                                    item6.setVisibility(View.VISIBLE);
                                    item6.setText(dataLL2.getMenuName());
                                    divider_item6.setVisibility(View.VISIBLE);
                                }else if(dataLL2.getMenuCode().equals("22929")){
                                    item7.setVisibility(View.VISIBLE);
                                    item7.setText(dataLL2.getMenuName());
                                    divider_item7.setVisibility(View.VISIBLE);

                                }
                            }
                        }
                    }

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The header icons open the menu or close the screen; every item case starts its target
        // screen and then dismisses the popup.
        switch (v.getId()) {
            case R.id.iv_right:
                showMenu();
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.item1:
                // Today's date is formatted as yyyy-MM-dd in the device's default time zone.
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                ExcInfoActivity.startAction(this,uid,company, sdf.format(System.currentTimeMillis()));
                menuPopupwindow.dismiss();
                break;
            case R.id.item2:
                intent = new Intent(this, BusinessElectricalActivity.class);
                intent.putExtra("id", uid);
                intent.putExtra("name", company);
                startActivity(intent);
                menuPopupwindow.dismiss();
                break;
            case R.id.item3:
                Date dt = new Date();
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                intent=new Intent();
                intent.setClass(this, ControlProductionPointList.class);
                // The same formatted day fills both dateAfter and date.
                intent.putExtra("dateAfter",sdf2.format(dt));
                intent.putExtra("id",uid);
                intent.putExtra("date",sdf2.format(dt));
                startActivity(intent);
                menuPopupwindow.dismiss();
                break;
            case R.id.item4:
                intent = new Intent(this, LimitedProductionActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("company", company);
                intent.putExtra("type","14");
                startActivity(intent);
                menuPopupwindow.dismiss();
                break;
            case R.id.item5:

                intent = new Intent(this, WorkInfoActivity.class);
                // uid and company travel together as one ChooseBean extra rather than as separate
                // strings.
                intent.putExtra("bean", new ChooseBean(uid, company));
                startActivity(intent);
                menuPopupwindow.dismiss();
                break;
            case R.id.item6:
                Date dt1 = new Date();
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                intent = new Intent(this, RunSituationActivity.class);
                intent.putExtra("company", company);
                intent.putExtra("uid", uid);
                intent.putExtra("date", sdf1.format(dt1));
                startActivity(intent);
                menuPopupwindow.dismiss();
                break;
            case R.id.item7:
                    SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");
                    // The start and end dates are both today.
                    String date = sdf3.format(System.currentTimeMillis());
                    intent = new Intent(context, BeforeReportListActivity.class);
                    intent.putExtra("sdt", date);
                    intent.putExtra("edt", date);
                    intent.putExtra("name", company);
                    context.startActivity(intent);
                    menuPopupwindow.dismiss();
                break;
        }
    }

    public void showMenu() {
        // Anchors the popup below the right header icon; it shows whatever entries the last
        // initMenuPopWindow call made visible.
        menuPopupwindow.showAsDropDown(iv_right);
    }

    @Override
    public QueryMethod fQuery() {
        // Returns a new QueryMethod on each call.
        return new QueryMethod();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stores isComeFromGroup as true in the "fromFirst" preferences before launching. commit
     * writes synchronously, so the flag is already stored when the new activity starts; s becomes
     * the uid extra.
     */
    public static void startAction(Context context, String s,String company){
        SharedPreferences sp = ConfigSPF.getInstance().getConfigSPF(MyApplication.getInstance(),"fromFirst");
        sp.edit().putBoolean("isComeFromGroup",true).commit();

        Intent intent=new Intent(context, EntOveMonActivity.class);
        intent.putExtra("uid",s);
        intent.putExtra("company",company);
        context.startActivity(intent);
    }

    /**
     * Holds the menu tree from getHomePage. It is initialised at construction, so
     * initMenuPopWindow can loop over it before any response arrives; each successful response
     * appends to it without clearing it first.
     */
    public List<HomeMenuBeanNew> topList =new ArrayList<>();

    @Override
    public void getHomePage() {
        // Requests the menu tree with a fixed orgId of 7, showing a loading indicator and toasts
        // and allowing a cached response.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("modal", "hbAppMenuService");
                params.put("action", "getHomeMenuNew");
                params.put("orgId","7");
                return params;
            }
        }).setNeedToast(true).setNeedLoading(true).setNeedCache(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String json, boolean isCache) {
                try {
                    Log.e("homePage","getHomeMenu="+json);
                    JSONObject jsonObject=new JSONObject(json);
                    // state is read with get().toString(), so both a numeric 1 and a string "1"
                    // count as success. Example: {"state":1,"result":{"cd":"1","menuList":[a,b]}}
                    // adds two beans to topList and rebuilds the popup without any dialog.
                    if(jsonObject.get("state").toString().equals("1")) {
                        jsonObject = jsonObject.getJSONObject("result");
                        // A cd other than "1" opens the re-login dialog, but parsing continues, so
                        // the menu is still built from this response.
                        if (!jsonObject.getString("cd").equals("1")) {
                            checkDialog();
                        }
                        JSONArray data = jsonObject.getJSONArray("menuList");
                        int lenth = data.length();

                        for (int i = 0; i < lenth; i++) {
                            // Each array element is turned back into a JSON string and parsed into
                            // a HomeMenuBeanNew by gson.
                            HomeMenuBeanNew bean = gson.fromJson(data.get(i).toString(), HomeMenuBeanNew.class);
                            topList.add(bean);
                        }
                        initMenuPopWindow();
                    }else{
                        checkDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                Log.e("homePage","error");
                // Every request error leads to the re-login dialog.
                checkDialog();
            }
        }).toQuery();
    }

    @Override
    public void checkDialog() {
        // The dialog cannot be cancelled, so the back key and outside touches do not close it; its
        // only button opens loginActivity and finishes this screen.
        new AlertDialog.Builder(this).setTitle("消息提示")//设置对话框标题
                .setMessage("请重新登陆!")//设置显示的内容
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                        dialog.dismiss();
                        startActivity(new Intent(EntOveMonActivity.this,loginActivity.class));
                        finish();
                    }

                }).setCancelable(false).show();
    }

}
