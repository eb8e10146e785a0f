/*
 * Parses the game's pay JSON once and reads its fields on demand, with defaults. A missing orderNo
 * or goodsId gives an empty string and a missing goodsNumber gives 1. A missing or non-object
 * extraInfo gives a fresh empty object, so getExtraInfo never returns null. Invalid JSON throws
 * from the constructor.
 */
package com.caltebex.sdk.manager.objs;

import org.json.JSONException;
import org.json.JSONObject;

/** The game's pay request: {orderNo, goodsId, goodsNumber, extraInfo: {...}}. */
public class PayParam
{
    private final JSONObject content;
    private final JSONObject extraInfo;

    public PayParam(String json) throws JSONException
    {
        content = new JSONObject(json);
        JSONObject extra = content.optJSONObject("extraInfo");
        extraInfo = extra == null ? new JSONObject() : extra;
    }

    public JSONObject getExtraInfo()
    {
        return extraInfo;
    }

    public String getOrderNo()
    {
        return content.optString("orderNo");
    }

    public String getGoodsId()
    {
        return content.optString("goodsId");
    }

    public int getGoodsNumber()
    {
        return content.optInt("goodsNumber", 1);
    }

    public String toJOString()
    {
        return content.toString();
    }
}
