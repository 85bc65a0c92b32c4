/*
 * One step of a level path. The constructor inflates view_title_index; name is shown in t_name,
 * while titleId and type are kept as plain data for the caller. setLineVisible toggles the
 * separator view, and setChoose switches the text between the chosen and normal colours.
 */
package com.solmerex.www.electriccloudapp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;

/**
 * 选择层级路径中的一级标题（前面带分隔符）
 */
public class TitleIndexView extends LinearLayout {
    private TextView t_name;
    private View t_line;
    private String name;
    private String titleId;
    private String type;

    public TitleIndexView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_title_index, this);
        t_name = V.f(this, R.id.t_name);
        t_line = V.f(this, R.id.t_line);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        // The name is stored and shown in one call, so getName matches the label.
        t_name.setText(name);
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLineVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden separator takes no space.
        t_line.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setChoose(boolean choose) {
        // Only the text colour changes; the chosen state itself is not stored, so callers must
        // reapply it to every step.
        t_name.setTextColor(getResources().getColor(choose ? R.color.title_index_choose : R.color.title_index_normal));
    }
}
