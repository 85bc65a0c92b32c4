/*
 * Wraps a RouteCarYBannerInfo with the display behaviour of one banner: type and priority, seven
 * boolean flags, click handling, button texts and a group id, all filled in by
 * RouteCarYBannerModelFactory. A per-instance config gets a default value at construction and is
 * not replaced in this class. canShowBanner and isInfoVisible combine the model's own click
 * settings with the jump and panel flags of the wrapped info. equals looks at only a few fields,
 * so models that differ in other fields can still compare equal.
 */
package com.baidu.navisdk.module.yellowtips.model;

import com.baidu.navisdk.module.yellowtips.model.config.BannerConfigProvider;

public class RouteCarYBannerModel {
    //YBanner类型
    private int tipType;
    //是否是全局的YBanner
    private boolean isGlobal;
    //是否支持点击
    private boolean isClickable;
    //是否需要关闭按钮
    private boolean isHasCloseView;
    //是否需要动画
    private boolean isHasAnimation;
    //是否隐藏之后是否在工具箱中可见
    private boolean isShowInToolBoxAfterDismiss;
    //是否补发
    private boolean isTriggerHalfway;
    //是否计算后才调展示接口
    private boolean isCalComplete;
    //优先级
    private int priority;
    /**
     * May be null; equals, canShowBanner and isInfoVisible each handle that case without
     * dereferencing it.
     */
    private RouteCarYBannerInfo routeCarYBannerInfo;
    /**
     * Assigned only in the instance initializer below and never reassigned in this class, so
     * getSingleYBannerConfig does not return null.
     */
    private BannerConfigProvider.SingleBannerConfig singleYBannerConfig;
    //组id
    private int groupId = -1;
    //点击逻辑类型
    private int clickAction;
    //是否需要快速显示
    private boolean isSpeedy;
    //确定按钮文案
    private String conformText;
    //取消按钮文案
    private String cancelText;
    //预览界面点击逻辑
    private int previewClickAction;


    {
        // Instance initializers run before any constructor body, so each model gets its own
        // DefaultSingleBannerConfig at creation.
        singleYBannerConfig = new BannerConfigProvider.DefaultSingleBannerConfig();
    }

    public void setCalComplete(boolean calComplete) {
        isCalComplete = calComplete;
    }

    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTipType(int tipType) {
        this.tipType = tipType;
    }

    public int getTipType() {
        return tipType;
    }

    public void setGlobal(boolean global) {
        isGlobal = global;
    }

    public void setHasAnimation(boolean hasAnimation) {
        isHasAnimation = hasAnimation;
    }

    public void setHasCloseView(boolean hasCloseView) {
        isHasCloseView = hasCloseView;
    }

    public void setShowInToolBoxAfterDismiss(boolean showInToolBoxAfterDismiss) {
        isShowInToolBoxAfterDismiss = showInToolBoxAfterDismiss;
    }

    public void setSpeedy(boolean speedy) {
        isSpeedy = speedy;
    }

    /**
     * Only tipType, isGlobal, isTriggerHalfway, isCalComplete and the info are compared; priority,
     * texts, click settings and groupId are ignored, so two models that differ only in priority
     * are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || obj.getClass() != RouteCarYBannerModel.class)
            return false;

        RouteCarYBannerModel that = (RouteCarYBannerModel) obj;
        if (tipType != that.tipType) {
            return false;
        }
        if (isGlobal != that.isGlobal) {
            return false;
        }
        if (isTriggerHalfway != that.isTriggerHalfway) {
            return false;
        }
        if (isCalComplete != that.isCalComplete) {
            return false;
        }

        // Delegates to RouteCarYBannerInfo.equals; two null infos match.
        return routeCarYBannerInfo != null ? routeCarYBannerInfo.equals(that.routeCarYBannerInfo) : that.routeCarYBannerInfo == null;
    }

    public boolean isGlobal() {
        return isGlobal;
    }

    /**
     * Showable when the model is clickable, has a nonzero clickAction, or its info has jumpFlag or
     * panelFlag equal to 1. For example, isClickable false and clickAction 0 with an info whose
     * panelFlag is 1 gives true, while the same model with both info flags 0, or with a null info,
     * gives false.
     */
    public boolean canShowBanner() {
        if(isClickable || clickAction != 0){
            return true;
        }else{
            if (routeCarYBannerInfo != null && routeCarYBannerInfo.isJumpOrPanel()) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean isCalComplete() {
        return isCalComplete;
    }

    public boolean isHasAnimation() {
        return isHasAnimation;
    }

    public boolean isHasCloseView() {
        return isHasCloseView;
    }

    public boolean isShowInToolBoxAfterDismiss() {
        return isShowInToolBoxAfterDismiss;
    }

    /**
     * Looks only at the info's jump and panel flags, unlike canShowBanner, which also accepts
     * clickability and clickAction; a null info gives false.
     */
    public boolean isInfoVisible() {
        if (this.routeCarYBannerInfo != null) {
            return this.routeCarYBannerInfo.isJumpOrPanel();
        } else {
            return false;
        }
    }

    public boolean isTriggerHalfway() {
        return isTriggerHalfway;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RouteCarYBannerModel{");
        sb.append("tipType=").append(tipType);
        sb.append(", priority=").append(priority);
        sb.append(", isGlobal=").append(isGlobal);
        sb.append(", isClickable=").append(isClickable);
        sb.append(", isHasCloseView=").append(isHasCloseView);
        sb.append(", isHasAnimation=").append(isHasAnimation);
        sb.append(", isShowInToolBoxAfterDismiss=").append(isShowInToolBoxAfterDismiss);
        sb.append(", isTriggerHalfway=").append(isTriggerHalfway);
        sb.append(", isCalComplete=").append(isCalComplete);
        sb.append(", clickAction=").append(clickAction);
        sb.append(", isSpeedy=").append(isSpeedy);
        sb.append(", conformText='").append(conformText).append('\'');
        sb.append(", cancelText='").append(cancelText).append('\'');
        sb.append(", groupId=").append(groupId);
        sb.append(", previewClickAction=").append(previewClickAction);
        // Nested config and info are appended through their own toString, so this output also
        // carries the info's list sizes.
        sb.append(", mSingleYBannerConfig=").append(singleYBannerConfig);
        sb.append(", routeCarYBannerInfo=").append(routeCarYBannerInfo);
        sb.append('}');
        return sb.toString();
    }

    public void setRouteCarYBannerInfo(RouteCarYBannerInfo routeCarYBannerInfo) {
        this.routeCarYBannerInfo = routeCarYBannerInfo;
    }

    public String getConformText() {
        return conformText;
    }

    public int getClickAction() {
        return clickAction;
    }

    public void setConformText(String conformText) {
        this.conformText = conformText;
    }

    public void setPreviewClickAction(int previewClickAction) {
        this.previewClickAction = previewClickAction;
    }

    public RouteCarYBannerInfo getRouteCarYBannerInfo() {
        return routeCarYBannerInfo;
    }

    public BannerConfigProvider.SingleBannerConfig getSingleYBannerConfig() {
        return singleYBannerConfig;
    }

    public void setTriggerHalfway(boolean triggerHalfway) {
        isTriggerHalfway = triggerHalfway;
    }

    public void setClickAction(int clickAction) {
        this.clickAction = clickAction;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

}
