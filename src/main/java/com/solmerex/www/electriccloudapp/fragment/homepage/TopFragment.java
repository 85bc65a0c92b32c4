/*
 * Shows one page of a home screen's top menu. onCreateView reads the page number from the
 * arguments, loads that page's menu items from the parent HomeNewFragment into a list, and fills a
 * header with two counters and a banner view. Banner data comes from the parent's cached
 * bannerList. When that slot is missing or empty, it comes from a getAdvertBannerInfo query, and
 * the result is written back into the parent's list and then shown. Tapping a list item or a
 * counter maps a menu code or header branch to an activity launch. Location screens go through a
 * runtime permission request, and onRequestPermissionsResult opens the map when the answer
 * arrives. The header's zanting and kaishi calls follow onPause, onResume and onDestroy.
 */
package com.solmerex.www.electriccloudapp.fragment.homepage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.Gson;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.ToastUtil;
import com.videogo.EzvizApplication;
import com.videogo.ui.cameralist.EZCameraListActivity;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.BeforeReportListActivity;
import com.solmerex.www.electriccloudapp.acty.EnvironmentMainActivity;
import com.solmerex.www.electriccloudapp.acty.ExecuteStateActivity;
import com.solmerex.www.electriccloudapp.acty.InformationDeclarationActivity;
import com.solmerex.www.electriccloudapp.acty.RunThinkActivity;
import com.solmerex.www.electriccloudapp.acty.TuiJiaoActivity;
import com.solmerex.www.electriccloudapp.acty.center.AbnormalCompanyStatisticsActivity;
import com.solmerex.www.electriccloudapp.acty.center.CompanyAndDeviceStatisticsActivity;
import com.solmerex.www.electriccloudapp.acty.center.CompanyDetailActivity;
import com.solmerex.www.electriccloudapp.acty.center.CompanyListActivity;
import com.solmerex.www.electriccloudapp.acty.center.ElectricityComparisonAnalysisActivity;
import com.solmerex.www.electriccloudapp.acty.center.EnterpriseInfoActivity;
import com.solmerex.www.electriccloudapp.acty.center.EnvironmenDeviceSummaryActivity;
import com.solmerex.www.electriccloudapp.acty.center.EnvironmentalPunishmentActivity;
import com.solmerex.www.electriccloudapp.acty.center.LimitProductionAnalysisActivity;
import com.solmerex.www.electriccloudapp.acty.center.LoadComparisonAnalysisActivity;
import com.solmerex.www.electriccloudapp.acty.center.LowProportionCompanyDetailActivity;
import com.solmerex.www.electriccloudapp.acty.center.StopPowerStaticActivity;
import com.solmerex.www.electriccloudapp.acty.center.StopProductionAnalysisActivity;
import com.solmerex.www.electriccloudapp.acty.center.StopProductionRectifyAnalysisActivity;
import com.solmerex.www.electriccloudapp.acty.center.StopProductionRectifyAnalysisNewActivity;
import com.solmerex.www.electriccloudapp.acty.center.StopRunAndLowLoadDeviceDetailActivity;
import com.solmerex.www.electriccloudapp.acty.center.StreamActivity;
import com.solmerex.www.electriccloudapp.acty.center.TotalLoadActivity;
import com.solmerex.www.electriccloudapp.acty.center.VoltageActivity;
import com.solmerex.www.electriccloudapp.acty.loginstatistics.LoginStatisticsActivity;
import com.solmerex.www.electriccloudapp.acty.modules.CleanDayActivity;
import com.solmerex.www.electriccloudapp.acty.modules.CleanPowerLoadActivity;
import com.solmerex.www.electriccloudapp.acty.modules.DayPercentActivity;
import com.solmerex.www.electriccloudapp.acty.modules.MapActivity;
import com.solmerex.www.electriccloudapp.acty.modules.NumberOfElectricActivity;
import com.solmerex.www.electriccloudapp.acty.modules.TotalPowerLoadActivity;
import com.solmerex.www.electriccloudapp.acty.modules.WorkInfoActivity;
import com.solmerex.www.electriccloudapp.acty.top.NotDoneActivity;
import com.solmerex.www.electriccloudapp.adapter.TopAdatper;
import com.solmerex.www.electriccloudapp.auditstatistics.AuditStatisticsActivity;
import com.solmerex.www.electriccloudapp.entity.Banner;
import com.solmerex.www.electriccloudapp.entity.BannerList;
import com.solmerex.www.electriccloudapp.entity.HomeMenuBeanNew;
import com.solmerex.www.electriccloudapp.fumesystem.purifierstatistics.PurifierStatisticsActivity;
import com.solmerex.www.electriccloudapp.util.SystemConfiguration;
import com.solmerex.www.electriccloudapp.view.HeaderView;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TopFragment extends Fragment {
    /**
     * Created once per fragment instance and kept across view recreation; its data is replaced
     * from the parent on every onCreateView.
     */
    private TopAdatper adapter;
    /**
     * Separate from fragIndex: only getIndex and setIndex touch it, and nothing shown here uses it
     * to pick data.
     */
    private int index = 0;           //当前所在第几个子页面
    private ConvenientBanner convenientBanner;
    /**
     * Host activity captured in onAttach; it supplies the query builder and the userSPF and
     * signSPF preferences used throughout.
     */
    private EnvironmentMainActivity activity;
    private ListView list_top;
    public HeaderView header;
    private TextView t_value1, t_value2, t_title1, t_title2, t_unit1, t_unit2;
    /**
     * Position of this page in the parent's topList and bannerList, read from the "index"
     * argument; every lookup into the parent is keyed by it.
     */
    private int fragIndex;
    private LinearLayout linear_1, linear_2, linear_header;
    private LinearLayout linear_ball;       //轮播图小球总布局
    /**
     * Filled by setValue, one entry per banner item, in the same order as the dots in ballList.
     */
    private List<String> ids = new ArrayList<>();       //轮播图资源ID集合
    private List<String> urls = new ArrayList<>();      //轮播图链接集合
    private List<View> ballList = new ArrayList<>();    //小球集合
    private int ballWidth;
    private int ballMagin;
    private static final int REQUEST_PERMISSION_CAMERA_CODE = 1;
    /**
     * Turns false only when onCreateView had to fetch the banner, so setUserVisibleHint re-fetches
     * only for pages that went through that path.
     */
    private boolean isFirst = true;
    private int scrolledX;
    private int scrolledY;
    private View headerView;
    /**
     * Parent fragment holding the shared topList, bannerList and per-page child menu lists;
     * assigned in onCreateView, so it is null before the first view is created.
     */
    private HomeNewFragment father;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments bundle must exist and carry "index"; without it the getInt call below
        // throws.
        Bundle bundle = getArguments();
        // The cast assumes this fragment is always nested in a HomeNewFragment; any other parent
        // fails here with a ClassCastException.
        father = (HomeNewFragment) getParentFragment();
        if (adapter == null) {
            adapter = new TopAdatper(getContext());
        }
        fragIndex = bundle.getInt("index");
        Log.e("topPage" + fragIndex, "onCreateView---------------------------------------------");
        // The adapter is handed the parent's list for this page before the view is inflated, then
        // given it again through setDate below.
        adapter.list = father.getChildListByIndex(fragIndex);
        if (rootView == null) {
            // The inflated view is cached in rootView, so a second onCreateView returns the same
            // view tree with its widgets looked up again.
            rootView = inflater.inflate(R.layout.linear_top, container, false);
        }

        list_top = rootView.findViewById(R.id.list_top);
        header = rootView.findViewById(R.id.header);
        t_value1 = rootView.findViewById(R.id.t_value1);
        t_value2 = rootView.findViewById(R.id.t_value2);
        t_unit1 = rootView.findViewById(R.id.t_unit1);
        t_unit2 = rootView.findViewById(R.id.t_unit2);
        t_title1 = rootView.findViewById(R.id.t_title1);
        t_title2 = rootView.findViewById(R.id.t_title2);
        linear_1 = rootView.findViewById(R.id.linear_1);
        linear_2 = rootView.findViewById(R.id.linear_2);
        linear_header = rootView.findViewById(R.id.linear_header);
        if (adapter == null) {
            adapter = new TopAdatper(getContext(), father.getChildListByIndex(fragIndex));
        } else {
            adapter.setDate(father.getChildListByIndex(fragIndex));
            adapter.notifyDataSetChanged();
        }
        // Must run after the header is found in rootView; the view sizes itself before the list
        // and banner are filled.
        header.setSize();
        list_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's id is cast to int and used as an index into the parent's child
                // list, so this relies on the adapter's item id being that index. The menu code
                // and name of that entry then go to jumpFromCode.
                HomeMenuBeanNew hmbn = (HomeMenuBeanNew) father.getChildListByIndex(fragIndex).get((int) id);
                jumpFromCode(getContext(), hmbn.getMenuCode(), hmbn.getMenuName());
            }
        });
        list_top.setAdapter(adapter);
        setHeaderViewStatus();// before the cached banner's counts, which it would reset to "-"
        try {
            // Fetches when the parent's cache has no slot for this page or the slot's banner list
            // is null or empty. For example, with bannerList of size 2 and fragIndex 2, size() <=
            // fragIndex holds and a query is sent. Otherwise the cached Banner is shown at once.
            if (father.bannerList == null || father.bannerList.size() <= fragIndex || father.bannerList.get(fragIndex).getBannerList() == null || father.bannerList.get(fragIndex).getBannerList().size() == 0) {
                // On success, getBanner stores the result in the parent's slot and shows it, so
                // later recreations of this page read the cache instead.
                getBanner(fragIndex);
                isFirst = false;
            } else {
                if (father.bannerList != null && father.bannerList.size() > fragIndex) {
                    Banner banner = father.bannerList.get(fragIndex);
                    if (banner != null) {
                        showHeaderData(banner);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }


    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // The host must be an EnvironmentMainActivity; the cast throws otherwise.
        this.activity = (EnvironmentMainActivity) activity;
    }

    /**
     * Sends one getAdvertBannerInfo query for the page at index. The menu code of that page is the
     * "ai" parameter, and today's date is both start and end. The response is stored in the
     * parent's bannerList and shown through setBanner.
     */
    public void getBanner(int index) {
        // Formatted in the device's default time zone, so sdt and edt are the same calendar day.
        // For example, a call made on the first of March gives "yyyy-MM-dd" text for that day in
        // both fields.
        final String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (activity == null)
            return;
        activity.fQuery().setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> param = new HashMap<>();
                param.put("modal", "hbAppMenuService");
                param.put("action", "getAdvertBannerInfo");
                // The menu code is read when the builder asks for parameters, from the parent's
                // topList at the index argument.
                param.put("ai", father.topList.get(index).getMenuCode());
                param.put("sdt", dateStr);
                param.put("edt", dateStr);
                return param;
            }
        }).setNeedToast(false).setNeedCache(true).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String json, boolean isCacheResult) {
                try {
                    Log.e("jia", "getAdvertBannerInfo=" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    // Only a response whose "state" is "1" is used; any other state leaves the
                    // cache and header untouched.
                    if (jsonObject.get("state").toString().equals("1")) {
                        jsonObject = jsonObject.getJSONObject("result");
                        Gson gson = new Gson();
                        try {
                            Banner banner = gson.fromJson(jsonObject.toString(), Banner.class);
                            // set replaces an existing slot and never grows the list. If the
                            // parent's bannerList has no entry at index, it throws, the empty
                            // catch swallows it, and setBanner is not reached.
                            father.bannerList.set(index, banner);
                            // setBanner reads the slot at fragIndex rather than at index; the two
                            // match when the query was started by this page.
                            setBanner();
                        } catch (Exception e) {
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {
            }
        }).toQuery();
    }

    public void setBanner() {
        // Shows the parent's cached Banner for this page, after getBanner has written it.
        showHeaderData(father.bannerList.get(fragIndex));
    }

    //顶部表头
    public void setHeaderViewStatus() {
        // Only menu codes 22100, 22200 and 22300 get a visible two-counter header. Each branch
        // sets titles, colours, units and "-" placeholders, and points the two boxes at their own
        // detail screens. Any other code hides the header.
        if (father.topList.get(fragIndex).getMenuCode().equals("22100")) {
            linear_header.setVisibility(View.VISIBLE);
            t_title1.setText("企业汇总");
            t_title2.setText("环保设备数量");
            t_title1.setBackgroundColor(0xff486ad2);
            t_title2.setBackgroundColor(0xff00933f);
            t_value1.setText("-");
            t_value2.setText("-");
            t_unit1.setText("家");
            t_unit2.setText("台");
            linear_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), CompanyListActivity.class);
                    // Uses the fragment's context, so the click relies on the fragment still being
                    // attached.
                    getContext().startActivity(intent);
                }
            });
            linear_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), EnvironmenDeviceSummaryActivity.class);
                    getContext().startActivity(intent);
                }
            });
        } else if (father.topList.get(fragIndex).getMenuCode().equals("22200")) {
            linear_header.setVisibility(View.VISIBLE);
            t_title1.setText("企业总数");
            t_title2.setText("低占比企业数量");
            t_title1.setBackgroundColor(0xff486ad2);
            t_title2.setBackgroundColor(0xffe69a4e);
            t_value1.setText("-");
            t_value2.setText("-");
            t_unit1.setText("家");
            t_unit2.setText("家");
            linear_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), CompanyDetailActivity.class);
                    getContext().startActivity(intent);
                }
            });
            linear_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("idType", 1);
                    // The current user's uid from userSPF, or an empty string if none is stored,
                    // is passed with idType 1.
                    intent.putExtra("id", activity.userSPF.getString("uid", ""));
                    intent.setClass(getContext(), LowProportionCompanyDetailActivity.class);
                    getContext().startActivity(intent);
                }
            });
        } else if (father.topList.get(fragIndex).getMenuCode().equals("22300")) {
            linear_header.setVisibility(View.VISIBLE);
            t_title1.setText("低负荷设备数");
            t_title2.setText("停运设备数");
            t_title1.setBackgroundColor(0xffe69a4e);
            t_title2.setBackgroundColor(0xfff2574c);
            t_value1.setText("-");
            t_value2.setText("-");
            t_unit1.setText("台");
            t_unit2.setText("台");
            linear_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), StopRunAndLowLoadDeviceDetailActivity.class);
                    // The two boxes open the same detail screen and differ only in extras: the
                    // first sends type 2 with warnType 1, and the second sends type 1 with
                    // warnType 2.
                    intent.putExtra("id", activity.userSPF.getString("uid", ""));
                    intent.putExtra("idType", 1);
                    intent.putExtra("type", 2);
                    intent.putExtra("warnType", 1);
                    getContext().startActivity(intent);
                }
            });
            linear_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("id", activity.userSPF.getString("uid", ""));
                    intent.putExtra("idType", 1);
                    intent.putExtra("type", 1);
                    intent.putExtra("warnType", 2);
                    intent.setClass(getContext(), StopRunAndLowLoadDeviceDetailActivity.class);
                    getContext().startActivity(intent);
                }
            });
        } else {
            // Hidden with GONE, so the header takes no layout space on other pages.
            linear_header.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header from one Banner. It first saves a URL from a matching banner item, then
     * passes all items to the header view, then writes the two counts picked by this page's menu
     * code.
     */
    public void showHeaderData(Banner banner) {
        if (banner.getBannerList() != null) {
            for (int i = 0; i < banner.getBannerList().size(); i++) {
                BannerList bannerList = banner.getBannerList().get(i);
                // Each item whose title contains this text overwrites "wxicon", so with several
                // matches the last one's URL is what stays saved.
                if (bannerList.getTitle().contains("环保用电监管系统微信版")) {
                    // commit writes synchronously on the calling thread, so the value is on disk
                    // before the header is updated.
                    activity.signSPF.edit().putString("wxicon", bannerList.getBannerUrl()).commit();
                }
            }
        }
        // Receives the banner items as they are, including null when the Banner had no list.
        header.setStatus(banner.getBannerList());
        // Each branch matches one branch of setHeaderViewStatus, so the counts land in the boxes
        // that branch titled. Codes outside the three leave the values unchanged.
        if (father.topList.get(fragIndex).getMenuCode().equals("22100")) {     //环保
            t_value1.setText(banner.getCompCnt());
            t_value2.setText(banner.getHbDeviceCnt());
        } else if (father.topList.get(fragIndex).getMenuCode().equals("22200")) {    //企业
            t_value1.setText(banner.getCompCnt());
            t_value2.setText(banner.getLowCompCnt());
        } else if (father.topList.get(fragIndex).getMenuCode().equals("22300")) {    //设备
            t_value1.setText(banner.getLowDeviceCnt());
            t_value2.setText(banner.getOffDeviceCnt());
        }
    }

    @Override
    public void onPause() {
        // Calls header.zanting while the page is off screen, matching the kaishi call in onResume.
        super.onPause();
        if (header != null) {
            header.zanting();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (header != null) {
            // Skipped when no view was ever created, since header is set only in onCreateView.
            header.kaishi();
        }
    }

    //根据功能代码跳转到对应界面
    public void jumpFromCode(Context context, String code, String title) {
        Intent intent = new Intent();
        // Checked before the switch, because switching on a null String throws a
        // NullPointerException.
        if (code == null) {
            ToastUtil.show(getActivity(), "暂无此功能");
            return;
        }
        switch (code) {
            case "22101":    //环保设备用电负荷
                intent.setClass(context, TotalPowerLoadActivity.class);
                // The same TotalPowerLoadActivity and DayPercentActivity screens are reused for
                // codes 22101, 22102, 22201 and 22202, told apart only by status 1 or 2.
                intent.putExtra("status", 1);   //1环保，2企业
                context.startActivity(intent);
                break;
            case "22102": //环保设备日用电量
                intent.setClass(context, DayPercentActivity.class);
                intent.putExtra("status", 1);   //1环保，2企业
                context.startActivity(intent);
                break;
            case "22103": //环保手机定位
                // Runtime permissions exist from Android M onward. Below it the map opens
                // directly; from M on, both coarse and fine location must be granted before the
                // map is started.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean judge1 = getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                    boolean judge2 = getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                    if (judge1 && judge2) {
                        Log.i("quanxian", "onClick granted");
                        intent.setClass(context, MapActivity.class);
                        context.startActivity(intent);
                    } else {
                        if (getActivity().shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
                                || getActivity().shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            // The toast shows only when the system says a rationale is due, but
                            // the request is made either way.
                            Toast.makeText(getActivity(), "请选择申请定位权限", Toast.LENGTH_LONG).show();
                        }
                        // The map is not started here; the answer arrives in
                        // onRequestPermissionsResult, which opens it.
                        requestDingweiPermission();
                    }
                } else {
                    intent.setClass(context, MapActivity.class);
                    context.startActivity(intent);
                }
                break;
            case "22201":    //企业用电负荷
                intent.setClass(context, TotalPowerLoadActivity.class);
                intent.putExtra("status", 2);
                context.startActivity(intent);
                break;
            case "22202":   //企业日用电量
                intent.setClass(context, DayPercentActivity.class);
                intent.putExtra("status", 2);
                context.startActivity(intent);
                break;
            case "22203":         //区域用电负荷
                intent.setClass(context, TotalLoadActivity.class);
                context.startActivity(intent);
                break;
            case "22204":         //用电台数占比
                intent.setClass(context, NumberOfElectricActivity.class);
                intent.putExtra("status", 2);
                context.startActivity(intent);
                break;
            case "22205":         //企业信息概要
                intent.setClass(context, EnterpriseInfoActivity.class);
                context.startActivity(intent);
                break;
            case "22206":         //企业摄像头监控
                // The stored access token, or an empty string, is pushed into the Ezviz SDK before
                // its camera list is opened, so that screen starts with this user's token.
                String accessToken = activity.userSPF.getString("accessToken", "");
                EzvizApplication.getOpenSDK().setAccessToken(accessToken);
                // A fresh Intent replaces the shared one here so the camera list gets only its own
                // flag and extras.
                intent = new Intent(context, EZCameraListActivity.class);
                // NEW_TASK is set because the context passed in may not be an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("orgId", activity.userSPF.getString("orgId", ""));
                context.startActivity(intent);
                break;
            case "22301":          //设备用电负荷
                intent.setClass(context, CleanPowerLoadActivity.class);
                context.startActivity(intent);
                break;
            case "22302":       //设备用电统计
                intent.setClass(context, CleanDayActivity.class);
                context.startActivity(intent);
                break;
            case "22303":       //停运设备统计
                intent.setClass(context, StopPowerStaticActivity.class);
                context.startActivity(intent);
                break;
            case "22304":       //电压统计
                intent.setClass(context, VoltageActivity.class);
                context.startActivity(intent);
                break;
            case "22305":     //区域除尘系统风量统计
                intent.setClass(context, StreamActivity.class);
                context.startActivity(intent);
                break;
            case "22401":       //用电负荷经济性分析
                intent.setClass(context, LoadComparisonAnalysisActivity.class);
                context.startActivity(intent);
                break;
            case "22402":         //用电量经济性分析
                intent.setClass(context, ElectricityComparisonAnalysisActivity.class);
                context.startActivity(intent);
                break;
            case "22403":         //限产整改建议分析
                intent.setClass(context, LimitProductionAnalysisActivity.class);
                // The "type" extra is passed as the string "13" here and "14" for 22404, matching
                // the same pair used for 22802 and 22803.
                intent.putExtra("type", "13");
                context.startActivity(intent);
                break;
            case "22404":         //停产整改建议分析
                intent.setClass(context, StopProductionRectifyAnalysisActivity.class);
                intent.putExtra("type", "14");
                context.startActivity(intent);
                break;
            case "22405":          //停产整改复工情况分析
                intent.setClass(context, StopProductionAnalysisActivity.class);
                context.startActivity(intent);
                break;
            case "22501":           //环保处罚概要
            // Both codes are matched on purpose and do nothing, so they never reach the default
            // screen.
            case "22804":
                break;
            case "22502":           //环保处罚记录
                intent.setClass(context, EnvironmentalPunishmentActivity.class);
                context.startActivity(intent);
                break;
            case "22701":
            case "28101":
            case "29101":           //设备用电统计
                // The sysType setting picks the screen: "1" opens PurifierStatisticsActivity, and
                // any other value opens CompanyAndDeviceStatisticsActivity.
                if (SystemConfiguration.getSysType().equals("1")) {
                    intent.setClass(getContext(), PurifierStatisticsActivity.class);
                } else {
                    intent.setClass(getContext(), CompanyAndDeviceStatisticsActivity.class);
                }
                // Launched through the fragment rather than the passed context, unlike most cases.
                startActivity(intent);
                break;
            case "22702":           //设备地图位置
            case "28102":
            case "29102":
            // Same permission flow as 22103, shared by four menu codes.
            case "30105":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean judge1 = getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                    boolean judge2 = getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                    if (judge1 && judge2) {
                        Log.i("quanxian", "onClick granted");
                        intent.setClass(context, MapActivity.class);
                        context.startActivity(intent);
                    } else {
                        if (getActivity().shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
                                || getActivity().shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            Toast.makeText(getActivity(), "请选择申请定位权限", Toast.LENGTH_LONG).show();
                        }
                        requestDingweiPermission();
                    }
                } else {
                    intent.setClass(context, MapActivity.class);
                    context.startActivity(intent);
                }
                break;
            case "22703":           //摄像头监控
                // Reuses the accessToken variable declared in case 22206, since switch cases share
                // one scope.
                accessToken = activity.userSPF.getString("accessToken", "");
                EzvizApplication.getOpenSDK().setAccessToken(accessToken);
                intent = new Intent(context, EZCameraListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("orgId", activity.userSPF.getString("orgId", ""));
                context.startActivity(intent);
                break;
            case "22704":       //工况信息
            case "28103":
            case "29103":
                intent.setClass(context, WorkInfoActivity.class);
                context.startActivity(intent);
                break;
            case "22705":       //登录统计
                intent.setClass(context, LoginStatisticsActivity.class);
                context.startActivity(intent);
                break;
            case "22706":       //审核统计
                intent.setClass(context, AuditStatisticsActivity.class);
                context.startActivity(intent);
                break;
            case "22801":           //公司异常概要
            case "28201":
            case "29201":
                intent.setClass(getContext(), AbnormalCompanyStatisticsActivity.class);
                // dayType 0 is passed to the abnormal-company screen as its starting filter.
                intent.putExtra("dayType", 0);
                startActivity(intent);
                break;
            case "22802":           //限产运行概要
            case "29202":
                intent.setClass(context, StopProductionRectifyAnalysisNewActivity.class);
                intent.putExtra("type", "13");
                context.startActivity(intent);
                break;
            case "22803":         //停产运行概要
            case "29203":
                intent.setClass(context, StopProductionRectifyAnalysisActivity.class);
                intent.putExtra("type", "14");
                context.startActivity(intent);
                break;
            case "22805":         //停复工信息
            case "28202":
            case "29204":
            case "30103":
                // Today's date in the default time zone becomes both sdt and edt, so the screen
                // opens on a single day.
                final String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(System.currentTimeMillis()));
                intent = new Intent(context, InformationDeclarationActivity.class);
                intent.putExtra("sdt", dateStr);
                intent.putExtra("edt", dateStr);
                context.startActivity(intent);
                break;
            case "30101":         //运行监测
                intent.setClass(context, RunThinkActivity.class);
                context.startActivity(intent);
                break;
            case "30102":         //报备申请
                // Each date case uses its own local name because all cases of the switch share one
                // scope.
                final String dateStr1 = new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(System.currentTimeMillis()));
                intent = new Intent(context, BeforeReportListActivity.class);
                intent.putExtra("sdt", dateStr1);
                intent.putExtra("edt", dateStr1);
                context.startActivity(intent);
                break;
            case "30201":         //执行情况
                intent.setClass(context, ExecuteStateActivity.class);
                context.startActivity(intent);
                break;
            case "30202":
                final String dateStr2 = new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(System.currentTimeMillis()));
                intent = new Intent(context, TuiJiaoActivity.class);
                intent.putExtra("sdt", dateStr2);
                intent.putExtra("edt", dateStr2);
                context.startActivity(intent);
                break;
            default:              //其他功能尚未完善，跳转“尚未开发完成”界面
                // Any code not listed above lands here, including codes that are empty strings.
                intent.setClass(context, NotDoneActivity.class);
                intent.putExtra("name", title);
                context.startActivity(intent);
                break;
        }
    }


    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }


    //轮播图资源设置
    public void setValue(List<BannerList> list) {
        // When linear_ball has not been set, nothing is cleared or added.
        if (linear_ball == null)  //child页面还没有被创建
            return;
        // All three lists and the dot row are cleared first, so a second call rebuilds them rather
        // than appending.
        ballList.clear();
        ids.clear();
        urls.clear();
        linear_ball.removeAllViews();
        // One dot per banner item: each is ballWidth square with ballMagin on its right. The first
        // dot gets the selected image and the rest the unselected one. For example, three items
        // give one selected dot followed by two unselected ones.
        for (int i = 0; i < list.size(); i++) {       //设置轮播图所有小球
            ids.add(list.get(i).getBannerImage());
            urls.add(list.get(i).getBannerUrl());

            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ballWidth, ballWidth);
            layoutParams.setMargins(0, 0, ballMagin, 0);
            imageView.setLayoutParams(layoutParams);
            if (i == 0)
                imageView.setImageBitmap(readBitMap(getContext(), R.drawable.ball_choose));
            else
                imageView.setImageBitmap(readBitMap(getContext(), R.drawable.ball_not_choose));
            linear_ball.addView(imageView);
            ballList.add(imageView);
        }
    }

    /**
     * Called by the paging container when this page becomes shown or hidden; being shown triggers
     * a banner re-fetch once isFirst is false.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                // isFirst is still true when onCreateView used the cached banner.
                if (!isFirst) {
                    getBanner(fragIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //根据资源ID读取图片
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel with no alpha, half of ARGB_8888, which suits small
        // opaque images.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        // Returns null if the resource cannot be decoded.
        return BitmapFactory.decodeStream(is, null, opt);
    }


    @Override
    public void onDestroy() {
        // Calls zanting before the base class tears the fragment down, as onPause does.
        if (header != null) {
            header.zanting();
        }
        Log.e("topPage" + fragIndex, "onDestroy---------------------------------------------");
        super.onDestroy();
    }

    public void ting() {

    }

    /**
     * Asks for coarse and fine location together under the one request code that
     * onRequestPermissionsResult checks for.
     */
    private void requestDingweiPermission() {
        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION_CAMERA_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only answers to this fragment's location request are handled; other request codes pass
        // through with nothing done.
        if (requestCode == REQUEST_PERMISSION_CAMERA_CODE) {
            // Looks only at the first result, which is coarse location given the order in
            // requestDingweiPermission; the value is logged.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ? true : false;
            Log.i("quanxian", "onRequestPermissionsResult granted=" + granted);
            Intent intent = new Intent();
            // Opens the map once this request is answered, using the hosting activity to start it.
            intent.setClass(getActivity(), MapActivity.class);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Holds the inflated layout for the fragment's lifetime, so onCreateView inflates at most once
     * per instance.
     */
    private View rootView;
}
