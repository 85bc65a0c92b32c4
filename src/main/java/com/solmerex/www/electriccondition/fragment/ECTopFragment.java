/*
 * Shows one page of the electric-condition home screen: a list of menu entries plus an optional
 * header with a banner and two summary counts. onCreateView takes the page number from the
 * arguments and reads its menu entries, menu code and cached banner from the parent
 * HomeECFragment, which owns topList and bannerList, indexed by page. The header's titles, units
 * and click targets are chosen by that page's menu code in setHeaderViewStatus. showHeaderData
 * then fills in the counts, either from the parent's cached Banner or after getBanner stores a
 * server reply into the parent's list. Tapping a list row passes its menu code to jumpFromCode,
 * which picks the screen to open.
 */
package com.solmerex.www.electriccondition.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.Gson;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.ToastUtil;
import com.solmerex.www.electriccloudapp.acty.center.CompanyDetailActivity;
import com.solmerex.www.electriccloudapp.acty.center.CompanyListActivity;
import com.solmerex.www.electriccloudapp.acty.center.EnvironmenDeviceSummaryActivity;
import com.solmerex.www.electriccloudapp.acty.center.LowProportionCompanyDetailActivity;
import com.solmerex.www.electriccloudapp.acty.center.StopRunAndLowLoadDeviceDetailActivity;
import com.solmerex.www.electriccloudapp.acty.modules.MapActivity;
import com.solmerex.www.electriccloudapp.acty.top.NotDoneActivity;
import com.solmerex.www.electriccloudapp.entity.Banner;
import com.solmerex.www.electriccloudapp.entity.BannerList;
import com.solmerex.www.electriccloudapp.view.HeaderView;
import com.solmerex.www.electriccondition.acty.CompExceptionInfoActivity;
import com.solmerex.www.electriccondition.acty.CompanyBaseInfoActivity;
import com.solmerex.www.electriccondition.acty.CompanyExceptionInfoStopMakeActivity;
import com.solmerex.www.electriccondition.acty.CompanyRequestVerifyActivity;
import com.solmerex.www.electriccondition.acty.DeviceExceptionInfoActivity;
import com.solmerex.www.electriccondition.acty.ECCompanyInfoActivity;
import com.solmerex.www.electriccondition.acty.ElectricConditionMainActivity;
import com.solmerex.www.electriccondition.acty.ExceptionActionCheckActivity;
import com.solmerex.www.electriccondition.acty.ExceptionReportActivity;
import com.solmerex.www.electriccondition.acty.GISActivity;
import com.solmerex.www.electriccondition.acty.NewPowerSituationActivity;
import com.solmerex.www.electriccondition.acty.NowPowerSituationActivity;
import com.solmerex.www.electriccondition.acty.StopMakeActionCheckActivity;
import com.solmerex.www.electriccondition.acty.StopMakeActionResultThinkActivity;
import com.solmerex.www.electriccondition.acty.StopMakeExceptionActivity;
import com.solmerex.www.electriccondition.acty.StopMakeReportActivity;
import com.solmerex.www.electriccondition.adapter.ECTopAdapter;
import com.solmerex.www.electriccondition.entity.ECMenu;
import com.solmerex.www.electriccondition.view.SetColorFragment;
import com.solmerex.www.hbydjc.R;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页用电情况
 */
@SuppressLint("ValidFragment")
public class ECTopFragment extends SetColorFragment {
    /**
     * Only read and written through getIndex and setIndex; the page actually shown is chosen by
     * fragIndex.
     */
    private int index = 0;
    /**
     * Set in onAttach by casting the host, so this fragment only works inside
     * ElectricConditionMainActivity; it supplies the query builder and the userSPF and signSPF
     * preferences.
     */
    private ElectricConditionMainActivity activity;
    private LinearLayout linear_ball;

