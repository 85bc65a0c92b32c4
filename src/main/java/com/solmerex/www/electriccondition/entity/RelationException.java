/*
 * Serializable alarm row: mf, tf and device names, happen time and type name, all read-only, plus
 * a choose flag that is the only field with a setter. The flag starts false on a new instance.
 */
package com.solmerex.www.electriccondition.entity;

import java.io.Serializable;

public class RelationException implements Serializable {
    private boolean choose;
    private String mfName;
    private String tfName;
    private String deviceName;
    private String happenTime;
    private String typeName;

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public String getMfName() {
        return mfName;
    }

    public String getTfName() {
        return tfName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getHappenTime() {
        return happenTime;
    }

    public String getTypeName() {
        return typeName;
    }
}
