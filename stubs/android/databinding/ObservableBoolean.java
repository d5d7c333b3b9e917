package android.databinding;

/**
 * Stand-in for the data-binding runtime's android.databinding.ObservableBoolean: a boolean that
 * tells its callbacks (property id 0) when set to a different value.
 */
public class ObservableBoolean extends BaseObservable {
    private boolean mValue;

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