    /**
     * ids, urls and ballList are cleared and rebuilt together by setValue, one entry per banner,
     * so the same position refers to the same banner in all three.
     */
    private List<String> ids = new ArrayList<>();
    private List<String> urls = new ArrayList<>();
    private List<View> ballList = new ArrayList<View>();
    private int ballWidth;
    private int ballMagin;
    private int scrolledX;
    private int scrolledY;
    private ECTopAdapter adapter;
    private LinearLayout linear_header;
    private TextView t_value1;
    private TextView t_value2;
    private TextView t_title1;
    private TextView t_title2;
    private LinearLayout linear_1;
    private LinearLayout linear_2;
    private TextView t_unit1;
    private TextView t_unit2;
    /**
     * Becomes false only when onCreateView had to request the banner; after that, each time the
     * page becomes visible the banner is fetched again.
     */
    private boolean isFirst = true;
    /**
     * Parent fragment holding the per-page data (topList, bannerList, getChildListByIndex); taken
     * from getParentFragment in onCreateView, so it is null before the view is first created.
     */
    private HomeECFragment father;
    /**
     * Page number from the "index" argument; used as the index into the parent's topList and
     * bannerList and for getChildListByIndex.
     */
    private int fragIndex;
    private View headerView;
    private ListView list_top;
    /**
     * Inflated once and kept, so a later onCreateView returns the same view tree with its existing
     * state.
     */
    private View rootView;
    /**
     * Takes no parameters; the page is configured only through the "index" argument and the parent
     * fragment.
     */
    @SuppressLint("ValidFragment")
    public ECTopFragment() {

    }

    private ConvenientBanner convenientBanner;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The fragment must be created with arguments holding "index"; Bundle.getInt gives 0 if
        // the key is absent.
        Bundle bundle = getArguments();
        father = (HomeECFragment) getParentFragment();


        // Only the context is passed here; the row data is assigned just below through the
        // adapter's list field.
        if (adapter == null) {
            adapter = new ECTopAdapter(getContext());
        }
        fragIndex = bundle.getInt("index");

