/*
 * Shows one unit declaration of the kind chosen by logType, and lets the user create, edit or
 * review it. initData reads the intent extras and derives editable, which initViewData and
 * initEvent then read to show or hide controls, so it has to run before them; for any type other
 * than 1 it also loads the record through getDataHttp. Attachments go from uploadFile through the
 * system picker into onActivityResult, which uploads the file content and adds the returned id to
 * uploadList or to SignAdapter. The title-bar submit button routes to saveHttp or signHttp, and
 * both post through submitHttp, which closes the screen on success.
 */
package com.solmerex.www.electriccondition.acty;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lib.utils.myutils.util.ToastUtil;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.view.ListViewForScrollView;
import com.solmerex.www.electriccondition.adapter.SignAdapter;
import com.solmerex.www.electriccondition.adapter.UploadAdapter;
import com.solmerex.www.electriccondition.entity.CodeInfo;
import com.solmerex.www.electriccondition.entity.ECPopItem;
import com.solmerex.www.electriccondition.entity.SignFile;
import com.solmerex.www.electriccondition.entity.SignValue;
import com.solmerex.www.electriccondition.entity.UploadBean;
import com.solmerex.www.electriccondition.view.ECCommonTitleBar;
import com.solmerex.www.electriccondition.view.ECPopView;
import com.solmerex.www.hbydjc.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申报详情：type 1 发起申报，2 查看，3 编辑（企业）或审核（canSign 1）
 */
