/*
 * Lists report files as rows, downloads each one from a server-supplied URL into a local folder,
 * and lets the user open or share a downloaded file. A download click sets the shared fields type,
 * isDownPDF and sometimes exlsName, then getDownloadURL or getDownloadPDFURL queries the server.
 * On state "1" the query callback reads the url and calls startDownload, which shows a progress
 * dialog and starts downloadApkThread for the folder that type selects. The thread streams the
 * body into a file and posts message codes to mHandler, which updates the dialog, row icons and
 * labels on the main thread. The thread and handler both use progress, total, pathX,
 * cancelDownLoad, isDownPDF and exlsName, so those fields must be set before each download starts.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.L;
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.dialog.BottomDialog;
import com.solmerex.www.electriccloudapp.dialog.CommonProgressDialog;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.ExlsURL;
import com.solmerex.www.electriccloudapp.entity.TimeData;
import com.solmerex.www.electriccloudapp.util.CallOtherOpeanFile;
import com.solmerex.www.electriccloudapp.util.CommonMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据下载
 */
public class DownEXCELActivity extends BaseActivity {

    private Button btn_query;
    /**
     * Each of the five rows has a name label that opens the local file, a down label that starts a
     * download, and an icon that shows whether the file is present.
     */
    private TextView name_1, name_2, name_3,name_4,name_5;//名称
    private TextView down_1, down_2, down_3,down_4,down_5;//下载按钮
    private ImageView img_1, img_2, img_3,img_4,img_5;
    private CommonProgressDialog mDownloadDialog;
    /**
     * Message codes the download thread posts to mHandler: DOWNLOAD after every read,
     * DOWNLOAD_FINISH at end of stream, DOWNLOAD_FIAL when an exception is caught, and
     * DOWNLOAD_CANCEL when the user cancels.
     */
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
    private static final int DOWNLOAD_FIAL = 3;
    private static final int DOWNLOAD_CANCEL = 4;

    /**
     * exlsName is the base name the thread writes, with .pdf or .xls appended by isDownPDF.
     * exlsname1..3, pdfname and pdfname_5 are full paths the name rows check before opening. pathX
     * is the folder of the latest download thread, used by the handler to delete a partial file.
     */
    private String exlsName, exlsname1, exlsname2, exlsname3,pdfname,pdfname_5, pathX;
    /**
     * yyyy-MM-dd text built from timeNow when the date_5 picker is confirmed, and sent as dt for
     * the type "11" PDF request.
     */
    private String datestr_5;
    /**
     * Chooses the .pdf or .xls extension for the target file. It is set by each down click before
     * the request starts.
     */
    private boolean isDownPDF = false;

    /**
     * Bottom sheet created on first use in openStyle and reused on every later open.
     */
    BottomDialog btm;
    /**
     * Current download kind: "1", "2" and "3" for spreadsheets, "0" and "11" for PDFs.
     * startDownload picks the target folder from it, and the handler picks which row to update.
     */
    private String type;


    private TextView date_5;
    //下载文件地址
    private String path1, path2, path3,mSavePath,pdfpath;
    /**
     * The download thread writes the bytes read so far and the expected content length here, and
     * the handler reads them on the main thread. total keeps its previous value when the server
     * reports no length.
     */
    private int progress, total;

