/*
 * Tree node with an id, a name and child nodes of the same type; code walking it must check the
 * children list for null.
 */
package com.solmerex.www.electriccondition.entity;

import java.util.List;

public class ECRealtimePowerCompBean {
    private List<ECRealtimePowerCompBean> children;
    private String nodeId;
    private String nodeName;

    public List<ECRealtimePowerCompBean> getChildren() {
        return children;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }
}
