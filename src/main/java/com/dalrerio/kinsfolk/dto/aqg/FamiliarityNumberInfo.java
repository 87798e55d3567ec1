/*
 * Carries one familiarity-number entry: a serial number, a display name and the phone number. All
 * three are set together by the single constructor and stay changeable through setters.
 */
package com.dalrerio.kinsfolk.dto.aqg;

import java.io.Serializable;

public class FamiliarityNumberInfo implements Serializable
{
    private String serialNo;

    private String phoneNumberName;

    private String phoneNumber;

    /**
     * Parameters come in the order serial number, name, phone number; all are Strings, so a
     * swapped pair is not caught at compile time.
     */
    public FamiliarityNumberInfo(String serialNo, String phoneNumberName, String phoneNumber)
    {
        this.serialNo = serialNo;
        this.phoneNumberName = phoneNumberName;
        this.phoneNumber = phoneNumber;
    }

    public String getSerialNo()
    {
        return serialNo;
    }

    public void setSerialNo(String serialNo)
    {
        this.serialNo = serialNo;
    }

    public String getPhoneNumberName()
    {
        return phoneNumberName;
    }

    public void setPhoneNumberName(String phoneNumberName)
    {
        this.phoneNumberName = phoneNumberName;
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }

    
}
