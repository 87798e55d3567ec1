/*
 * Bundles the inputs for checking a verification code and setting a new password: phone number,
 * code, servicer id, kinsfolk id and the new password. The object holds them only as strings and
 * does no checking itself.
 */
package com.dalrerio.kinsfolk.dto.forget;

import java.io.Serializable;

/**
 * 验证、修改忘记密码和更改密码
 */
public class VerifyVerificationCodeAndModifyPasswordInfo  implements Serializable
{
    private String phoneNumber;
    private String verificationCode;
    private String servicerId;
    private String kinsfolkId;
    /**
     * New password as a plain String, passed through unchanged by the getter and setter.
     */
    private String newPassWord;

    /**
     * Leaves every field null so the fields can be filled through the setters.
     */
    public VerifyVerificationCodeAndModifyPasswordInfo()
    {

    }

    /**
     * Argument order is phone, code, servicer id, kinsfolk id, new password; all are Strings, so a
     * swapped pair compiles unnoticed.
     */
    public VerifyVerificationCodeAndModifyPasswordInfo(String phoneNumber, String verificationCode, String servicerId, String kinsfolkId, String newPassWord)
    {
        this.phoneNumber = phoneNumber;
        this.verificationCode = verificationCode;
        this.servicerId = servicerId;
        this.kinsfolkId = kinsfolkId;
        this.newPassWord =newPassWord;
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }

    public String getVerificationCode()
    {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode)
    {
        this.verificationCode = verificationCode;
    }

    public String getServicerId()
    {
        return servicerId;
    }

    public void setServicerId(String servicerId)
    {
        this.servicerId = servicerId;
    }

    public String getKinsfolkId()
    {
        return kinsfolkId;
    }

    public void setKinsfolkId(String kinsfolkId)
    {
        this.kinsfolkId = kinsfolkId;
    }

    public String getNewPassWord()
    {
        return newPassWord;
    }

    public void setNewPassWord(String newPassWord)
    {
        this.newPassWord = newPassWord;
    }
}
