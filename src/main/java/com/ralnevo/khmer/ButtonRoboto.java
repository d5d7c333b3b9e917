/*
 * Button whose typeface is swapped on construction for the asset font TextViewRobotoHelper picks
 * from the button's current style, so bold or italic set in XML is kept.
 */
package com.ralnevo.khmer;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonRoboto extends Button {
    private TextViewRobotoHelper mHelper;

    public ButtonRoboto(Context context) {
        super(context);
        init(context);
    }

    public ButtonRoboto(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ButtonRoboto(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Needs API 21, the first level where the four-argument superclass constructor exists.
     */
    @TargetApi(21)
    public ButtonRoboto(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }
    private void init(Context context) {
        mHelper = TextViewRobotoHelper.create(context, this);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // setText can run before the constructor's own init call, as when the superclass
        // constructor sets text, so the font is applied here first.
        if (mHelper == null) {
            init(getContext());
        }
        super.setText(text, type);
    }
}
