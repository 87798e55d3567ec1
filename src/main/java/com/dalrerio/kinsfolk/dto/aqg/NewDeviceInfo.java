/*
 * Carries the result of binding a device: family id and name, a phone number and sn. It has only
 * the implicit no-argument constructor, so every field starts null until its setter is called.
 */
package com.dalrerio.kinsfolk.dto.aqg;

import java.io.Serializable;

/**
 * 设备绑定返回参数
 */

public class NewDeviceInfo implements Serializable{
    private String familyId;
    private String famlyName;
    private String phoneNo;
    private String sn;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getFamlyName() {
        return famlyName;
    }

    public void setFamlyName(String famlyName) {
        this.famlyName = famlyName;
    }
}
