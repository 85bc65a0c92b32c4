/*
 * Shows one work order's details, lets the user edit it and then postpone, save or cancel it, and
 * moves between the orders passed in as a step list. initData reads the order id and the list from
 * the intent extras, and getOrder fetches the detail JSON and parses it with Gson into send.
 * initValue then fills both the read-only TextViews and the EditTexts from send and starts
 * downloading the attachment images one at a time. The mode field switches the layout between view
 * (1) and edit (2). The pop-up lists, the date dialog and the EventBus selection events write
 * straight into send, and bottom_blue sends either a delay or a save request built from send plus
 * the edit fields, chosen by operaStatus. send stays null until the first detail response is
 * parsed, so every handler that reads it expects that response to have arrived.
 */
package com.solmerex.www.electriccloudapp.acty.maintence;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.DeviceUtils;
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.adapter.DutyOrderAdapter;
import com.solmerex.www.electriccloudapp.adapter.OrderStepAdapter;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.Attachments;
import com.solmerex.www.electriccloudapp.entity.DutyOrder;
import com.solmerex.www.electriccloudapp.entity.OrderSend;
import com.solmerex.www.electriccloudapp.entity.SelectEquipmentBean;
import com.solmerex.www.electriccloudapp.entity.SelectHandlerBean;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.entity.WorkOrderHandleBean;
import com.solmerex.www.electriccloudapp.entity.maintence.ImgResult;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.ImageUtil;
import com.solmerex.www.electriccloudapp.view.CameraView;
import com.solmerex.www.electriccloudapp.view.ListViewForScrollView;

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

//工单详情
public class OrderOperationActivity extends BaseActivity {
    /**
     * linear_note holds the attachment thumbnails and linear_note1 holds the add-image button.
     * linear_operation is the confirm/cancel bar, linear_step and linear_step1 are parts of the
     * step picker overlay, and linear_bottom1 is the row of action buttons whose visibility
     * initValue derives from the order's permission flags.
     */
    private LinearLayout linear_note, linear_2, linear_operation,
            linear_step, linear_step1, linear_note1, linear_bottom1;
    /**
     * Row containers used as click targets. relative_1, 7, 9, 10 and 13 get a listener in
     * initEvent but fall to the default branch of onClick. relative_item opens the step overlay
     * and relative_step closes it.
     */
    private RelativeLayout relative_1, relative_3, relative_4, relative_5, relative_6,
            relative_7, relative_8, relative_9, relative_10, relative_11, relative_12, relative_13,
            relative_item, relative_step;
    /**
     * bottom_1, bottom_2 and bottom_3 start the delay, save and cancel actions. bottom_black and
     * bottom_blue are the dismiss and confirm buttons of the operation bar. t_before and t_next
     * step through stepList, and t_step shows the position as "current/total".
     */
    private TextView bottom_1, bottom_2, bottom_3, t_next, t_step, t_before, t_status, bottom_black, bottom_blue;
    /**
     * Log entries of the loaded order, shared with adapter; getOrder clears and refills this same
     * list instance so the adapter keeps seeing it.
     */
    private List<DutyOrder> orderList = new ArrayList<>();
    private DutyOrderAdapter adapter;
    private ListView list_step;
    private ListViewForScrollView list_note;
    /**
     * Input fields shown in edit mode; each pairs with the t_ view of the same suffix. lookMod
     * hides and editMod shows all of them except e_12, whose visibility neither method changes.
     */
    private EditText e_1, e_7, e_9, e_10, e_12, e_13, e_22;
    /**
     * Read-only values. In edit mode t_1, t_7, t_9, t_10, t_12, t_13, t_22 and t_14 are hidden in
     * favour of their EditTexts, while the rest stay visible and switch to the input colour.
     */
    private TextView t_1, t_2, t_3, t_4, t_5, t_6, t_7, t_8, t_9, t_10, t_11, t_12, t_13, t_14, t_22;
    /**
     * Row icons: invisible in view mode and visible in edit mode, as set by lookMod and editMod.
     */
    private ImageView img_1, img_3, img_4, img_5, img_6, img_7, img_8, img_9, img_10, img_11, img_12, img_13, img_14, img_22;
    private EditText e_14;
    /**
     * 1 means view mode and 2 means edit mode; only lookMod and editMod change it. The device,
     * status, priority, date and approver rows check it before opening their picker.
     */
    private int mode = 1;
    /**
     * Detail of the order on screen. Each successful getOrder replaces it, and it is null before
     * the first successful response.
     */
    private OrderSend send;

    /**
     * Created once in initTimeDate and reused by both date rows. Each opening replaces its OK
     * listener, so the row that opened it last decides which field the chosen date is written to.
     */
    TimePickDialog timePickDialog;
    /**
     * Year, month and day strings handed to the picker, seeded with today's date by initTimeDate.
     */
    TimeData timeFindTime = new TimeData();//查找时间
    TimeData timeFinishTime = new TimeData();//完成时间


    /**
     * Id of the order being shown, also sent as orderId by getOrder. It is set to an empty string
     * when the extras cannot be read.
     */
    private String id;
    /**
     * Orders the user can step through, taken from the "list" extra. It is null when that extra is
     * missing, and later readers guard against this with a null check or a try/catch.
     */
    private List<WorkOrderHandleBean> stepList = new ArrayList<>();
    /**
     * Position of id in stepList. It keeps its initial 0 when id is not found in the list.
     */
    public int index = 0;
    private OrderStepAdapter stepAdapter;
    /**
     * Thumbnail views currently in linear_note, both the downloaded images and the ones uploaded
     * on this screen.
     */
    private List<CameraView> cameraList = new ArrayList<>();
    /**
     * Add-image button placed alone in linear_note1. Tapping it starts ImageUtil.takeImg, and the
     * picture comes back through onActivityResult.
     */
    private CameraView addImgView;
    /**
     * 1 selects the delay request and 2 the save request when bottom_blue is tapped; bottom_1 and
     * bottom_2 set it.
     */
    private int operaStatus = 1;
    /**
     * Index into send.getAttachments() of the image getImgById is downloading. initValue resets it
     * to 0 and each successful download advances it.
     */
    private int cameraIndex = 0;

    /**
     * Pop-up item views, assigned only when the matching init method first inflates its layout, so
     * they are null until that pop-up has been opened once. tv_foundWay_second and
     * tv_foundWay_third hold the priority pop-up's second and third items.
     */
    private TextView tv_priority_first, tv_foundWay_second, tv_foundWay_third, tv_foundWay_duty, tv_foundWay_other;
    private TextView tv_severity_urgent, tv_severity_serious, tv_severity_commonly;
    private TextView tv_foundWay_overhaul;
    /**
     * Each pop-up is created lazily on its first tap and then kept and reused.
     */
    private PopupWindow severityStatePopupwindow;
    private PopupWindow foundWayPopupwindow;
    private PopupWindow priorityPopupwindow;

