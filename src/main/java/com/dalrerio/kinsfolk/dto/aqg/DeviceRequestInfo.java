/*
 * Wraps one kinsfolk id as a serializable request; the only constructor takes the id, and the
 * setter can replace it later.
 */
package com.dalrerio.kinsfolk.dto.aqg;

import java.io.Serializable;

public class DeviceRequestInfo implements Serializable {
    private String kinsfolkId;

    public DeviceRequestInfo(String kinsfolkId) {
        this.kinsfolkId = kinsfolkId;
    }

    public String getKinsfolkId() {
        return kinsfolkId;
    }

    public void setKinsfolkId(String kinsfolkId) {
        this.kinsfolkId = kinsfolkId;
    }
}
