package com.ralnevo.DynamicLink;

import android.content.Context;
import android.net.Uri;

import com.ralnevo.simdara.R;
import com.ralnevo.tools.Debug;

/**
 * Helpers for building Firebase Dynamic Links and the plain https deep links that those links
 * wrap.
 */
public class DynamicLinkHelper {

    public static String DEEPLINK_DOMAIN = "https://app-deeplinks.example/deeplinks";
    public static String LESSON = "lessons";
    public static String DOCUMENT = "document";
    public static String EVENT = "events";

    /**
     * Builds a Firebase Dynamic Link.
     *
     * @param deepLink      the deep link your app will open
     * @param socialTitle   Social Title
     * @param description   Description
     * @param dynamicLink   Dynamic Link of the deep Link
     * @return the Dynamic Link
     */
    public static Uri buildDynamicLink(Context context, String deepLink, String socialTitle, String description, String dynamicLink) {
        // The short-link host is derived from the app_code string resource, e.g. "abc" gives
        // "abc.app.goo.gl".
        String app_code = context.getString(R.string.app_code);
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority(app_code + ".app.goo.gl")
                .path("/")
                .appendQueryParameter("link", deepLink)
                .appendQueryParameter("st", socialTitle)
                .appendQueryParameter("sd", description)
                .appendQueryParameter("si", dynamicLink);

        // Add the Android package name and the iOS parameters
        String packageName = "com.ralnevo.simdara";
        String bundleID = "com.ralnevo.SimDara";
        String ISI = "YOUR_APP_STORE_ID";
        // The checks are nested, so ibi is only sent with apn, and isi only with ibi.
        if (!packageName.isEmpty()) {
            builder.appendQueryParameter("apn", packageName);
            if (!bundleID.isEmpty()) {
                builder.appendQueryParameter("ibi", bundleID);
                if (!ISI.isEmpty()) {
                    builder.appendQueryParameter("isi", ISI);
                }
            }
        }

        // Minimum Android app version
        builder.appendQueryParameter("amv", Integer.toString(41));
        Uri dynamicLinkUri = builder.build();
        return dynamicLinkUri;
    }

    public static Uri buildDeepLink(String type, String id){
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority("deeplink-host.example")
                .path("/")
                .appendPath(type)
                .appendPath(id)
                .appendPath("view.html");

        Debug.log(new Exception(), builder.build().toString());

        return  builder.build();
    }
}
