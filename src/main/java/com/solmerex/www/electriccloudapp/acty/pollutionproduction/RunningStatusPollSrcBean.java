/*
 * Read-only holder pairing a string list pollSrcValues with a list of PollutionBean points, both
 * filled only by reflection.
 */
package com.solmerex.www.electriccloudapp.acty.pollutionproduction;

import java.util.List;

public class RunningStatusPollSrcBean {
    private List<String> pollSrcValues;
    private List<PollutionBean> points;

    public List<String> getPollSrcValues() {
        return pollSrcValues;
    }

    public List<PollutionBean> getPoints() {
        return points;
    }
}
