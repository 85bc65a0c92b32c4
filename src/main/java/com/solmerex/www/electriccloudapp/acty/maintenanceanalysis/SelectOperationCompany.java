/*
 * Shows a list of choices and returns the tapped one to the caller through setResult, with the
 * label as "name" and its matching id as "id". names and idList are parallel lists, so one
 * position indexes both. Here they hold only the catch-all entry 全部, paired with an empty id. The
 * "type" extra only picks the title: 1, or no extra, gives 选择运维单位, and any other value gives 选择分类.
 */
package com.solmerex.www.electriccloudapp.acty.maintenanceanalysis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.view.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择运维单位（type=1）或企业分类（type=2）：选中后把 name、id 带回
 */
public class SelectOperationCompany extends BaseActivity implements AdapterView.OnItemClickListener {
    private CommonTitleBar title_bar;
    private ListView list_select;
    private int type;
    /**
     * names and idList must stay the same length and order, because onItemClick uses one position
     * in both lists.
     */
    private List<String> names = new ArrayList<>();
    private List<String> idList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_operation_company);
        initAll();
    }

    @Override
    public void initView() {
        title_bar = V.f(this, R.id.title_bar);
        list_select = V.f(this, R.id.list_select);
    }

    @Override
    public void initData() {
        // If the extra is missing, 1 is used.
        type = getIntent().getIntExtra("type", 1);
        names.add("全部");
        // 全部 is paired with an empty id, so picking it returns "" as the id.
        idList.add("");
    }

    @Override
    public void initViewData() {
        title_bar.setTitleText(type == 1 ? "选择运维单位" : "选择分类");
        // ArrayAdapter wraps the names list itself, so later changes to names show only after the
        // adapter is notified.
        list_select.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void initEvent() {
        list_select.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        data.putExtra("name", names.get(position));
        data.putExtra("id", idList.get(position));
        // RESULT_OK and the two extras go back to the activity that started this one for a result,
        // and finish then closes this screen.
        setResult(RESULT_OK, data);
        finish();
    }
}
