/*
 * Subclasses must implement setColor, so a caller can recolor all of them through this one type.
 */
package com.solmerex.www.electriccondition.view;

import androidx.fragment.app.Fragment;

/**
 * 随主题色切换而重设颜色的 Fragment（ElectricConditionMainActivity 切换主题后逐个调用 setColor）
 */
public abstract class SetColorFragment extends Fragment {

    public abstract void setColor();
}
