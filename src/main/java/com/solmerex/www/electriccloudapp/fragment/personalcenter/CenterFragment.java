/*
 * Shows the personal center: the stored user name, the app version, and three entries for changing
 * the password, checking the version and logging out. Each time it is created or becomes visible,
 * it requests the menu through the host's query builder, takes the child entries under menu code
 * "22917", and relabels and sets visible the entries whose codes match. A failed request, a state
 * other than "1", or a "cd" other than "1" opens a dialog that cannot be cancelled and leads to
 * the login screen. Logging out sends a logout request, blanks the stored uid, clears the
 * preferences and application state, and opens the login screen.
 */
package com.solmerex.www.electriccloudapp.fragment.personalcenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.app.MyApplication;
import com.lib.utils.myutils.entity.CJUserBean;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.EnvironmentMainActivity;
import com.solmerex.www.electriccloudapp.acty.center.ModifypasswordActivity;
import com.solmerex.www.electriccloudapp.acty.loginActivity;
import com.solmerex.www.electriccloudapp.dialog.BottomDialog;
import com.solmerex.www.electriccloudapp.entity.HomeMenuBeanNew;
import com.solmerex.www.electriccloudapp.util.ChooseMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CenterFragment extends Fragment implements View.OnClickListener {
    private TextView tv_modifypassword,tv_checkversion, tv_outlogin,tv_name,version;
    /**
     * newInstance reuses this reference, onCreateView overwrites it with whichever instance
     * inflated, and SetInstanceNull clears it so the next newInstance builds a new fragment.
     */
    private static CenterFragment instance;
    private EnvironmentMainActivity mainActivity = null;
    /**
     * Holds the child menu entries from the last successful getHomePage. It is cleared and
     * refilled on each success, then read by initMenu.
     */
    public List<HomeMenuBeanNew> topList = new ArrayList<>();

    public static CenterFragment newInstance() {
        if (instance == null) {
            instance = new CenterFragment();
        }
        return instance;
    }

    public static void SetInstanceNull(){
        instance = null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Re-pointing the static reference here makes newInstance return the fragment that
        // actually owns a view, even when that fragment was not created through newInstance.
        instance = this;
        mainActivity = (EnvironmentMainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        tv_modifypassword = view.findViewById(R.id.tv_modifypassword);
        tv_checkversion = view.findViewById(R.id.tv_checkversion);
        tv_outlogin = view.findViewById(R.id.tv_outlogin);
        tv_name = view.findViewById(R.id.name);


        // The default is an empty string, and the label is set only for a non-empty name;
        // otherwise the layout's own text stays.
        String name = mainActivity.userSPF.getString("name", "");
        if (name != null && !name.isEmpty()) {
            tv_name.setText(name);
        }
        version = view.findViewById(R.id.version);

        version.setText("环保用电监管 V" + EnvironmentMainActivity.versionName);
        tv_modifypassword.setOnClickListener(this);
        tv_checkversion.setOnClickListener(this);
        tv_outlogin.setOnClickListener(this);
        initClick();
        // The menu is loaded here and again from onHiddenChanged and setUserVisibleHint, so
        // showing the fragment repeatedly can send several menu requests.
        getHomePage();
        return view;
    }

    /**
     * Because this flag is static, the loading indicator is requested only until the first success
     * callback in the process, across all instances. An error callback leaves it true.
     */
    private static boolean isFirstGo = true;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes the menu only when the fragment is shown again, not when it is hidden.
        if (!hidden) {
            getHomePage();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getHomePage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //修改密码
            case R.id.tv_modifypassword:
                startActivity(new Intent(getActivity(), ModifypasswordActivity.class));
                break;

            //检查版本
            case R.id.tv_checkversion:
                MyApplication.isNeedUpdateCheck = true;
                mainActivity.checkVersion(true);
                break;

            //退出
            case R.id.tv_outlogin:
                // The bottom dialog spans the host's window width with wrap-content height. Its
                // tuichu view confirms logout and btn_cancel only dismisses the dialog.
                final BottomDialog btm = new BottomDialog(getActivity(), R.layout.bottom_item_dialog,mainActivity.windowWidth, WindowManager.LayoutParams.WRAP_CONTENT);
                btm.setOnClickListener(R.id.tuichu, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The logout request's result is only logged, and the local cleanup below
                        // runs right after the request is built without waiting for the server.
                        toLogOut();
                        btm.dismiss();
                        try {
                            // Loads the user record with id "1", blanks its uid and updates just
                            // that column. Any failure, such as a missing record, is caught and
                            // printed, and the rest of the logout still runs.
                            CJUserBean bean = mainActivity.userDB.findById(CJUserBean.class, "1");
                            bean.setUid("");
                            mainActivity.userDB.update(bean, "uid");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // commit writes synchronously, so the preferences are empty before the
                        // login activity starts.
                        mainActivity.userSPF.edit().clear().commit();
                        ChooseMode.clearChooseMode(mainActivity);
                        MyApplication.isNeedUpdateCheck = true;
                        MyApplication.getInstance().clear();
                        Intent intent = new Intent(getActivity(), loginActivity.class);
                        startActivity(intent);
                    }
                });
                btm.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { btm.dismiss(); }
                });
                btm.show();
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

    private void initClick() {
    }

    //退出登录
    private void toLogOut() {
        mainActivity
                .fQuery()
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> paramsMap = new HashMap<>();
                        paramsMap.put("modal", "hbLoginService");
                        paramsMap.put("action", "outLogin");
                        return paramsMap;
                    }

                })
                .setNeedCache(false)
                .setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                    @Override
                    public void success(String result, boolean cache) {
                        Log.e("jia", "logout=" + result);
                    }
                })
                .setErrorCallBack(new BaseActivity.ErrorCallBack() {
                    @Override
                    public void error() {
                    }
                })
                .toQuery();

    }

    //获取个人中心菜单
    public void getHomePage() {
        mainActivity
                .fQuery()
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> paramsMap = new HashMap<>();
                        paramsMap.put("modal", "hbAppMenuService");
                        paramsMap.put("action", "getHomeMenuNew");
                        paramsMap.put("orgId","7");
                        return paramsMap;
                    }
                })
                .setNeedToast(true)
                .setNeedLoading(isFirstGo)
                .setNeedCache(true)
                .setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                    @Override
                    public void success(String result, boolean cache) {
                        try {
                            // Cleared at the start of a success, so it stays false even if parsing
                            // below fails.
                            isFirstGo = false;
                            Log.e("homePage", "getHomeMenu=" + result);
                            JSONObject mainObject = new JSONObject(result);
                            if (mainObject.get("state").toString().equals("1")) {
                                JSONObject body = mainObject.getJSONObject("result");
                                String cd = body.getString("cd");
                                // Any "cd" other than "1" opens the re-login dialog, but parsing
                                // continues, so the menu entries are still updated behind the
                                // dialog.
                                if (!cd.equals("1")) {
                                     checkDialog();
                                }
                                JSONArray moduleArray = body.getJSONArray("menuList");
                                JSONArray dataArray = new JSONArray();
                                // If several entries carry "22917", the last one wins. If none
                                // does, dataArray stays empty, topList ends empty and initMenu
                                // changes nothing. A missing "menuCode" throws JSONException
                                // before topList is touched.
                                for (int j = 0; j < moduleArray.length(); j++) {
                                    JSONObject jb = moduleArray.getJSONObject(j);
                                    if (jb.getString("menuCode").equals("22917")) {
                                        dataArray = jb.getJSONArray("childMenuList");
                                    }
                                }
                                // The list is cleared only after the JSON has been located, so an
                                // earlier parse failure keeps the previous entries.
                                topList.clear();
                                for (int i = 0; i < dataArray.length(); i++) {
                                    HomeMenuBeanNew tbn = BaseActivity.gson.fromJson(dataArray.get(i).toString(), HomeMenuBeanNew.class);
                                    topList.add(tbn);
                                }
                                initMenu();

                            } else {
                                checkDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setErrorCallBack(new BaseActivity.ErrorCallBack(){
                    @Override
                    public void error() {
                        Log.e("homePage","error");
                        checkDialog();
                    }
                })
                .toQuery();
    }

    /**
     * Each entry whose code matches one of the three entries is set visible and takes its
     * server-supplied name; other codes are ignored. Nothing is hidden again, so an entry dropped
     * from a later response keeps its earlier text and visibility.
     */
    public void initMenu() {
        for (int i = 0; i < topList.size(); i++) {
            if (topList.get(i).getMenuCode().equals("22922")) {
                tv_modifypassword.setVisibility(View.VISIBLE);
                tv_modifypassword.setText(topList.get(i).getMenuName());
            } else if (topList.get(i).getMenuCode().equals("22940")) {
                tv_checkversion.setVisibility(View.VISIBLE);
                tv_checkversion.setText(topList.get(i).getMenuName());
            } else if (topList.get(i).getMenuCode().equals("22941")) {
                tv_outlogin.setVisibility(View.VISIBLE);
                tv_outlogin.setText(topList.get(i).getMenuName());
            }
        }
    }

    public void checkDialog() {
        // The dialog cannot be cancelled, so its only exit is the button, which opens the login
        // screen and finishes the host activity.
        new AlertDialog.Builder(mainActivity)
                .setTitle("消息提示")
                .setMessage("请重新登陆!")//设置显示的内容
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mainActivity.startActivity(new Intent(mainActivity, loginActivity.class));
                        mainActivity.finish();
                    }
                }).setCancelable(false).show();
    }
}
