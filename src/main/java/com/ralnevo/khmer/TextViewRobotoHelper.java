/*
 * Maps a TextView's current typeface style to an asset font and applies it: create reads the
 * view's typeface, getTypeface handles a null one, and getTypeFace picks the file by style.
 * Nothing is cached, so each call loads the asset again.
 */
package com.ralnevo.khmer;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

public class TextViewRobotoHelper {

    /**
     * All four names are the same file, so every style ends up in one font.
     */
    private static final String FONT_NAME_NORMAL = "Siemreap.ttf";
    private static final String FONT_NAME_ITALIC = "Siemreap.ttf";
    private static final String FONT_NAME_BOLD = "Siemreap.ttf";
    private static final String FONT_NAME_BOLD_ITALIC = "Siemreap.ttf";

    static final boolean SUPPORTS_UNICODE = Build.VERSION.SDK_INT < 14;

    private TextViewRobotoHelper() {
    }

    /**
     * The returned helper holds no state; calling create is what sets the typeface.
     */
    public static TextViewRobotoHelper create(Context context, TextView textView) {
        TextViewRobotoHelper helper = new TextViewRobotoHelper();
        textView.setTypeface(getTypeface(context, textView.getTypeface()));
        return helper;
    }

    public static Typeface getTypeface(Context context, Typeface typeface) {
        Typeface typeface2 = Typeface.createFromAsset(context.getAssets(), FONT_NAME_NORMAL);
        // A null typeface maps to the normal font; otherwise the style decides, e.g. a view with
        // textStyle bold gets getTypeFace(context, Typeface.BOLD).
        return typeface != null ? getTypeFace(context, typeface.getStyle()) : typeface2;
    }

    public static Typeface getTypeFace(Context context, int style) {
        if (style == Typeface.NORMAL) {
            return Typeface.createFromAsset(context.getAssets(), FONT_NAME_NORMAL);
        } else {
            if (style == Typeface.BOLD) {
                return Typeface.createFromAsset(context.getAssets(), FONT_NAME_BOLD);
            } else {
                if (style == Typeface.BOLD_ITALIC) {
                    return Typeface.createFromAsset(context.getAssets(), FONT_NAME_BOLD_ITALIC);
                } else {
                    if (style == Typeface.ITALIC) {
                        return Typeface.createFromAsset(context.getAssets(), FONT_NAME_ITALIC);
                    } else {
                        // Style values outside the four constants fall back to the normal font.
                        return Typeface.createFromAsset(context.getAssets(), FONT_NAME_NORMAL);
                    }
                }
            }
        }
    }
}
