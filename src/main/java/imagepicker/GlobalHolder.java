package imagepicker;

/**
 * Holds the picker manager while TempActivity runs, since a manager cannot travel in an intent.
 */
public class GlobalHolder {

    private static final GlobalHolder INSTANCE = new GlobalHolder();

    private PickerManager pickerManager;

    public static GlobalHolder getInstance() {
        return INSTANCE;
    }

    public PickerManager getPickerManager() {
        return pickerManager;
    }

    public void setPickerManager(PickerManager pickerManager) {
        this.pickerManager = pickerManager;
    }
}
