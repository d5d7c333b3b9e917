package com.orm.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Stand-in for Sugar ORM's com.orm.util.ManifestHelper: reads the database settings from the
 * application's manifest meta-data (DATABASE, VERSION).
 */
public class ManifestHelper {

    public static int getDatabaseVersion(Context context) {
        Bundle metaData = getMetaData(context);
        return metaData == null ? 1 : metaData.getInt("VERSION", 1);
    }

    public static String getDatabaseName(Context context) {
        Bundle metaData = getMetaData(context);
        String name = metaData == null ? null : metaData.getString("DATABASE");
        return name == null ? "Sugar.db" : name;
    }

    private static Bundle getMetaData(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
