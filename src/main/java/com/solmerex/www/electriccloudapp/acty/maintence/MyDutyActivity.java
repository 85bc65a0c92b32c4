/*
 * Shows one duty schedule's inspection items one at a time, lets the user set each item's state,
 * comment and photo, and submits the result. The schedule id comes from the "id" intent extra.
 * getMyDutyHttp loads the schedule into duty and the shared workList and picks the current item
 * through the shared index. setStepValue, the previous/next buttons and the step list all move
 * that index and repaint the item panel. A captured photo is kept as Base64 text in imgBytes until
 * uploadImgHttp sends it with the comment and the chosen state; the schedule is then reloaded
 * without moving the index.
 */
package com.solmerex.www.electriccloudapp.acty.maintence;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.app.MyApplication;
import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.adapter.StepAdapter;
import com.solmerex.www.electriccloudapp.entity.maintence.DutyInfo;
import com.solmerex.www.electriccloudapp.entity.maintence.DutyWork;
import com.solmerex.www.electriccloudapp.entity.maintence.ImgInfo;
import com.solmerex.www.electriccloudapp.entity.maintence.ImgResult;
import com.solmerex.www.electriccloudapp.util.CommonMethod;
import com.solmerex.www.electriccloudapp.util.ImageUtil;
import com.solmerex.www.electriccloudapp.util.ShareMethod;
import com.solmerex.www.electriccloudapp.view.PopupTextView;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDutyActivity extends BaseActivity {
    private RelativeLayout relative_step;
    private LinearLayout linear_step1;
    private LinearLayout linear_step;
    private TextView t_step;
    private TextView t_next, t_before;
    private ListView list_step;
    private RelativeLayout relative_item;
    private ImageView img_camera, img_close, img_share;
    private TextView t_status;
    private LinearLayout linear_status;
    private LinearLayout linear_status_main;
    private ScrollView scroll_main;
    private TextView t_commit;
    private EditText e_info;

    private TextView t_1, t_2, t_3, t_4, t_5, t_6, t_7;
    private TextView v_1, v_2, v_3, v_4, v_6;
    private PopupTextView v_7;

    private String id;
    private StepAdapter adapter;
    private DutyInfo duty;
    /**
     * Matched in onRequestPermissionsResult to recognise the camera permission answer sent by
     * requestPermission.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    /**
     * The same list object is handed to StepAdapter in initData and later refilled in place with
     * clear/addAll, so the adapter keeps working on this instance.
     */
    private List<DutyWork> workList = new ArrayList<>();
    /**
     * The values 0, 1 and 2 match the state codes that setStatus and the status popup handle as
     * the strings "0", "1" and "2".
     */
    public static int SATUS_1 = 0;
    public static int SATUS_2 = 1;
    public static int SATUS_3 = 2;
    /**
     * Position of the current item in both duty's work list and workList. downloadImgHttp and
     * uploadImgHttp read it when they build their parameters, so it must point at the shown item
     * when those requests are made.
     */
    public int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAll();
        // Runs after the setup call, so the camera check happens once per creation of the screen.
        requestPermission();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_myduty);
        relative_step = (RelativeLayout) V.f(this, R.id.relative_step);
        linear_step1 = (LinearLayout) V.f(this, R.id.linear_step1);
        linear_step = (LinearLayout) V.f(this, R.id.linear_step);
        list_step = (ListView) V.f(this, R.id.list_step);
        relative_item = (RelativeLayout) V.f(this, R.id.relative_item);
        img_camera = (ImageView) V.f(this, R.id.img_camera);
        t_status = (TextView) V.f(this, R.id.t_status);
        linear_status = (LinearLayout) V.f(this, R.id.linear_status);
        linear_status_main = (LinearLayout) V.f(this, R.id.linear_status_main);
        scroll_main = (ScrollView) V.f(this, R.id.scroll_main);
        t_commit = (TextView) V.f(this, R.id.t_commit);
        e_info = (EditText) V.f(this, R.id.e_info);
        img_close = (ImageView) V.f(this, R.id.img_close);
        img_share = (ImageView) V.f(this, R.id.img_share);

        t_1 = (TextView) V.f(this, R.id.t_1);
        t_2 = (TextView) V.f(this, R.id.t_2);
        t_3 = (TextView) V.f(this, R.id.t_3);
        t_4 = (TextView) V.f(this, R.id.t_4);
        t_5 = (TextView) V.f(this, R.id.t_5);
        t_6 = (TextView) V.f(this, R.id.t_6);
        t_7 = (TextView) V.f(this, R.id.t_7);

        v_1 = (TextView) V.f(this, R.id.v_1);
        v_2 = (TextView) V.f(this, R.id.v_2);
        v_3 = (TextView) V.f(this, R.id.v_3);
        v_4 = (TextView) V.f(this, R.id.v_4);
        v_6 = (TextView) V.f(this, R.id.v_6);
        v_7 = (PopupTextView) V.f(this, R.id.v_7);

        t_next = (TextView) V.f(this, R.id.t_next);
        t_before = (TextView) V.f(this, R.id.t_before);
        t_step = (TextView) V.f(this, R.id.t_step);
        // If there are no extras, or reading them fails, id becomes empty; that empty value is
        // still sent as scheduleId by getMyDutyHttp.
        try {
            id = getIntent().getExtras().getString("id");
        } catch (Exception e) {
            id = "";
        }

    }

    @Override
    public void initData() {
        adapter = new StepAdapter(this, workList);
        list_step.setAdapter(adapter);
        // Tapping a row jumps to that item and then closes the step overlay.
        list_step.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setStepValue(position);
                //更新状态
                hideStep();
            }
        });
        // The first load passes true so the screen opens on the first item that has not been
        // checked yet.
        getMyDutyHttp(true);
    }

    @Override
    public void initViewData() {
    }

    @Override
    public void initEvent() {
        t_before.setOnClickListener(this);
        t_next.setOnClickListener(this);
        relative_item.setOnClickListener(this);
        img_camera.setOnClickListener(this);
        linear_status_main.setOnClickListener(this);
        t_commit.setOnClickListener(this);
        img_close.setOnClickListener(this);
        img_share.setOnClickListener(this);
        relative_step.setOnClickListener(this);
    }

    /*
        获取巡检工作
        first:是否定位到第一个未检查的项目
     */
    public void getMyDutyHttp(final boolean first) {
        // Asks the service for the schedule's detail with caching off and a loading indicator on.
        // On success it fills the header fields, chooses the current item, repaints the item
        // panel, refreshes the step list and fetches the item's photo if it has one.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map params = new HashMap();
                params.put("modal", "matOnDutyService");
                params.put("action", "getOnDutyDtlInfo");
                params.put("scheduleId", id);
                return params;
            }
        }).setNeedCache(false).setNeedLogin(false).setNeedToast(false).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result, boolean fromCache) {
                try {
                    Log.e("eCloud", "user_login_new=" + result);
                    JSONObject resultObject = new JSONObject(result);
                    String state = resultObject.get("state").toString();
                    // Only a state of "1" is handled as success; any other state is only logged.
                    if (state.equals("1")) {
                        JSONObject resultMap = resultObject.getJSONObject("result");
                        Gson gson = new Gson();
                        DutyInfo dutyInfo;
                        try {
                            dutyInfo = gson.fromJson(resultMap.toString(), DutyInfo.class);
                            duty = dutyInfo;
                            v_1.setText(dutyInfo.getName());
                            v_2.setText(dutyInfo.getOnDutyTime());
                            v_3.setText(dutyInfo.getTeamName());
                            v_4.setText(dutyInfo.getUserName());
                            if (duty.getWorkList() != null && duty.getWorkList().size() > 0) {
                                // With first true, index becomes the first item whose record is
                                // "-". For example, records ["ok", "-", "-"] give index 1 and the
                                // label "2/3". If no item has "-", index keeps its earlier value
                                // (0 on the first load). With first false, as after an upload,
                                // index is left alone so the user stays on the same item.
                                if (first) {
                                    //默认打开第一个未检查的项目
                                    for (int i = 0; i < duty.getWorkList().size(); i++) {
                                        if (duty.getWorkList().get(i).getItemRecord().equals("-")) {
                                            index = i;
                                            break;
                                        }
                                    }
                                }
                                DutyWork dutyWork = duty.getWorkList().get(index);
                                t_step.setText((index + 1) + "/" + duty.getWorkList().size());
                                t_5.setText(dutyWork.getDeviceName());
                                v_6.setText(dutyWork.getItemName());
                                v_7.setText(dutyWork.getItemDemand());
                                String recordInfo = dutyWork.getItemRecord();
                                // A record of "-" means nothing was recorded, so it is shown as an
                                // empty field.
                                if (recordInfo.equals("-")) {
                                    recordInfo = "";
                                }
                                e_info.setText(recordInfo);
                                // A missing, empty or "-" state text makes the current item
                                // default to state "1" in both the panel and the model, so an
                                // upload sends "1" unless the user picks another state.
                                if (dutyWork.getItemStateText() == null || dutyWork.getItemStateText().length() <= 0 || dutyWork.getItemStateText().equals("-")) {
                                    setStatus("1");
                                    dutyWork.setItemState("1");
                                } else {
                                    setStatus(dutyWork.getItemState());
                                }
                                //更新列表
                                workList.clear();
                                workList.addAll(duty.getWorkList());
                                adapter.notifyDataSetChanged();

                                //是否有图片
                                if (workList.get(index).getImgId() != null && workList.get(index).getImgId().length() > 0 && !workList.get(index).getImgId().equals("-")) {
                                    downloadImgHttp();
                                }
                            } else {
                                // A schedule with no items shows "0/0" and leaves the item panel
                                // untouched.
                                t_step.setText("0/0");
                            }
                        } catch (Exception e) {

                        }
                    } else {

                        Log.e("devlog", "cache=" + fromCache);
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

    /*
    显示巡检项
     */
    public void showStep() {
        // Makes the step-list overlay and its list visible; relative_item's click handler calls
        // this only when the work list has items.
        relative_step.setVisibility(View.VISIBLE);
        linear_step.setVisibility(View.VISIBLE);
        linear_step1.setVisibility(View.VISIBLE);
        list_step.setVisibility(View.VISIBLE);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the overlay keeps its place in the layout while hidden;
     * reached by tapping the overlay or choosing a row.
     */
    public void hideStep() {
        relative_step.setVisibility(View.INVISIBLE);
        linear_step1.setVisibility(View.INVISIBLE);
        linear_step.setVisibility(View.INVISIBLE);
        list_step.setVisibility(View.INVISIBLE);
    }

    /**
     * Maps a state code to colours and a label: "0" is grey, "1" is green, and any other value,
     * including "2", is red.
     */
    public void setStatus(String status) {
        if (status.equals("0")) {
            linear_status.setBackgroundResource(R.drawable.duty_grey_right);
            t_status.setBackgroundResource(R.drawable.duty_grey_left);
            t_status.setText("未巡检");
        } else if (status.equals("1")) {
            linear_status.setBackgroundResource(R.drawable.duty_green_right);
            t_status.setBackgroundResource(R.drawable.duty_green_left);
            t_status.setText("正常");
        } else {
            linear_status.setBackgroundResource(R.drawable.duty_red_right);
            t_status.setBackgroundResource(R.drawable.duty_red_left);
            t_status.setText("不正常");
        }
    }

    /**
     * Handles the clicks registered in initEvent.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.t_before://上一项
                // setStepValue ignores an index outside the list, so on the first item "previous"
                // and on the last item "next" only scroll the page to the top.
                setStepValue(index - 1);
                break;
            case R.id.t_next://下一项
                setStepValue(index + 1);
                break;
            case R.id.relative_item://步骤列表
                try {
                    // Before the schedule has loaded, duty is null; the exception is caught, so
                    // the tap does nothing.
                    if (duty.getWorkList().size() > 0) {
                        adapter.notifyDataSetChanged();
                        showStep();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.relative_step://点击任何地方关闭步骤列表
                hideStep();
                break;
            case R.id.img_camera://相机
                ImageUtil.takeImg(MyDutyActivity.this);
                break;
            case R.id.linear_status_main://巡检状态
                showPopupWindow(linear_status_main);
                break;
            case R.id.t_commit://提交巡检结果
                // Submission always goes through uploadImgHttp, with or without a photo.
                uploadImgHttp();
                break;
            case R.id.img_close://关闭
                // Clearing imgBytes makes the next upload send empty size and img values.
                imgBytes = null;
                setImageViewStatus(1);
                break;
            case R.id.img_share://分享图片
                ShareMethod.toShareImg(MyDutyActivity.this);
                break;
        }
    }

    /**
     * Type 1 restores the camera placeholder icon with 22 dp padding and hides the close and share
     * buttons. Any other type only switches to a cropped, unpadded image; the caller sets the
     * bitmap and the button visibility.
     */
    public void setImageViewStatus(int type) {
        int padding = ContentData.dip2px(this, 22);
        if (type == 1) {
            img_camera.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            img_camera.setPadding(padding, padding, padding, padding);
            img_camera.setImageResource(R.mipmap.duty_camero);
            img_close.setVisibility(View.GONE);
            img_share.setVisibility(View.GONE);
        } else {
            img_camera.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img_camera.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * 设置左侧、右侧步骤数据(detail:根据巡检项数据设置)
     *
     * @param index
     */
    public void setStepValue(int index) {
        // An index outside the work list changes nothing except the scroll position. A valid index
        // drops any pending photo, moves index and repaints the panel from that item. Its stored
        // state is shown as is, because only getMyDutyHttp replaces a missing state with "1", and
        // only for the item it opens.
        if (duty != null && duty.getWorkList() != null) {
            if (index >= 0 && index < duty.getWorkList().size()) {
                imgBytes = null;
                setImageViewStatus(1);
                img_share.setVisibility(View.GONE);
                e_info.setText("");
                this.index = index;
                DutyWork dutyWork = duty.getWorkList().get(index);
                t_step.setText((index + 1) + "/" + duty.getWorkList().size());
                t_5.setText(dutyWork.getDeviceName());
                v_6.setText(dutyWork.getItemName());
                v_7.setText(dutyWork.getItemDemand());
                String recordInfo = dutyWork.getItemRecord();
                if (recordInfo.equals("-")) {
                    recordInfo = "";
                }
                e_info.setText(recordInfo);
                setStatus(dutyWork.getItemState());
                // The photo lookup uses workList, which getMyDutyHttp fills with the same items as
                // duty's list.
                if (workList.get(index).getImgId() != null && workList.get(index).getImgId().length() > 0 && !workList.get(index).getImgId().equals("-")) {
                    downloadImgHttp();
                }
            }
        }
        // Posting defers the scroll until after pending layout, so it acts on the newly filled
        // panel.
        scroll_main.post(new Runnable() {
            @Override
            public void run() {
                scroll_main.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    /**
     * 处理相机权限请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The combined condition holds only when grantResults is non-empty and its first entry is
        // PERMISSION_DENIED. In that case the user is told permission is needed and the app exits;
        // an empty result leaves the app running.
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            if ((grantResults == null || grantResults.length == 0
                    || grantResults[0] != PackageManager.PERMISSION_GRANTED)
                    && (grantResults != null) && (grantResults.length != 0)
                    && (grantResults[0] == PackageManager.PERMISSION_DENIED)) {
                Toast.makeText(this, "需要启动权限才能继续", Toast.LENGTH_SHORT).show();
                MyApplication.getInstance().exit();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 判断是否有相机权限
     */
    public void requestPermission() {
        int hasPermission;
        // A status of 0 equals PERMISSION_GRANTED, which gives hasPermission 1 and returns without
        // asking.
        int status = getPackageManager().checkPermission("android.permission.CAMERA", context.getPackageName());
        if (status == 0) {
            hasPermission = 1;
        } else {
            hasPermission = 0;
        }

        if (hasPermission != 0) return;
        requestPermissions(
                new String[]{Manifest.permission.CAMERA},
                REQUEST_CODE_ASK_PERMISSIONS);
    }

    /**
     * Base64 text of the last captured photo, or null when there is none. Set in onActivityResult,
     * cleared by the close button and by changing item, and read by uploadImgHttp.
     */
    private String imgBytes;
    /**
     * Size of the captured photo in whole kilobytes, sent with it.
     */
    private int imgSize;

    /*
    获取图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK is treated as a camera result whatever the requestCode, and the thumbnail
        // bitmap is read from the "data" extra.
        if (resultCode == RESULT_OK) {
            String sDStateString = Environment.getExternalStorageState();
            // When external storage is not mounted the method returns before anything is stored or
            // shown.
            if (!sDStateString.equals(Environment.MEDIA_MOUNTED)) {
                Log.i("TestFile", "SD card is not avaiable/writeable right now.");
                return;
            }
            Bitmap bmp = CommonMethod.comp((Bitmap) data.getExtras().get("data"));
            int bytes = 0;
            // On API 19 and above bytes holds the allocation size. The buffer uses getByteCount
            // from API 12 on and otherwise falls back to bytes, which stays 0 below API 19.
            if (Build.VERSION.SDK_INT >= 19) {
                bytes = bmp.getAllocationByteCount();
            }
            ByteBuffer buffer = ByteBuffer.allocate(Build.VERSION.SDK_INT >= 12 ? bmp.getByteCount() : bytes);
            bmp.copyPixelsToBuffer(buffer);
            // Integer division rounds down; for example, 150000 bytes gives 146.
            imgSize = CommonMethod.getBitmapSize(bmp) / 1024;
            imgBytes = new String(CommonMethod.bitmapToBase64(bmp));
            img_share.setVisibility(View.VISIBLE);
            img_close.setVisibility(View.VISIBLE);
            // The captured photo is shown with a corner radius of 30, then setImageViewStatus(2)
            // switches to the cropped, unpadded look.
            img_camera.setImageBitmap(ImageUtil.toRoundCornerImage(bmp, 30));
            setImageViewStatus(2);
        }
    }

    private ImgInfo imginfo = null;

    /*
    下载图片
     */
    public void downloadImgHttp() {
        // Fetches the current item's stored photo with caching and login enabled; imgId is read
        // from workList at index when the parameters are built. The returned "img" string is
        // decoded, saved and shown with a corner radius of 10. imgBytes is not set here, so a
        // downloaded photo is not sent again on upload unless the user takes a new one.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map params = new HashMap();
                try {
                    params.put("modal", "matArchiveAdaptation");
                    params.put("action", "downloadImg");
                    params.put("imgId", workList.get(index).getImgId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return params;
            }
        }).setNeedCache(true).setNeedLogin(true).setNeedToast(false).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result, boolean fromCache) {
                try {
                    Log.e("eCloud", "user_login_new=" + result);
                    JSONObject resultObject = new JSONObject(result);
                    String state = resultObject.get("state").toString();
                    if (state.equals("1")) {
                        JSONObject resultMap = resultObject.getJSONObject("result");
                        try {
                            Bitmap img = ImageUtil.stringtoBitmap(resultMap.getString("img"));
                            CommonMethod.saveImg(img, null);
                            img_camera.setImageBitmap(ImageUtil.toRoundCornerImage(img, 10));
                            img_share.setVisibility(View.VISIBLE);
                            setImageViewStatus(2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.e("devlog", "cache=" + fromCache);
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
     * Holds the last parsed upload response; its message is shown to the user.
     */
    private ImgResult imgResult = null;

    /*
    更新巡检结果
     */
    public void uploadImgHttp() {
        // Sends the current item's result: a file name built from the current time in
        // milliseconds, such as 1234567890123.jpg, the photo and its size or empty strings, the
        // comment text, and the item's state as runState. If building the map throws, for example
        // when duty is null, the exception is caught and whatever entries were already added are
        // sent. On success the response message is shown and the schedule reloads with first false
        // so index stays put; on error a failure message is shown.
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map params = new HashMap();
                try {
                    params.put("modal", "matOnDutyService");
                    params.put("action", "saveOnDutyWork");
                    params.put("type", "jpg");
                    params.put("name", (new Date().getTime()) + ".jpg");
                    // Without a photo, size and img are still sent, as empty strings.
                    if (imgBytes != null) {
                        params.put("size", imgSize + "");
                        params.put("img", imgBytes);
                    } else {
                        params.put("size", "");
                        params.put("img", "");
                    }
                    params.put("comment", e_info.getText().toString());
                    // runState comes from the workList item, which the status popup or the load
                    // default has set.
                    params.put("runState", workList.get(index).getItemState());
                    params.put("scheduleId", duty.getScheduleId());
                    params.put("itemId", workList.get(index).getItemId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return params;
            }
        }).setNeedCache(false).setNeedLogin(false).setNeedToast(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String result, boolean fromCache) {
                try {
                    Log.e("eCloud", "user_login_new=" + result);
                    JSONObject resultObject = new JSONObject(result);
                    String state = resultObject.get("state").toString();
                    if (state.equals("1")) {
                        JSONObject resultMap = resultObject.getJSONObject("result");
                        Gson gson = new Gson();
                        ImgResult i;
                        try {
                            i = gson.fromJson(resultMap.toString(), ImgResult.class);
                            imgResult = i;
                            ToastUtil.showLong(context, imgResult.getMsg());
                            getMyDutyHttp(false);
                        } catch (Exception e) {

                        }
                    } else {

                        Log.e("devlog", "cache=" + fromCache);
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

    /*
        选择状态
         */
    private void showPopupWindow(View view) {
        // Sizes the popup from the screen width. For example, a 1080 px width with 15 dp at 45 px
        // gives realWidth 900, useWidth 300, realHeight 300*429/315 = 408, lineHeight 408*14/429 =
        // 13 and bottomOffer 408*29/429 = 27, all rounded down by integer division.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int hight = getWindowManager().getDefaultDisplay().getHeight();
        int realWidth = width - ContentData.dip2px(this, 15) * 4;
        int useWidth = realWidth / 3;
        // Height keeps a 429:315 ratio to the width; the margins below are scaled from the same
        // 429 reference height.
        int realHeight = useWidth * 429 / 315;
        int lineHeight = realHeight * 14 / 429;
        int bottomOffer = realHeight * 29 / 429;
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_duty, null);
        RelativeLayout relative_main = (RelativeLayout) V.f(contentView, R.id.relative_main);
        TextView t_1 = (TextView) V.f(contentView, R.id.t_1);
        TextView t_2 = (TextView) V.f(contentView, R.id.t_2);
        TextView t_3 = (TextView) V.f(contentView, R.id.t_3);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) relative_main.getLayoutParams();
        lp.width = useWidth;
        lp.height = realHeight;
        relative_main.setLayoutParams(lp);
        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) t_3.getLayoutParams();
        lp3.setMargins(0, lineHeight, 0, 0);
        t_3.setLayoutParams(lp3);
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) t_2.getLayoutParams();
        lp2.setMargins(0, 0, 0, bottomOffer);
        t_2.setLayoutParams(lp2);
        // The popup is focusable, so it takes input while it is shown.
        final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        /** 添加点击监听 **/
        t_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStatus("1");
                try {
                    workList.get(index).setItemState("1");
                } catch (Exception e) {

                }
                popupWindow.dismiss();
            }
        });
        // t_2 sets state "2", which setStatus shows in red.
        t_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStatus("2");
                try {
                    workList.get(index).setItemState("2");
                } catch (Exception e) {

                }
                popupWindow.dismiss();
            }
        });
        // t_3 sets state "0", shown in grey.
        t_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStatus("0");
                try {
                    workList.get(index).setItemState("0");
                } catch (Exception e) {

                }
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        /** 空白处触摸事件 **/
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("popdev", "onTouch : ");
                //外空白处
                return false;
            }
        });
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Puts the popup above the anchor: its left edge sits half the popup width left of the
        // anchor's left edge, and its top sits realHeight above the anchor's top. For example, an
        // anchor at (500, 1200) with useWidth 300 and realHeight 408 gives (350, 792).
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - useWidth / 2, location[1] - realHeight);
    }
}
