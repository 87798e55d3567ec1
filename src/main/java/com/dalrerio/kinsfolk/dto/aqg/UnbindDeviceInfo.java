/*
 * Groups a kinsfolk id, sn and family id for unbinding a device, with a getter and setter for
 * each.
 */
package com.dalrerio.kinsfolk.dto.aqg;

public class UnbindDeviceInfo {
    private String kinsfolkId;
    private String sn;
    private String familyId;

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    /**
     * Sets all three fields; there is no no-argument constructor, so every instance starts from
     * these three values.
     */
    public UnbindDeviceInfo(String kinsfolkId, String sn,String familyId) {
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
}
