package com.caltebex.channel.wanmei;

import java.util.Map;

/** A payment service's answer: its result text and its status ("9000" is success). */
public class PayResult
{
    private final Map<String, String> result;

    public PayResult(Map<String, String> result)
    {
        this.result = result;
    }

    public String getResult()
    {
        return result.get("result");
    }

    public String getResultStatus()
    {
        return result.get("resultStatus");
    }
}
