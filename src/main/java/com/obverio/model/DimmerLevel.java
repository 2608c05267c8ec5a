/*
 * Pairs a brightness percent with a remark. The percent has no setter, and Jack uses it as the key
 * to find, update and delete levels.
 */
package com.obverio.model;

public class DimmerLevel {
    private int percent;
    private String remark;

    public DimmerLevel() {
        this.percent = 0;
        this.remark = "";
    }

    /**
     * Unlike the no-arg constructor, this stores a null remark as null.
     */
    public DimmerLevel(final int percent,final String remark) {
        this.percent = percent;
        if (remark != null) {
            this.remark = new String(remark);
        } else {
            this.remark = null;
        }
    }

    public int getPercent() {
        return this.percent;
    }

    public void setRemark(final String remark) {
        if (remark != null) {
            this.remark = new String(remark);
        } else {
            this.remark = null;
        }
    }

    public String getRemark() {
        return this.remark;
    }
}
