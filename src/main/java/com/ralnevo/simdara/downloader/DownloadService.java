/*
 * Downloads queued PDF files in the background, one at a time. download() starts this
 * IntentService, and its worker checks connectivity, takes the next Download row from DownloadUtil
 * and passes its URL to FileDownloader, which saves it in the public Downloads folder as name +
 * ".PDF". The static downloading flag stops a second start while a task runs. The listener
 * callbacks clear that flag, delete the finished or failed row and forward each event to the
 * static fileDownloadListener when one is set. On completion the service either starts itself
 * again for the next row or, when the queue is empty, posts a notification.
 */
package com.ralnevo.simdara.downloader;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Download;
import com.ralnevo.simdara.db.util.DownloadUtil;
import com.ralnevo.tools.Debug;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class DownloadService extends IntentService {

    public static final String DOWNLOAD_COMPLETED = "DOWNLOAD_COMPLETED";
    /**
     * Static, so one registered listener receives events from whichever service instance is
     * running; while it is null, events are only logged here.
     */
    protected static MyFileDownloadListener fileDownloadListener;
    /**
     * URL of the task that has started or is retrying; it is reset to "" on completed, paused and
     * error.
     */
    public static String urlDownloading = "";

    public static void setFileDownloadListener(MyFileDownloadListener fileDownloadListener) {
        DownloadService.fileDownloadListener = fileDownloadListener;
    }

    public DownloadService() {
        super("DownloadService");

        Debug.log(new Exception());
    }

    @Override
    public void onCreate() {
        super.onCreate();


        Debug.log(new Exception());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Debug.log(new Exception());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The intent carries no data that is read; each start only tries to pull the next queued
        // row.
        download_();
    }

    /**
     * startService queues the intent, and IntentService handles intents one at a time on its
     * worker thread. The transfer itself runs inside FileDownloader, so onHandleIntent returns
     * soon after starting it.
     */
    public static void download(Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        context.startService(intent);
    }

    /**
     * Deletes every direct child of the public Downloads directory, whoever wrote it. A non-empty
     * subdirectory is left in place because File.delete returns false for it.
     */
    public static void deleteDownloadFile() {
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        if(path.isDirectory()) {
            String[] children = path.list();
            if(children != null) {
                for (int i = 0; i < children.length; i++) {
                    File file = new File(path, children[i]);
                    Debug.log(new Exception(), file.getAbsolutePath());
                    file.delete();
                }
            }
        }
    }

    protected void download_() {
        // Any exception, including a failed connectivity check, ends up in the catch below, so no
        // download starts and this call does not try again.
        try {
            //check internet connected
            DownloadService.getReadContentFromUrl(com.ralnevo.server.BackendSetting.url("https://api.ipify.org/", "ipify/"));
            Debug.log(new Exception(), "check internet connection [OK]");
            final String DOWNLOAD_FOLDER = "download";
            File download = new File(getFilesDir(), DOWNLOAD_FOLDER);

            if(!download.exists()) {
                download.mkdir();
            }

            // getDownload yields the next queued row, or null when the queue is empty, in which
            // case nothing starts.
            Download download_ = DownloadUtil.getDownload();
            String fileName = download_ != null ? download_.getName() : null;

            // The flag keeps a second intent from starting another task while one is running;
            // blockComplete, completed, paused and error reset it.
            if(download_!=null && !downloading) {
                File sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);



                downloading = true;
                // The file name "report" gives <Downloads>/report.PDF. The row is attached under
                // tag R.string.key1 so that completed can read its URL back.
                FileDownloader.getImpl().create(download_.getUrl())
                        .setPath(sdCard.getAbsolutePath() + "/" + fileName+".PDF")
                        .setListener(downloadListener)
                        .setTag(R.string.key1, download_)
                        .start();
            }
        } catch (Exception e) {

            e.printStackTrace();
            Debug.log(new Exception(), new Gson().toJson(e));

        }
    }
    /**
     * volatile because the worker thread reads this flag and the listener callbacks write it.
     */
    static volatile boolean downloading = false;

    /**
     * Each callback logs, updates the shared state where needed, and forwards to
     * fileDownloadListener when one is set.
     */
    FileDownloadListener downloadListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Debug.log(new Exception(),task.getUrl());
            if(fileDownloadListener != null)
                fileDownloadListener.pending(task, soFarBytes, totalBytes);
        }

        @Override
        protected void started(BaseDownloadTask task) {
            Debug.log(new Exception(),task.getUrl());
            urlDownloading = task.getUrl();
            if(fileDownloadListener!=null) {
                urlDownloading = task.getUrl();
                fileDownloadListener.started(task);
            }
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean resuming, int soFarBytes, int totalBytes) {
            Debug.log(new Exception(),task.getUrl());
            if(fileDownloadListener != null)
                fileDownloadListener.connected(task, etag, resuming, soFarBytes, totalBytes);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Debug.log(new Exception(),task.getUrl());
            if(fileDownloadListener != null)
                fileDownloadListener.progress(task, soFarBytes, totalBytes);
        }

        @Override
        protected void blockComplete(BaseDownloadTask task) {
            Debug.log(new Exception(),task.getUrl());
            if(fileDownloadListener != null)
                fileDownloadListener.blockComplete(task);
            downloading = false;
        }

        @Override
        protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
            Debug.log(new Exception(),task.getUrl());
            urlDownloading = task.getUrl();
            if(fileDownloadListener != null)
                fileDownloadListener.retry(task, ex, retryingTimes, soFarBytes);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            Debug.log(new Exception(),task.getUrl());
            // Removes the finished row before the next lookup; otherwise getDownload would return
            // the same row and start it again.
            DownloadUtil.delete(((Download) task.getTag(R.string.key1)).getUrl());
            Debug.log(new Exception(),task.getUrl());
            downloading = false;
            if(fileDownloadListener != null)
                fileDownloadListener.completed(task);
            // An empty queue ends the run with a notification. Otherwise the service starts itself
            // again, and because downloading was already reset above, that new run is not blocked.
            Download download = DownloadUtil.getDownload();
            if (download == null) {

                DownloadService.this.showNotification(task);
            } else {
                DownloadService.download(getApplicationContext());
            }
            urlDownloading = "";
        }

        // A pause is treated as a cancel: the row is deleted by the task URL, so a later start
        // does not resume it, and no next download is started from here.
        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Debug.log(new Exception(),task.getUrl());
            downloading = false;
            urlDownloading = "";
            DownloadUtil.delete(task.getUrl());
            if(fileDownloadListener != null)
                fileDownloadListener.paused(task, soFarBytes, totalBytes);
        }

        // Uses the same cleanup as a pause; the remaining queued rows wait until download() is
        // called again.
        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            downloading = false;
            urlDownloading = "";
            DownloadUtil.delete(task.getUrl());
            Debug.log(new Exception(), e.getMessage());
            Debug.log(new Exception(), new Gson().toJson(e));
            if(fileDownloadListener != null)
                fileDownloadListener.error(task, e);
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            Debug.log(new Exception(),task.getUrl());
            if(fileDownloadListener != null)
                fileDownloadListener.warn(task);
        }
    };

    /**
     * The notification text is the folder that holds the file. Tapping it sends an empty Intent.
     * Notification id 1 makes each completion replace the previous notification.
     */
    protected void showNotification(BaseDownloadTask task) {
        String path = new File(task.getPath()).getParent();
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(getString(R.string.download_completed))
                        .setAutoCancel(true)
                        .setContentText(path);
        Intent resultIntent = new Intent();

        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        this,
                        1111,
                        resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(1, mBuilder.build());
    }

    /**
     * Does the same as deleteDownloadFile, but without its directory check, null check or logging.
     */
    protected void deleteDownloadedFile() {
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        String[] children = path.list();
        //noinspection ConstantConditions
        for(int i = 0; i < children.length; i++) {
            new File(path, children[i]).delete();
        }
    }

    /**
     * Connects with 5-second connect and read limits and returns only the first line, or null when
     * the body is empty. The finally block closes the reader even when readLine throws. Decoding
     * uses the platform default charset.
     */
    public static String getReadContentFromUrl(String url) throws IOException {
        URL mUrl = new URL(url);

        URLConnection connection = mUrl.openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        BufferedReader input = new BufferedReader(new InputStreamReader(connection.getInputStream()));

        try {
            return input.readLine();
        } finally {
            input.close();
        }
    }
}