    @Override
    public void initViewData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_order_operation);
        // Registers on the default EventBus so the @Subscribe methods below receive the
        // List<SelectEquipmentBean> and SelectHandlerBean events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from keeping a reference to the destroyed activity and from
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        // Every view field used by the handlers is assigned here, so this must have run before any
        // listener or callback touches them.
        linear_note = (LinearLayout) V.f(this, R.id.linear_note);
        linear_note1 = (LinearLayout) V.f(this, R.id.linear_note1);
        list_note = (ListViewForScrollView) V.f(this, R.id.list_note);
        t_1 = (TextView) V.f(this, R.id.t_1);
        t_2 = (TextView) V.f(this, R.id.t_2);
        t_3 = (TextView) V.f(this, R.id.t_3);
        t_4 = (TextView) V.f(this, R.id.t_4);
        t_5 = (TextView) V.f(this, R.id.t_5);
        t_6 = (TextView) V.f(this, R.id.t_6);
        t_7 = (TextView) V.f(this, R.id.t_7);
        t_8 = (TextView) V.f(this, R.id.t_8);
        t_9 = (TextView) V.f(this, R.id.t_9);
        t_10 = (TextView) V.f(this, R.id.t_10);
        t_11 = (TextView) V.f(this, R.id.t_11);
        t_12 = (TextView) V.f(this, R.id.t_12);
        t_13 = (TextView) V.f(this, R.id.t_13);
        t_22 = (TextView) V.f(this, R.id.t_22);
        t_14 = (TextView) V.f(this, R.id.t_14);
        e_1 = (EditText) V.f(this, R.id.e_1);
        e_7 = (EditText) V.f(this, R.id.e_7);
        e_9 = (EditText) V.f(this, R.id.e_9);
        e_10 = (EditText) V.f(this, R.id.e_10);
        e_12 = (EditText) V.f(this, R.id.e_12);
        e_13 = (EditText) V.f(this, R.id.e_13);
        e_22 = (EditText) V.f(this, R.id.e_22);
        e_14 = (EditText) V.f(this, R.id.e_14);
        img_1 = (ImageView) V.f(this, R.id.img_1);
        img_3 = (ImageView) V.f(this, R.id.img_3);
        img_4 = (ImageView) V.f(this, R.id.img_4);
        img_5 = (ImageView) V.f(this, R.id.img_5);
        img_6 = (ImageView) V.f(this, R.id.img_6);
        img_7 = (ImageView) V.f(this, R.id.img_7);
        img_8 = (ImageView) V.f(this, R.id.img_8);
        img_9 = (ImageView) V.f(this, R.id.img_9);
        img_10 = (ImageView) V.f(this, R.id.img_10);
        img_11 = (ImageView) V.f(this, R.id.img_11);
        img_12 = (ImageView) V.f(this, R.id.img_12);
        img_13 = (ImageView) V.f(this, R.id.img_13);
        img_22 = (ImageView) V.f(this, R.id.img_22);
        img_14 = (ImageView) V.f(this, R.id.img_14);
        bottom_1 = (TextView) V.f(this, R.id.bottom_1);
        bottom_2 = (TextView) V.f(this, R.id.bottom_2);
        bottom_3 = (TextView) V.f(this, R.id.bottom_3);
        linear_2 = (LinearLayout) V.f(this, R.id.linear_2);
        relative_1 = (RelativeLayout) V.f(this, R.id.relative_1);
        relative_3 = (RelativeLayout) V.f(this, R.id.relative_3);
        relative_4 = (RelativeLayout) V.f(this, R.id.relative_4);
        relative_5 = (RelativeLayout) V.f(this, R.id.relative_5);
        relative_6 = (RelativeLayout) V.f(this, R.id.relative_6);
        relative_7 = (RelativeLayout) V.f(this, R.id.relative_7);
        relative_8 = (RelativeLayout) V.f(this, R.id.relative_8);
        relative_9 = (RelativeLayout) V.f(this, R.id.relative_9);
        relative_10 = (RelativeLayout) V.f(this, R.id.relative_10);
        relative_11 = (RelativeLayout) V.f(this, R.id.relative_11);
        relative_12 = (RelativeLayout) V.f(this, R.id.relative_12);
        relative_13 = (RelativeLayout) V.f(this, R.id.relative_13);
        t_next = (TextView) V.f(this, R.id.t_next);
        t_step = (TextView) V.f(this, R.id.t_step);
        t_before = (TextView) V.f(this, R.id.t_before);
        t_status = (TextView) V.f(this, R.id.t_status);
        relative_item = (RelativeLayout) V.f(this, R.id.relative_item);
        relative_step = (RelativeLayout) V.f(this, R.id.relative_step);
        linear_step = (LinearLayout) V.f(this, R.id.linear_step);
        linear_step1 = (LinearLayout) V.f(this, R.id.linear_step1);
        list_step = (ListView) V.f(this, R.id.list_step);
        linear_bottom1 = (LinearLayout) V.f(this, R.id.linear_bottom1);
        linear_operation = (LinearLayout) V.f(this, R.id.linear_operation);
        bottom_black = (TextView) V.f(this, R.id.bottom_black);
        bottom_blue = (TextView) V.f(this, R.id.bottom_blue);
    }


    @Override
    public void initData() {
        // Any failure while reading the extras lands in the catch, which clears id. Examples are
        // missing extras, a null list, or a step whose getId() is null. For a three-step list
        // where the second entry matches id, index becomes 1 and t_step shows "2/3". If the
        // failure happens earlier, stepAdapter stays null and t_step keeps its layout text.
        try {
            id = getIntent().getExtras().getString("id");
            stepList = (List<WorkOrderHandleBean>) getIntent().getExtras().getSerializable("list");
            for (int i = 0; i < stepList.size(); i++) {
                if (stepList.get(i).getId().equals(id)) {
                    index = i;
                    break;
                }
            }
            t_step.setText((index + 1) + "/" + stepList.size());
            stepAdapter = new OrderStepAdapter(this, stepList);
            list_step.setAdapter(stepAdapter);
        } catch (Exception e) {
            id = "";
        }
        // getString returns null without throwing when the key is absent, so id is normalised to
        // "" here as well.
        if (id == null) {
            id = "";
        }

        // The adapter is bound to orderList before getOrder runs, so the response can refill the
        // list and notify without rebinding.
        adapter = new DutyOrderAdapter(this, orderList);
        list_note.setAdapter(adapter);


        // The picker must exist before any date row can be tapped; getOrder then loads the order
        // for the current id.
        initTimeDate();
        getOrder();
    }

    public void initTimeDate() {
        // Seeds both TimeData objects with today's date as strings. Calendar.MONTH is zero based,
        // so March reads as 2 and is stored as "3". scaleWidth and scaleHeight come from
        // BaseActivity.
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DATE);
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        int hour = cal.get(Calendar.HOUR);
        int minute = cal.get(Calendar.MINUTE);
        int ss = cal.get(Calendar.SECOND);

        //查找时间
        timeFindTime.setYear(year + "");
        timeFindTime.setMonth(month + "");
        timeFindTime.setDay(day + "");
        //完成时间
        timeFinishTime.setYear(year + "");
        timeFinishTime.setMonth(month + "");
        timeFinishTime.setDay(day + "");

        timePickDialog = new TimePickDialog(this, R.style.MyDialog, true, scaleWidth, scaleHeight);
    }


    @Override
    public void initEvent() {
        // All these views share onClick(this), which dispatches on the view id.
        bottom_1.setOnClickListener(this);
        bottom_2.setOnClickListener(this);
        bottom_3.setOnClickListener(this);
        linear_2.setOnClickListener(this);
        relative_1.setOnClickListener(this);
        relative_3.setOnClickListener(this);
        relative_4.setOnClickListener(this);
        relative_5.setOnClickListener(this);
        relative_6.setOnClickListener(this);
        relative_7.setOnClickListener(this);
        relative_8.setOnClickListener(this);
        relative_9.setOnClickListener(this);
        relative_10.setOnClickListener(this);
        relative_11.setOnClickListener(this);
        relative_12.setOnClickListener(this);
        relative_13.setOnClickListener(this);
        t_next.setOnClickListener(this);
        relative_item.setOnClickListener(this);
        t_before.setOnClickListener(this);
        relative_step.setOnClickListener(this);
        bottom_black.setOnClickListener(this);
        bottom_blue.setOnClickListener(this);
        // Tapping a step row loads that order through setStepValue and closes the overlay.
        list_step.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setStepValue(position);
                hideStep();
            }
        });
        // Status 1 puts the CameraView in its add-button state. linear_note1 is emptied first so
        // it only ever holds this button.
        addImgView = new CameraView(this);
        addImgView.setImageViewStatus(1);
        linear_note1.removeAllViews();
        linear_note1.addView(addImgView);
        addImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUtil.takeImg(OrderOperationActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every RESULT_OK result is treated as a camera result, because the request code is not
        // checked. The method stops early when external storage is not mounted.
        if (RESULT_OK == resultCode) {
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                Log.i("TestFile",
                        "SD card is not avaiable/writeable right now.");
                return;
            }
            Bundle bundle = data.getExtras();
            // The picture is read from the Bitmap stored under "data" in the result extras, then
            // compressed by CommonMethod.comp.
            Bitmap bitmap = (Bitmap) bundle.get("data");// 获取相机返回的数据
            bitmap = CommonMethod.comp(bitmap);
            int AllocationByteCount = 0;
            // HONEYCOMB_MR1 (API 12) is lower than KITKAT (API 19), so on any API from 12 up the
            // second check overwrites the first and ByteCount ends up as getByteCount(). For
            // example, a 100 by 100 ARGB_8888 bitmap gives 40000 bytes.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                AllocationByteCount = bitmap.getAllocationByteCount();
            }

            int ByteCount = AllocationByteCount;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {
                ByteCount = bitmap.getByteCount();
            }
            ByteBuffer byteBuffer = ByteBuffer.allocate(ByteCount);
            bitmap.copyPixelsToBuffer(byteBuffer);
            // Size in kilobytes using integer division, so 153600 bytes becomes 150 and anything
            // under 1024 bytes becomes 0.
            int size = CommonMethod.getBitmapSize(bitmap) / 1024;

            // The Base64 text is what gets uploaded; saveImg also keeps a local copy of the
            // bitmap.
            String base64 = new String(CommonMethod.bitmapToBase64(bitmap));
            CommonMethod.saveImg(bitmap, null);

            // Placeholder id and name from the current milliseconds. uploadImgHttp overwrites the
            // id with the server's id once the upload succeeds.
            Attachments imgAttr = new Attachments();
            long millisecond = (new Date()).getTime();
            imgAttr.setImgId(millisecond + "");
            imgAttr.setImgName(millisecond + ".jpg");
            imgAttr.setImgSize("" + size);
            imgAttr.setImgType(".jpg");

            uploadImgHttp(base64, size + "", imgAttr, bitmap);
        }
    }

    /**
     * Sends the Base64 image to the upload action and, on success, shows the thumbnail and adds
     * the attachment to send. A null image is sent with empty size and img values, and the "name"
     * parameter uses a fresh timestamp that is separate from imgAttr's name. Every failure path (a
     * non-"1" state, a JSON or Gson error, or the error callback) ends in the upload-failed toast
     * and leaves send untouched.
     */
    public void uploadImgHttp(final String imgBitmap, final String imgSize, final Attachments imgAttr, final Bitmap bitmap) {
        new QueryMethod().setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                try {
                    map.put("modal", "matArchiveAdaptation");
                    map.put("action", "uploadImg");
                    map.put("type", "jpg");
                    map.put("name", (new Date()).getTime() + ".jpg");
                    if (imgBitmap != null) {
                        map.put("size", imgSize + "");
                        map.put("img", imgBitmap);
                    } else {
                        map.put("size", "");
                        map.put("img", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return map;
            }
        }).setNeedCache(false).setNeedLogin(false).setNeedToast(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result, boolean is_cache) {
                try {
                    Log.e("uploadImg", "uploadImg=" + result);
                    //对数据进行解析和使用
                    JSONObject jsonObject = new JSONObject(result);
                    // get("state").toString() makes both a numeric 1 and the string "1" match.
                    if (jsonObject.get("state").toString().equals("1")) {
                        jsonObject = jsonObject.getJSONObject("result");
                        Gson gson = new Gson();
                        try {
                            final ImgResult data = gson.fromJson(jsonObject.toString(), ImgResult.class);
                            // The server id replaces the local placeholder, so the attachment list
                            // sent later by the delay and save requests carries server ids.
                            imgAttr.setImgId(data.getImgId());
                            final CameraView cameraView = new CameraView(OrderOperationActivity.this);
                            cameraView.img_camera.setImageBitmap(ImageUtil.toRoundCornerImage(bitmap, 10));
                            // Status 3 shows the thumbnail with a close button, unlike the status
                            // 2 used for downloaded images.
                            cameraView.setImageViewStatus(3);
                            cameraView.img_close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The close button removes this exact imgAttr instance from
                                    // the attachments, then drops the view from cameraList and
                                    // from the layout.
                                    send.getAttachments().remove(imgAttr);
                                    cameraList.remove(cameraView);
                                    linear_note.removeView(cameraView);
                                }
                            });
                            cameraList.add(cameraView);
                            linear_note.addView(cameraView);
                            // The attachment joins send only after the view is shown, so a failed
                            // upload never adds an id to the request.
                            send.getAttachments().add(imgAttr);
                        } catch (Exception e) {
                            ToastUtil.showLong(context, "上传失败");
                        }
                    } else {
                        ToastUtil.showLong(context, "上传失败");
                        Log.e("uploadImg", "cache=" + is_cache);
                    }
                } catch (JSONException e) {
                    ToastUtil.showLong(context, "上传失败");
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                ToastUtil.showLong(context, "上传失败");
            }
        }).toQuery();
    }


    @Override
    public void onClick(View v) {
        // Delay and save both switch to edit mode and open the operation bar, differing only in
        // operaStatus and the confirm label. The dismiss button only returns to view mode; values
        // already written into send by the pop-ups or pickers stay in send until the next
        // getOrder.
        switch (v.getId()) {
            case R.id.bottom_1://延期
                editMod();
                operaStatus = 1;
                bottom_blue.setText("延期");
                linear_operation.setVisibility(View.VISIBLE);
                break;
            case R.id.bottom_2://保存
                editMod();
                operaStatus = 2;
                bottom_blue.setText("保存");
                linear_operation.setVisibility(View.VISIBLE);
                break;
            case R.id.bottom_3://作废
                showCloseDialog();
                break;
            case R.id.bottom_black:
                linear_operation.setVisibility(View.GONE);
                lookMod();
                break;
            case R.id.bottom_blue:
                linear_operation.setVisibility(View.GONE);
                lookMod();
                // The confirm button leaves edit mode before sending; the request reads the
                // EditTexts, which keep their text while hidden.
                if (operaStatus == 1) {
                    lateOrderHttp();
                } else {
                    updateOrderHttp();
                }
                break;
            case R.id.relative_3://查找设备
                // The device picker opens only in edit mode, and its result arrives through
                // onEventSelectEquipment.
                if (mode == 2) {
                    Intent intent = new Intent(OrderOperationActivity.this, SelectEquipmentActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.relative_4://状态
                if (mode == 2) {
                    // The pop-up is built on first use and then toggled. Before it is shown, the
                    // entry matching send.getStatus() is highlighted and its width is set to t_4's
                    // measured width.
                    if (severityStatePopupwindow == null) {
                        initSeverityStatePopWindow();
                    }

                    if (severityStatePopupwindow.isShowing()) {
                        severityStatePopupwindow.dismiss();
                    } else {
                        setSeverityStatePopupwindowSelected(send.getStatus());
                        severityStatePopupwindow.setWidth(t_4.getMeasuredWidth());
                        severityStatePopupwindow.showAsDropDown(t_4);
                    }
                }
                break;
            case R.id.relative_5://优先级
                if (mode == 2) {
                    // Same lazy create-and-toggle pattern as the status pop-up, highlighting the
                    // entry for send.getPriorityLevel().
                    if (priorityPopupwindow == null) {
                        initPriorityPopWindow();
                    }

                    if (priorityPopupwindow.isShowing()) {
                        priorityPopupwindow.dismiss();
                    } else {
                        setPriorityPopupwindowSelected(send.getPriorityLevel());
                        priorityPopupwindow.setWidth(t_5.getMeasuredWidth());
                        priorityPopupwindow.showAsDropDown(t_5);
                    }
                }
                break;
            case R.id.relative_6://发现时间
                // The stored time is split on the space, then on '-', to pre-fill year, month and
                // day. A value without a space or with too few date parts throws and is caught,
                // and the picker then opens on the previous TimeData date.
                if (mode == 2) {
                    try {
                        String time = send.getFoundTime();
                        if (time != null) {
                            String fullTime[] = time.split(" ");
                            String date[] = fullTime[0].split("-");
                            String picktime[] = fullTime[1].split(":");
                            timeFindTime.setYear(date[0]);
                            timeFindTime.setMonth(date[1]);
                            timeFindTime.setDay(date[2]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    timePickDialog.show();
                    // Integer.valueOf turns a stored month such as "03" into 3.
                    timePickDialog.setDate(Integer.valueOf(timeFindTime.getYear()), Integer.valueOf(timeFindTime.getMonth()), Integer.valueOf(timeFindTime.getDay()));
                    // The chosen date is written to both t_6 and send with a fixed " 00:00" time.
                    timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            timeFindTime.setYear(timePickDialog.getYear());
                            timeFindTime.setMonth(timePickDialog.getMonth());
                            timeFindTime.setDay(timePickDialog.getDay());
                            String text = timeFindTime.getYear() + "-" + timeFindTime.getMonth() + "-" + timeFindTime.getDay() + " 00:00";
                            t_6.setText(text);
                            send.setFoundTime(text);
                            timePickDialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.relative_8://工单来源
                // This row has no mode check, so the source pop-up also opens in view mode, and
                // its items write into send at once.
                if (foundWayPopupwindow == null) {
                    initFoundWayPopWindow();
                }

                if (foundWayPopupwindow.isShowing()) {
                    foundWayPopupwindow.dismiss();
                } else {
                    setFoundWayPopupwindowSelected(send.getFoundWay());
                    foundWayPopupwindow.setWidth(t_8.getMeasuredWidth());
                    foundWayPopupwindow.showAsDropDown(t_8);
                }
                break;
            case R.id.relative_11://期望时间
                if (mode == 2) {
                    try {
                        String time = send.getFoundTime();
                        if (time != null) {
                            String fullTime[] = time.split(" ");
                            String date[] = fullTime[0].split("-");
                            String picktime[] = fullTime[1].split(":");
                            timeFinishTime.setYear(date[0]);
                            timeFinishTime.setMonth(date[1]);
                            timeFinishTime.setDay(date[2]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    timePickDialog.show();
                    timePickDialog.setDate(Integer.valueOf(timeFindTime.getYear()), Integer.valueOf(timeFinishTime.getMonth()), Integer.valueOf(timeFinishTime.getDay()));
                    // The chosen date becomes the expected date, shown in t_11 and stored in send
                    // with a fixed " 00:00" time.
                    timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            timeFinishTime.setYear(timePickDialog.getYear());
                            timeFinishTime.setMonth(timePickDialog.getMonth());
                            timeFinishTime.setDay(timePickDialog.getDay());
                            String text = timeFinishTime.getYear() + "-" + timeFinishTime.getMonth() + "-" + timeFinishTime.getDay() + " 00:00";
                            t_11.setText(text);
                            send.setExpectDate(text);
                            timePickDialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.relative_12://审批人
                // Open pop-ups are closed before leaving; the chosen approver returns through
                // onEventSelectHandler.
                if (mode == 2) {
                    Intent intent = new Intent(this, SelectHandlerActivity.class);
                    hidePopupWindow();
                    startActivity(intent);
                }
                break;
            case R.id.t_before:
                // setStepValue ignores out-of-range positions, so these buttons do nothing at the
                // first and last step.
                setStepValue(index - 1);
                break;
            case R.id.t_next:
                setStepValue(index + 1);
                break;
            case R.id.relative_item:
                try {
                    // The overlay opens only for a non-empty step list; when stepList is null,
                    // size() throws and the catch swallows the exception.
                    if (stepList.size() > 0) {
                        adapter.notifyDataSetChanged();
                        showStep();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.relative_step:
                hideStep();
                break;
            // Each pop-up item closes the pop-ups, then writes a code of "0", "1" or "2" and its
            // label into send and the row. These are the same codes the set*Selected methods match
            // on.
            case R.id.tv_severity_urgent://紧急工单
                hidePopupWindow();
                send.setSeverityLevel(0 + "");
                send.setSeverityLevelText("紧急工单");
                t_4.setText("紧急工单");
                break;
            case R.id.tv_severity_serious://严重工单
                hidePopupWindow();
                send.setSeverityLevel(1 + "");
                send.setSeverityLevelText("严重工单");
                t_4.setText("严重工单");
                break;
            case R.id.tv_severity_commonly://一般工单
                hidePopupWindow();
                send.setSeverityLevel(2 + "");
                send.setSeverityLevelText("一般工单");
                t_4.setText("一般工单");
                break;
            // The source codes are 0 for a maintenance plan, 1 for duty operation and 2 for other,
            // as the labels say.
            case R.id.tv_foundWay_overhaul://检修计划
                hidePopupWindow();
                t_8.setText("检修计划");
                send.setFoundWay(0 + "");
                send.setFoundWayText(t_8.getText() + "");
                break;
            case R.id.tv_foundWay_duty://运行值班
                hidePopupWindow();
                t_8.setText("运行值班");
                send.setFoundWay(1 + "");
                send.setFoundWayText(t_8.getText() + "");
                break;
            case R.id.tv_foundWay_other://其他
                hidePopupWindow();
                t_8.setText("其他");
                send.setFoundWay(2 + "");
                send.setFoundWayText(t_8.getText() + "");
                break;
            // The priority codes run from 0 for highest to 2 for normal, matching
            // setPriorityPopupwindowSelected.
            case R.id.tv_priority_first://最优先
                hidePopupWindow();
                send.setPriorityLevel("0");
                send.setPriorityLevelText("最优先");
                t_5.setText("最优先");
                break;
            case R.id.tv_priority_second://优先
                hidePopupWindow();
                send.setPriorityLevel("1");
                send.setPriorityLevelText("优先");
                t_5.setText("优先");
                break;
            case R.id.tv_priority_third://一般
                hidePopupWindow();
                send.setPriorityLevel("2");
                send.setPriorityLevelText("一般");
                t_5.setText("一般");
                break;
            default:
                break;
        }
    }

    private void showCloseDialog() {
        // Asks for confirmation before cancelling. Only the positive button calls closeOrderHttp;
        // the negative button just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //    设置Content来显示一个信息
        builder.setMessage("是否确定撤销该工单？");
        //    设置Title的内容
        builder.setTitle("提示");

        //    设置一个PositiveButton
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                closeOrderHttp();
            }
        });
        //    设置一个NegativeButton
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        //    显示出该对话框
        builder.create().show();
    }

    /**
     * Switches to view mode: shows the read-only texts and hides the inputs. The icons use
     * INVISIBLE rather than GONE, so they keep their layout space and the rows do not shift
     * between modes.
     */
    public void lookMod() {
        mode = 1;
        t_1.setVisibility(View.VISIBLE);
        t_7.setVisibility(View.VISIBLE);
        t_9.setVisibility(View.VISIBLE);
        t_10.setVisibility(View.VISIBLE);
        t_12.setVisibility(View.VISIBLE);
        t_13.setVisibility(View.VISIBLE);
        t_22.setVisibility(View.VISIBLE);
        t_14.setVisibility(View.VISIBLE);

        t_2.setTextColor(getResources().getColor(R.color.duty_list_right));
        t_3.setTextColor(getResources().getColor(R.color.duty_list_right));
        t_4.setTextColor(getResources().getColor(R.color.duty_list_right));
        t_5.setTextColor(getResources().getColor(R.color.duty_list_right));
        t_6.setTextColor(getResources().getColor(R.color.duty_list_right));
        t_8.setTextColor(getResources().getColor(R.color.duty_list_right));
        t_11.setTextColor(getResources().getColor(R.color.duty_list_right));
        t_12.setTextColor(getResources().getColor(R.color.duty_list_right));

        e_1.setVisibility(View.GONE);
        e_7.setVisibility(View.GONE);
        e_9.setVisibility(View.GONE);
        e_10.setVisibility(View.GONE);
        e_13.setVisibility(View.GONE);
        e_22.setVisibility(View.GONE);
        e_14.setVisibility(View.GONE);

        img_1.setVisibility(View.INVISIBLE);
        img_3.setVisibility(View.INVISIBLE);
        img_4.setVisibility(View.INVISIBLE);
        img_5.setVisibility(View.INVISIBLE);
        img_6.setVisibility(View.INVISIBLE);
        img_7.setVisibility(View.INVISIBLE);
        img_8.setVisibility(View.INVISIBLE);
        img_9.setVisibility(View.INVISIBLE);
        img_10.setVisibility(View.INVISIBLE);
        img_11.setVisibility(View.INVISIBLE);
        img_12.setVisibility(View.INVISIBLE);
        img_13.setVisibility(View.INVISIBLE);
        img_22.setVisibility(View.INVISIBLE);
        img_14.setVisibility(View.INVISIBLE);
    }

    /**
     * Mirror of lookMod for edit mode; any view added to one of the two methods needs the opposite
     * setting in the other.
     */
    public void editMod() {
        mode = 2;
        t_1.setVisibility(View.GONE);
        t_7.setVisibility(View.GONE);
        t_9.setVisibility(View.GONE);
        t_10.setVisibility(View.GONE);
        t_12.setVisibility(View.GONE);
        t_13.setVisibility(View.GONE);
        t_22.setVisibility(View.GONE);
        t_14.setVisibility(View.GONE);

        t_2.setTextColor(getResources().getColor(R.color.duty_input));
        t_3.setTextColor(getResources().getColor(R.color.duty_input));
        t_4.setTextColor(getResources().getColor(R.color.duty_input));
        t_5.setTextColor(getResources().getColor(R.color.duty_input));
        t_6.setTextColor(getResources().getColor(R.color.duty_input));
        t_8.setTextColor(getResources().getColor(R.color.duty_input));
        t_11.setTextColor(getResources().getColor(R.color.duty_input));
        t_12.setTextColor(getResources().getColor(R.color.duty_input));

        e_1.setVisibility(View.VISIBLE);
        e_7.setVisibility(View.VISIBLE);
        e_9.setVisibility(View.VISIBLE);
        e_10.setVisibility(View.VISIBLE);
        e_13.setVisibility(View.VISIBLE);
        e_22.setVisibility(View.VISIBLE);
        e_14.setVisibility(View.VISIBLE);

        img_1.setVisibility(View.VISIBLE);
        img_3.setVisibility(View.VISIBLE);
        img_4.setVisibility(View.VISIBLE);
        img_5.setVisibility(View.VISIBLE);
        img_6.setVisibility(View.VISIBLE);
        img_7.setVisibility(View.VISIBLE);
        img_8.setVisibility(View.VISIBLE);
        img_9.setVisibility(View.VISIBLE);
        img_10.setVisibility(View.VISIBLE);
        img_11.setVisibility(View.VISIBLE);
        img_12.setVisibility(View.VISIBLE);
        img_13.setVisibility(View.VISIBLE);
        img_22.setVisibility(View.VISIBLE);
        img_14.setVisibility(View.VISIBLE);
    }


    /**
     * Copies send into the read-only texts and the EditTexts, rebuilds the attachment thumbnails,
     * and sets the action buttons. An exception at any step ends the copy at that point without
     * reporting it.
     */
    public void initValue() {
        OrderSend send = this.send;
        if (send != null) {
            try {
                t_1.setText(send.getCode());
                t_2.setText(send.getOrgName());
                t_3.setText(send.getDevices());
                t_4.setText(send.getSeverityLevelText());
                t_5.setText(send.getPriorityLevelText());
                t_6.setText(send.getFoundTime());
                t_7.setText(send.getLocation());
                t_8.setText(send.getFoundWayText());
                t_9.setText(send.getCreateUserName());
                t_10.setText(send.getCreateUserPhone());
                t_11.setText(send.getExpectDate());
                t_12.setText(send.getApproverName());
                t_13.setText(send.getDescription());
                t_22.setText(send.getName());
                t_14.setText(send.getRemark());

                e_1.setText(send.getCode());
                e_7.setText(send.getLocation());
                e_9.setText(send.getCreateUserName());
                e_10.setText(send.getCreateUserPhone());
                e_12.setText(send.getApproverName());
                e_13.setText(send.getDescription());
                e_22.setText(send.getName());
                e_14.setText(send.getRemark());

                // Old thumbnails are removed and the index reset before downloading, so images
                // from the previous order do not stay on screen when stepping.
                cameraIndex = 0;
                cameraList.clear();
                linear_note.removeAllViews();
                if (send.getAttachments().size() > 0) {
                    getImgById();
                    Log.e("OrderimgSize", "OrderimgSize=" + send.getAttachments().size());
                }

                // Both flags equal to "0" hides the whole row. Otherwise delay and save appear
                // only when canHandle is not "0", and cancel appears only when canCancel is not
                // "0". A null flag counts as allowed because "0".equals(null) is false. For
                // example, canHandle "1" with canCancel "0" shows delay and save and leaves cancel
                // invisible.
                if ("0".equals(send.getCanHandle()) && "0".equals(send.getCanCancel())) {
                    linear_bottom1.setVisibility(View.GONE);
                } else {
                    linear_bottom1.setVisibility(View.VISIBLE);
                    if ("0".equals(send.getCanHandle())) {
                        bottom_1.setVisibility(View.INVISIBLE);
                        bottom_2.setVisibility(View.INVISIBLE);
                    } else {
                        bottom_1.setVisibility(View.VISIBLE);
                        bottom_2.setVisibility(View.VISIBLE);
                    }
                    if ("0".equals(send.getCanCancel())) {
                        bottom_3.setVisibility(View.INVISIBLE);
                    } else {
                        bottom_3.setVisibility(View.VISIBLE);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads the image at cameraIndex, shows it, and then calls itself for the next index, so
     * images load one after another in attachment order. With three attachments the chain runs for
     * indexes 0, 1 and 2 and stops when the index equals size minus 1. A non-"1" state, a decode
     * failure or the silent error callback ends the chain, and later images are not requested.
     */
    public void getImgById() {
        new QueryMethod().setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                try {
                    map.put("modal", "matArchiveAdaptation");
                    map.put("action", "downloadImg");
                    map.put("imgId", send.getAttachments().get(cameraIndex).getImgId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return map;
            }
        }).setNeedCache(true).setNeedLogin(true).setNeedToast(false).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result, boolean is_cache) {
                try {
                    Log.e("eCloud", "user_login_new=" + result);
                    //解析数据并且进行数据更新
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.get("state").toString().equals("1")) {
                        jsonObject = jsonObject.getJSONObject("result");
                        try {
                            Bitmap bitmap = ImageUtil.stringtoBitmap(jsonObject.getString("img"));
                            CommonMethod.saveImg(bitmap, null);
                            final CameraView cameraView = new CameraView(OrderOperationActivity.this);
                            cameraView.img_camera.setImageBitmap(ImageUtil.toRoundCornerImage(bitmap, 10));
                            // Status 2 shows a downloaded image; no close listener is set, so it
                            // cannot be removed here.
                            cameraView.setImageViewStatus(2);
                            cameraList.add(cameraView);
                            linear_note.addView(cameraView);
                            if (cameraIndex != (send.getAttachments().size() - 1) && cameraIndex < send.getAttachments().size()) {
                                cameraIndex++;
                                getImgById();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.e("jia", "cache=" + is_cache);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {

            }
        }).toQuery();
    }


    /**
     * 工单详情
     */
    public void getOrder() {
        // Resetting to view mode first means that stepping to another order also leaves edit mode.
        // The request is sent even when id is an empty string.
        lookMod();
        new QueryMethod().setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                try {
                    map.put("modal", "matWorkOrderService");
                    map.put("action", "getWorkOrderDtlInfo");
                    map.put("orderId", id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return map;
            }
        }).setNeedCache(true).setNeedLogin(true).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result, boolean is_cache) {
                try {
                    Log.e("getWorkOrderDtlInfo", "user_login_new=" + result);
                    //解析数据并且进行数据更新
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.get("state").toString().equals("1")) {
                        jsonObject = jsonObject.getJSONObject("result");
                        Gson gson = new Gson();
                        try {
                            // A state of "1" replaces send with a new parsed object, refills the
                            // shared orderList in place, notifies the adapter and repaints through
                            // initValue.
                            send = gson.fromJson(jsonObject.toString(), OrderSend.class);
                            orderList.clear();
                            orderList.addAll(send.getOrderLogList());
                            adapter.notifyDataSetChanged();
                            initValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.e("getWorkOrderDtlInfo", "cache=" + is_cache);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                // A network error on any load, including one started by stepping, shows the
                // failure toast and closes the screen.
                ToastUtil.showLong(context, "处理失败");
                finish();
            }
        }).toQuery();
    }


    /**
     * Replaces the device ids with the selected ids and rebuilds the display text as a
     * comma-separated list; selecting A and B gives "A,B". An empty selection clears both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectEquipment(List<SelectEquipmentBean> data) {
        send.getDeviceList().clear();
        String devices = "";
        for (int i = 0; i < data.size(); i++) {
            if (i > 0) {
                devices += ",";
            }
            devices += data.get(i).getName();
            send.getDeviceList().add(data.get(i).getId());
        }
        send.setDevices(devices);
        t_3.setText(send.getDevices());
    }

    /**
     * A null event is ignored; otherwise the approver id and name go into send and t_12.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectHandler(SelectHandlerBean data) {
        if (data != null) {
            send.setApproverId(data.getUserId());
            send.setApproverName(data.getName());
            t_12.setText(data.getName());
        }
    }

    /**
     * Greys all three entries with 0xffc0c0c0, then whitens the one matching the code. An unknown
     * code leaves all of them grey, and a null status throws at equals.
     */
    private void setFoundWayPopupwindowSelected(String status) {
        tv_foundWay_overhaul.setTextColor(0xffc0c0c0);
        tv_foundWay_duty.setTextColor(0xffc0c0c0);
        tv_foundWay_other.setTextColor(0xffc0c0c0);
        if (status.equals("0")) {
            tv_foundWay_overhaul.setTextColor(getResources().getColor(R.color.white));
        } else if (status.equals("1")) {
            tv_foundWay_duty.setTextColor(getResources().getColor(R.color.white));
        } else if (status.equals("2")) {
            tv_foundWay_other.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Builds the source pop-up and routes its items to onClick. The width given here is replaced
     * by setWidth before each show.
     */
    private void initFoundWayPopWindow() {
        View popView = getLayoutInflater().inflate(R.layout.popview_item_new_foundway, null, false);
        tv_foundWay_overhaul = (TextView) V.f(popView, R.id.tv_foundWay_overhaul);
        tv_foundWay_duty = (TextView) V.f(popView, R.id.tv_foundWay_duty);
        tv_foundWay_other = (TextView) V.f(popView, R.id.tv_foundWay_other);

        foundWayPopupwindow = new PopupWindow(popView, DeviceUtils.dip2px(this, t_8.getMeasuredWidth()), ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_foundWay_overhaul.setOnClickListener(this);
        tv_foundWay_duty.setOnClickListener(this);
        tv_foundWay_other.setOnClickListener(this);
    }

    private void initSeverityStatePopWindow() {
        View popView = getLayoutInflater().inflate(R.layout.popview_item_new_severitystate, null, false);
        tv_severity_urgent = (TextView) V.f(popView, R.id.tv_severity_urgent);
        tv_severity_serious = (TextView) V.f(popView, R.id.tv_severity_serious);
        tv_severity_commonly = (TextView) V.f(popView, R.id.tv_severity_commonly);

        // The item ids tv_severity_urgent, tv_severity_serious and tv_severity_commonly are the
        // cases onClick handles for this pop-up.
        severityStatePopupwindow = new PopupWindow(popView, DeviceUtils.dip2px(this, t_4.getMeasuredWidth()), ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_severity_urgent.setOnClickListener(this);
        tv_severity_serious.setOnClickListener(this);
        tv_severity_commonly.setOnClickListener(this);
    }

    /**
     * Same grey-then-white highlighting as the source pop-up, for severity codes "0" to "2".
     */
    private void setSeverityStatePopupwindowSelected(String status) {
        tv_severity_urgent.setTextColor(0xffc0c0c0);
        tv_severity_serious.setTextColor(0xffc0c0c0);
        tv_severity_commonly.setTextColor(0xffc0c0c0);
        if (status.equals("0")) {
            tv_severity_urgent.setTextColor(getResources().getColor(R.color.white));
        } else if (status.equals("1")) {
            tv_severity_serious.setTextColor(getResources().getColor(R.color.white));
        } else if (status.equals("2")) {
            tv_severity_commonly.setTextColor(getResources().getColor(R.color.white));
        }
    }


    /**
     * Closes whichever pop-ups exist and are showing; pop-ups that were never built are skipped by
     * the null checks.
     */
    private void hidePopupWindow() {
        if (severityStatePopupwindow != null && severityStatePopupwindow.isShowing()) {
            severityStatePopupwindow.dismiss();
        }

        if (foundWayPopupwindow != null && foundWayPopupwindow.isShowing()) {
            foundWayPopupwindow.dismiss();
        }

        if (priorityPopupwindow != null && priorityPopupwindow.isShowing()) {
            priorityPopupwindow.dismiss();
        }
    }

    /**
     * The second and third items are stored in tv_foundWay_second and tv_foundWay_third but are
     * dispatched by their tv_priority_second and tv_priority_third ids.
     */
    private void initPriorityPopWindow() {
        View popView = getLayoutInflater().inflate(R.layout.popview_item_new_priority, null, false);
        tv_priority_first = (TextView) V.f(popView, R.id.tv_priority_first);
        tv_foundWay_second = (TextView) V.f(popView, R.id.tv_priority_second);
        tv_foundWay_third = (TextView) V.f(popView, R.id.tv_priority_third);

        priorityPopupwindow = new PopupWindow(popView, DeviceUtils.dip2px(this, t_5.getMeasuredWidth()), ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_priority_first.setOnClickListener(this);
        tv_foundWay_second.setOnClickListener(this);
        tv_foundWay_third.setOnClickListener(this);
    }

    /**
     * Highlights the priority entry for codes "0" to "2", greying the other entries first.
     */
    private void setPriorityPopupwindowSelected(String status) {
        tv_priority_first.setTextColor(0xffc0c0c0);
        tv_foundWay_second.setTextColor(0xffc0c0c0);
        tv_foundWay_third.setTextColor(0xffc0c0c0);
        if (status.equals("0")) {
            tv_priority_first.setTextColor(getResources().getColor(R.color.white));
        } else if (status.equals("1")) {
            tv_foundWay_second.setTextColor(getResources().getColor(R.color.white));
        } else if (status.equals("2")) {
            tv_foundWay_third.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Accepts only positions inside stepList, then updates index, id and the counter before
     * reloading. With three steps and index 2, tapping next asks for position 3, which is ignored.
     */
    public void setStepValue(int position) {
        if (stepList != null && position >= 0 && position < stepList.size()) {
            index = position;
            id = stepList.get(position).getId();
            t_step.setText((position + 1) + "/" + stepList.size());
            getOrder();
        }
    }

    /**
     * Shows the overlay pieces and refreshes stepAdapter; stepAdapter must have been created by
     * initData, which the size check in onClick relies on.
     */
    public void showStep() {
        relative_step.setVisibility(View.VISIBLE);
        linear_step.setVisibility(View.VISIBLE);
        linear_step1.setVisibility(View.VISIBLE);
        stepAdapter.notifyDataSetChanged();
        list_step.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the overlay with INVISIBLE, so its views keep their layout space.
     */
    public void hideStep() {
        relative_step.setVisibility(View.INVISIBLE);
        linear_step1.setVisibility(View.INVISIBLE);
        linear_step.setVisibility(View.INVISIBLE);
        list_step.setVisibility(View.INVISIBLE);
    }

    //延期
    public void lateOrderHttp() {
        // Builds the delay request from send (ids, codes and dates) plus the text typed into e_1,
        // e_22, e_7 and e_13. Device ids and attachment ids go as JSON array strings such as
        // ["a","b"], and a null approver id is sent as "". HashMap accepts null values from send,
        // and an exception while building returns the map filled so far.
        new QueryMethod().setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                try {
                    map.put("modal", "matWorkOrderService");
                    map.put("action", "delayWorkOrder");
                    map.put("orderId", send.getId());
                    map.put("flowId", send.getFlowId());
                    map.put("stepId", send.getStepId());
                    map.put("code", e_1.getText().toString());
                    map.put("name", e_22.getText().toString());
                    map.put("severityLevel", send.getSeverityLevel());
                    map.put("priorityLevel", send.getPriorityLevel());
                    map.put("foundTime", send.getFoundTime());
                    map.put("location", e_7.getText().toString());
                    map.put("foundWay", send.getFoundWay());
                    map.put("expectDate", send.getExpectDate());
                    map.put("description", e_13.getText().toString());
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < send.getDeviceList().size(); i++) {
                        jsonArray.put(send.getDeviceList().get(i));
                    }
                    map.put("devices", jsonArray.toString());
                    jsonArray = new JSONArray();
                    for (int i = 0; i < send.getAttachments().size(); i++) {
                        jsonArray.put(send.getAttachments().get(i).getImgId());
                    }
                    map.put("attachments", jsonArray.toString());
                    map.put("sourceType", "0");
                    map.put("approverId", send.getApproverId() == null ? "" : send.getApproverId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return map;
            }
        }).setNeedCache(false).setNeedLogin(true).setNeedLoading(true).setNeedToast(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result, boolean is_cache) {
                try {
                    Log.e("saveWorkOrderDtlInfo", "saveWorkOrderDtlInfo=" + result);
                    //解析数据并且进行数据更新
                    JSONObject jsonObject = new JSONObject(result);
                    // A "1" state shows the server's result.msg; any other state or parse error
                    // shows the failure toast. The order is not reloaded after the request.
                    if (jsonObject.get("state").toString().equals("1")) {
                        jsonObject = jsonObject.getJSONObject("result");
                        try {
                            ToastUtil.show(OrderOperationActivity.this, jsonObject.getString("msg"));
                        } catch (Exception e) {
                            ToastUtil.showLong(context, "操作失败");
                        }
                    } else {
                        ToastUtil.showLong(context, "操作失败");
                        Log.e("saveWorkOrderDtlInfo", "cache=" + is_cache);
                    }
                } catch (JSONException e) {
                    ToastUtil.showLong(context, "操作失败");
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                ToastUtil.showLong(context, "操作失败");
            }
        }).toQuery();
    }

    //保存
    public void updateOrderHttp() {
        // Sends exactly the same parameters as lateOrderHttp under the saveWorkOrderDtlInfo
        // action, so a field added to one request usually needs adding to the other.
        new QueryMethod().setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                try {
                    map.put("modal", "matWorkOrderService");
                    map.put("action", "saveWorkOrderDtlInfo");
                    map.put("orderId", send.getId());
                    map.put("flowId", send.getFlowId());
                    map.put("stepId", send.getStepId());
                    map.put("code", e_1.getText().toString());
                    map.put("name", e_22.getText().toString());
                    map.put("severityLevel", send.getSeverityLevel());
                    map.put("priorityLevel", send.getPriorityLevel());
                    map.put("foundTime", send.getFoundTime());
                    map.put("location", e_7.getText().toString());
                    map.put("foundWay", send.getFoundWay());
                    map.put("expectDate", send.getExpectDate());
                    map.put("description", e_13.getText().toString());
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < send.getDeviceList().size(); i++) {
                        jsonArray.put(send.getDeviceList().get(i));
                    }
                    map.put("devices", jsonArray.toString());
                    jsonArray = new JSONArray();
                    for (int i = 0; i < send.getAttachments().size(); i++) {
                        jsonArray.put(send.getAttachments().get(i).getImgId());
                    }
                    map.put("attachments", jsonArray.toString());
                    map.put("sourceType", "0");
                    map.put("approverId", send.getApproverId() == null ? "" : send.getApproverId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return map;
            }
        }).setNeedCache(false).setNeedLogin(true).setNeedLoading(true).setNeedToast(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result, boolean is_cache) {
                try {
                    Log.e("saveWorkOrderDtlInfo", "saveWorkOrderDtlInfo=" + result);
                    //解析数据并且进行数据更新
                    JSONObject jsonObject = new JSONObject(result);
                    // Same result handling as the delay request: the server message on success and
                    // the failure toast otherwise, with no reload.
                    if (jsonObject.get("state").toString().equals("1")) {
                        jsonObject = jsonObject.getJSONObject("result");
                        try {
                            ToastUtil.show(OrderOperationActivity.this, jsonObject.getString("msg"));
                        } catch (Exception e) {
                            ToastUtil.showLong(context, "操作失败");
                        }
                    } else {
                        ToastUtil.showLong(context, "操作失败");
                        Log.e("saveWorkOrderDtlInfo", "cache=" + is_cache);
                    }
                } catch (JSONException e) {
                    ToastUtil.showLong(context, "操作失败");
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                ToastUtil.showLong(context, "操作失败");
            }
        }).toQuery();
    }



    //作废
    public void closeOrderHttp() {
        // Sends only the order id to the cancel action; it is reached only from the confirm button
        // of showCloseDialog.
        new QueryMethod().setParamsMap(new BaseActivity.ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                try {
                    map.put("modal", "matWorkOrderService");
                    map.put("action", "cancelWorkOrder");
                    map.put("orderId", send.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return map;
            }
        }).setNeedCache(false).setNeedLogin(true).setNeedLoading(true).setNeedToast(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result, boolean is_cache) {
                try {
                    Log.e("saveWorkOrderDtlInfo", "saveWorkOrderDtlInfo=" + result);
                    //解析数据并且进行数据更新
                    JSONObject jsonObject = new JSONObject(result);
                    // On success only the server message is shown; the screen stays open and keeps
                    // the old order data until it is reloaded.
                    if (jsonObject.get("state").toString().equals("1")) {
                        jsonObject = jsonObject.getJSONObject("result");
                        try {
                            ToastUtil.show(OrderOperationActivity.this, jsonObject.getString("msg"));
                        } catch (Exception e) {
                            ToastUtil.showLong(context, "操作失败");
                        }
                    } else {
                        ToastUtil.showLong(context, "操作失败");
                        Log.e("saveWorkOrderDtlInfo", "cache=" + is_cache);
                    }
                } catch (JSONException e) {
                    ToastUtil.showLong(context, "操作失败");
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                ToastUtil.showLong(context, "操作失败");
            }
        }).toQuery();
    }


}
