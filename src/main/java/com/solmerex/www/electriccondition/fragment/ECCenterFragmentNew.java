/*
 * Runs ECCenterFragment's setColor but prints and swallows any exception it throws, so an early
 * call cannot crash.
 */
package com.solmerex.www.electriccondition.fragment;

/**
 * 工况主页的个人中心：主页在加入前就统一设置主题色，此时界面还未创建，跳过
 */
public class ECCenterFragmentNew extends ECCenterFragment {

    @Override
    public void setColor() {
        try {
            super.setColor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
