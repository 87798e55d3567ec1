/*
 * Serializable value holder for one app release: its version number, a detail text, a download url
 * and a flag for forced upgrade. The single constructor sets all four, and setters change them
 * without checks or defaults.
 */
package com.dalrerio.kinsfolk.dto.update;

import java.io.Serializable;

public class OAppNewestConfig implements Serializable {

    private String versionNumber;

    private String detail;

    /*是否强制升级*/
    private boolean iscoerce;

    private String url;


    public OAppNewestConfig(String versionNumber, String detail, boolean iscoerce,
                            String url) {
        this.versionNumber = versionNumber;
        this.detail = detail;
        this.iscoerce = iscoerce;
        this.url = url;
    }


    public String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Boolean getter named by the usual is-prefix rule on the field name iscoerce, which is why
     * the prefix appears twice.
     */
    public boolean isIscoerce() {
        return iscoerce;
    }

    public void setIscoerce(boolean iscoerce) {
        this.iscoerce = iscoerce;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


}
