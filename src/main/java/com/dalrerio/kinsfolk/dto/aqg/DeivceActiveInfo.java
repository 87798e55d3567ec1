/*
 * Holds the data for activating a device under a family and a kinsfolk: an activation code, the
 * two ids, and the watch SIM number with an optional display name. Values are set through one of
 * two constructors and then read or replaced through getters and setters.
 */
package com.dalrerio.kinsfolk.dto.aqg;

import java.io.Serializable;

public class DeivceActiveInfo implements Serializable{

    private String validateNo;//激活码
    private String familyId;
    private String kinsfolkId;
    private String simPhone; // 手表sim卡号码
    private String simPhoneName;

    /**
     * Sets all five fields in the order code, family id, kinsfolk id, SIM number, SIM name.
     */
    public DeivceActiveInfo(String validateNo, String familyId, String kinsfolkId, String simPhone, String simPhoneName) {
        this.validateNo = validateNo;
        this.familyId = familyId;
        this.kinsfolkId = kinsfolkId;
        this.simPhone = simPhone;
        this.simPhoneName = simPhoneName;
    }

    /**
     * Leaves simPhoneName null; callers that need a name must use the five-argument constructor or
     * call setSimPhoneName afterwards.
     */
    public DeivceActiveInfo(String validateNo, String familyId, String kinsfolkId, String simPhone) {
        this.validateNo = validateNo;
        this.familyId = familyId;
        this.kinsfolkId = kinsfolkId;
        this.simPhone = simPhone;
    }

    public String getValidateNo() {
        return validateNo;
    }

    public void setValidateNo(String validateNo) {
        this.validateNo = validateNo;
    }

    public String getKinsfolkId() {
        return kinsfolkId;
    }

    public void setKinsfolkId(String kinsfolkId) {
        this.kinsfolkId = kinsfolkId;
    }

    public String getSimPhone() {
        return simPhone;
    }

    public void setSimPhone(String simPhone) {
        this.simPhone = simPhone;
    }

    public String getSimPhoneName() {
        return simPhoneName;
    }

    public void setSimPhoneName(String simPhoneName) {
        this.simPhoneName = simPhoneName;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }
}
