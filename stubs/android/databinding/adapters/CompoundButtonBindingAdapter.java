package android.databinding.adapters;

import android.widget.CompoundButton;

/**
 * Stand-in for the data-binding runtime's android.databinding.adapters.CompoundButtonBindingAdapter:
 * the android:checked setter that generated bindings call.
 */
public class CompoundButtonBindingAdapter {

    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
