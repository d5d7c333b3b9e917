/*
 * Launches the device camera with an output location so the captured photo is written where the
 * manager can find it later. On API 23 and above the location is a FileProvider content URI for a
 * file in the app's external pictures directory; below that it comes from the inherited
 * getImageFile(). The chosen URI is kept in mProcessingPhotoUri, and the result returns to the
 * activity under request code 200.
 */
package imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.ralnevo.tools.Debug;

import java.io.File;

public class CameraPickerManager extends PickerManager {

    protected Uri photoUri;

    public CameraPickerManager(Activity activity) {
        super(activity);
    }

    @Override
    protected void sendToExternalApp() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mProcessingPhotoUri = getImageFileForExternalApp();
            Debug.log(new Exception());
        } else {
            mProcessingPhotoUri = getImageFile();
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mProcessingPhotoUri);
        Debug.log(new Exception(), mProcessingPhotoUri.toString());
        // 200: camera request code
        activity.startActivityForResult(cameraIntent, 200);
    }

    protected Uri getImageFileForExternalApp() {
        // The name is fixed, so each capture overwrites the previous temporary photo.
        final File photo = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "profile_tmp" + ".jpg");
        mCurrentPhotoPath = photo.getAbsolutePath();
        Debug.log(new Exception(), mCurrentPhotoPath);
        // FileProvider.getUriForFile needs this authority to match a provider declared in the
        // manifest.
        final String authority = "com.ralnevo.simdara.provider";
        photoUri = FileProvider.getUriForFile(activity, authority, photo);
        return photoUri;
    }
}
