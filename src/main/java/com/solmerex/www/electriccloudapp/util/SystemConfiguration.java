/*
 * Keeps one process-wide deployment type in a static string and turns it into the Chinese label
 * text and code strings that screens show or use for that type. A caller sets the type through
 * setSysType, and every label or code method then reads that shared field and switches on the TYPE
 * constants. Results therefore change for all callers as soon as the type is changed. Values that
 * match no case, including the initial empty string, fall through to the general enterprise and
 * pollution-facility wording, which is also what "0" gets in most methods.
 */
package com.solmerex.www.electriccloudapp.util;

public class SystemConfiguration {
    /**
     * 环保为0  工地为2  油烟为1
     */
    private static String sysType = "";

    public static int x_y;

    /**
     * Plain string constants, so they are compile-time constants that can serve as case labels in
     * the switches below. A type only matches when the stored string equals one of them exactly.
     */
    public interface TYPE {
        String ENVIRONMENTAL_PROTECTION = "0";
        String LAMPBLACK = "1";
        String CONSTRUCTION_SITE = "2";
    }


    /**
     * The value is not checked against TYPE, so an unrecognised string silently selects the
     * fallback text in every method instead of failing.
     */
    public static void setSysType(String sysType) {
        SystemConfiguration.sysType = sysType;
    }

    public static String getSysType() {
        return sysType;
    }

