/*
 * Holds the content of one yellow-tip banner, such as its type, texts, icon, flags, event data,
 * images and a bubble anchor, as a mutable bean filled through setters. Defaults of -1 or null
 * mark values that were never set. Its equals compares most display fields, so two separately
 * built infos with the same content count as equal, and RouteCarYBannerModel.equals relies on
 * that. The jump and panel flags feed isJumpOrPanel, which RouteCarYBannerModel uses to decide
 * whether a banner can show and whether its info is visible.
 */
package com.baidu.navisdk.module.yellowtips.model;

import android.text.TextUtils;

import com.baidu.entity.pb.Cars;
import com.baidu.nplatform.comapi.basestruct.Point;

import java.util.Iterator;
import java.util.List;

public class RouteCarYBannerInfo {
    /**
     * -1 marks an unset type; RouteCarYBannerModelFactory copies this value into the model and
     * switches on it, and -1 has no case there, so it lands in the default branch.
     */
    private int tipType = -1;
    private int subType = -1;
    private String title = null;
    private String subTitle = null;
    private String explainTitle = null;
    private String explainSubTitle;
    private String assistInfo = null;
    private int iconId = -1;
    private String iconPath = null;
    private int style = -1;
    private int priority = -1;
    private boolean isShow = true;
    private int backGroundId = -1;
    private String extraText = null;
    /**
     * Printed by toString and returned by getEndButtonList but left out of equals, so two infos
     * that differ only in their buttons compare equal.
     */
    private List<Cars.Content.YellowTipsList.end_button_info> endButtonList = null;
    private boolean flag = false;
    private int roadNo = -1;
    /**
     * Only the value 1 counts: isJumping tests jumpFlag == 1, so 0 and any other value, for
     * example 2, read as not jumpable.
     */
    private int jumpFlag = 0;//是否可跳转
    /**
     * Same rule as jumpFlag: isPanelShown is true only for exactly 1.
     */
    private int panelFlag = 0;//是否显示详情
    private String eventId = null;//事件ID
    private int eventType = -1;//事件Type
    /**
     * Compared in equals only through sameElements, which ignores order; toString prints just its
     * size.
     */
    private List<String> imageUrls;
    private List<String> copyWritings;
    private int newPattern;
    private Point bubblePoint;
    private String bubbleTitle;
    private String bubbleSubTitle;
    private boolean pinned=false;


