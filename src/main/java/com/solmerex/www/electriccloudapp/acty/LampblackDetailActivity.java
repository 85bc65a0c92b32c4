/*
 * Shows a table of abnormal-event records for one device of one company on one day. The records
 * first arrive in the launching Intent built by startAction, and getServerData can fetch them
 * again from the server. Either way, setPowerData turns each ExcDetailBean into a seven-cell row
 * of the SlideForm held in fl_slide_form. The Intent extras read in onCreate (company, did, date,
 * compId, outletName) feed both the query parameters and the rows. setPowerData dereferences
 * slideForm and fl_slide_form, so initForm has to run before it.
 */
package com.solmerex.www.electriccloudapp.acty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.ExcDetailBean;
import com.solmerex.www.electriccloudapp.entity.ShowBean;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideFormBean;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 油烟异常详情
 */
public class LampblackDetailActivity extends BaseActivity {
    //标题
    private String company, outletName;
    //下拉刷新布局
    private PtrClassicFrameLayout swipe_refresh_layout;
    //返回按钮
    private Button line_fanhui;
    /**
     * Intent extras that are sent back unchanged as the query parameters did, dt and compId.
     */
    private String did, date, compId;
	/**
	 * Starts as the list passed to startAction and is replaced by the parsed server list after
	 * each successful fetch.
	 */
	private List<ExcDetailBean> excDetailBeanList;

	private FrameLayout fl_slide_form;
	/**
	 * Its public List holds one SlideFormBean per displayed row and is rebuilt on every
	 * setPowerData call.
	 */
	private SlideForm slideForm;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exception_detail);

        company = getIntent().getStringExtra("company");
        did = getIntent().getStringExtra("did");
        date = getIntent().getStringExtra("date");
        compId = getIntent().getStringExtra("compId");
        outletName = getIntent().getStringExtra("outletName");
		// This is an unchecked cast. If the extra is missing the value is null, and setPowerData
		// then shows an empty form instead of failing.
		excDetailBeanList = (List<ExcDetailBean>) getIntent().getSerializableExtra("excDetailBeanList");
        //设置标题
		CommonTitleBar title_bar = V.f(this, R.id.title_bar);
		title_bar.setTitleText(company + "•异常详情");
		
        // initForm runs before initAll, so slideForm and fl_slide_form already exist when any init
        // callback reaches setPowerData.
        initForm();
        initAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void initView() {
        swipe_refresh_layout = V.f(this, R.id.swipe_refresh_layout);
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initData() {
    	// Shows the list handed over in the Intent, with no network request at start.
    	setPowerData(excDetailBeanList);
    }

    @Override
    public void initEvent() {
        //滑动冲突解决
        swipe_refresh_layout.disableWhenHorizontalMove(true);
        //设置请求数据下拉刷新
        swipe_refresh_layout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            	// A pull-down gesture reloads the records from the server.
            	getServerData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 网络获取
     */
    private void getServerData() {
        new QueryMethod()
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> params = new HashMap<>();
                        // The request names the service and action, then identifies the record set
                        // by company, device and day.
                        params.put("modal", "hbAbnormalService");
                        params.put("action", "getDeviceAbnormalInfo");
                        params.put("compId", compId);
                        params.put("did", did);
                        params.put("dt", date);
                        params.put("fuctionId", "22910");
                        return params;
                    }
                })
                //设置显示loading
                .setNeedLoading(true)
                .setNeedToast(true)
                        //设置成功回调,获取返回的json数据
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String result, boolean isNewResult) {
                        // refreshComplete is called on every outcome (success, JSON failure and
                        // the error callback), so the pull header is always released.
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.refreshComplete();
                        }
                        Log.e("jia", "getDevicePower=" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Only state "1" updates the table. Any other state leaves the rows
                            // already shown untouched.
                            if (jsonObject.get("state").toString().equals("1")) {
                                JSONArray object = jsonObject.getJSONObject("result").getJSONArray("list");
                                // Gson maps result.list into ExcDetailBean objects, and the field
                                // keeps the new list.
                                excDetailBeanList=gson.fromJson(object.toString(), new TypeToken<List<ExcDetailBean>>(){
                                }.getType());
                                setPowerData(excDetailBeanList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (swipe_refresh_layout.isRefreshing()) {
                                swipe_refresh_layout.refreshComplete();
                            }
                        }
                    }
                }).setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.refreshComplete();
                        }
                    }
                })
                .toQuery();
    }

	private void setPowerData(List<ExcDetailBean> beans) {
		// Clearing first makes each call replace the rows instead of appending. A null or empty
		// list still reaches setData and makes the frame visible, showing an empty form.
		slideForm.List.clear();
		if (beans != null && beans.size() != 0) {
			for (int i=0;i<beans.size();i++){
				ExcDetailBean bean = beans.get(i);
				List<ShowBean> DetailList = new ArrayList<>();
				// Each row has seven cells in this order: device name, abnormal type, outlet name,
				// happen time, recovery time, power, limit. The outlet name comes from the Intent,
				// so it is the same in every row.
				DetailList.add(new ShowBean(bean.getDeviceName()));
				DetailList.add(new ShowBean(bean.getAbnormalType()));
				DetailList.add(new ShowBean(outletName));
				DetailList.add(new ShowBean(bean.getHappenTime()));
				DetailList.add(new ShowBean(bean.getRecoveryTime()));
				DetailList.add(new ShowBean(bean.getPower()));
				DetailList.add(new ShowBean(bean.getLimit()));
				slideForm.List.add(new SlideFormBean(DetailList));
			}
		}

		// setData is called only after List is fully rebuilt, so the form renders the complete set
		// of rows.
		slideForm.setData();
		fl_slide_form.setVisibility(View.VISIBLE);
	}

	public void initForm() {
		fl_slide_form = V.f(this, R.id.fl_slide_form);
		
		// The form is built from the row layout, a key string equal to that layout's name, title
		// text size 6 and the label 名称.
		int SelectId = R.layout.form_lampblack_exception_detail;
		String IniKey = "form_lampblack_exception_detail";
		int TitleTextSize = 6;
		String String = "名称";
		
		slideForm = new SlideForm(this, SelectId, IniKey, TitleTextSize, String);
		
		fl_slide_form.addView(slideForm);
		// Both item-click listeners are empty, so tapping a cell has no effect.
		slideForm.setFormOnItemClick(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			}
		}, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			}
		} );
	}

	@Override
    public void finish() {
        super.finish();
    }

    /**
     * The list is put as a Serializable extra. The List passed in must therefore be a Serializable
     * implementation such as ArrayList, or the cast throws ClassCastException.
     */
    public static void startAction(Context context, String company, String did, String date, List<ExcDetailBean> list, String compId, String outletName) {
        Intent intent = new Intent(context, LampblackDetailActivity.class);
        intent.putExtra("company", company);
        intent.putExtra("date", date);
        intent.putExtra("did", did);
        intent.putExtra("excDetailBeanList", (Serializable) list);
        intent.putExtra("compId", compId);
        intent.putExtra("outletName", outletName);
        context.startActivity(intent);
    }

}
