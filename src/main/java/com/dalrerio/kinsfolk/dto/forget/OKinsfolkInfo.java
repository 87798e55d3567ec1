/*
 * Same shape as KinsfolkInfo: one kinsfolk id, an empty constructor and a one-argument
 * constructor, kept as a separate type.
 */
package com.dalrerio.kinsfolk.dto.forget;

import java.io.Serializable;

/**
 * 修改个人手机号关系成员对象
 */
public class OKinsfolkInfo implements Serializable
{
    //关系成员id
    private String kinsfolkId;

    public OKinsfolkInfo()
    {

    }

    public OKinsfolkInfo(String kinsfolkId)
    {
        this.kinsfolkId = kinsfolkId;
    }

    public String getKinsfolkId()
    {
        return kinsfolkId;
    }

    public void setKinsfolkId(String kinsfolkId)
    {
        this.kinsfolkId = kinsfolkId;
    }
}
