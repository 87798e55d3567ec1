/*
 * Value object for a battery reading, the current level as a double and whether it is charging;
 * being Serializable it can be put into an Intent or Bundle.
 */
package com.dalrerio.kinsfolk.activity.sos.bean;

import java.io.Serializable;

/**
 * Description 电量信息实体类
 */
public class SOSElectricityInfo implements Serializable {

    //当前电量
    private double batt;
    //是否充电中
    private boolean charging;

    /**
     * 电量信息实体类
     * @param batt 当前电量
     * @param charging  是否充电
     */
    public SOSElectricityInfo(double batt, boolean charging) {
        this.batt = batt;
        this.charging = charging;
    }

    public double getBatt() {
        return batt;
    }

    public void setBatt(double batt) {
        this.batt = batt;
    }

    public boolean isCharging() {
        return charging;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }
}
