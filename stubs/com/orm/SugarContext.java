package com.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.orm.util.ManifestHelper;

/**
 * Stand-in for Sugar ORM's com.orm.SugarContext: keeps the helper of the database file named by
 * the manifest. The file is opened on first use; its tables come from the database the app copies
 * from its assets, so no schema is built here.
 */
public class SugarContext {
    private static SQLiteOpenHelper helper;

    public static void init(Context context) {
        if (helper != null) {
            helper.close();
        }
        helper = new SQLiteOpenHelper(context, ManifestHelper.getDatabaseName(context), null,
                ManifestHelper.getDatabaseVersion(context)) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    static SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }
}
