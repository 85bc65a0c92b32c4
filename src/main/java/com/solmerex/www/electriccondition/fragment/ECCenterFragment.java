/*
 * Shows the personal center screen: the user name, the app version, two theme colour buttons and
 * menu entries whose labels and visibility come from a server menu query. onCreateView binds the
 * views, paints them, wires the clicks and runs getHomePage. The fragment refreshes again whenever
 * it becomes visible through onHiddenChanged or setUserVisibleHint. getHomePage fills topList from
 * the child menus of entry 44000, and initMenu turns codes 44001, 44003 and 44002 into visible
 * items. A failed query or a bad state shows a re-login dialog, and logout clears the stored user
 * data. All state is reached through the host activity's userSPF, userDB and fQuery.
 */
package com.solmerex.www.electriccondition.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solmerex.www.electriccondition.view.SetColorFragment;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.app.MyApplication;
import com.lib.utils.myutils.entity.CJUserBean;
import com.solmerex.www.electriccloudapp.acty.center.ModifypasswordActivity;
import com.solmerex.www.electriccloudapp.acty.loginActivity;
import com.solmerex.www.electriccloudapp.dialog.BottomDialog;
import com.solmerex.www.electriccloudapp.util.ChooseMode;
import com.solmerex.www.electriccondition.acty.ECUpdatePasswordActivity;
import com.solmerex.www.electriccondition.acty.ECUserInfoActivity;
import com.solmerex.www.electriccondition.acty.ElectricConditionMainActivity;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.entity.ECMenu;
import com.solmerex.www.electriccondition.util.ColorUtil;
import com.solmerex.www.hbydjc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 */

public class ECCenterFragment extends SetColorFragment implements View.OnClickListener {
    /**
     * Assigned in onCreateView by casting getActivity(), so this fragment only works inside
     * ElectricConditionMainActivity; any other host throws ClassCastException there.
     */
    private ElectricConditionMainActivity mainActivity = null;
    /**
     * Cached object handed out by newInstance. onCreateView overwrites it with the current object,
     * and SetInstanceNull drops it so the next newInstance builds a fresh fragment.
     */
    private static ECCenterFragment instance = null;
    private TextView tv_name, t_person, t_craft, t_logout, t_color1, t_color2, t_color, t_update_pwd;
    private LinearLayout linear_main;
    private RelativeLayout relative_color, rl_ziliao;
    private TextView version;  //版本号
    /**
     * Static, so it survives SetInstanceNull and new fragment objects. The first successful menu
     * response sets it false, which turns off the loading indicator for every later refresh.
     */
    private static boolean isFirstGo = true;//是否第一次进入
    /**
     * Index into the ColorConfig arrays; the colour buttons save 0 or 1, and setColor reloads it
     * from storage.
     */
    private int systemColor = 0;

    /**
     * Child menus of entry 44000 from the last parsed response; it is cleared before each parse so
     * repeated refreshes do not add duplicates.
     */
    public List<ECMenu> topList = new ArrayList<>();

    /**
     * Lazy singleton: the first call creates the fragment, and later calls return the same object
     * until SetInstanceNull clears it.
     */
    public static ECCenterFragment newInstance() {
        if (instance == null) {
            instance = new ECCenterFragment();
        }
        return instance;
    }


    public static void SetInstanceNull() {
        instance = null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        instance = this;
        mainActivity = (ElectricConditionMainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_ec_center, container, false);
        linear_main = (LinearLayout) view.findViewById(R.id.linear_main);
        tv_name = (TextView) view.findViewById(R.id.name);
        t_update_pwd = (TextView) view.findViewById(R.id.t_update_pwd);
        // A missing or empty saved name leaves the name text from the layout unchanged.
        String userName = mainActivity.userSPF.getString("name", "");
        if (userName != null && !userName.isEmpty()) {
            tv_name.setText(userName);
        }
        version = (TextView) view.findViewById(R.id.version); //版本号
        version.setText("环保用电工况 V" + ElectricConditionMainActivity.versionName);

        t_person = (TextView) view.findViewById(R.id.t_person);
        t_craft = (TextView) view.findViewById(R.id.t_craft);
        t_logout = (TextView) view.findViewById(R.id.t_logout);
        t_color = (TextView) view.findViewById(R.id.t_color);
        t_color1 = (TextView) view.findViewById(R.id.t_color1);
        t_color2 = (TextView) view.findViewById(R.id.t_color2);
        t_color1.setOnClickListener(this);
        t_color2.setOnClickListener(this);
        relative_color = (RelativeLayout) view.findViewById(R.id.relative_color);
        rl_ziliao = (RelativeLayout) view.findViewById(R.id.rl_ziliao);
        // Must come after every view lookup above, because setColor and initClick touch those
        // fields and getHomePage later changes their visibility.
        setColor();
        initClick();
        getHomePage();
        return view;
    }