    public int getBackGroundId() {
        return backGroundId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setJumpFlag(int jumpFlag) {
        this.jumpFlag = jumpFlag;
    }

    public String getExplainTitle() {
        return explainTitle;
    }

    /**
     * Checks the int and boolean fields first, then each string, list and point null-safely;
     * endButtonList, extraText and pinned take no part in the result.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // The argument's class must be exactly RouteCarYBannerInfo, so an argument whose class is
        // a subclass is rejected even when all fields match.
        if (obj == null || obj.getClass() != RouteCarYBannerInfo.class)
            return false;
        RouteCarYBannerInfo that = (RouteCarYBannerInfo) obj;
        if (tipType != that.tipType) {
            return false;
        }
        if (subType != that.subType) {
            return false;
        }
        if (iconId != that.iconId) {
            return false;
        }
        if (style != that.style) {
            return false;
        }
        if (priority != that.priority) {
            return false;
        }
        if (isShow != that.isShow) {
            return false;
        }
        if (backGroundId != that.backGroundId) {
            return false;
        }
        if (flag != that.flag) {
            return false;
        }
        if (roadNo != that.roadNo) {
            return false;
        }
        if (jumpFlag != that.jumpFlag) {
            return false;
        }
        if (panelFlag != that.panelFlag) {
            return false;
        }
        if (eventType != that.eventType) {
            return false;
        }
        // Null-safe pattern used for every reference field below: two nulls match, exactly one
        // null fails, otherwise the field's own equals decides.
        if (!(eventId == null ? that.eventId == null : eventId.equals(that.eventId))) {
            return false;
        }
        if (newPattern != that.newPattern) {
            return false;
        }
        // List.equals is order-sensitive, so copyWritings of [a, b] against [b, a] already fails
        // here, before the order-insensitive check further down is reached.
        if (!(copyWritings == null ? that.copyWritings == null : copyWritings.equals(that.copyWritings))) {
            return false;
        }
        if (!(title == null ? that.title == null : title.equals(that.title))) {
            return false;
        }
        if (!(subTitle == null ? that.subTitle == null : subTitle.equals(that.subTitle))) {
            return false;
        }
        if (!(explainTitle == null ? that.explainTitle == null : explainTitle.equals(that.explainTitle))) {
            return false;
        }
        if (!(explainSubTitle == null ? that.explainSubTitle == null : explainSubTitle.equals(that.explainSubTitle))) {
            return false;
        }
        if (!(assistInfo == null ? that.assistInfo == null : assistInfo.equals(that.assistInfo))) {
            return false;
        }
        if (!(bubbleTitle == null ? that.bubbleTitle == null : bubbleTitle.equals(that.bubbleTitle))) {
            return false;
        }
        if (!(bubbleSubTitle == null ? that.bubbleSubTitle == null : bubbleSubTitle.equals(that.bubbleSubTitle))) {
            return false;
        }
        // Point has to supply its own equals for two separately built points with the same
        // coordinates to match here.
        if (!(bubblePoint == null ? that.bubblePoint == null : bubblePoint.equals(that.bubblePoint))) {
            return false;
        }
        if (!sameElements(copyWritings, that.copyWritings)) {
            return false;
        }
        // imageUrls is compared only by sameElements, so [u1, u2] and [u2, u1] are treated as
        // equal.
        if (!sameElements(imageUrls, that.imageUrls)) {
            return false;
        }

        // The last check; once every earlier field has matched, iconPath alone decides the result,
        // with two null paths counting as equal.
        return iconPath != null ? iconPath.equals(that.iconPath) : that.iconPath == null;
    }

    // Lists match when both are null, or both are non-null, of equal size and every element of a is in b
    private static <T> boolean sameElements(List<T> a, List<T> b) {
        // Because only a's elements are looked up in b, duplicates can hide a difference: [x, x]
        // against [x, y] has equal sizes and each x is found in b, so the result is true.
        if (a == null && b == null) {
            return true;
        }
        if (a == null && b != null) {
            return false;
        }
        if (a != null && b == null) {
            return false;
        }
        if (a != null && b != null) {
            // A size mismatch returns before any lookup, which also makes an empty list equal only
            // to another empty list.
            if (a.size() != b.size()) {
                return false;
            }
            Iterator<T> iter = a.iterator();
            while (iter.hasNext()) {
                T element = iter.next();
                // contains scans b with element equals, so the loop costs about n times n
                // comparisons, for example up to 100 for two lists of 10.
                if (!b.contains(element)) {
                    return false;
                }
            }
        }
        return true;
    }


    public void setExplainTitle(String explainTitle) {
        this.explainTitle = explainTitle;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public void setTipType(int tipType) {
        this.tipType = tipType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getTipType() {
        return tipType;
    }

    public String getTitle() {
        return title;
    }

    /**
     * True when either flag equals 1; RouteCarYBannerModel uses this both in canShowBanner and in
     * isInfoVisible.
     */
    public boolean isJumpOrPanel() {
        return isJumping() || isPanelShown();
    }

    public boolean isJumping() {
        return jumpFlag == 1;
    }

    public boolean isPanelShown() {
        return panelFlag == 1;
    }

    public boolean isPinned(){

        return pinned;
    }

    /**
     * TextUtils.isEmpty treats null and a zero-length string alike, so both give false here.
     */
    public boolean hasExplainTitle() {
        return !TextUtils.isEmpty(explainTitle);
    }

    @Override
    public String toString() {
        // List fields print as sizes, not contents: three image URLs show as imageUrl=3 and a null
        // list as imageUrl=null, while endButtonList prints through its own toString.
        return "RouteCarYBannerInfo{'" +
                "tipType=" + tipType +
                '\'' + ", subType=" + subType +
                '\'' + ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", explainTitle='" + explainTitle + '\'' +
                ", explainSubTitle='" + explainSubTitle + '\'' +
                ", assistInfo='" + assistInfo + '\'' +
                ", iconId=" + iconId +
                '\'' + ", iconPath='" + iconPath + '\'' +
                ", style=" + style +
                '\'' + ", priority=" + priority +
                '\'' + ", isShow=" + isShow +
                '\'' + ", backGroundId=" + backGroundId +
                '\'' + ", list=" + endButtonList +
                '\'' + ", flag=" + flag +
                '\'' + ", roadNo=" + roadNo +
                '\'' + ", jumpFlag=" + jumpFlag +
                '\'' + ", panelFlag=" + panelFlag +
                '\'' + ", eventID=" + eventId +
                '\'' + ", eventType=" + eventType +
                '\'' + ", imageUrl=" + (imageUrls == null ? null : imageUrls.size()) +
                '\'' + ", copyWritings=" + (copyWritings == null ? null : copyWritings.size()) +
                '\'' + ", newPattern=" + newPattern +
                '\'' + ", bubblePoint=" + bubblePoint +
                '\'' + ", bubbleTitle=" + bubbleTitle +
                '\'' + ", bubbleSubTitle=" + bubbleSubTitle +
                '\'' + '}';
    }

    public void setEventType(int eventType) {

        this.eventType = eventType;
    }

    public void setEndButtonList(List<Cars.Content.YellowTipsList.end_button_info> endButtonList) {
        this.endButtonList = endButtonList;
    }

    public void setEventId(String eventId) {

        this.eventId = eventId;

    }

    public void setNewPattern(int newPattern) {
        this.newPattern = newPattern;
    }

    public int getIconId() {
        return iconId;
    }

    public List<Cars.Content.YellowTipsList.end_button_info> getEndButtonList() {
        return endButtonList;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getRoadNo() {
        return roadNo;
    }

    public void setBubbleTitle(String bubbleTitle) {
        this.bubbleTitle = bubbleTitle;
    }

    public String getEventId() {
        return eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public void setExplainSubTitle(String explainSubTitle) {
        this.explainSubTitle = explainSubTitle;
    }

    public void setPanelFlag(int panelFlag) {
        this.panelFlag = panelFlag;
    }

    public void setRoadNo(int roadNo) {
        this.roadNo = roadNo;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setCopyWritings(List<String> copyWritings) {
        this.copyWritings = copyWritings;
    }

    public void setBubbleSubTitle(String bubbleSubTitle) {
        this.bubbleSubTitle = bubbleSubTitle;
    }

    public String getAssistInfo() {
        return assistInfo;
    }

    public void setAssistInfo(String assistInfo) {
        this.assistInfo = assistInfo;
    }

    public void setBackGroundId(int backGroundId) {
        this.backGroundId = backGroundId;
    }

    public void setBubblePoint(Point bubblePoint) {
        this.bubblePoint = bubblePoint;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }
}
