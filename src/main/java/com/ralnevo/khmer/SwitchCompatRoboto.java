/*
 * SwitchCompat from the support library whose text typeface is set through TextViewRobotoHelper,
 * based on the style it has after superclass construction.
 */
package com.ralnevo.khmer;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

public class SwitchCompatRoboto extends SwitchCompat {
    private TextViewRobotoHelper mHelper;

    public SwitchCompatRoboto(Context context) {
        super(context);
        init(context);
    }

    public SwitchCompatRoboto(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwitchCompatRoboto(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mHelper = TextViewRobotoHelper.create(context, this);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The null check lets text set during superclass construction still receive the helper's
        // font before it is stored.
        if (mHelper == null) {
            init(getContext());
        }
        super.setText(text, type);
    }
}
