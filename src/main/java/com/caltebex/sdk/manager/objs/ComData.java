package com.caltebex.sdk.manager.objs;

import org.json.JSONException;
import org.json.JSONObject;

/** What the game reports, as its JSON: {status, Uid, Name, Level, VipLevel, Gold, RegTime, Sex}. */
public class ComData
{
    private final JSONObject content;

    public ComData(String json) throws JSONException
    {
        content = new JSONObject(json);
    }

    public JSONObject getContent()
    {
        return content;
    }

    public String toJOString()
    {
        return content.toString();
    }
}