        Log.e("topPage" + fragIndex, "onCreateView---------------------------------------------");
        // The rows come from the parent, so they change whenever the parent's list for this page
        // changes and the adapter is notified.
        adapter.list = father.getChildListByIndex(fragIndex);
        // 复用已创建的根布局
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.linear_top, container, false);
        }
        list_top = (ListView) rootView.findViewById(R.id.list_top);
        header = (HeaderView) rootView.findViewById(R.id.header);
        // The banner header stays hidden; showHeaderData still passes it the banner list.
        header.setVisibility(View.GONE);
        t_value1 = (TextView) rootView.findViewById(R.id.t_value1);
        t_value2 = (TextView) rootView.findViewById(R.id.t_value2);
        t_unit1 = (TextView) rootView.findViewById(R.id.t_unit1);
        t_unit2 = (TextView) rootView.findViewById(R.id.t_unit2);
        t_title1 = (TextView) rootView.findViewById(R.id.t_title1);
        t_title2 = (TextView) rootView.findViewById(R.id.t_title2);
        linear_1 = (LinearLayout) rootView.findViewById(R.id.linear_1);
        linear_2 = (LinearLayout) rootView.findViewById(R.id.linear_2);
        linear_header = (LinearLayout) rootView.findViewById(R.id.linear_header);

        if (adapter == null) {
            adapter = new ECTopAdapter(getContext(), father.getChildListByIndex(fragIndex));

        } else {
            // On a repeated onCreateView the existing adapter gets the parent's current list for
            // this page and redraws.
            adapter.setDate(father.getChildListByIndex(fragIndex));
            adapter.notifyDataSetChanged();
        }


        header.setSize();


        list_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id, cast to int, is used as an index into the same list the adapter was
                // given, so the lookup depends on the adapter's item id being the row position.
                ECMenu data = father.getChildListByIndex(fragIndex).get((int) id);
                jumpFromCode(getContext(), data.getMenuCode(), data.getMenuName());
            }
        });

        list_top.setAdapter(adapter);
        setHeaderViewStatus();// before the cached banner's counts, which it would reset to "-"

        try {
            // The cached banner is shown only if the parent's list reaches this page and its entry
            // has a non-empty banner list. Example: with bannerList of size 3 and fragIndex 3, the
            // size check fails and getBanner(3) runs instead; a null bannerList also ends up
            // there.
            if (father.bannerList != null && father.bannerList.size() > fragIndex && father.bannerList.get(fragIndex).getBannerList() != null
                    && father.bannerList.get(fragIndex).getBannerList().size() != 0) {
                try {
                    if (father.bannerList != null && father.bannerList.size() > fragIndex) {
                        Banner data = father.bannerList.get(fragIndex);
                        if (data != null) {
                            showHeaderData(data);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            } else {
                // Marks that a request path was taken, so later visibility changes in
                // setUserVisibleHint call getBanner again.
                getBanner(fragIndex);
                isFirst = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws if the host is any other activity type.
        this.activity = (ElectricConditionMainActivity) activity;
    }


    /**
     * Requests the banner and counts for page index from the hbAppMenuService
     * "getAdvertBannerInfo" action, keyed by that page's menu code. The reply is stored in the
     * parent's bannerList and shown on this page.
     */
    public void getBanner(final int index) {

        // For any index other than 100086 the method returns at once, without building a request.
        if (index != 100086) return;

        // The day is formatted once and used as both sdt and edt, so the query covers just today
        // on the device clock.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        final String dateStr = df.format(new Date());

        // activity is set in onAttach; before that there is no query builder, so nothing is sent.
        if (activity == null) {
            return;
        }

        // Errors raise no toast, and the query builder is asked to cache the result; the success
        // callback receives an isCache flag that is not checked here.
        activity.fQuery().setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> keyValues = new HashMap<String, String>();
                        keyValues.put("modal", "hbAppMenuService");
                        keyValues.put("action", "getAdvertBannerInfo");
                        // Reads the parent's topList when the parameters are built, so index must
                        // be a valid position there.
                        keyValues.put("ai", father.topList.get(index).getMenuCode());
                        keyValues.put("sdt", dateStr);
                        keyValues.put("edt", dateStr);
                        return keyValues;
                    }
                }).setNeedToast(false)
                .setNeedCache(true)
                .setSuccessCallBack(new BaseActivity.SuccessCallBack() {
                    @Override
                    public void success(String result, boolean isCache) {
                        try {
                            Log.e("jia", "getAdvertBannerInfo=" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            // state is compared through toString, so both a numeric 1 and the
                            // string "1" count as success; other states are ignored silently.
                            if (jsonObject.get("state").toString().equals("1")) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("result");

                                Gson gson = new Gson();
                                try {
                                    Banner data = gson.fromJson(jsonObject1.toString(), Banner.class);
                                    // List.set needs an existing slot at index; if the parent's
                                    // list is shorter, the IndexOutOfBoundsException is caught by
                                    // the empty catch and nothing is displayed.
                                    father.bannerList.set(index, data);

                                    // setBanner reads the slot at fragIndex, so it shows the reply
                                    // just stored only when index equals fragIndex, as in both
                                    // calls in this class.
                                    setBanner();

                                } catch (Exception ex) {

                                }


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            // A failed request changes nothing; the counts keep the "-" set by
            // setHeaderViewStatus.
            @Override
            public void error() {

            }
        }).toQuery();
    }

    public void setBanner() {
        // Reads the parent's entry without checks, so the list must reach fragIndex and hold a
        // non-null Banner.
        Banner banner = father.bannerList.get(fragIndex);
        showHeaderData(banner);
    }

    /**
     * Sets up the two-count header for this page's menu code: 22100 shows enterprise and
     * environmental-device totals, 22200 total and low-proportion enterprises, 22300 low-load and
     * stopped devices. Any other code hides the header. Each case resets both values to "-" until
     * showHeaderData fills them.
     */
    public void setHeaderViewStatus() {

        // Each branch reads the menu code from the parent's topList, so topList must have an entry
        // at fragIndex with a non-null code.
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

            // Listeners are set again on every call, replacing the previous ones.
            linear_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it = new Intent();
                    it.setClass(getContext(), CompanyListActivity.class);
                    getContext().startActivity(it);
                }
            });

            linear_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it = new Intent();
                    it.setClass(getContext(), EnvironmenDeviceSummaryActivity.class);
                    getContext().startActivity(it);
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
                    Intent it = new Intent();
                    it.setClass(getContext(), CompanyDetailActivity.class);
                    getContext().startActivity(it);
                }
            });

            linear_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it = new Intent();
                    it.putExtra("idType", 1);
                    // The user id comes from userSPF "uid", defaulting to an empty string when it
                    // is not stored.
                    it.putExtra("id", activity.userSPF.getString("uid", ""));
                    it.setClass(getContext(), LowProportionCompanyDetailActivity.class);
                    getContext().startActivity(it);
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
                    Intent it = new Intent();
                    it.setClass(getContext(), StopRunAndLowLoadDeviceDetailActivity.class);
                    // Both 22300 tiles open the same screen; low-load passes type 2 and warnType
                    // 1, stopped passes type 1 and warnType 2.
                    it.putExtra("id", activity.userSPF.getString("uid", ""));
                    it.putExtra("idType", 1);
                    it.putExtra("type", 2);
                    it.putExtra("warnType", 1);
                    getContext().startActivity(it);
                }
            });

            linear_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it = new Intent();
                    it.putExtra("id", activity.userSPF.getString("uid", ""));
                    it.putExtra("idType", 1);
                    it.putExtra("type", 1);
                    it.putExtra("warnType", 2);
                    it.setClass(getContext(), StopRunAndLowLoadDeviceDetailActivity.class);
                    getContext().startActivity(it);
                }
            });

        } else {
            // Hidden pages keep whatever titles and listeners the tiles had before.
            linear_header.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the banner link for the WeChat-version banner, passes the banner list to the header,
     * and fills the two counts matching the page's menu code. For codes other than the three
     * handled ones, the values are left as they are.
     */
    public void showHeaderData(Banner data) {
        if (data.getBannerList() != null) {
            for (int i = 0; i < data.getBannerList().size(); i++) {
                BannerList bannerList = data.getBannerList().get(i);
                // Every banner whose title contains this text overwrites "wxicon", so with several
                // matches the last one's URL is kept; commit writes synchronously.
                if (bannerList.getTitle().contains("环保用电监管系统微信版")) {
                    activity.signSPF.edit().putString("wxicon", bannerList.getBannerUrl()).commit();
                }
            }
        }
        // Called even when the banner list is null.
        header.setStatus(data.getBannerList());

        if (father.topList.get(fragIndex).getMenuCode().equals("22100")) {
            t_value1.setText(data.getCompCnt());
            t_value2.setText(data.getHbDeviceCnt());
        } else if (father.topList.get(fragIndex).getMenuCode().equals("22200")) {
            t_value1.setText(data.getCompCnt());
            t_value2.setText(data.getLowCompCnt());
        } else if (father.topList.get(fragIndex).getMenuCode().equals("22300")) {
            t_value1.setText(data.getLowDeviceCnt());
            t_value2.setText(data.getOffDeviceCnt());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // header is assigned in onCreateView, so it can still be null if the fragment pauses or
        // resumes before its view is created.
        if (header!=null){
            header.zanting();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (header!=null){
            header.kaishi();
        }
    }

    /**
     * Banner header view; null until onCreateView runs, which is why the lifecycle methods check
     * it.
     */
    public HeaderView header;

    /**
     * Opens the screen for a menu code. For most codes the choice depends on userSPF "groupFlag":
     * "0" picks the first screen, and any other value, including a missing one (default ""), picks
     * the second. Unknown codes open NotDoneActivity with the menu name.
     */
    public void jumpFromCode(Context context, String menuCode, String menuName) {
        Intent it = new Intent();
        // Checked before the switch because switching on a null String throws
        // NullPointerException.
        if (menuCode == null) {
            ToastUtil.show(getActivity(), "暂无此功能");
            return;
        }
        switch (menuCode) {
            case "40201":
                // For groupFlag "0" the company screen gets the user's own id and company name
                // from userSPF.
                if (activity.userSPF.getString("groupFlag", "").equals("0")) {
                    it.setClass(getActivity(), ECCompanyInfoActivity.class);
                    String orgID = activity.userSPF.getString("uid", "");
                    String orgName = activity.userSPF.getString("company", "");
                    it.putExtra("compId", orgID);
                    it.putExtra("compName", orgName);
                    context.startActivity(it);
                } else {
                    it.setClass(getActivity(), CompanyBaseInfoActivity.class);
                    context.startActivity(it);
                }

                break;
            case "40202":
                it.setClass(getActivity(), GISActivity.class);
                context.startActivity(it);
                break;
            case "40301":
                if (activity.userSPF.getString("groupFlag", "").equals("0")) {
                    it.setClass(getActivity(), NewPowerSituationActivity.class);
                    context.startActivity(it);
                } else {
                    it.setClass(getActivity(), NowPowerSituationActivity.class);
                    context.startActivity(it);
                }

                break;
            case "40401":
                if (activity.userSPF.getString("groupFlag", "").equals("0")) {
                    String orgID = activity.userSPF.getString("uid", "");
                    String orgName = activity.userSPF.getString("company", "");
                    it.putExtra("orgId", orgID);
                    it.putExtra("orgName", orgName);
                    it.setClass(getActivity(), CompExceptionInfoActivity.class);
                    context.startActivity(it);
                } else {
                    it.setClass(getActivity(), DeviceExceptionInfoActivity.class);
                    context.startActivity(it);
                }
                break;
            // 40402 and 40403 fall through to the same branch.
            case "40402":
            case "40403":
                if (activity.userSPF.getString("groupFlag", "").equals("0")) {
                    it.setClass(getActivity(), ExceptionReportActivity.class);
                    context.startActivity(it);
                } else {
                    it.setClass(getActivity(), CompanyRequestVerifyActivity.class);
                    context.startActivity(it);
                }
                break;
            case "40404":
                it.setClass(getActivity(), ExceptionActionCheckActivity.class);
                context.startActivity(it);
                break;
            case "40501":
                if (activity.userSPF.getString("groupFlag", "").equals("0")) {
                    String orgID = activity.userSPF.getString("uid", "");
                    String orgName = activity.userSPF.getString("company", "");
                    it.putExtra("orgId", orgID);
                    it.putExtra("orgName", orgName);
                    it.setClass(getActivity(), CompanyExceptionInfoStopMakeActivity.class);
                    it.putExtra("level", 1);
                    context.startActivity(it);
                } else {
                    it.setClass(getActivity(), StopMakeExceptionActivity.class);
                    context.startActivity(it);
                }
                break;
            case "40502":
            case "40503":
                if (activity.userSPF.getString("groupFlag", "").equals("0")) {
                    it.setClass(getActivity(), ExceptionReportActivity.class);
                    // Same report screen as 40402/40403 for groupFlag "0", but with logType 2.
                    it.putExtra("logType", 2);
                    context.startActivity(it);
                } else {
                    it.setClass(getActivity(), StopMakeReportActivity.class);
                    context.startActivity(it);
                }
                break;
            case "40504":
                it.setClass(getActivity(), StopMakeActionCheckActivity.class);
                context.startActivity(it);
                break;
            case "40505":
                it.setClass(getActivity(), StopMakeActionResultThinkActivity.class);
                context.startActivity(it);
                break;
            default:
                // Only this branch uses the passed context for the target class; the others use
                // getActivity.
                it.setClass(context, NotDoneActivity.class);
                it.putExtra("name", menuName);
                context.startActivity(it);
                break;
        }
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }


    /**
     * Rebuilds the page-indicator dots, one square ImageView per banner, with its image id and URL
     * stored alongside. Returns without changes when linear_ball is null. Example: three banners
     * give three dots, and only the first uses the chosen drawable.
     */
    public void setValue(List<BannerList> bannerLists) {
        if (linear_ball == null) return;
        // All three lists and the dot views are cleared first, so repeated calls do not add to
        // earlier dots.
        ballList.clear();
        ids.clear();
        urls.clear();
        linear_ball.removeAllViews();

        for (int i = 0; i < bannerLists.size(); i++) {
            ids.add(bannerLists.get(i).getBannerImage());
            urls.add(bannerLists.get(i).getBannerUrl());

            ImageView imageView = new ImageView(getContext());
            // Each dot is ballWidth by ballWidth with a right margin of ballMagin.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ballWidth, ballWidth);
            lp.setMargins(0, 0, ballMagin, 0);
            imageView.setLayoutParams(lp);
            if (i == 0) {
                imageView.setImageBitmap(readBitMap(getContext(), R.drawable.ball_choose));
            } else {
                imageView.setImageBitmap(readBitMap(getContext(), R.drawable.ball_not_choose));
            }
            linear_ball.addView(imageView);
            ballList.add(imageView);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only runs when the page becomes visible, and only after a first request from
        // onCreateView; before that, isFirst keeps it from calling getBanner.
        if (isVisibleToUser) {
            try {
                if (!isFirst) {
                    getBanner(fragIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes a drawable resource through a raw stream with RGB_565, which uses 2 bytes per pixel
     * instead of 4 and drops alpha, halving the memory for opaque images.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        // inPurgeable and inInputShareable only affect older Android releases; newer ones ignore
        // them.
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);



        return BitmapFactory.decodeStream(is, null, opt);
    }

    /**
     * Request code shared by requestDingweiPermission and onRequestPermissionsResult so the result
     * can be matched to that request.
     */
    private static final int REQUEST_PERMISSION_CAMERA_CODE = 0x01;

    @Override
    public void onDestroy() {
        // header is paused here as well as in onPause.
        if (header != null) {
            header.zanting();
        }


        Log.e("topPage" + fragIndex, "onDestroy---------------------------------------------");
        super.onDestroy();
    }

    /**
     * 请求定位权限
     */
    private void requestDingweiPermission() {
        // Asks for coarse and fine location together; the answer arrives in
        // onRequestPermissionsResult with this request code.
        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION_CAMERA_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CAMERA_CODE) {
            // The grant result is only logged; MapActivity opens whether permission was granted or
            // denied.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            Log.i("quanxian", "onRequestPermissionsResult granted=" + granted);
            Intent it = new Intent();
            it.setClass(getActivity(), MapActivity.class);
            getActivity().startActivity(it);
        }
    }

    /**
     * Redraws the list by notifying the adapter; does nothing before onCreateView has created it.
     */
    @Override
    public void setColor() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void ting() {

    }
}
