/*
 * Applies a Khmer typeface to a TextView by style while the helper is constructed; fonts are
 * loaded lazily from assets into static fields, so each style is read once and then reused by
 * every view.
 */
package com.ralnevo.khmer;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

public class TextViewKhmerHelper {

    /**
     * All three names are the same file, so the styles differ only in which cache field holds it.
     */
    private static final String FONT_NAME_NORMAL = "Siemreap.ttf";
    private static final String FONT_NAME_BOLD = "Siemreap.ttf";
    private static final String FONT_NAME_ITALIC = "Siemreap.ttf";
    private static final boolean SUPPORTS_UNICODE = Build.VERSION.SDK_INT < 14;

    /**
     * Static caches, one per style, null until the first view asking for that style is built.
     */
    private static Typeface mTypeFace;
    private static Typeface mTypeFaceBold;
    private static Typeface mTypeFaceItalic;
    private static Typeface mTypeFaceRobotoLight;

    private static final String FONT_NAME_ROBOTO_LIGHT = "Siemreap.ttf";

    public TextViewKhmerHelper(Context context, TextView textView, int style) {
        // Only NORMAL, BOLD and ITALIC are handled; any other style value, such as BOLD_ITALIC,
        // leaves the view's typeface as it was.
        if (style == Typeface.NORMAL) {
            if (mTypeFace == null)
                mTypeFace = Typeface.createFromAsset(context.getAssets(), FONT_NAME_NORMAL);
            textView.setTypeface(mTypeFace);
        } else if (style == Typeface.BOLD) {
            if (mTypeFaceBold == null)
                mTypeFaceBold = Typeface.createFromAsset(context.getAssets(), FONT_NAME_BOLD);
            textView.setTypeface(mTypeFaceBold);
        } else if (style == Typeface.ITALIC) {
            if (mTypeFaceItalic == null)
                mTypeFaceItalic = Typeface.createFromAsset(context.getAssets(), FONT_NAME_ITALIC);
            textView.setTypeface(mTypeFaceItalic);
        }

        if (mTypeFaceRobotoLight == null)
            mTypeFaceRobotoLight = Typeface.createFromAsset(context.getAssets(), FONT_NAME_ROBOTO_LIGHT);
    }
}
