// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting), written from this project's callers.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** What a chart shows: the x values (labels) and the data sets over them. */
public abstract class ChartData<T extends DataSet<? extends Entry>> {

    protected List<String> mXVals;
    protected List<T> mDataSets;

    public ChartData() {
        this(new ArrayList<String>(), new ArrayList<T>());
    }

    public ChartData(List<String> xVals) {
        this(xVals, new ArrayList<T>());
    }

    public ChartData(List<String> xVals, List<T> dataSets) {
        this.mXVals = xVals == null ? new ArrayList<String>() : xVals;
        this.mDataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    protected static <S> List<S> toList(S dataSet) {
        List<S> list = new ArrayList<S>();
        list.add(dataSet);
        return list;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public int getXValCount() {
        return mXVals.size();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        if (index < 0 || index >= mDataSets.size()) {
            return null;
        }
        return mDataSets.get(index);
    }

    public void addDataSet(T dataSet) {
        mDataSets.add(dataSet);
    }

    /** Number of entries of all data sets. */
    public int getYValCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /**
     * Worked out on every call here, and Float.MAX_VALUE when there are no data sets
     * (YAxis.calculate reads that as no values). The library caches the minimum and uses 0 when
     * there are no data sets.
     */
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T set : mDataSets) {
            min = Math.min(min, set.getYMin());
        }
        return min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            max = Math.max(max, set.getYMax());
        }
        return max;
    }

    public void setValueTextColor(int color) {
        for (T set : mDataSets) {
            set.setValueTextColor(color);
        }
    }
}
