/*
 * Screen for filling in and submitting a new work order that reports a defect on selected
 * equipment, with photos attached. The form holds an auto-built order number, name, place,
 * description, two times chosen through one shared TimePickDialog, and three coded choices
 * (severity, found way, priority) picked from lazily built popup windows. Other screens answer
 * through EventBus: a SelectHandlerBean sets the approver, a List of SelectEquipmentBean sets the
 * equipment ids, and the string "takeimg" opens the camera. Each captured photo is appended to
 * photoBeanList, shown, and uploaded at once; only photos whose upload returned an image id are
 * sent as attachments when the order is submitted.
 */
package com.solmerex.www.electriccloudapp.acty.maintence;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.DeviceUtils;
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.adapter.PhotosRecycleAdapter;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.PhotoBean;
import com.solmerex.www.electriccloudapp.entity.SelectEquipmentBean;
import com.solmerex.www.electriccloudapp.entity.SelectHandlerBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.entity.maintence.ImgResult;
import com.solmerex.www.electriccloudapp.util.CommonMethod;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the single click listener for every view and popup item it wires up, so all taps
 * arrive in onClick and are told apart by view id.
 */
public class NewWorkOrderActivity extends BaseActivity {
    private Button btn_back;
    private Button btn_submit;

    private TextView tv_findtime; // 发现时间
    private TextView tv_finishtime; // 期望完成时间
    private TextView tv_equipment;
    TimePickDialog timePickDialog;
    private TextView tv_severity_urgent;
    private TextView tv_severity_serious;
    private TextView tv_severity_commonly;
    /**
     * Severity code sent as severityLevel; onClick sets "0", "1" or "2", and it starts at "0" so a
     * form submitted without opening the popup sends "0".
     */
    private String severityState = "0"; // 严重状态
    private PopupWindow severityStatePopupwindow; // 严重状态的弹出框


    private TextView tv_foundway; // 发现途径
    private TextView tv_foundWay_overhaul;
    private TextView tv_foundWay_duty;
    private TextView tv_foundWay_other;
    /**
     * Found-way code sent as foundWay; the codes used are "0", "4" and "5", not a contiguous
     * range, and setFoundWayPopupwindowSelected must match the same three values.
     */
    private String foundWay = "0"; // 发现途径
    private PopupWindow foundWayPopupwindow; // 发现途径的弹出框

    private TextView tv_priority; // 优先级
    private TextView tv_priority_first;
    private TextView tv_priority_second;
    private TextView tv_priority_third;
    /**
     * Priority code sent as priorityLevel; onClick sets "0", "1" or "2", starting at "0".
     */
    private String priority = "0"; // 优先级
    private PopupWindow priorityPopupwindow; // 优先级的弹出框

    /**
     * Both times keep their parts as strings; initTimeDate fills them with the current time and
     * onClick parses them back with Integer.valueOf to preset the dialog, so each part must stay a
     * numeric string.
     */
    private TimeData timeFindTime = new TimeData();
    private TimeData timeFinishTime = new TimeData();

    private RecyclerView rv_imgs;//  图片

    private TextView tv_handler;  // 责任人
    private ImageView fanhui;

    /**
     * Stays null until a SelectHandlerBean event arrives; submitNewOrder then sends an empty
     * approverId.
     */
    private SelectHandlerBean handler;
    private PhotosRecycleAdapter photosRecycleAdapter;
    /**
     * Base64 text of the most recent capture only; each camera result overwrites it before
     * uploadImgHttp builds its parameters from it.
     */
    private String imgBytes;
    /**
     * Size of the most recent capture divided by 1024 with integer division.
     */
    private int imgSize;
    private String imageName;
    private ImgResult imgResult = null;
    /**
     * Every captured photo is appended here and the same list is handed to the adapter;
     * uploadImgHttp later writes the server image id into the matching entry.
     */
    private List<PhotoBean> photoBeanList = new ArrayList<>();

