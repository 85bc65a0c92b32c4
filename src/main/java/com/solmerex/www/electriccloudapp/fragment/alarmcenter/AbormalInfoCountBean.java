/*
 * Serializable, read-only count entry for one log type: type code, log name, index and count, all
 * kept as strings.
 */
package com.solmerex.www.electriccloudapp.fragment.alarmcenter;

import java.io.Serializable;

public class AbormalInfoCountBean implements Serializable {
    private String logType;
    private String logName;
    private String index;
    private String count;

    public String getLogType() {
        return logType;
    }

    public String getLogName() {
        return logName;
    }

    public String getIndex() {
        return index;
    }

    public String getCount() {
        return count;
    }
}
