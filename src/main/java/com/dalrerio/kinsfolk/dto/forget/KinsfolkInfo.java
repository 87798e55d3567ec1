/*
 * Serializable holder for one kinsfolk id, built empty and set later or given the id up front in
 * the constructor.
 */
package com.dalrerio.kinsfolk.dto.forget;

import java.io.Serializable;

/**
 * 验证、修改忘记密码和更改密码的关系成员对象
 */
public class KinsfolkInfo implements Serializable
{
    //关系成员id
    private String kinsfolkId;

    public KinsfolkInfo()
    {
    }

    public KinsfolkInfo(String kinsfolkId)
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
