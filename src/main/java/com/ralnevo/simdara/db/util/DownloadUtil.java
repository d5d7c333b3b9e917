/*
 * Queries the download table to pick one row with status 0, list all rows, test whether a row
 * exists for a URL or an id, and delete rows by URL.
 */
package com.ralnevo.simdara.db.util;

import com.ralnevo.simdara.db.Download;
import com.orm.SugarRecord;

import java.util.List;

public class DownloadUtil {
    public static Download getDownload() {
        return SugarRecord.findObjectWithQuery(Download.class, "select * from download where status=0 limit 1");
    }

    public static List<Download> get() {
        return SugarRecord.findObjectsWithQuery(Download.class, "select * from download");
    }

    public static boolean isPandding(String url){
        // Passes the URL as a bound argument; a non-null result means a matching row exists.
        Download download=SugarRecord.findObjectWithQuery(Download.class, "select * from download where url=?", url);
        return download!=null;
    }
    public static boolean isPandding(Download download){
        // Matches on the text form of the given download's id rather than on its URL.
        String id=String.valueOf(download.getId());

        Download _download=SugarRecord.findObjectWithQuery(Download.class, "select * from download where id='"+id+"'");
        return _download!=null;
    }
    public static void delete(String url){
        SugarRecord.executeQuery("delete from download where url=?", url);
    }

}
