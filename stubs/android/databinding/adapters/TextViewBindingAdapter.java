package android.databinding.adapters;

import android.widget.TextView;

/**
 * Stand-in for the data-binding runtime's android.databinding.adapters.TextViewBindingAdapter:
 * the android:text setter that generated bindings call.
 */
public class TextViewBindingAdapter {

    /**
     * Sets the text unless the view already shows the same characters (null counts as empty).
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        CharSequence newText = text == null ? "" : text;
        if (newText.toString().contentEquals(oldText)) {
            return;
        }
        view.setText(text);
    }
}
