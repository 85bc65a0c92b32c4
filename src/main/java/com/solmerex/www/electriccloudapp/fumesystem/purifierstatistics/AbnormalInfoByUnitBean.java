/*
 * Serializable read-only record with id, indid, name and the string fields acnum, acanum, anum and
 * cnum. All seven fields are Strings with getters only. Nothing in the class sets them, so they
 * stay null unless filled reflectively.
 */
package com.solmerex.www.electriccloudapp.fumesystem.purifierstatistics;

import java.io.Serializable;

public class AbnormalInfoByUnitBean implements Serializable {
    private String id;
    private String indid;
    private String acnum;
    private String acanum;
    private String anum;
    private String name;
    private String cnum;

    public String getId() {
        return id;
    }

    public String getIndid() {
        return indid;
    }

    public String getAcnum() {
        return acnum;
    }

    public String getAcanum() {
        return acanum;
    }

    public String getAnum() {
        return anum;
    }

    public String getName() {
        return name;
    }

    public String getCnum() {
        return cnum;
    }
}
