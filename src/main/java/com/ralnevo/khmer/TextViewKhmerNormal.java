/*
 * TextView rendered in the regular Khmer typeface loaded and cached by TextViewKhmerHelper under
 * Typeface.NORMAL.
 */
package com.ralnevo.khmer;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewKhmerNormal extends TextView {
    private TextViewKhmerHelper mHelper;

    public TextViewKhmerNormal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TextViewKhmerNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextViewKhmerNormal(Context context) {
        super(context);
        init(context);
    }

    /**
     * Constructing the helper is what applies the font; the field only records that this has
     * happened, for the check in setText.
     */
    private void init(Context context) {
        mHelper = new TextViewKhmerHelper(context, this, Typeface.NORMAL);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Covers setText calls that reach this class before the constructor's own init.
        if (mHelper == null) {
            init(getContext());
        }
        super.setText(text, type);
    }
}
