/*
 * Holds four string lists named A, B, C and Sum. Nothing here works out the Sum list from the
 * others or checks that the lengths match.
 */
package com.solmerex.www.electriccloudapp.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Does not implement Serializable, so Java serialization cannot write it, either on its own or as
 * a field of another serialized object.
 */
public class GLYSListNoSumBean{
    private List<String> dataListA;
    private List<String> dataListB;
    private List<String> dataListC;
    private List<String> dataListSum;

    /**
     * Starts all four lists empty, so a bean made this way can take add calls at once without a
     * null check.
     */
    public GLYSListNoSumBean() {
        super();
        dataListA = new ArrayList<>();
        dataListB = new ArrayList<>();
        dataListC = new ArrayList<>();
        dataListSum = new ArrayList<>();
    }

    /**
     * Stores the four list references as given. Passing null makes that getter return null, and
     * later changes to a passed list show through the bean.
     */
    public GLYSListNoSumBean(List<String> dataListA, List<String> dataListB, List<String> dataListC, List<String> dataListSum) {
        super();
        this.dataListA = dataListA;
        this.dataListB = dataListB;
        this.dataListC = dataListC;
        this.dataListSum = dataListSum;
    }

    public List<String> getDataListA() {
        return dataListA;
    }

    public void setDataListA(List<String> dataListA) {
        this.dataListA = dataListA;
    }

    public List<String> getDataListB() {
        return dataListB;
    }

    public void setDataListB(List<String> dataListB) {
        this.dataListB = dataListB;
    }

    public List<String> getDataListC() {
        return dataListC;
    }

    public void setDataListC(List<String> dataListC) {
        this.dataListC = dataListC;
    }

    public List<String> getDataListSum() {
        return dataListSum;
    }

    public void setDataListSum(List<String> dataListSum) {
        this.dataListSum = dataListSum;
    }
}
