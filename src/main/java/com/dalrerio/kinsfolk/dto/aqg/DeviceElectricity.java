/*
 * Serializable holder for a device's battery reading and charging state, both kept as raw strings
 * with no parsing or range checking.
 */
package com.dalrerio.kinsfolk.dto.aqg;

import java.io.Serializable;

/**
 * 设备电量
 */
public class DeviceElectricity implements Serializable
{
    private String batt;
    
    private String charging;

    public String getBatt()
    {
        return batt;
    }

    public void setBatt(String batt)
    {
        this.batt = batt;
    }

    public String getCharging()
    {
        return charging;
    }

    public void setCharging(String charging)
    {
        this.charging = charging;
    }
    
}
