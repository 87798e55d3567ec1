/*
 * Describes a bound device by family id, validation number, IMEI and watch SIM number with its
 * name. It can be built empty and filled through setters, or filled at once by the five-argument
 * constructor.
 */
package com.dalrerio.kinsfolk.dto.aqg;

import java.io.Serializable;

public class DeviceInfo implements Serializable
{
    private String familyId;

    private String validateNo;

    private String imei;

    private String simPhone; // 手表sim卡号码

    private String simPhoneName;

    /**
     * Leaves every field null; the fields are then filled one by one through the setters.
     */
    public DeviceInfo()
    {
        super();
    }

    /**
     * Argument order is family id, validation number, IMEI, SIM number, SIM name; swapping two of
     * these strings still compiles, so callers must match this order.
     */
    public DeviceInfo(String familyId, String validateNo, String imei, String simPhone, String simPhoneName)
    {
        super();
        this.familyId = familyId;
        this.validateNo = validateNo;
        this.imei = imei;
        this.simPhone = simPhone;
        this.simPhoneName = simPhoneName;
    }

    public String getFamilyId()
    {
        return familyId;
    }

    public void setFamilyId(String familyId)
    {
        this.familyId = familyId;
    }

    public String getValidateNo()
    {
        return validateNo;
    }

    public void setValidateNo(String validateNo)
    {
        this.validateNo = validateNo;
    }

    public String getImei()
    {
        return imei;
    }

    public void setImei(String imei)
    {
        this.imei = imei;
    }

    public String getSimPhone()
    {
        return simPhone;
    }

    public void setSimPhone(String simPhone)
    {
        this.simPhone = simPhone;
    }

    public String getSimPhoneName()
    {
        return simPhoneName;
    }

    public void setSimPhoneName(String simPhoneName)
    {
        this.simPhoneName = simPhoneName;
    }
}
