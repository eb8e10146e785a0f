/* Stand-in for QuickSDK's OrderInfo: keeps each value under its setter's name. */
package com.quicksdk.entity;

import java.util.HashMap;

public class OrderInfo extends HashMap<String, Object> {
    public void setCpOrderID(String value) { put("CpOrderID", value); }
    public void setGoodsName(String value) { put("GoodsName", value); }
    public void setCount(int value) { put("Count", value); }
    public void setAmount(double value) { put("Amount", value); }
    public void setGoodsID(String value) { put("GoodsID", value); }
    public void setGoodsDesc(String value) { put("GoodsDesc", value); }
    public void setExtrasParams(String value) { put("ExtrasParams", value); }
}
