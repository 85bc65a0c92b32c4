/*
 * Groups two lists of DeviceBean and one of PointBean, both nested types declared below.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.util.List;

public class PollutionAnalysisBean {
    private List<DeviceBean> pollSrcDeviceList;
    private List<DeviceBean> pollGovernDeviceList;
    /**
     * Inside this class the simple name PointBean resolves to the nested class, not the package's
     * PointBean, so this list holds id and name pairs only.
     */
    private List<PointBean> pollSrcList;

    public List<DeviceBean> getPollSrcDeviceList() {
        return pollSrcDeviceList;
    }

    public List<DeviceBean> getPollGovernDeviceList() {
        return pollGovernDeviceList;
    }

    public List<PointBean> getPollSrcList() {
        return pollSrcList;
    }

    public static class PointBean {
        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }

    public static class DeviceBean {
        private String name;
        /**
         * Starts false, and is the only DeviceBean field with a setter, setSelected.
         */
        private boolean selected;
        private List<String> devicePowerList;

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public List<String> getDevicePowerList() {
            return devicePowerList;
        }
    }
}
