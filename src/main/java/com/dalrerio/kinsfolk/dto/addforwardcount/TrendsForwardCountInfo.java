/*
 * Carries a single trends identifier as a serializable payload; the constructor takes the id, and
 * the setter can replace it later.
 */
package com.dalrerio.kinsfolk.dto.addforwardcount;

import java.io.Serializable;

public class TrendsForwardCountInfo implements Serializable
{
    private String trendsId;

    public TrendsForwardCountInfo(String trendsId)
    {
        this.trendsId = trendsId;
    }

    public String getTrendsId()
    {
        return trendsId;
    }

    public void setTrendsId(String trendsId)
    {
        this.trendsId = trendsId;
    }
}
