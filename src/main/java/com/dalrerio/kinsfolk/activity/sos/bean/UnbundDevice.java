/*
 * Carries the three values used to unbind a device: a kinsfolkId, the SN number and the family ID,
 * each with a getter and setter.
 */
package com.dalrerio.kinsfolk.activity.sos.bean;

/**
 * 解绑设备
 */
public class UnbundDevice {

    /**
     * 小主人ID
     */
    private String kinsfolkId;
    /**
     * SN编号
     */
    private String sn;
    /**
     * 家庭ID
     */
    private String familyId;

    /**
     * 解绑设置
     * @param kinsfolkId 小主人ID
     * @param sn SN编号
     * @param familyId  家庭ID
     */
    public UnbundDevice(String kinsfolkId, String sn, String familyId) {
        // All three arguments are Strings stored as given, so their order (kinsfolkId, sn,
        // familyId) must match the parameters.
        this.kinsfolkId = kinsfolkId;
        this.sn = sn;
        this.familyId = familyId;
    }

    public String getKinsfolkId() {
        return kinsfolkId;
    }

    public void setKinsfolkId(String kinsfolkId) {
        this.kinsfolkId = kinsfolkId;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }
}
