/*
 * Carries a reminder submission: who applies, when to remind, what service is described and for
 * whom, the reminder type, a voice URL and optionally a family id. All values are plain strings,
 * so no format is enforced on the time or URL here. Two constructors exist, and there is no
 * no-argument one.
 */
package com.dalrerio.kinsfolk.dto.commitremind;

import java.io.Serializable;

public class CommitRemindInfo implements Serializable
{
    // 申请人
    private String applicant;

    // 提醒时间
    private String remindTime;

    // 服务说明
    private String serviceDescription;

    // 服务对象
    private String serviceUser;

    // 提醒类型
    private String remindType;

    // 语音URL
    private String voiceURL;

    /**
     * Family the reminder belongs to; only the seven-argument constructor or setFamilyId sets it,
     * otherwise it stays null.
     */
    private String familyId;

    /**
     * Six-argument form leaves familyId null for callers that do not scope the reminder to a
     * family.
     */
    public CommitRemindInfo(String applicant, String remindTime, String serviceDescription,
            String serviceUser, String remindType, String voiceURL)
    {
        this.applicant = applicant;
        this.remindTime = remindTime;
        this.serviceDescription = serviceDescription;
        this.serviceUser = serviceUser;
        this.remindType = remindType;
        this.voiceURL = voiceURL;
    }

    /**
     * Takes the same first six parameters in the same order, plus familyId last, so callers can
     * add the family without reordering arguments.
     */
    public CommitRemindInfo(String applicant,String remindTime, String serviceDescription,
                            String serviceUser, String remindType, String voiceURL,String familyId)
    {
        this.applicant = applicant;
        this.remindTime = remindTime;
        this.serviceDescription = serviceDescription;
        this.serviceUser = serviceUser;
        this.remindType = remindType;
        this.voiceURL = voiceURL;
        this.familyId = familyId;
    }

    public String getApplicant()
    {
        return applicant;
    }

    public void setApplicant(String applicant)
    {
        this.applicant = applicant;
    }

    public String getRemindTime()
    {
        return remindTime;
    }

    public void setRemindTime(String remindTime)
    {
        this.remindTime = remindTime;
    }

    public String getServiceDescription()
    {
        return serviceDescription;
    }

    public void setServiceDescription(String serviceDescription)
    {
        this.serviceDescription = serviceDescription;
    }

    public String getServiceUser()
    {
        return serviceUser;
    }

    public void setServiceUser(String serviceUser)
    {
        this.serviceUser = serviceUser;
    }

    public String getRemindType()
    {
        return remindType;
    }

    public void setRemindType(String remindType)
    {
        this.remindType = remindType;
    }

    public String getVoiceURL()
    {
        return voiceURL;
    }

    public void setVoiceURL(String voiceURL)
    {
        this.voiceURL = voiceURL;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }
}