    private LinearLayout ll_time_begin, ll_time_end;
    TimePickDialog timePickDialog, timePickDialog_begin, timePickDialog_end;
    /**
     * timeBegin and timeEnd hold the query range, and timeNow holds the date_5 picker's date.
     */
    private TimeData timeBegin = new TimeData();
    private TimeData timeEnd = new TimeData();
    private TimeData timeNow = new TimeData();
    private TextView tv_time_begin, tv_time_end;
    /**
     * Range strings sent to the server as sdt and edt. They start as null and are filled by
     * initDefaultTime and the two range pickers.
     */
    private String sdt, edt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_excel);
        initAll();
    }

    @Override
    public void initView() {
        btn_query = V.f(this, R.id.btn_query);
        name_1 = V.f(this, R.id.name_1);
        name_2 = V.f(this, R.id.name_2);
        name_3 = V.f(this, R.id.name_3);
        name_4 = V.f(this, R.id.name_4);
        name_5 = V.f(this, R.id.name_5);
        down_1 = V.f(this, R.id.down_1);
        down_2 = V.f(this, R.id.down_2);
        down_3 = V.f(this, R.id.down_3);
        down_4 = V.f(this, R.id.down_4);
        down_5 = V.f(this, R.id.down_5);
        img_1 = V.f(this, R.id.img_1);
        img_2 = V.f(this, R.id.img_2);
        img_3 = V.f(this, R.id.img_3);
        img_4 = V.f(this, R.id.img_4);
        img_5 = V.f(this, R.id.img_5);
        date_5 = V.f(this, R.id.date_5);

    }

    @Override
    public void initData() {

        // Both range rows use the activity as their click listener, and onClick tells them apart
        // by id.
        ll_time_begin = (LinearLayout) findViewById(R.id.ll_time_begin);
        ll_time_end = (LinearLayout) findViewById(R.id.ll_time_end);

        ll_time_begin.setOnClickListener(this);
        ll_time_end.setOnClickListener(this);

        tv_time_begin = (TextView) findViewById(R.id.tv_time_begin);
        tv_time_end = (TextView) findViewById(R.id.tv_time_end);

        // Must run after tv_time_begin and tv_time_end are bound, because it writes the initial
        // range into those labels.
        initDefaultTime();


        // Separate start and end pickers keep their own state. scaleWidth and scaleHeight are
        // inherited fields.
        timePickDialog_begin = new TimePickDialog(this, R.style.MyDialog, true, scaleWidth, scaleHeight);
        timePickDialog_end = new TimePickDialog(this, R.style.MyDialog, true, scaleWidth, scaleHeight);

        // Row 1's spreadsheet is kept in the exl folder under ContentData.BASE_SUBJECT_FILES.
        // path1 is also the folder startDownload uses for type "1".
        mSavePath = ContentData.BASE_SUBJECT_FILES;
        path1 = mSavePath + "/exl";
        exlsname1 = path1 + "/停产限产报表.xls";

        name_1.setText("停产限产报表");
        // The file's existence sets row 1's icon and label: "重下载" once the file is present, "下载"
        // otherwise.
        File file1 = new File(exlsname1);

        setImgIcon(file1.exists(), img_1);
        setViewText(file1.exists(), down_1);

    }
    /**
     * Each bound is taken from the yyyy-MM-dd part before the first space of sdt or edt. It falls
     * back to today's date when the string equals the sentinel literal or parsing throws. Parsing
     * throws when sdt or edt is still null on the first call, and also when there are fewer than
     * three dash parts. In the fallback, month and day are padded by CommonMethod.addZero.
     */
    private void initDefaultTime() {
        if ("9999-12-31 23:59".equals(sdt)) {
            Calendar calendar = Calendar.getInstance();
            int toMonth = calendar.get(Calendar.MONTH) + 1;//默认当前月
            int toYear = calendar.get(Calendar.YEAR);//默认当前年
            int toDay = calendar.get(Calendar.DAY_OF_MONTH);//默认当前天

            timeBegin.setYear(toYear + "");
            timeBegin.setMonth(CommonMethod.addZero(toMonth + ""));
            timeBegin.setDay(CommonMethod.addZero(toDay + ""));
        } else {
            try {
                // A value shaped like "yyyy-MM-dd HH:mm" splits into year, month and day. A
                // missing part raises an index exception, which the catch also handles.
                String[] todate = sdt.split(" ")[0].split("-");
                timeBegin.setYear(todate[0]);
                timeBegin.setMonth(todate[1]);
                timeBegin.setDay(todate[2]);
            } catch (Exception e) {
                Calendar calendar = Calendar.getInstance();
                int toMonth = calendar.get(Calendar.MONTH) + 1;//默认当前月
                int toYear = calendar.get(Calendar.YEAR);//默认当前年
                int toDay = calendar.get(Calendar.DAY_OF_MONTH);//默认当前天


                timeBegin.setYear(toYear + "");
                timeBegin.setMonth(CommonMethod.addZero(toMonth + ""));
                timeBegin.setDay(CommonMethod.addZero(toDay + ""));
            }
        }
        if ("9999-12-31 23:59".equals(edt)) {
            Calendar calendar = Calendar.getInstance();
            int toMonth = calendar.get(Calendar.MONTH) + 1;//默认当前月
            int toYear = calendar.get(Calendar.YEAR);//默认当前年
            int toDay = calendar.get(Calendar.DAY_OF_MONTH);//默认当前天
            timeEnd.setYear(toYear + "");
            timeEnd.setMonth(CommonMethod.addZero(toMonth + ""));
            timeEnd.setDay(CommonMethod.addZero(toDay + ""));

        } else {
            try {
                String[] todate = edt.split(" ")[0].split("-");
                timeEnd.setYear(todate[0]);
                timeEnd.setMonth(todate[1]);
                timeEnd.setDay(todate[2]);
            } catch (Exception e) {
                Calendar calendar = Calendar.getInstance();
                int toMonth = calendar.get(Calendar.MONTH) + 1;//默认当前月
                int toYear = calendar.get(Calendar.YEAR);//默认当前年
                int toDay = calendar.get(Calendar.DAY_OF_MONTH);//默认当前天

                timeEnd.setYear(toYear + "");
                timeEnd.setMonth(CommonMethod.addZero(toMonth + ""));
                timeEnd.setDay(CommonMethod.addZero(toDay + ""));
            }
        }

        // CompareData returning 1 is treated as the start being later than the end. timeBegin then
        // refers to the same object as timeEnd, so later edits through either name change both. In
        // this branch sdt, edt and the labels are not written.
        if (1 == timeBegin.CompareData(timeEnd)) {
            //开始时间大于结束时间，取结束时间
            timeBegin = timeEnd;
        } else {
            // Range strings are stored without a time part, and the same text is shown in the two
            // labels.
            sdt = timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay();
            edt = timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay();
            tv_time_begin.setText(timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay());
            tv_time_end.setText(timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay());
        }
    }
    /**
     * Label for the PDF rows 4 and 5, with the same wording as setViewText.
     */
    private void setpadViewText(boolean isExsit, TextView view) {
        if (isExsit) {
            view.setText("重下载");
        } else {
            view.setText("下载");
        }
    }

    /**
     * PDF row icon, chosen by whether the file exists locally.
     */
    private void setpdfImgIcon(boolean isExsit, ImageView img) {
        if (isExsit) {
            img.setImageResource(R.mipmap.pdf_unread);//pdf图标
        } else {
            img.setImageResource(R.mipmap.pdf_read);//pdf图标
        }
    }

    @Override
    public void initEvent() {

        // Every clickable view routes to this activity's onClick. The two range rows are
        // registered in initData instead.
        btn_query.setOnClickListener(this);

        name_1.setOnClickListener(this);
        name_2.setOnClickListener(this);
        name_3.setOnClickListener(this);
        name_4.setOnClickListener(this);
        name_5.setOnClickListener(this);


        down_1.setOnClickListener(this);
        down_2.setOnClickListener(this);
        down_3.setOnClickListener(this);
        down_4.setOnClickListener(this);
        down_5.setOnClickListener(this);
        date_5.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // A name click opens an existing file. A down click sets type, isDownPDF and for row 1
        // exlsName before requesting a URL. These fields must be set first because the query
        // callback, startDownload and the thread read them later.
        switch (v.getId()) {
            case R.id.name_1://名称
                // A missing file only shows a toast. No download starts.
                File file1 = new File(exlsname1);
                if (!file1.exists()) {
                    ToastUtil.show(this, "请先下载该文件");
                    return;
                }
                openStyle(file1);
                break;
            case R.id.name_2://名称
                File file2 = new File(exlsname2);
                if (!file2.exists()) {
                    ToastUtil.show(this, "请先下载该文件");
                    return;
                }
                openStyle(file2);
                break;
            case R.id.name_3://名称
                File file3 = new File(exlsname3);
                if (!file3.exists()) {
                    ToastUtil.show(this, "请先下载该文件");
                    return;
                }
                openStyle(file3);
                break;
            case R.id.name_4://名称打开
                File file4 = new File(pdfname);
                if (!file4.exists()) {
                    ToastUtil.show(this, "请先下载该文件");
                    return;
                }
                openStyle(file4);
                break;
            case R.id.name_5://名称
                File file5 = new File(pdfname_5);
                if (!file5.exists()) {
                    ToastUtil.show(this, "请先下载该文件");
                    return;
                }
                openStyle(file5);
                break;
            // Only row 1 assigns exlsName here. The other rows keep whatever exlsName already
            // holds when the thread builds the target file name.
            case R.id.down_1://下载
                isDownPDF = false;
                type = "1";
                exlsName = "停产限产报表";
                // Passing false turns off both the toast and the loading indicator for this query.
                getDownloadURL(false, "1");
                break;
            case R.id.down_2:
                isDownPDF = false;
                type = "2";
                getDownloadURL(false, "2");
                break;
            case R.id.down_3:
                isDownPDF = false;
                type = "3";
                getDownloadURL(false, "3");
                break;
            case R.id.down_4:
                // 获取pdf
                type = "0";
                isDownPDF = true;
                getDownloadPDFURL(false);
                break;
            case R.id.down_5:
                // 获取pdf
                type = "11";
                isDownPDF = true;
                getDownloadPDFURL(false);
                break;
            case R.id.date_5://切换日期弹框
                // Loads timeNow's date into the picker. The OK listener is replaced on every open
                // and copies the pick back into timeNow, datestr_5 and the date_5 label.
                timePickDialog.show();
                timePickDialog.setDate(Integer.valueOf(timeNow.getYear()), Integer.valueOf(timeNow.getMonth()), Integer.valueOf(timeNow.getDay()));
                timePickDialog.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeNow.setYear(timePickDialog.getYear());
                        timeNow.setMonth(timePickDialog.getMonth());
                        timeNow.setDay(timePickDialog.getDay());
                        datestr_5 = timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay();
                        date_5.setText("开始时间:" + timeNow.getYear() + "-" + timeNow.getMonth() + "-" + timeNow.getDay());
                        timePickDialog.dismiss();
                    }
                });

                break;
            case R.id.ll_time_begin://选择开始时间
                // Confirming a start date updates timeBegin, its label and sdt. Unlike
                // initDefaultTime, nothing here compares it with the end date.
                timePickDialog_begin.show();
                timePickDialog_begin.setDate(Integer.valueOf(timeBegin.getYear()), Integer.valueOf(timeBegin.getMonth()), Integer.valueOf(timeBegin.getDay()));
                timePickDialog_begin.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeBegin.setYear(timePickDialog_begin.getYear());
                        timeBegin.setMonth(timePickDialog_begin.getMonth());
                        timeBegin.setDay(timePickDialog_begin.getDay());

                        String beginTime = timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay();
                        tv_time_begin.setText(beginTime);
                        sdt = timeBegin.getYear() + "-" + timeBegin.getMonth() + "-" + timeBegin.getDay();
                        timePickDialog_begin.dismiss();
                    }
                });

                break;

            case R.id.ll_time_end://选择结束时间
                // Confirming an end date updates timeEnd, its label and edt, which the next
                // getDownloadURL call sends.
                timePickDialog_end.show();
                timePickDialog_end.setDate(Integer.valueOf(timeEnd.getYear()), Integer.valueOf(timeEnd.getMonth()), Integer.valueOf(timeEnd.getDay()));
                timePickDialog_end.setOKOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeEnd.setYear(timePickDialog_end.getYear());
                        timeEnd.setMonth(timePickDialog_end.getMonth());
                        timeEnd.setDay(timePickDialog_end.getDay());

                        String beginTime = timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay();
                        tv_time_end.setText(beginTime);
                        edt = timeEnd.getYear() + "-" + timeEnd.getMonth() + "-" + timeEnd.getDay();
                        timePickDialog_end.dismiss();
                    }
                });

                break;

        }
    }

    /**
     * 打开文件
     *
     * @param file
     */
    private void openStyle(File file) {
        // Each call rebinds three buttons to the given file: t_3 opens it, t_6 shares it and t_4
        // only closes the sheet.
        if (btm == null)
            btm = new BottomDialog(this, R.layout.dialog_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btm.showGuiJi();
        btm.setOnClickListener(R.id.t_3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btm.dismiss();
                CallOtherOpeanFile.openFile(DownEXCELActivity.this,file);
            }
        });
        btm.setOnClickListener(R.id.t_6, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btm.dismiss();
                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
                // The share intent carries the file as a file Uri in EXTRA_STREAM, typed by
                // CallOtherOpeanFile.getMIMEType, and is wrapped in a chooser titled 分享文件.
                Uri u = Uri.fromFile(file);
                share_intent.putExtra(Intent.EXTRA_STREAM, u);
                share_intent.setType(CallOtherOpeanFile.getMIMEType(file));//设置分享内容的类型
                share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // 创建分享的Dialog
                share_intent = Intent.createChooser(share_intent, "分享文件");
                context.startActivity(share_intent);
            }
        });
        btm.setOnClickListener(R.id.t_4, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btm.dismiss();
            }
        });
        btm.show();
    }

    /**
     * 设置exl图标
     *
     * @param isExsit 本地是否存在
     * @param img
     */
    private void setImgIcon(boolean isExsit, ImageView img) {
        if (isExsit) {
            img.setImageResource(R.mipmap.excel_unread);//exl图标
        } else {
            img.setImageResource(R.mipmap.excel_read);//exl图标
        }
    }

    /**
     * 设置下载的文字状态
     *
     * @param isExsit
     * @param view
     */
    private void setViewText(boolean isExsit, TextView view) {
        if (isExsit) {
            view.setText("重下载");
        } else {
            view.setText("下载");
        }
    }


    /**
     * 获取要下载文件的URL
     *
     * @param isTip 是否提示
     * @param type  下载类型
     */
    public void getDownloadURL(final boolean isTip, final String type) {
        // Sends modal and action, the user's oid from userSPF key "uid" (empty when absent), and
        // the sdt/edt range. The type parameter is not added to the map, so the target folder
        // still comes from the type field set by onClick.
        new QueryMethod().setParamsMap(new ParamsMap() {

            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbPlusAdaptation2");
                map.put("action", "EP_ExportEpAbnorm_Xc");
                map.put("oid", userSPF.getString("uid", ""));//  当前用户的oid
                map.put("sdt", sdt);//  开始时间
                map.put("edt", edt);//  结束时间

                return map;
            }
        }).setNeedCache(false).setNeedToast(isTip).setNeedLoading(isTip)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String json, boolean Tip) {
                        // Only state "1" starts a download, and any other state does nothing. A
                        // malformed body or a missing state key throws JSONException, which is
                        // only logged.
                        try {
                            JSONObject json_ = new JSONObject(json);
                            L.errorLog("json_----=" + json_);
                            if (json_.get("state").toString().equals("1")) {
                                JSONObject result = json_.getJSONObject("result");
                                // The result object is turned back into text and mapped to ExlsURL
                                // with Gson to read its url.
                                ExlsURL exlsURL = new Gson().fromJson(result.toString(), ExlsURL.class);
                                startDownload(exlsURL.getUrl());
                            }

                        } catch (JSONException e) {

                            e.printStackTrace();
                            L.errorLog("解析错误！");
                        }
                    }
                }).toQuery();
    }


    /**
     * 获取要下载的PDF文件的URL
     *
     * @param isTip 是否提示
     */
    public void getDownloadPDFURL(final boolean isTip) {
        // Uses the same request and callback flow as getDownloadURL, but for PDFs. Type "0" sends
        // type=0 alone, type "11" sends type=1 plus dt, and any other type sends only modal and
        // action.
        new QueryMethod().setParamsMap(new ParamsMap() {

            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "eqDebugArchiveAdaptation2");
                map.put("action", "getPdfUrlByCompId");
                if ("0".equals(type)) {
                    map.put("type", type);
                } else if ("11".equals(type)) {
                    map.put("type", "1");
                    map.put("dt", datestr_5);
                }
                return map;
            }
        }).setNeedCache(false).setNeedToast(isTip).setNeedLoading(isTip)
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String json, boolean Tip) {
                        try {
                            JSONObject json_ = new JSONObject(json);
                            L.errorLog("json_----=" + json_);
                            if (json_.get("state").toString().equals("1")) {
                                JSONObject result = json_.getJSONObject("result");
                                ExlsURL exlsURL = new Gson().fromJson(result.toString(), ExlsURL.class);
                                startDownload(exlsURL.getUrl());
                            }

                        } catch (JSONException e) {

                            e.printStackTrace();
                            L.errorLog("解析错误！");
                        }
                    }
                }).toQuery();
    }

    @Override
    public void initViewData() {

    }

    /**
     * 开始下载
     *
     * @param url 服务器地址
     */
    private void startDownload(String url) {
        // A new progress dialog is built for each download. Cancelling it only sets
        // cancelDownLoad, and the thread acts on that at its next read.
        mDownloadDialog = new CommonProgressDialog(context, R.style.AlertDialog);
        mDownloadDialog.setCanceledOnTouchOutside(true);
        mDownloadDialog.setCancelable(true);
        mDownloadDialog.setOnCancelListener(new CommonProgressDialog.OnCancelListener() {
            @Override
            public void cancel() {
                cancelDownLoad = true;
                mDownloadDialog.dismiss();
            }
        });
        mDownloadDialog.show();
        // The type selects the folder: path1, path2 or path3 for spreadsheets, and pdfpath for
        // both PDF kinds. An unmatched type starts no thread and leaves the dialog showing.
        switch (type) {
            case "1":
                new downloadApkThread("DOWN", url, path1).start();
                break;
            case "2":
                new downloadApkThread("DOWN", url, path2).start();
                break;
            case "3":
                new downloadApkThread("DOWN", url, path3).start();
                break;
            case "0":
                new downloadApkThread("DOWN", url, pdfpath).start();
                break;
            case "11":
                new downloadApkThread("DOWN", url, pdfpath).start();
                break;
        }

    }

    /**
     * Set by the dialog's cancel callback and cleared by the download thread when it stops on it.
     */
    private boolean cancelDownLoad = false;
    // --------------------下载------------------------------

    /**
     * 下载线程
     */
    private class downloadApkThread extends Thread {
        private String path;
        private String downUrl;

        /**
         * mType becomes the thread name. pathX is assigned here on the calling thread, so the
         * handler's delete cases use the folder of the most recently created thread.
         */
        public downloadApkThread(String mType, String url, String path) {
            super(mType);
            this.downUrl = url;
            this.path = path;
            pathX = path;
        }

        @Override
        public void run() {
            // When external storage is not mounted, run returns without posting any message.
            try {
                // 判断SD卡是否已挂载
                if (Environment.getExternalStorageState()
                        .equals(Environment.MEDIA_MOUNTED)) {

                    URL url = new URL(downUrl);
                    // 创建连接
                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(30 * 1000);
                    conn.setReadTimeout(30 * 1000);
                    // "identity" asks the server not to compress the body, so the content length
                    // matches the bytes read for the progress bar.
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    // 获取文件大小
                    if (conn.getResponseCode() == 200) {
                        int length = conn.getContentLength();
                        // A length of -1 means the size is unknown, and total then keeps its
                        // earlier value.
                        if (-1 != length) {
                            total = length;
                        }

                        // 创建输入流
                        InputStream is = conn.getInputStream();

                        // mkdir creates only the last folder level, so the parent folder must
                        // already exist.
                        File file = new File(path);
                        // 判断文件目录是否存在
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        // The target is path/exlsName with .pdf or .xls chosen by isDownPDF. An
                        // existing file with that name is overwritten.
                        File apkFile;
                        if (isDownPDF) {
                            apkFile = new File(path + "/" + exlsName + ".pdf");
                        } else {
                            apkFile = new File(path + "/" + exlsName + ".xls");
                        }

                        FileOutputStream fos = new FileOutputStream(apkFile);
                        int count = 0;
                        // 缓存
                        byte buf[] = new byte[1024];
                        // 写入到文件中
                        do {
                            // Reads up to 1024 bytes per step and posts DOWNLOAD every time,
                            // including the final read. At end of stream read returns -1, so for a
                            // 2048-byte body count goes 1024, 2048, then 2047 before
                            // DOWNLOAD_FINISH is posted.
                            int numread = is.read(buf);
                            count += numread;
                            // 用来判断文件下载百分比
                            progress = count;
                            mHandler.sendEmptyMessage(DOWNLOAD);
                            if (numread < 0) {
                                // 通知ui线程下载完毕
                                mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                                break;
                            }
                            // Cancel is checked after each data read, before that chunk is
                            // written. The flag is cleared, and DOWNLOAD_CANCEL makes the handler
                            // delete the partial file.
                            if (cancelDownLoad) {
                                cancelDownLoad = false;
                                mDownloadDialog.dismiss();
                                mHandler.sendEmptyMessage(DOWNLOAD_CANCEL);
                                break;
                            }
                            // 写入文件
                            fos.write(buf, 0, numread);
                        } while (true);// 点击取消就停止下载.

                        // The streams are closed after the loop ends by finishing or cancelling.
                        // An exception inside the loop skips these lines and goes to the catch.
                        fos.close();
                        is.close();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mDownloadDialog.dismiss();
                                if (isDownPDF) {
                                    deleteFileByPath(path + "/" + exlsName + ".pdf");

                                } else {
                                    deleteFileByPath(path + "/" + exlsName + ".xls");
                                }

                                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                }

            } catch (Exception e) {
                // Any exception, such as a bad URL, a timeout or an I/O error, posts
                // DOWNLOAD_FIAL, so the handler deletes the partial file and shows 下载失败.
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWNLOAD_FIAL);
                mDownloadDialog.dismiss();
            }
        }
    }

    // 根据文件的绝对路径获取文件并删除
    public int deleteFileByPath(String filePath) {
        File file = new File(filePath);
        file.delete();
        return 1;
    }

    // 获取handler对象
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // DOWNLOAD reloads the bar's maximum and value from total and progress. For example,
            // total 4096 and progress 1024 show a quarter of the bar.
            switch (msg.what) {
                // 下载中
                case DOWNLOAD:
                    // 设置进度条最大值
                    mDownloadDialog.setMax(total);
                    // 设置系统获取的进入值
                    mDownloadDialog.setProgress(progress);
                    mDownloadDialog.setTvProgress(total, progress);

                    break;
                // On finish, the row chosen by type gets its "present" icon and the 重下载 label.
                case DOWNLOAD_FINISH:
                    // 隐藏当前下载对话框
                    mDownloadDialog.dismiss();
                    if ("1".equals(type)) {
                        setImgIcon(true, img_1);
                        setViewText(true, down_1);
                    } else if ("2".equals(type)) {
                        setImgIcon(true, img_2);
                        setViewText(true, down_2);
                    } else if ("3".equals(type)) {
                        setImgIcon(true, img_3);
                        setViewText(true, down_3);
                    }else if("0".equals(type)){
                        setpdfImgIcon(true, img_4);
                        setpadViewText(true,down_4);
                    }else if("11".equals(type)){
                        setpdfImgIcon(true, img_5);
                        setpadViewText(true,down_5);
                    }
                    break;
                // Failure and cancel both delete the file named from pathX and exlsName, with the
                // extension chosen by isDownPDF as it stands when the message is handled.
                case DOWNLOAD_FIAL:
                    if (isDownPDF) {
                        deleteFileByPath(pathX + "/" + exlsName + ".pdf");

                    } else {
                        deleteFileByPath(pathX + "/" + exlsName + ".xls");
                    }
                    // 下载失败
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    break;
                case DOWNLOAD_CANCEL:
                    if (isDownPDF) {
                        deleteFileByPath(pathX + "/" + exlsName + ".pdf");

                    } else {
                        deleteFileByPath(pathX + "/" + exlsName + ".xls");
                    }
                    // 下载已取消
                    Toast.makeText(context, "下载已取消", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        ;
    };

}
