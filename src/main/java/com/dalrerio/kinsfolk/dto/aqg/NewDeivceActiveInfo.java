/*
 * Holds the inputs for activating a device by QR code: kinsfolk id, QR code content, family id and
 * SIM number. Unlike DeivceActiveInfo it carries a qrCode in place of a validation number and has
 * no SIM name.
 */
package com.dalrerio.kinsfolk.dto.aqg;

public class NewDeivceActiveInfo {
    private String kinsfolkId;
    private String qrCode;
    private String familyId;
    private String simPhone;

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

    /**
     * Only constructor, placed after the accessors; it fixes the argument order kinsfolk id, QR
     * code, family id, SIM number.
     */
    public NewDeivceActiveInfo(String kinsfolkId, String qrCode, String familyId, String simPhone) {
        this.kinsfolkId = kinsfolkId;
        this.qrCode = qrCode;
        this.familyId = familyId;
        this.simPhone = simPhone;
    }
}
