package imagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.ralnevo.tools.Debug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Runs one pick inside TempActivity: asks the camera or gallery app for an image (200), copies it
 * to the output file and hands that file to the listener.
 */
public abstract class PickerManager {

    protected Activity activity;
    protected Uri mProcessingPhotoUri;
    protected String mCurrentPhotoPath;

    PickerBuilder.onImageReceivedListener imageReceivedListener;
    String imageName = "image";
    String folderName = "images";
    boolean withTimeStamp = true;
    private File outputFile;

    public PickerManager(Activity activity) {
        this.activity = activity;
    }

    protected abstract void sendToExternalApp();

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setUri(Uri uri) {
        mProcessingPhotoUri = uri;
    }

    /**
     * The file the camera writes to: the one set by getImageFileForExternalApp, or else the output
     * file.
     */
    public Uri getImageFile() {
        if (mCurrentPhotoPath == null) {
            mCurrentPhotoPath = getOutputFile().getAbsolutePath();
        }
        return Uri.fromFile(new File(mCurrentPhotoPath));
    }

    protected File getOutputFile() {
        if (outputFile == null) {
            File folder = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), folderName);
            folder.mkdirs();
            String name = withTimeStamp ? imageName + "_" + System.currentTimeMillis() : imageName;
            outputFile = new File(folder, name + ".jpg");
        }
        return outputFile;
    }

    /**
     * The app's external files folder needs the storage permission only before API 19 (201).
     */
    public void pickPhotoWithPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 201);
        } else {
            sendToExternalApp();
        }
    }

    public void handlePermissionResult(int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            sendToExternalApp();
        } else {
            activity.finish();
        }
    }

    /**
     * No crop library is part of this build: the picked image is copied whole to the output file
     * and delivered at once.
     */
    public void startCropActivity() {
        File output = getOutputFile();
        // A camera that wrote to EXTRA_OUTPUT may answer with an intent that has no data.
        Uri source = mProcessingPhotoUri != null ? mProcessingPhotoUri : getImageFile();
        if (!output.getAbsolutePath().equals(source.getPath())) {
            try {
                copy(source, output);
            } catch (IOException e) {
                Debug.log(e);
                activity.finish();
                return;
            }
        }
        deliver(Uri.fromFile(output));
    }

    /**
     * A crop screen's result carries the cropped image as its data.
     */
    public void handleCropResult(Intent data) {
        deliver(data.getData());
    }

    protected void deliver(Uri uri) {
        if (imageReceivedListener != null) {
            imageReceivedListener.onImageReceived(uri);
        }
        activity.finish();
    }

    private void copy(Uri from, File to) throws IOException {
        InputStream in = activity.getContentResolver().openInputStream(from);
        if (in == null) throw new IOException("cannot open " + from);
        OutputStream out;
        try {
            out = new FileOutputStream(to);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