    /**
     * JSON array text of the selected equipment ids, for example "[3,7]"; it is null until the
     * equipment event has arrived.
     */
    private String devices;

    private TextView tv_workorder_name; // 工单名称
    private TextView tv_workorder_number; // 工单编号
    private TextView tv_foundplace; // 缺陷发现地点
    private TextView tv_defect_description; // 缺陷描述

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode moves the window so the focused field stays visible when the keyboard opens,
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_new_workorder);
        // initTimeDate writes to tv_findtime, tv_finishtime and tv_workorder_number, so the view
        // lookup must already be done before it runs.
        initAll();
        // 加载日历界面的数据
        initTimeDate();
        //注册事件
        EventBus.getDefault().register(this);
    }

    /**
     * Presets both the found time and the expected finish time to now, wires their click
     * listeners, creates the time dialog and builds the default order number from the same clock
     * reading.
     */
    public void initTimeDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to store January as "1".
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        // Seconds are read only for the order number; TimeData keeps no seconds.
        int sec = calendar.get(Calendar.SECOND);

        // Parts are stored without padding, so at 9:05 the field shows "9:5" after the date parts.
        this.timeFindTime.setYear(year + "");
        this.timeFindTime.setMonth(month + "");
        this.timeFindTime.setDay(day + "");
        this.timeFindTime.setHour(hour + "");
        this.timeFindTime.setMin(min + "");

        this.timeFinishTime.setYear(year + "");
        this.timeFinishTime.setMonth(month + "");
        this.timeFinishTime.setDay(day + "");
        this.timeFinishTime.setHour(hour + "");
        this.timeFinishTime.setMin(min + "");

        this.tv_findtime.setText(timeFindTime.getYear() + "-" + timeFindTime.getMonth() + "-"
                + timeFindTime.getDay() + " " + timeFindTime.getHour() + ":" + timeFindTime.getMin());
        this.tv_finishtime.setText(timeFinishTime.getYear() + "-" + timeFinishTime.getMonth() + "-"
                + timeFinishTime.getDay() + " " + timeFinishTime.getHour() + ":" + timeFinishTime.getMin());

        // These two fields get their listeners here rather than in initEvent, together with the
        // dialog they open.
        tv_findtime.setOnClickListener(this);
        tv_finishtime.setOnClickListener(this);
        // One dialog serves both time fields; onClick replaces its OK listener each time it opens,
        // so the result lands in whichever field opened it.
        timePickDialog = new TimePickDialog(this, R.style.MyDialog, true, true, scaleWidth, scaleHeight);

        // Order number is "GD-", the year, month and day each passed through CommonMethod.addZero,
        // "-", the stored username (empty if none is saved), "-", then hour, minute and second
        // each passed through addZero.
        String number = "GD-"+CommonMethod.addZero(year + "")+CommonMethod.addZero(month+"")+
                CommonMethod.addZero(day+"")+"-"+userSPF.getString("username","")+
                "-"+CommonMethod.addZero(hour+"")+CommonMethod.addZero(min+"")+
                CommonMethod.addZero(sec+"");
        tv_workorder_number.setText(number);
    }

    @Override
    public void initView() {
        tv_handler = (TextView) findViewById(R.id.tv_handler);
        fanhui = (ImageView) findViewById(R.id.fanhui);

        // tv_severity is declared further down, next to initFoundWayPopWindow.
        tv_severity = (TextView) findViewById(R.id.tv_severity);

        tv_foundway = (TextView) findViewById(R.id.tv_foundway);
        tv_priority = (TextView) findViewById(R.id.tv_priority);

        tv_findtime = (TextView) findViewById(R.id.tv_findtime);
        tv_finishtime = (TextView) findViewById(R.id.tv_finishtime);

        rv_imgs = (RecyclerView) findViewById(R.id.rv_imgs);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        // 表单输入信息
        tv_workorder_number = (TextView) findViewById(R.id.tv_workorder_number);
        tv_workorder_name = (TextView) findViewById(R.id.tv_workorder_name);
        tv_equipment = (TextView) findViewById(R.id.tv_equipment);
        tv_foundplace = (TextView) findViewById(R.id.tv_foundplace);
        tv_defect_description = (TextView) findViewById(R.id.tv_defect_description);

        // Starts with no data; onActivityResult hands it photoBeanList through setData after each
        // capture.
        photosRecycleAdapter = new PhotosRecycleAdapter(this, null);
        // 设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_imgs.setLayoutManager(layoutManager);
        // 设置为水平布局
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // 设置Adapter
        rv_imgs.setAdapter(photosRecycleAdapter);
        // 设置分隔线
        rv_imgs.addItemDecoration(new SpaceItemDecoration(20));
    }

    /**
     * Registers the activity as listener for the fixed views; popup item listeners are set when
     * each popup is first built, and the time fields in initTimeDate.
     */
    @Override
    public void initEvent() {
        tv_equipment.setOnClickListener(this);
        tv_handler.setOnClickListener(this);
        fanhui.setOnClickListener(this);

        // 缺陷严重状态事件
        tv_severity.setOnClickListener(this);
        tv_foundway.setOnClickListener(this);
        tv_priority.setOnClickListener(this);

        btn_back.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewData() {

    }

    /**
     * Receives the camera result started by takeImg; requestCode is not checked, so every
     * RESULT_OK result is treated as a capture.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){  // 如果返回数据
            // When external storage is not mounted the capture is dropped: nothing is added, shown
            // or uploaded.
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                Log.i("TestFile",
                        "SD card is not avaiable/writeable right now.");
                return;
            }
            Bundle bundle = data.getExtras();
            // The camera intent carries no output location, so the picture comes back as a small
            // Bitmap in the "data" extra.
            Bitmap bitmap = (Bitmap) bundle.get("data");// 获取相机返回的数据，并转换为Bitmap图片格式

            // From here on only the bitmap returned by CommonMethod.comp is measured, encoded,
            // saved, shown and uploaded.
            Bitmap photo1 = CommonMethod.comp(bitmap);
            int bytes = 0;
            if (android.os.Build.VERSION.SDK_INT >= 19)
            {
                bytes = photo1.getAllocationByteCount();
            }

            // On API 19 and up both checks pass, so getByteCount overwrites the allocation count
            // and bytes always ends up as getByteCount on API 12 and above.
            if (android.os.Build.VERSION.SDK_INT >= 12) {
                bytes = photo1.getByteCount();
            }
            //创建分配字节数
            ByteBuffer buffer = ByteBuffer.allocate(bytes);
            //将内存中的数据拷贝到缓冲区
            photo1.copyPixelsToBuffer(buffer);
            // Integer division, so a value of 150000 becomes 146.
            imgSize = CommonMethod.getBitmapSize(photo1)/1024;
            // 转到base64编码
            String bmImg = new String(CommonMethod.bitmapToBase64(photo1));
            // Stored in the field because the upload parameter builder reads imgBytes rather than
            // taking an argument.
            imgBytes = bmImg;
            CommonMethod.saveImg(photo1,null);
            PhotoBean pb = new PhotoBean();
            pb.setBm(photo1);
            // The photo must be appended before uploadImgHttp runs, since that method takes the
            // last list entry as the photo being uploaded.
            photoBeanList.add(pb);
            photosRecycleAdapter.setData(photoBeanList);
            photosRecycleAdapter.notifyDataSetChanged();
            uploadImgHttp();
        }
    }

    // 提交新的工单给服务器
    public void submitNewOrder() {
        // Parameters are built inside getParam, so they reflect the form, selected codes and
        // uploaded photo ids at the moment the query reads them.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<String, String>();
                try {
                    map.put("modal", "matWorkOrderService");
                    map.put("action", "saveWorkOrderDtlInfo");
                    map.put("code", tv_workorder_number.getText().toString().trim());
                    map.put("name", tv_workorder_name.getText().toString().trim());
                    map.put("severityLevel", severityState);
                    map.put("priorityLevel",priority);
                    map.put("foundTime",timeFindTime.getYear() + "-" + timeFindTime.getMonth() + "-"
                            + timeFindTime.getDay() + " " + timeFindTime.getHour() + ":" + timeFindTime.getMin());
                    map.put("location",tv_foundplace.getText().toString().trim());
                    map.put("foundWay",foundWay);
                    map.put("expectDate",timeFinishTime.getYear() + "-" + timeFinishTime.getMonth() + "-"
                            + timeFinishTime.getDay() + " " + timeFinishTime.getHour() + ":" + timeFinishTime.getMin());
                    map.put("description",tv_defect_description.getText().toString().trim());
                    // This still refers to the equipment-id field; the local JSONArray declared on
                    // the next line shadows that name only from then on and collects attachment
                    // ids.
                    map.put("devices",devices);
                    JSONArray devices = new JSONArray();
                    // Only photos whose upload returned an id are listed; with ids "12", none and
                    // "30" the attachments value is "[12,30]".
                    if(photoBeanList != null && photoBeanList.size()!=0){
                        for (PhotoBean photoBean : photoBeanList) {
                            if(photoBean.getImgId() != null && !photoBean.getImgId().isEmpty()){
                                devices.put(Integer.parseInt(photoBean.getImgId()));
                            }
                        }
                    }
                    map.put("attachments",devices.toString());
                    map.put("sourceType","1");
                    map.put("approverId",handler == null ? "" : handler.getUserId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return map;
            }
        }).setNeedCache(false).setNeedLogin(false).setNeedToast(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String response, boolean cache) {
                try {
                    Log.e("eCloud", "user_login_new=" + response);
                    JSONObject object = new JSONObject(response);
                    // Outer state "1" means the call went through; the inner result.cd then
                    // decides: "0" shows msg and keeps the form open, any other value shows msg
                    // and closes the screen.
                    if (object.get("state").toString().equals("1")) {
                        JSONObject result = object.getJSONObject("result");
                        Gson gson = new Gson();
                        try {
                            String cd = result.getString("cd");
                            if(cd.equals("0")){
                                String msg = result.getString("msg");
                                ToastUtil.showLong(NewWorkOrderActivity.this,msg);
                                return;
                            }
                            String msg = result.getString("msg");
                            ToastUtil.showLong(NewWorkOrderActivity.this,msg);
                            finish();

                        }catch (Exception e){

                        }

                    } else {
                        // Any other state is only logged; the user sees nothing and the form stays
                        // open.
                        Log.e("jia", "cache=" + cache);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                // Network or server failure shows a generic failure toast and leaves the form as
                // it is.
                ToastUtil.showLong(context, "处理失败");
            }

        }).toQuery();
    }

    // 新建一个工单
    private void newWorkOrder(){
        // Checks run in this order and the first empty field shows its toast and stops; times,
        // coded choices, approver and photos are not checked.
        if(tv_workorder_number.getText().toString().trim().isEmpty()){
            toastMy.toshow("请输入工单编号!");
            return;
        }
        if(tv_workorder_name.getText().toString().trim().isEmpty()){
            toastMy.toshow("请输入工单名称!");
            return;
        }
        if(tv_equipment.getText().toString().trim().isEmpty()){
            toastMy.toshow("请选择报缺设备!");
            return;
        }
        if(tv_equipment.getText().toString().trim().isEmpty()){
            toastMy.toshow("请选择报缺设备!");
            return;
        }

        if(tv_foundplace.getText().toString().trim().isEmpty()){
            toastMy.toshow("请输入发现地点!");
            return;
        }
        if(tv_defect_description.getText().toString().trim().isEmpty()){
            toastMy.toshow("请输入缺陷描述!");
            return;
        }

        // Reached only when number, name, equipment, place and description all hold non-blank
        // text.
        submitNewOrder();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 设备选择
            case R.id.tv_equipment:
                // The chosen equipment comes back through onEventSelectEquipment via EventBus, not
                // through an activity result.
                Intent intent = new Intent(NewWorkOrderActivity.this, SelectEquipmentActivity.class);
                // Any open popup is closed first so none is left showing over the next screen.
                hidePopupWindow();
                startActivity(intent);
                break;
            case R.id.tv_findtime:
                timePickDialog.show();
                // The dialog is preset from the stored strings after it is shown.
                timePickDialog.setDate(Integer.valueOf(timeFindTime.getYear()), Integer.valueOf(timeFindTime.getMonth()),
                        Integer.valueOf(timeFindTime.getDay()), Integer.valueOf(timeFindTime.getHour()), Integer.valueOf(timeFindTime.getMin()));
                // Replacing the OK listener on every open is what routes the shared dialog's
                // result into the found time rather than the finish time.
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 赋值
                        timeFindTime.setYear(timePickDialog.getYear());
                        timeFindTime.setMonth(timePickDialog.getMonth());
                        timeFindTime.setDay(timePickDialog.getDay());
                        timeFindTime.setHour(timePickDialog.getHour());
                        timeFindTime.setMin(timePickDialog.getMin());
                        // Same unpadded year-month-day hour:min format as initTimeDate, and the
                        // same text submitNewOrder sends.
                        String time = timeFindTime.getYear() + "-" + timeFindTime.getMonth() + "-"
                                + timeFindTime.getDay() + " " + timeFindTime.getHour() + ":" + timeFindTime.getMin();
                        tv_findtime.setText(time);
                        timePickDialog.dismiss();
                    }
                });
                break;
            case R.id.tv_finishtime:
                timePickDialog.show();
                timePickDialog.setDate(Integer.valueOf(timeFinishTime.getYear()), Integer.valueOf(timeFinishTime.getMonth()),
                        Integer.valueOf(timeFinishTime.getDay()), Integer.valueOf(timeFinishTime.getHour()), Integer.valueOf(timeFinishTime.getMin()));
                // Here the OK listener writes into the finish time, which is sent as expectDate.
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 赋值
                        timeFinishTime.setYear(timePickDialog.getYear());
                        timeFinishTime.setMonth(timePickDialog.getMonth());
                        timeFinishTime.setDay(timePickDialog.getDay());
                        timeFinishTime.setHour(timePickDialog.getHour());
                        timeFinishTime.setMin(timePickDialog.getMin());
                        String time = timeFinishTime.getYear() + "-" + timeFinishTime.getMonth() + "-"
                                + timeFinishTime.getDay() + " " + timeFinishTime.getHour() + ":" + timeFinishTime.getMin();
                        tv_finishtime.setText(time);
                        timePickDialog.dismiss();
                    }
                });
                break;

            case R.id.tv_severity:
                // Built on first tap, so the three item views and their listeners exist only after
                // that; a tap while it is open closes it instead.
                if (severityStatePopupwindow == null) {
                    initSeverityStatePopWindow();
                }
                if (severityStatePopupwindow.isShowing()) {
                    severityStatePopupwindow.dismiss();
                } else {
                    // Highlights the current code before showing, and sizes the popup to the
                    // field's measured width, replacing the width given at construction.
                    setSeverityStatePopupwindowSelected(severityState);
                    severityStatePopupwindow.setWidth(tv_severity.getMeasuredWidth());
                    severityStatePopupwindow.showAsDropDown(tv_severity);
                }
                break;

            // Item taps close the popup, then store the code that is submitted and the label that
            // is displayed.
            case R.id.tv_severity_urgent:
                hidePopupWindow();
                severityState = "0";
                tv_severity.setText("紧急工单");
                break;

            case R.id.tv_severity_serious:
                hidePopupWindow();
                severityState = "1";
                tv_severity.setText("严重工单");
                break;
            case R.id.tv_severity_commonly:
                hidePopupWindow();
                severityState = "2";
                tv_severity.setText("一般工单");
                break;

            case R.id.tv_foundway:
                if (foundWayPopupwindow == null) {
                    initFoundWayPopWindow();
                }
                if (foundWayPopupwindow.isShowing()) {
                    foundWayPopupwindow.dismiss();
                } else {
                    setFoundWayPopupwindowSelected(foundWay);
                    foundWayPopupwindow.setWidth(tv_foundway.getMeasuredWidth());
                    foundWayPopupwindow.showAsDropDown(tv_foundway);
                }
                break;
            // Found-way items map to codes "0", "4" and "5" in that order.
            case R.id.tv_foundWay_overhaul:
                hidePopupWindow();
                foundWay = "0";
                tv_foundway.setText("检修计划");
                break;
            case R.id.tv_foundWay_duty:
                hidePopupWindow();
                foundWay = "4";
                tv_foundway.setText("运行值班");
                break;
            case R.id.tv_foundWay_other:
                hidePopupWindow();
                foundWay = "5";
                tv_foundway.setText("其他");
                break;


            case R.id.tv_priority:
                if (priorityPopupwindow == null) {
                    initPriorityPopWindow();
                }
                if (priorityPopupwindow.isShowing()) {
                    priorityPopupwindow.dismiss();
                } else {
                    setPriorityPopupwindowSelected(priority);
                    priorityPopupwindow.setWidth(tv_priority.getMeasuredWidth());
                    priorityPopupwindow.showAsDropDown(tv_priority);
                }
                break;
            // Priority items map to codes "0", "1" and "2" in that order.
            case R.id.tv_priority_first:
                hidePopupWindow();
                priority = "0";
                tv_priority.setText("最优先");
                break;
            case R.id.tv_priority_second:
                hidePopupWindow();
                priority = "1";
                tv_priority.setText("优先");
                break;
            case R.id.tv_priority_third:
                hidePopupWindow();
                priority = "2";
                tv_priority.setText("一般");
                break;
            // Reuses the intent variable declared in the equipment case, which shares the switch
            // scope; the chosen handler comes back through onEventSelectHandler.
            case R.id.tv_handler:
                 intent = new Intent(NewWorkOrderActivity.this, SelectHandlerActivity.class);
                hidePopupWindow();
                startActivity(intent);
                break;
            // Both the header back icon and the back button close the screen without saving
            // anything.
            case R.id.fanhui:
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_submit:
                newWorkOrder();
                break;
        }
    }

    /**
     * Inflates the priority item layout, keeps its three item views and routes their taps to
     * onClick; the width given here is replaced by setWidth in onClick before every show.
     */
    private void initPriorityPopWindow() {
        View view = getLayoutInflater().inflate(R.layout.popview_item_new_priority, null, false);
        tv_priority_first = V.f(view, R.id.tv_priority_first);
        tv_priority_second = V.f(view, R.id.tv_priority_second);
        tv_priority_third = V.f(view, R.id.tv_priority_third);
        priorityPopupwindow = new PopupWindow(view, DeviceUtils.dip2px(this, tv_priority.getMeasuredWidth()), WindowManager.LayoutParams.WRAP_CONTENT);
        tv_priority_first.setOnClickListener(this);
        tv_priority_second.setOnClickListener(this);
        tv_priority_third.setOnClickListener(this);
    }

    /**
     * Every item is first greyed with 0xffC0C0C0 and then the one matching the code is made white;
     * an unknown code leaves all three grey. Needs initPriorityPopWindow to have run, since it
     * touches the item views.
     */
    private void setPriorityPopupwindowSelected(String priority) {
        tv_priority_first.setTextColor(0xffC0C0C0);
        tv_priority_second.setTextColor(0xffC0C0C0);
        tv_priority_third.setTextColor(0xffC0C0C0);
        if(priority.equals("0")){
            tv_priority_first.setTextColor(getResources().getColor(R.color.white));
        }else if(priority.equals("1")){
            tv_priority_second.setTextColor(getResources().getColor(R.color.white));
        }else if(priority.equals("2")){
            tv_priority_third.setTextColor(getResources().getColor(R.color.white));
        }
    }


    /**
     * Same pattern as the priority popup, for the three severity items.
     */
    private void initSeverityStatePopWindow() {
        View view = getLayoutInflater().inflate(R.layout.popview_item_new_severitystate, null, false);
        tv_severity_urgent = V.f(view, R.id.tv_severity_urgent);
        tv_severity_serious = V.f(view, R.id.tv_severity_serious);
        tv_severity_commonly = V.f(view, R.id.tv_severity_commonly);
        severityStatePopupwindow = new PopupWindow(view, DeviceUtils.dip2px(this, tv_severity.getMeasuredWidth()), WindowManager.LayoutParams.WRAP_CONTENT);
        tv_severity_urgent.setOnClickListener(this);
        tv_severity_serious.setOnClickListener(this);
        tv_severity_commonly.setOnClickListener(this);
    }
    /**
     * service_mode carries the severity code here; "0", "1" and "2" match the urgent, serious and
     * common items.
     */
    private void setSeverityStatePopupwindowSelected(String service_mode) {
        tv_severity_urgent.setTextColor(0xffC0C0C0);
        tv_severity_serious.setTextColor(0xffC0C0C0);
        tv_severity_commonly.setTextColor(0xffC0C0C0);
        if(service_mode.equals("0")){
            tv_severity_urgent.setTextColor(getResources().getColor(R.color.white));
        }else if(service_mode.equals("1")){
            tv_severity_serious.setTextColor(getResources().getColor(R.color.white));
        }else if(service_mode.equals("2")){
            tv_severity_commonly.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private TextView tv_severity;
    /**
     * Same pattern as the priority popup, for the three found-way items.
     */
    private void initFoundWayPopWindow() {
        View view = getLayoutInflater().inflate(R.layout.popview_item_new_foundway, null, false);
        tv_foundWay_overhaul = V.f(view, R.id.tv_foundWay_overhaul);
        tv_foundWay_duty = V.f(view, R.id.tv_foundWay_duty);
        tv_foundWay_other = V.f(view, R.id.tv_foundWay_other);
        foundWayPopupwindow = new PopupWindow(view, DeviceUtils.dip2px(this, tv_foundway.getMeasuredWidth()), WindowManager.LayoutParams.WRAP_CONTENT);
        tv_foundWay_overhaul.setOnClickListener(this);
        tv_foundWay_duty.setOnClickListener(this);
        tv_foundWay_other.setOnClickListener(this);
    }

    /**
     * Highlights by the found-way codes "0", "4" and "5"; these must match the values set in
     * onClick.
     */
    private void setFoundWayPopupwindowSelected(String foundWay) {
        tv_foundWay_overhaul.setTextColor(0xffC0C0C0);
        tv_foundWay_duty.setTextColor(0xffC0C0C0);
        tv_foundWay_other.setTextColor(0xffC0C0C0);
        if(foundWay.equals("0")){
            tv_foundWay_overhaul.setTextColor(getResources().getColor(R.color.white));
        }else if(foundWay.equals("4")){
            tv_foundWay_duty.setTextColor(getResources().getColor(R.color.white));
        }else if(foundWay.equals("5")){
            tv_foundWay_other.setTextColor(getResources().getColor(R.color.white));
        }
    }

    // 统一关闭所有的PopupWindows
    private void hidePopupWindow(){
        // Each popup is built only on first use, so null means it was never opened and there is
        // nothing to close.
        if(severityStatePopupwindow != null && severityStatePopupwindow.isShowing()){
            severityStatePopupwindow.dismiss();
        }

        if(foundWayPopupwindow != null && foundWayPopupwindow.isShowing()){
            foundWayPopupwindow.dismiss();
        }

        if(priorityPopupwindow != null && priorityPopupwindow.isShowing()){
            priorityPopupwindow.dismiss();
        }
    }

    /**
     * Pairs with the register call in onCreate so EventBus stops holding and calling into a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消事件注册
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs on the main thread so the label can be set directly; a null event clears the stored
     * handler but leaves the label unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(SelectHandlerBean handler) {
        this.handler = handler;
        if(handler != null){
            tv_handler.setText(handler.getName());
        }
    }

    /**
     * Builds the label by joining names with a trailing comma, such as "A,B,", and the id array
     * such as "[3,7]"; ids must be numeric strings for Integer.parseInt. A null or empty list
     * gives an empty label and "[]".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectEquipment(List<SelectEquipmentBean> selectEquipmentBeans) {
        JSONArray devices = new JSONArray();
        String text = "";
        if(selectEquipmentBeans != null && selectEquipmentBeans.size() != 0){
            for (SelectEquipmentBean devicess : selectEquipmentBeans) {
                text += devicess.getName()+",";
                devices.put(Integer.parseInt(devicess.getId()));
            }
        }
        this.devices = devices.toString();
        tv_equipment.setText(text);
    }

    /**
     * The photo is captured now as a final local, so the id in the reply is written to the photo
     * that was last when the upload started, even if another is added while it is in flight.
     */
    public void uploadImgHttp() {
        final PhotoBean uploadingPhoto = photoBeanList.get(photoBeanList.size()-1);
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<String, String>();
                try {
                    map.put("modal", "matArchiveAdaptation");
                    map.put("action", "uploadImg");
                    map.put("type","jpg");
                    // A new millisecond timestamp name is made each time the parameters are built.
                    imageName = new Date().getTime()+".jpg";
                    map.put("name",imageName);
                    // Without encoded data the request still goes out, with empty size and img
                    // values.
                    if(imgBytes!=null){
                        map.put("size",""+imgSize);
                        map.put("img",imgBytes);
                    }else{
                        map.put("size","");
                        map.put("img","");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return map;
            }
        }).setNeedCache(false).setNeedLogin(false).setNeedToast(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String response, boolean cache) {
                try {
                    Log.e("eCloud", "user_login_new=" + response);
                    JSONObject object = new JSONObject(response);
                    if (object.get("state").toString().equals("1")) {
                        JSONObject result = object.getJSONObject("result");
                        Gson gson = new Gson();
                        try {
                            imgResult = gson.fromJson(result.toString(), ImgResult.class);
                            // cd "0" shows the server message and leaves the photo without an id,
                            // so submitNewOrder will not list it as an attachment.
                            if(imgResult.getCd().equals("0")){
                                ToastUtil.showLong(NewWorkOrderActivity.this.context,imgResult.getMsg());
                            }else{
                                String imgId = imgResult.getImgId();
                                if(imgId != null && !imgId.isEmpty()){
                                    uploadingPhoto.setImgId(imgId);
                                }
                            }

                        }catch (Exception e){

                        }

                    } else {
                        // Any other state is only logged and the photo keeps no id.
                        Log.e("jia", "cache=" + cache);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                ToastUtil.showLong(context, "处理失败");
            }

        }).toQuery();
    }

    /**
     * Gives each item mSpace on the left, right and bottom; only the item at adapter position 0
     * also gets it on top. With 20, the first photo is padded by 20 on all four sides and the
     * others have no top padding.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        int mSpace;

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = mSpace;
            outRect.right = mSpace;
            outRect.bottom = mSpace;
            //只为第一个设置 头部mSpace
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = mSpace;
            }

        }

        public SpaceItemDecoration(int space) {
            this.mSpace = space;
        }
    }
    /**
     * Reacts only to the exact string "takeimg" and ignores other string events; the camera is
     * started with request code 1 and its picture arrives in onActivityResult. If starting it
     * throws, a toast asks the user to check the camera permission.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void takeImg(String message) {
        if(message.equals("takeimg")){
            try{
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, 1);

            }catch (Exception e){
                ToastUtil.show(NewWorkOrderActivity.this,"打开摄像头失败，请检查是否打开权限");
            }
        }


    }

}