public class DeviceReportActivity extends ECBaseActivity implements ECPopView.Poplistenner {
    private ECCommonTitleBar title_bar;
    private EditText e_type, e_description;
    private ImageView img_type;
    private Button b_upload;
    private TextView t_sign;
    private ListViewForScrollView list_upload, list_sign;
    private PopupWindow pop_type;
    private UploadAdapter uploadAdapter;
    private SignAdapter signAdapter;
    /**
     * uploadList backs uploadAdapter and is changed in place, so the adapter must be notified
     * after each change; signList and typeList are handled the same way for their own views.
     */
    private List<UploadBean> uploadList = new ArrayList<>();
    private List<SignValue> signList = new ArrayList<>();
    private List<CodeInfo> typeList = new ArrayList<>();
    /**
     * type is the screen mode described in the class comment, logType is sent with every
     * declaration request, and canSign equal to 1 switches the screen into review mode.
     */
    private int type, logType, canSign;
    private boolean editable;
    /**
     * Only declareType has an initializer; the other four start as null, which is why requests
     * replace a null declareId or processInstanceId with "". declareType stays "" until
     * getDataHttp or clickBack sets it, and saveHttp treats "" as not chosen.
     */
    private String companyId, declareId, processInstanceId, declareRecordId, declareType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_report);
        initAll();
    }

    @Override
    public void initView() {
        title_bar = V.f(this, R.id.title_bar);
        e_type = V.f(this, R.id.e_type);
        e_description = V.f(this, R.id.e_description);
        img_type = V.f(this, R.id.img_type);
        b_upload = V.f(this, R.id.b_upload);
        t_sign = V.f(this, R.id.t_sign);
        list_upload = V.f(this, R.id.list_upload);
        list_sign = V.f(this, R.id.list_sign);
    }

    @Override
    public void initData() {
        // Defaults are type 1, logType 1 and canSign 0; an id extra that is absent stays null.
        type = getIntent().getIntExtra("type", 1);
        logType = getIntent().getIntExtra("logType", 1);
        canSign = getIntent().getIntExtra("canSign", 0);
        companyId = getIntent().getStringExtra("companyId");
        declareId = getIntent().getStringExtra("declareId");
        processInstanceId = getIntent().getStringExtra("processInstanceId");
        declareRecordId = getIntent().getStringExtra("declareRecordId");
        // Editable only when creating, or when editing without review rights: type 1 gives true,
        // type 3 with canSign 0 gives true, and type 3 with canSign 1 or any type 2 gives false.
        editable = type == 1 || (type == 3 && canSign != 1);
        // The adapter gets mode 1 when the list can be changed and mode 3 otherwise.
        uploadAdapter = new UploadAdapter(this, uploadList, new QueryMethod(), editable ? 1 : 3);
        list_upload.setAdapter(uploadAdapter);
        // A new declaration has nothing to load yet, so only the other types fetch the record.
        if (type != 1) {
            getDataHttp();
        }
    }

    @Override
    public void initViewData() {
        String name = logType == 2 ? "停限产申报" : "异常申报";
        // Example: type 3 with canSign 1 and logType 1 gives the exception name followed by the
        // review suffix, while type 1 always gets the create prefix whatever canSign is.
        title_bar.setTitleText(type == 1 ? "发起" + name : canSign == 1 ? name + "审核" : name);
        e_description.setEnabled(editable);
        img_type.setVisibility(editable ? View.VISIBLE : View.GONE);
        b_upload.setVisibility(editable ? View.VISIBLE : View.GONE);
        // The review section is hidden only for a new declaration, which has no review records
        // yet.
        t_sign.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initEvent() {
        img_type.setOnClickListener(this);
        b_upload.setOnClickListener(this);
        // Tapping any attachment row opens it by the file path the server returned, in both
        // editable and read-only modes.
        list_upload.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openOrDownloadFile(uploadList.get(position));
            }
        });
        // The submit action is added only when there is something to send, either a declaration
        // the user may edit or a review; type 2 with canSign 0 gets no button.
        if (editable || canSign == 1) {
            title_bar.setRight2("提交", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (canSign == 1) {
                        signHttp();
                    } else {
                        saveHttp();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // The type icon fetches the dictionary again on each tap; the upload button uses request
        // code 1, so the picked file is added to the declaration attachments.
        switch (view.getId()) {
            case R.id.img_type:
                getCodeHttp();
                break;
            case R.id.b_upload:
                uploadFile(1);
                break;
        }
    }

    /**
     * Loads the existing declaration and fills the form, the attachment list and the review list.
     * It is called only from initData, and because the lists are appended to without clearing, a
     * second call would add the rows again.
     */
    private void getDataHttp() {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbDataServiceNew");
                map.put("action", "getUnitDeclareInfo");
                map.put("logType", logType + "");
                map.put("declareId", declareId == null ? "" : declareId);
                map.put("processInstanceId", processInstanceId == null ? "" : processInstanceId);
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String response, boolean isFromCache) {
                Log.e("jia", "getUnitDeclareInfo=" + response);
                try {
                    // A missing result object throws JSONException, which is caught and logged,
                    // and the form is left empty.
                    JSONObject result = new JSONObject(response).getJSONObject("result");
                    declareType = result.optString("declareType");
                    e_type.setText(result.optString("declareTypeName"));
                    e_description.setText(result.optString("description"));
                    // optJSONArray returns null when the key is missing, and null + "" is the text
                    // "null", which Gson parses to a null list; that is why both lists are
                    // null-checked before addAll.
                    List<UploadBean> files = gson.fromJson(result.optJSONArray("fileList") + "", new TypeToken<List<UploadBean>>() {
                    }.getType());
                    if (files != null) uploadList.addAll(files);
                    uploadAdapter.notifyDataSetChanged();
                    List<SignValue> signs = gson.fromJson(result.optJSONArray("signList") + "", new TypeToken<List<SignValue>>() {
                    }.getType());
                    if (signs != null) signList.addAll(signs);
                    // The adapter is created here, in the same callback that fills signList, so a
                    // non-empty signList means signAdapter is set; signHttp depends on this.
                    signAdapter = new SignAdapter(DeviceReportActivity.this, signList, scaleWidth, scaleHeight, canSign);
                    list_sign.setAdapter(signAdapter);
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
     * Sends the declaration with the chosen type code, the description text and the ids of every
     * uploaded attachment; when creating, declareId is sent as "".
     */
    private void saveHttp() {
        if (declareType.length() == 0) {
            toastMy.toshow("请选择申报类型");
            return;
        }
        // Builds a comma-separated id list, adding the comma only once the builder has content:
        // ids a, b, c become "a,b,c", and an empty list gives "". The builder is final because the
        // anonymous ParamsMap below reads it.
        final StringBuilder fileIds = new StringBuilder();
        for (UploadBean file : uploadList) {
            fileIds.append(fileIds.length() > 0 ? "," : "").append(file.getFileId());
        }
        submitHttp(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbDataServiceNew");
                map.put("action", "saveUnitDeclare");
                map.put("logType", logType + "");
                map.put("companyId", companyId);
                map.put("declareId", declareId == null ? "" : declareId);
                map.put("declareType", declareType);
                map.put("description", e_description.getText().toString());
                map.put("fileIds", fileIds.toString());
                return map;
            }
        });
    }

    /**
     * Submits the reviewer's entry taken from SignAdapter, with the ids of its attached files,
     * under the record ids received in the intent.
     */
    private void signHttp() {
        // When the list is empty, signAdapter may never have been created, so this check has to
        // stay ahead of any use of the adapter.
        if (signList.isEmpty()) {
            toastMy.toshow("暂无数据");
            return;
        }
        final SignValue sign = signAdapter.getEditBean();
        // A review state is required, and both null and "" count as unset, while description and
        // operateTime fall back to "" below.
        if (sign.getVerifyState() == null || sign.getVerifyState().length() == 0) {
            toastMy.toshow("请选择审核状态");
            return;
        }
        // The same comma join as in saveHttp, but using each SignFile's web id.
        final StringBuilder fileIds = new StringBuilder();
        for (SignFile file : signAdapter.getEditFileList()) {
            fileIds.append(fileIds.length() > 0 ? "," : "").append(file.getFileWebId());
        }
        submitHttp(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbDataServiceNew");
                map.put("action", "verifyUnitDeclare");
                map.put("logType", logType + "");
                map.put("processInstanceId", processInstanceId);
                map.put("declareRecordId", declareRecordId);
                map.put("verifyState", sign.getVerifyState());
                map.put("description", sign.getDescription() == null ? "" : sign.getDescription());
                map.put("operateTime", sign.getOperateTime() == null ? "" : sign.getOperateTime());
                map.put("fileIds", fileIds.toString());
                return map;
            }
        });
    }

    /**
     * 提交申报或审核：成功后返回上一页
     */
    private void submitHttp(ParamsMap paramsMap) {
        new QueryMethod().setParamsMap(paramsMap).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String response, boolean isFromCache) {
                Log.e("jia", "submit=" + response);
                try {
                    // The reply is read from result.cd and result.msg. msg is shown whenever it is
                    // present, and only a cd of "1" sets RESULT_OK and closes the screen, so a
                    // rejected submit leaves the form as it is for another try. A missing key
                    // throws JSONException, which is only logged.
                    JSONObject result = new JSONObject(response).getJSONObject("result");
                    toastMy.toshow(result.get("msg").toString());
                    if (result.get("cd").toString().equals("1")) {
                        setResult(RESULT_OK);
                        finish();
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
     * Fetches the DeclareType dictionary and then opens the picker; typeList is replaced rather
     * than appended to, so repeated taps list each entry once.
     */
    private void getCodeHttp() {
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbArchiveServiceNew");
                map.put("action", "queryDictionary");
                map.put("dictTypeCode", "DeclareType");
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String response, boolean isFromCache) {
                Log.e("jia", "queryDictionary=" + response);
                try {
                    JSONArray array = new JSONObject(response).getJSONObject("result").getJSONArray("dataList");
                    List<CodeInfo> temp = gson.fromJson(array.toString(), new TypeToken<List<CodeInfo>>() {
                    }.getType());
                    typeList.clear();
                    typeList.addAll(temp);
                    pop_type();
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
     * Builds a new drop-down on every call from typeList, mapping each entry's dictName to the
     * shown label and its dictCode to the id that clickBack stores. An empty list only shows a
     * toast.
     */
    public void pop_type() {
        if (typeList.size() == 0) {
            ToastUtil.show(this, "暂无数据");
            return;
        }
        List<ECPopItem> popItems = new ArrayList<>();
        for (CodeInfo codeInfo : typeList) {
            popItems.add(new ECPopItem(codeInfo.getDictName(), codeInfo.getDictCode()));
        }
        pop_type = new PopupWindow(new ECPopView(this, popItems, 1, 5).customView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_type.setTouchable(true);
        pop_type.setFocusable(true);
        // A background drawable is set so that, with outside touch enabled, a tap outside the
        // window dismisses it.
        pop_type.setBackgroundDrawable(new BitmapDrawable());
        pop_type.setOutsideTouchable(true);
        pop_type.showAsDropDown(img_type);
    }

    /**
     * Receives the picked item from ECPopView and closes the window that pop_type last built. The
     * label is shown in e_type and the id becomes declareType, which saveHttp sends; popType is
     * not used.
     */
    @Override
    public void clickBack(ECPopItem ecPopItem, int popType) {
        pop_type.dismiss();
        e_type.setText(ecPopItem.getName());
        declareType = ecPopItem.getId();
    }

    /**
     * 打开附件（附件列表、SignAdapter 点附件时调用）
     */
    public void openOrDownloadFile(UploadBean file) {
        // The stored path is parsed as a URI and handed to whichever app handles ACTION_VIEW for
        // it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(file.getFilePath())));
    }

    /**
     * 选择要上传的文件：1 申报附件，2 审核附件（SignAdapter 的上传按钮）
     */
    public void uploadFile(int requestCode) {
        // requestCode comes back unchanged in onActivityResult, where 2 routes the upload to
        // SignAdapter and any other value routes it to uploadList.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, "选择文件"), requestCode);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a URI, is ignored.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        final Uri uri = data.getData();
        // The last path segment is only a fallback name; it is replaced by the provider's display
        // name when the query returns a row.
        String name = uri.getLastPathSegment();
        final String content;
        try {
            Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) name = cursor.getString(0);
                cursor.close();
            }
            // The whole file is read into memory and then encoded as Base64; read returns -1 at
            // the end of the stream, which ends the loop. Any failure in the query, the read or
            // the encoding shows a read-failure toast and nothing is uploaded.
            InputStream in = getContentResolver().openInputStream(uri);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            // no padding: QueryMethod strips the backslashes of Gson's escaped '='
            content = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e) {
            e.printStackTrace();
            toastMy.toshow("文件读取失败");
            return;
        }
        // name is reassigned above, so it is copied into a final variable that the anonymous
        // ParamsMap can read; content is final for the same reason.
        final String fileName = name;
        new QueryMethod().setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<>();
                map.put("modal", "hbDataServiceNew");
                map.put("action", "uploadFile");
                map.put("fileName", fileName);
                map.put("fileContent", content);
                return map;
            }
        }).setNeedToast(true).setNeedLoading(true).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String response, boolean isFromCache) {
                Log.e("jia", "uploadFile=" + response);
                try {
                    JSONObject result = new JSONObject(response).getJSONObject("result");
                    String fileId = result.get("fileId").toString();
                    // Code 2 passes the local URI, the name and the server id to SignAdapter. Any
                    // other code builds a new attachment from the reply, with filePath "" if the
                    // reply omits it, and appends it to the declaration list.
                    if (requestCode == 2) {
                        signAdapter.addFileToSignList(uri.toString(), fileName, fileId);
                    } else {
                        UploadBean file = new UploadBean();
                        file.setFileId(fileId);
                        file.setFileName(fileName);
                        file.setFilePath(result.optString("filePath"));
                        uploadList.add(file);
                        uploadAdapter.notifyDataSetChanged();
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
}
