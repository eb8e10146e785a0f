/*
 * Reads the application's manifest meta-data through PackageManager, passing GET_META_DATA, which
 * that field needs to be filled; when the package name is not found, an empty Bundle is returned
 * instead.
 */
package com.caltebex.sdk.manager.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AppUtil
{
    /** The application's meta-data from the manifest. */
    public static Bundle getMetaData(Context context)
    {
        try
        {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e)
        {
            return new Bundle();
        }
    }
}
