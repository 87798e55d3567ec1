/*
 * Serializable value holder pairing a terminal type id with a version number. Its only constructor
 * takes both strings, so there is no no-argument form, and each field also has a plain getter and
 * setter with no checks.
 */
package com.dalrerio.kinsfolk.dto.update;

import java.io.Serializable;

public class AppNewestConfig implements Serializable {

    private String terminaltypeid;

    private String versionNumber;


    public AppNewestConfig(String terminaltypeid, String versionNumber) {
        this.terminaltypeid = terminaltypeid;
        this.versionNumber = versionNumber;
    }

    public String getTerminaltypeid() {
        return terminaltypeid;
    }

    public void setTerminaltypeid(String terminaltypeid) {
        this.terminaltypeid = terminaltypeid;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }
}
