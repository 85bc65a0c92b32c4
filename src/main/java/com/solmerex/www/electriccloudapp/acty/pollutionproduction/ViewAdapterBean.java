/*
 * Mutable view model built through setters, unlike the read-only beans beside it: an id, name,
 * type and entranceCategory, a list of AbnormalInfoBean entries, and a list of LineBean series.
 * Each LineBean carries its own value list, a selection flag, its own AbnormalInfoBean list and
 * five limit lists. Nothing is copied or checked, so every setter stores the caller's reference,
 * null included, and the getters hand back that same object.
 */
package com.solmerex.www.electriccloudapp.acty.pollutionproduction;

import java.util.List;

public class ViewAdapterBean {
    private String entranceCategory;
    /**
     * Separate from the list of the same name on each LineBean; setting one does not touch the
     * other.
     */
    private List<AbnormalInfoBean> portAbnormalInfoBeans;
    private String id;
    private String name;
    private String type;
    /**
     * Null until setLineBeans is called; a caller that iterates it must set it first or check for
     * null.
     */
    private List<LineBean> lineBeans;

    public String getEntranceCategory() {
        return entranceCategory;
    }

    public void setEntranceCategory(String entranceCategory) {
        this.entranceCategory = entranceCategory;
    }

    public List<AbnormalInfoBean> getPortAbnormalInfoBeans() {
        return portAbnormalInfoBeans;
    }

    public void setPortAbnormalInfoBeans(List<AbnormalInfoBean> portAbnormalInfoBeans) {
        this.portAbnormalInfoBeans = portAbnormalInfoBeans;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<LineBean> getLineBeans() {
        return lineBeans;
    }

    public void setLineBeans(List<LineBean> lineBeans) {
        this.lineBeans = lineBeans;
    }

    /**
     * Static, so a LineBean can be built without a ViewAdapterBean instance and then added to the
     * outer list.
     */
    public static class LineBean {
        private List<String> linsValue;
        /**
         * Defaults to false on creation; only setIsselected changes it.
         */
        private boolean isselected;
        private List<AbnormalInfoBean> portAbnormalInfoBeans;
        private String name;
        /**
         * id and type have setters but no getters here, so once set they can be read back only
         * through reflection.
         */
        private String id;
        private String type;
        /**
         * tLimitList sits beside the four other limit lists; none of the five is checked against
         * linsValue for equal length.
         */
        private List<String> tLimitList;
        private List<String> uulimit;
        private List<String> ulimit;
        private List<String> llimit;
        private List<String> lllimit;

        public List<String> getLinsValue() {
            return linsValue;
        }

        public void setLinsValue(List<String> linsValue) {
            this.linsValue = linsValue;
        }

        public boolean isIsselected() {
            return isselected;
        }

        public void setIsselected(boolean isselected) {
            this.isselected = isselected;
        }

        public List<AbnormalInfoBean> getPortAbnormalInfoBeans() {
            return portAbnormalInfoBeans;
        }

        public void setPortAbnormalInfoBeans(List<AbnormalInfoBean> portAbnormalInfoBeans) {
            this.portAbnormalInfoBeans = portAbnormalInfoBeans;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * The accessor keeps the field's lower-case t, giving gettLimitList and settLimitList; a
         * caller must use these exact names.
         */
        public List<String> gettLimitList() {
            return tLimitList;
        }

        public void settLimitList(List<String> tLimitList) {
            this.tLimitList = tLimitList;
        }

        public List<String> getUulimit() {
            return uulimit;
        }

        public void setUulimit(List<String> uulimit) {
            this.uulimit = uulimit;
        }

        public List<String> getUlimit() {
            return ulimit;
        }

        public void setUlimit(List<String> ulimit) {
            this.ulimit = ulimit;
        }

        public List<String> getLlimit() {
            return llimit;
        }

        public void setLlimit(List<String> llimit) {
            this.llimit = llimit;
        }

        public List<String> getLllimit() {
            return lllimit;
        }

        public void setLllimit(List<String> lllimit) {
            this.lllimit = lllimit;
        }
    }
}
