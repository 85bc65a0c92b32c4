/*
 * Turns a screen name, plus an edition string for the main screen, into a short numeric code
 * string. Unknown names, and unknown editions of the main screen, give an empty string.
 */
package com.lib.utils.myutils.util;

public class ActyCommonMethod {

    /**
     * 传入类名，版本，页列表ID
     */
    public static String getActyCode(String name,String edition) {

        // "100" is the fallback kept by the cases that set nothing: NoLoginActivity, and
        // MainActivity with edition "6".
        String acty = "100";
        // A switch on a String calls name.hashCode(), so a null name throws NullPointerException.
        // Matching is exact and case-sensitive.
        switch (name) {
            case "NoLoginActivity":
                break;
            case "MainActivity":
                // edition is read only in this case. A null edition throws NullPointerException at
                // this first comparison, while the later ones use the null-tolerant literal form.
                // For example, ("MainActivity", "3") gives "320".
                if (edition.equals("0")) {
                    acty = "200";
                } else if ("1".equals(edition)) {
                    acty = "300";
                } else if ("2".equals(edition)) {
                    acty = "310";
                } else if ("3".equals(edition)) {
                    acty = "320";
                } else if ("4".equals(edition)) {
                    acty = "400";
                } else if ("5".equals(edition)) {
                    acty = "500";
                } else if ("6".equals(edition)) {
                    // This break leaves the whole switch, so acty stays "100".
                    break;
                } else {
                    acty = "";
                }
                break;

            case "H5IndexActivity":
                acty = "551";
                break;
            case "VideoViewActivity":
                acty = "102";
                break;
            case "huancun":
                acty = "552";
                break;

            case "ElectricgroupActivity":
                acty = "520";
                break;
            case "SheBeiActivity":
                acty = "510";
                break;
            case "AbnormalalarmActivity":
                acty = "541";
                break;
            case "MyScoreActivity":
                acty = "530";
                break;
            case "ExperienceActivity":
                acty = "101";
                break;
            case "SetActivity":
                acty = "550";
                break;
            case "ModifypasswordActivity":
                acty = "553";
                break;

            default:
                acty = "";
                break;
        }

        return acty;

    }

}