    /**
     * Reads the saved index and uses it for all three ColorConfig arrays. For example, index 1
     * takes the second entry of CENTER_BG, CENTER_TEXT_BG_COLOR and CENTER_MENU_TEXT, so the index
     * must lie within each array.
     */
    public void setColor() {
        systemColor = ColorUtil.getColor(getActivity());
        linear_main.setBackgroundColor(ColorConfig.CENTER_BG[systemColor]);
        t_update_pwd.setBackgroundColor(ColorConfig.CENTER_TEXT_BG_COLOR[systemColor]);
        t_person.setBackgroundColor(ColorConfig.CENTER_TEXT_BG_COLOR[systemColor]);
        t_craft.setBackgroundColor(ColorConfig.CENTER_TEXT_BG_COLOR[systemColor]);
        t_color.setBackgroundColor(ColorConfig.CENTER_TEXT_BG_COLOR[systemColor]);
        t_logout.setBackgroundColor(ColorConfig.CENTER_TEXT_BG_COLOR[systemColor]);
        rl_ziliao.setBackgroundColor(ColorConfig.CENTER_TEXT_BG_COLOR[systemColor]);

        t_update_pwd.setTextColor(ColorConfig.CENTER_MENU_TEXT[systemColor]);
        t_person.setTextColor(ColorConfig.CENTER_MENU_TEXT[systemColor]);
        t_craft.setTextColor(ColorConfig.CENTER_MENU_TEXT[systemColor]);
        t_color.setTextColor(ColorConfig.CENTER_MENU_TEXT[systemColor]);
        t_logout.setTextColor(ColorConfig.CENTER_MENU_TEXT[systemColor]);
        tv_name.setTextColor(ColorConfig.CENTER_MENU_TEXT[systemColor]);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again by a show/hide transaction, the menu query runs again
        // so permissions stay current.
        if (!hidden) {
            getHomePage();//刷新ui
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pager-style hosts report visibility here instead, so this path also triggers a refresh.
        if (isVisibleToUser) {
            getHomePage();//刷新ui
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    private void initClick() {
        t_logout.setOnClickListener(this);
        t_update_pwd.setOnClickListener(this);
        t_person.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.t_color1:
                ColorUtil.saveColor(getActivity(), 0);
                setColor();
                mainActivity.initColor();
                break;
            case R.id.t_color2:
                ColorUtil.saveColor(getActivity(), 1);
                setColor();
                mainActivity.initColor();
                break;
            case R.id.t_logout: {


                // The dialog is sized to the host's window width, with wrapped height.
                final BottomDialog btm = new BottomDialog(getActivity(), R.layout.bottom_item_dialog, mainActivity.windowWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                btm.setOnClickListener(R.id.tuichu, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The server logout request is queued before the local state is cleared;
                        // the preferences are wiped entirely a few steps later.
                        mainActivity.userSPF.edit().putBoolean("is_new", false).commit();
                        mainActivity.userSPF.edit().putString("server", "").commit();
                        toLogOut();
                        btm.dismiss();
                        try {
                            // The stored user record with id "1" gets an empty uid. If the record
                            // is missing or the update fails, the exception is only printed, so
                            // logout still completes.
                            CJUserBean cjUserBean = mainActivity.userDB.findById(CJUserBean.class, "1");
                            cjUserBean.setUid("");
                            mainActivity.userDB.update(cjUserBean, "uid");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mainActivity.userSPF.edit().clear().commit();
                        ChooseMode.clearChooseMode(mainActivity);
                        // Makes the update check run again after the next login.
                        MyApplication.isNeedUpdateCheck = true;//需要再次检查更新
                        MyApplication.getInstance().clear();
                        Intent intent = new Intent(getActivity(), loginActivity.class);
                        startActivity(intent);
                    }
                });
                btm.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btm.dismiss();
                    }
                });
                btm.show();
            }
            break;
            case R.id.t_person:
                startActivity(new Intent(getActivity(), ECUserInfoActivity.class));
                break;
            case R.id.t_update_pwd:
                startActivity(new Intent(getActivity(), ECUpdatePasswordActivity.class));

                break;
            case R.id.tv_checkversion:
                MyApplication.isNeedUpdateCheck = true;
                mainActivity.checkVersion(true);
                break;
            case R.id.tv_modifypassword:
                startActivity(new Intent(getActivity(), ModifypasswordActivity.class));
                break;


        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Sends the outLogin request without cache. Its response is only logged and errors are
     * ignored, so the local logout never waits for or depends on the server.
     */
    private void toLogOut() {
        mainActivity.fQuery().setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("modal", "hbLoginService");
                map.put("action", "outLogin");
                return map;
            }
        }).setNeedCache(false).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String response, boolean isFromCache) {
                Log.e("jia", "logout=" + response);
            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {

            }
        }).toQuery();
    }

    //查询菜单权限
    public void getHomePage() {
        // Queries the account menu with caching on and a toast for errors. The loading indicator
        // appears only while isFirstGo is true. The success handler ignores isFromCache, so cached
        // and live responses are handled the same way.
        mainActivity.fQuery().setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> params = new HashMap<>();
                params.put("modal", "hbAccountServiceNew");
                params.put("action", "getAccountMenu");
                return params;
            }
        }).setNeedToast(true).setNeedLoading(isFirstGo).setNeedCache(true).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String response, boolean isFromCache) {
                try {
                    isFirstGo = false;
                    Log.e("homePage", "getHomeMenu=" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    // The state field "1" means success. If result.cd is not "1", the re-login
                    // dialog is shown, but parsing still continues and the menu is built anyway.
                    if (jsonObject.get("state").toString().equals("1")) {
                        // 成功 继续解析
                        JSONObject result = jsonObject.getJSONObject("result");
                        if (!result.getString("cd").equals("1")) {
                            checkDialog();
                        }
                        JSONArray menuListArray = result.getJSONArray("menuList");
                        JSONArray childMenuListArray = null;

                        topList.clear();
                        // Scans every top entry. If several have code 44000, the last one wins. If
                        // none has it, size stays 0, topList stays empty and initMenu changes
                        // nothing.
                        for (int q = 0; q < menuListArray.length(); q++) {
                            if (menuListArray.getJSONObject(q).getString("menuCode").equals("44000")) {
                                childMenuListArray = menuListArray.getJSONObject(q).getJSONArray("childMenuList");
                            }
                        }
                        int size = childMenuListArray == null ? 0 : childMenuListArray.length();
                        for (int i = 0; i < size; i++) {

                            // Each child object is turned back into a string and mapped to ECMenu
                            // with the shared gson instance.
                            ECMenu m = BaseActivity.gson.fromJson(childMenuListArray.get(i).toString(), ECMenu.class);
                            topList.add(m);
                        }

                        initMenu();
                    } else {
                        // 失败 或者其他的错误码
                        checkDialog();
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing key is only printed, so no dialog appears and
                    // the views keep their previous state.
                    e.printStackTrace();

                }
            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {
                Log.e("homePage", "error");
                checkDialog();
            }
        }).toQuery();
    }


    /**
     * Maps menu codes to views: 44001 to t_person, 44003 to t_craft and 44002 to t_update_pwd,
     * setting each label from the server. Other codes are ignored. Items are only ever made
     * visible here, never hidden again.
     */
    public void initMenu() {
        for (int i = 0; i < topList.size(); i++) {
            if (topList.get(i).getMenuCode().equals("44001")) {
                t_person.setText(topList.get(i).getMenuName());
                t_person.setVisibility(View.VISIBLE);
            } else if (topList.get(i).getMenuCode().equals("44003")) {
                t_craft.setText(topList.get(i).getMenuName());
                t_craft.setVisibility(View.VISIBLE);
            } else if (topList.get(i).getMenuCode().equals("44002")) {
                t_update_pwd.setText(topList.get(i).getMenuName());
                t_update_pwd.setVisibility(View.VISIBLE);
            }
            // Inside the loop, so the colour row and logout appear only when topList has at least
            // one entry.
            relative_color.setVisibility(View.VISIBLE);
            t_logout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Builds a new non-cancelable alert on each call; its confirm button opens the login screen
     * and finishes the host activity.
     */
    public void checkDialog() {
        new AlertDialog.Builder(mainActivity)
                .setTitle("消息提示")
                .setMessage("请重新登陆!")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mainActivity.startActivity(new Intent(mainActivity, loginActivity.class));
                        mainActivity.finish();
                    }
                }).setCancelable(false).show();

    }
}
