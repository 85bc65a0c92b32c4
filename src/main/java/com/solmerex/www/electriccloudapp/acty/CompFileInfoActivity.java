package com.solmerex.www.electriccloudapp.acty;

import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.modules.PointRelationshipActivity;

/**
 * 企业附件资料: the chosen company's files (getHbFileList), the same screen as 关联站点 (open, download)
 */
public class CompFileInfoActivity extends PointRelationshipActivity {

    @Override
    public void initView() {
        setContentView(R.layout.activity_comp_file_info);
        super.initView();
    }
}
