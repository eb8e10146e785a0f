package com.caltebex.sdk.manager.objs;

/** A logout's outcome for the game: code 0 is success, 1 failure. */
public class LogoutResult
{
    private final int code;
    private final String msg;

    public LogoutResult(int code, String msg)
    {
        this.code = code;
        this.msg = msg;
    }

    public int getCode()
    {
        return code;
    }

    public String getMsg()
    {
        return msg;
    }
}
