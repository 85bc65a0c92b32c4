/*
 * Read-only duty schedule: schedule id, name, on-duty time, team and user names, and the DutyWork
 * items belonging to it. The list is returned as stored and may be null.
 */
package com.solmerex.www.electriccloudapp.entity.maintence;

import java.util.List;

public class DutyInfo {
    private String scheduleId;
    private String name;
    private String onDutyTime;
    private String teamName;
    private String userName;
    private List<DutyWork> workList;

    public String getScheduleId() {
        return scheduleId;
    }

    public String getName() {
        return name;
    }

    public String getOnDutyTime() {
        return onDutyTime;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getUserName() {
        return userName;
    }

    public List<DutyWork> getWorkList() {
        return workList;
    }
}
