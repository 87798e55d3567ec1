/*
 * Plain holder for one SOS device's fields: an ID named kinsfolkId, a QR code, a family group ID,
 * the SIM phone number and a nickname, each with a getter and setter.
 */
package com.dalrerio.kinsfolk.activity.sos.bean;

public class SOSDeivceInfo {

    private String kinsfolkId;
    /**
     * 二维码
     */
    private String qrCode;
    /**
     * 家庭Group ID
     */
    private String familyId;
    /**
     * 防丢器SIM卡
     */
    private String simPhone;
    /**
     * 别名
     */
    private String nickName;

    public String getKinsfolkId() {
        return kinsfolkId;
    }

    public void setKinsfolkId(String kinsfolkId) {
        this.kinsfolkId = kinsfolkId;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getSimPhone() {
        return simPhone;
    }

    public void setSimPhone(String simPhone) {
        this.simPhone = simPhone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * All five parameters are Strings, so callers must pass them in this order; swapped arguments
     * still compile and are stored without any check.
     */
    public SOSDeivceInfo(String kinsfolkId, String qrCode, String familyId,
                         String simPhone, String nickName) {
        this.kinsfolkId = kinsfolkId;
        this.qrCode = qrCode;
        this.familyId = familyId;
        this.simPhone = simPhone;
        this.nickName = nickName;
    }
}
