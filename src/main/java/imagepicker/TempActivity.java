/*
 * A transient activity drives the photo-picking flow through the shared PickerManager held by
 * GlobalHolder. It attaches itself to the manager before anything starts. It then routes the
 * camera result to cropping and the crop result to handleCropResult. Any cancelled result, crop
 * error or unrelated permission request closes it.
 */
package imagepicker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ralnevo.tools.Debug;

public class TempActivity extends AppCompatActivity {

    PickerManager pickerManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pickerManager = GlobalHolder.getInstance().getPickerManager();
        // This has to come before pickPhotoWithPermission, because the manager launches intents
        // and permission requests through this activity.
        pickerManager.setActivity(this);
        // Picking starts only on first creation, so a recreated activity does not launch the
        // camera a second time.
        if (savedInstanceState == null) {
            pickerManager.pickPhotoWithPermission();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Debug.log(new Exception(), requestCode+":"+resultCode);
        // A cancel from any request, whether camera or crop, ends the flow before the request code
        // is checked.
        if(resultCode==RESULT_CANCELED) {
            finish();
            return;
        }
        switch(requestCode) {
            // camera capture
            case 200:
                // When the camera returns no data URI, fall back to the manager's own image file.
                Uri imageUri = data != null && data.getData() != null ? data.getData() : pickerManager.getImageFile();
                // The URI is set before startCropActivity so the crop works on the captured image.
                pickerManager.setUri(imageUri);
                pickerManager.startCropActivity();
                break;
            // crop finished
            case 69:
                Debug.log(new Exception());
                // When the crop returns no data there is nothing to pass on, so the activity just
                // closes.
                if (data == null) {
                    finish();
                } else {
                    pickerManager.handleCropResult(data);
                }
                break;
            // crop error
            case 96:
                // A crop error is logged, and the activity closes.
                Debug.log(new Exception());
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 201: storage permission request
        if(requestCode == 201) {
            pickerManager.handlePermissionResult(grantResults);
        }else{
            finish();
        }
    }
}