    /**
     * Example: with sysType "2" this returns the site-count label, with "1" the
     * catering-enterprise count, and with "0", "" or any other value the plain enterprise count.
     */
    public static String NewFirstPage_1() {
        // No default branch: an unmatched value leaves the switch and reaches the return after it,
        // which acts as the environmental-protection and unknown-type result.
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "工地数量";
            case TYPE.LAMPBLACK:
                return "餐饮企业数量";
        }
        return "企业数量";
    }

    public static String NewFirstPage_2() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "监控扬尘设施";
            case TYPE.LAMPBLACK:
                return "油烟处理设施";
        }
        return "监控产污设施";
    }

    /**
     * The switch has no cases, so the monitoring-point label is the same for every type.
     */
    public static String NewFirstPage_3() {
        switch (sysType) {
        }
        return "监测点数量";
    }

    /**
     * Only construction sites get their own wording; lampblack "1" shares the enterprise label
     * here. NewFirstPage_6 returns the same strings for the same input.
     */
    public static String NewFirstPage_4() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "异常工地";
        }
        return "异常企业";
    }

    public static String NewFirstPage_5() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "涉及扬尘设施";
            case TYPE.LAMPBLACK:
                return "涉及油烟设施";
        }
        return "涉及产污设施";
    }

    public static String NewFirstPage_6() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "异常工地";
        }
        return "异常企业";
    }

    /**
     * Gives the same three results as NewFirstPage_5.
     */
    public static String NewFirstPage_7() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "涉及扬尘设施";
            case TYPE.LAMPBLACK:
                return "涉及油烟设施";
        }
        return "涉及产污设施";
    }

    public static String NewFirstPage_8() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "工地总体用电";
        }
        return "企业总用电";
    }

    public static String NewFirstPage_9() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "扬尘设施运行数量";
            case TYPE.LAMPBLACK:
                return "油烟设施运行数量";
        }
        return "产污设施运行数量";
    }

    /**
     * Lampblack gets business-restriction wording, while the other two types get production-limit
     * wording.
     */
    public static String NewFirstPage_10() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "限产/停产执行异常";
            case TYPE.LAMPBLACK:
                return "限制营业信息";
        }
        return "停产限产异常";
    }

    /**
     * Three distinct labels, one per branch, following the same split as NewFirstPage_10.
     */
    public static String NewFirstPage_11() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "需执行停产/限产工地";
            case TYPE.LAMPBLACK:
                return "限制营业";
        }
        return "需执行停产/限产企业";
    }

    public static String NewFirstPage_12() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "未按要求执行工地";
            case TYPE.LAMPBLACK:
                return "未按要求执行";
        }
        return "未按要求执行企业";
    }


    public static String ExcInfo_1() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "关联抑尘设施";
            case TYPE.LAMPBLACK:
                return "关联油烟治理设施";
        }
        return "关联的治污设施";
    }

    public static String PollSrcList_1() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "扬尘设施名称";
            case TYPE.LAMPBLACK:
                return "油烟设施名称";
        }
        return "产污设施名称";
    }

    /**
     * The labels start with a bullet character, so callers can use them as list headings as they
     * are.
     */
    public static String PollSrcList_2() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "•扬尘设施列表";
            case TYPE.LAMPBLACK:
                return "•油烟设施列表";
        }
        return "•产污设施列表";
    }

    public static String PollSrcList_3() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "•异常扬尘设施列表";
            case TYPE.LAMPBLACK:
                return "•异常油烟设施列表";
        }
        return "•异常产污设施列表";
    }

    /**
     * For lampblack the title refers to purifier statistics instead of a company-and-facility
     * title.
     */
    public static String CompanyAndDeviceStatistics_1() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "工地及扬尘设施统计";
            case TYPE.LAMPBLACK:
                return "净化器统计";
        }
        return "企业及产污设施统计";
    }

    /**
     * Only lampblack is special-cased; construction sites get the general pollution-treatment
     * heading.
     */
    public static String PollutionAnalysis_1() {
        switch (sysType) {
            case TYPE.LAMPBLACK:
                return "•油烟治理分析";
        }
        return "•污染治理分析";
    }

    public static String PollutionAnalysis_2() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "扬尘设施监测点";
        }
        return "产污设施监测点";
    }

    public static String PollutionAnalysis_3() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "关联的抑尘设施监测点";
        }
        return "关联的治污设施监测点";
    }

    public static String BusinessElectrical_1() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "扬尘设施用电";
            case TYPE.LAMPBLACK:
                return "油烟设施用电";
        }
        return "产污设施用电";
    }

    /**
     * Same choice as BusinessElectrical_1, but each result starts with a newline so it begins its
     * own line when appended to other text. The construction wording also differs, naming
     * dust-suppression treatment.
     */
    public static String BusinessElectrical_1_1() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "\n抑尘治理用电";
            case TYPE.LAMPBLACK:
                return "\n油烟设施用电";
        }
        return "\n产污设施用电";
    }

    public static String BusinessElectrical_2() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "抑尘设施用电";
            case TYPE.LAMPBLACK:
                return "油烟治理设施用电";
        }
        return "治污设施用电";
    }

    /**
     * Newline-prefixed form of BusinessElectrical_2, with construction wording that adds the word
     * for treatment.
     */
    public static String BusinessElectrical_2_2() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "\n抑尘治理设施用电";
            case TYPE.LAMPBLACK:
                return "\n油烟治理设施用电";
        }
        return "\n治污设施用电";
    }

    public static String BusinessElectrical_3() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "抑尘设施与总用电量占比曲线";
            case TYPE.LAMPBLACK:
                return "油烟治理设施与总用电量占比曲线";
        }
        return "治污设施与总用电量占比曲线";
    }

    /**
     * This is the only method with an explicit default and an explicit case for "0". Example: ""
     * returns the electricity label without a trailing colon, while "0" returns the same text
     * ending in a colon, as do "1" and "2" with their own wording.
     */
    public static String BusinessElectrical_4() {
        switch (sysType) {
            // Listed first but chosen only when no case matches, because string switch matching
            // does not depend on label order. Every branch returns, so no return statement is
            // needed after the switch.
            default:
                return "\n治污设施用电量";
            case TYPE.ENVIRONMENTAL_PROTECTION:
                return "\n治污设施用电量:";
            case TYPE.LAMPBLACK:
                return "\n油烟治理设施用电量:";
            case TYPE.CONSTRUCTION_SITE:
                return "\n抑尘设施用电量:";
        }
    }

    public static String AbnormalCompanyStatistics_1() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "异常工地统计";
        }
        return "异常企业统计";
    }

    /**
     * Returns the same strings as NewFirstPage_2 for every type.
     */
    public static String EntOveMon_1() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "监控扬尘设施";
            case TYPE.LAMPBLACK:
                return "油烟处理设施";
        }
        return "监控产污设施";
    }

    public static String EntOveMon_2() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "扬尘设施运行数量";
            case TYPE.LAMPBLACK:
                return "油烟设施运行数量";
        }
        return "产污设施运行数量";
    }

    /**
     * List title; lampblack falls to the enterprise wording.
     */
    public static String ExceptionList_1() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "异常工地列表";
        }
        return "异常企业列表";
    }

    public static String ExceptionList_2() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "工地名称";
        }
        return "企业名称";
    }

    public static String SlideForm_1() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "扬尘设施数量";
            case TYPE.LAMPBLACK:
                return "油烟设施数量";
        }
        return "产污设施数量";
    }

    /**
     * For types other than construction and lampblack the text is a total monitoring-point label,
     * not a facility count.
     */
    public static String SlideForm_2() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "涉及扬尘设施数量";
            case TYPE.LAMPBLACK:
                return "涉及油烟设施数量";
        }
        return "监测点总数";
    }

    public static String SlideForm_3() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "扬尘设施异常数量";
            case TYPE.LAMPBLACK:
                return "油烟设施异常数量";
        }
        return "产污设施异常数量";
    }

    public static String SlideForm_4() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "扬尘设施";
            case TYPE.LAMPBLACK:
                return "油烟设施";
        }
        return "产污设施";
    }

    public static String SlideForm_5() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "有异常的抑尘设施监测点";
            case TYPE.LAMPBLACK:
                return "有异常的油烟治理设施监测点";
        }
        return "有异常的治污设施监测点";
    }

    /**
     * From here to SlideForm_13 only construction "2" is special-cased, so lampblack and every
     * other value get the enterprise wording.
     */
    public static String SlideForm_6() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "当前工地数量";
        }
        return "当前企业数量";
    }

    public static String SlideForm_7() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "异常工地数量";
        }
        return "异常企业数量";
    }

    public static String SlideForm_8() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "工地数量";
        }
        return "企业数量";
    }

    public static String SlideForm_9() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "工地名称";
        }
        return "企业名称";
    }

    /**
     * Only construction is special-cased; every other type gets the pollution-treatment-facility
     * name label.
     */
    public static String SlideForm_10() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "扬尘设施名称";
        }
        return "污染治理设施名称";
    }

    public static String SlideForm_11() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "限产工地数量";
        }
        return "限产企业数量";
    }

    public static String SlideForm_12() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "当前停产整治工地数";
        }
        return "当前停产整治企业数";
    }

    public static String SlideForm_13() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "历史停产整治工地数";
        }
        return "历史停产整治企业数";
    }

    public static String FacilitiesStatistica_1() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "工地列表";
        }
        return "企业列表";
    }

    /**
     * Returns a code string rather than display text, chosen by the same three-way split, with
     * environmental and unknown types on the fallback.
     */
    public static String abnormalEnterpriseAnalysisCode() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "29201";
            case TYPE.LAMPBLACK:
                return "28201";
        }
        return "22801";
    }

    public static String OverallMonitoringCode() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "29000";
            case TYPE.LAMPBLACK:
                return "22600";
        }
        return "28000";
    }

    public static String corporateInformationCode() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "29103";
            case TYPE.LAMPBLACK:
                return "28103";
        }
        return "22704";
    }

    public static String mapNavigationCode() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "29102";
            case TYPE.LAMPBLACK:
                return "28102";
        }
        return "22702";
    }

    public static String pollutionControlAnalysis() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "29200";
            case TYPE.LAMPBLACK:
                return "28200";
        }
        return "22908";
    }

    public static String facilityStatistics() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "29101";
            case TYPE.LAMPBLACK:
                return "28101";
        }
        return "22701";
    }

    /**
     * As in the other code lookups, only an exact "2" or "1" leaves the fallback. A type stored
     * with surrounding spaces, for example " 2", returns the fallback code.
     */
    public static String abnormalDeclarationStatistics() {
        switch (sysType) {
            case TYPE.CONSTRUCTION_SITE:
                return "29204";
            case TYPE.LAMPBLACK:
                return "28202";
        }
        return "22805";
    }
}
