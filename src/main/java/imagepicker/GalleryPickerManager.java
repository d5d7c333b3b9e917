package imagepicker;

import android.app.Activity;
import android.content.Intent;

public class GalleryPickerManager extends PickerManager {

    public GalleryPickerManager(Activity activity) {
        super(activity);
    }

    @Override
    protected void sendToExternalApp() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // 200 is the code TempActivity routes to setUri and startCropActivity; the picked image
        // comes back as the result's data.
        activity.startActivityForResult(intent, 200);
    }
}
