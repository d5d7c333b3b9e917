/*
 * Treats the userprofile table as the signed-in user. Having any row counts as logged in, getUser
 * returns the first row, and clearUser deletes every row to log out.
 */
package com.ralnevo.simdara.db.util;

import com.ralnevo.simdara.db.Userprofile;
import com.orm.SugarRecord;

import java.util.List;

public class UserprofileUtil {
    /**
     * Returns true as soon as at least one row exists, whatever that row holds.
     */
    public static boolean isLogin(){
        Userprofile userprofile = SugarRecord.findObjectWithQuery(Userprofile.class, "select * from userprofile limit 1");
        if(userprofile != null)
            return true;
        else
            return false;
    }
    public static Userprofile getUser(){
        return  SugarRecord.findObjectWithQuery(Userprofile.class, "select * from userprofile limit 1");
    }
    public static List<Userprofile> get(){
        return  SugarRecord.findObjectsWithQuery(Userprofile.class, "select * from userprofile");
    }
    public static void clearUser(){
        SugarRecord.executeQuery("delete from userprofile");
    }
}
