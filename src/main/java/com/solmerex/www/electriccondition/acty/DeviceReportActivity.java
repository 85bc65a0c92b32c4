package com.solmerex.www.electriccondition.acty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccondition.entity.UploadBean;
import com.solmerex.www.electriccondition.view.ECCommonTitleBar;
import com.solmerex.www.hbydjc.R;

/**
 * 申报详情：type 1 发起申报，2 查看，3 审核；显示传进来的企业与申报
 */
public class DeviceReportActivity extends ECBaseActivity {
    private ECCommonTitleBar title_bar;
    private TextView t_company_id, t_declare_id, t_process_id, t_file;
    private int type, logType;
    private String companyId, declareId, processInstanceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_report);
        initAll();
    }

    @Override
    public void initView() {
        title_bar = V.f(this, R.id.title_bar);
        t_company_id = V.f(this, R.id.t_company_id);
        t_declare_id = V.f(this, R.id.t_declare_id);
        t_process_id = V.f(this, R.id.t_process_id);
        t_file = V.f(this, R.id.t_file);
    }

    @Override
    public void initData() {
        type = getIntent().getIntExtra("type", 1);
        logType = getIntent().getIntExtra("logType", 1);
        companyId = getIntent().getStringExtra("companyId");
        declareId = getIntent().getStringExtra("declareId");
        processInstanceId = getIntent().getStringExtra("processInstanceId");
    }

    @Override
    public void initViewData() {
        String name = logType == 2 ? "停限产申报" : "异常申报";
        title_bar.setTitleText(type == 1 ? "发起" + name : type == 3 ? name + "审核" : name);
        t_company_id.setText(companyId);
        t_declare_id.setText(declareId);
        t_process_id.setText(processInstanceId);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * 打开附件（SignAdapter 点附件时调用）：显示附件名
     */
    public void openOrDownloadFile(UploadBean file) {
        t_file.setText(file.getFileName());
    }

    /**
     * 选择要上传的文件（SignAdapter 的上传按钮调用）
     */
    public void uploadFile(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, "选择文件"), requestCode);
    }
}
