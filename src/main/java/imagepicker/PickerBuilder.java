package imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Picks one image from the camera or the gallery. The picked image is copied to
 * imageFolderName/imageName(.jpg) under the app's external pictures folder and handed to the
 * listener as a file Uri.
 */
public class PickerBuilder {

    public interface onImageReceivedListener {
        void onImageReceived(Uri imageUri);
    }

    private final Activity activity;
    private final PickerManager pickerManager;

    /**
     * @param type 1 takes a photo with the camera, any other value picks from the gallery.
     */
    public PickerBuilder(Activity activity, int type) {
        this.activity = activity;
        pickerManager = type == 1 ? new CameraPickerManager(activity) : new GalleryPickerManager(activity);
    }

    public PickerBuilder setOnImageReceivedListener(onImageReceivedListener listener) {
        pickerManager.imageReceivedListener = listener;
        return this;
    }

    public PickerBuilder setImageName(String imageName) {
        pickerManager.imageName = imageName;
        return this;
    }

    public PickerBuilder setImageFolderName(String folderName) {
        pickerManager.folderName = folderName;
        return this;
    }

    public PickerBuilder withTimeStamp(boolean withTimeStamp) {
        pickerManager.withTimeStamp = withTimeStamp;
        return this;
    }

    /**
     * Colour of the crop screen. This build has no crop screen (the picked image is kept whole),
     * so the colour is not used.
     */
    public PickerBuilder setCropScreenColor(int cropScreenColor) {
        return this;
    }

    public void start() {
        GlobalHolder.getInstance().setPickerManager(pickerManager);
        activity.startActivity(new Intent(activity, TempActivity.class));
    }
}
