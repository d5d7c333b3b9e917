package com.pixplicity.htmlcompat;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

/**
 * Stand-in for Pixplicity's com.pixplicity.htmlcompat.HtmlCompat: turns HTML into styled text
 * with the platform's android.text.Html (flags as Html's FROM_HTML_* flags, from Android N on).
 */
public final class HtmlCompat {
    private HtmlCompat() {
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(Context context, String source, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, flags);
        }
        return Html.fromHtml(source);
    }
}
