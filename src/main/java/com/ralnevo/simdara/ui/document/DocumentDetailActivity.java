/*
 * Shows one document's titles, either its lesson's sections or an intro video, and a download
 * button, and runs the download through DownloadService. afterViews reloads the document from the
 * database and fills the views. It picks the button label from the pending state and the paid
 * flag, and for unpaid, non-free documents with an intro video it asks the server for the video's
 * YouTube info; the reply builds a one-item list. The shared requestCode field tells the response
 * callbacks which request a reply belongs to, so it is set just before each server call. Downloads
 * pass a permission check, save a Download record and start the service, whose listener callbacks
 * on this activity update the bar and label for this document's URL.
 */
package com.ralnevo.simdara.ui.document;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevo.server.Response;
import com.ralnevo.server.Server;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Document;
import com.ralnevo.simdara.db.Download;
import com.ralnevo.simdara.db.Lesson;
import com.ralnevo.simdara.db.Section;
import com.ralnevo.simdara.db.util.DocumentUtil;
import com.ralnevo.simdara.db.util.DownloadUtil;
import com.ralnevo.simdara.db.util.LessonUtil;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.db.util.SectionUtil;
import com.ralnevo.simdara.downloader.DownloadService;
import com.ralnevo.simdara.downloader.MyFileDownloadListener;
import com.ralnevo.simdara.ui.Base.BaseSubActivity;
import com.ralnevo.simdara.ui.Base.RecyclerViewHandler;
import com.ralnevo.simdara.ui.PayYouTubeFullscreen.PlayYoutubeFullscreenActivity_;
import com.ralnevo.simdara.ui.lessonDetail.SectionListAdapter;
import com.ralnevo.tools.Debug;
import com.ralnevo.tools.Dialog;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.orm.SugarRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_document_detail)
public class DocumentDetailActivity extends BaseSubActivity implements RecyclerViewHandler, MyFileDownloadListener {
    /**
     * Set from the launch extra, then replaced in afterViews and after a purchase by the database
     * row with the same id, so the flag checks read stored state.
     */
    @Extra
    protected Document document;

    @ViewById
    protected ImageView img, imgNoData;

    @ViewById
    protected RecyclerView rv;

    @ViewById
    protected TextView tvDescription, tvTitleEn, tvDownload;

    /**
     * Lesson the document belongs to; when it is null, setupList leaves the list untouched.
     */
    protected Lesson lesson;

    @ViewById
    protected ProgressBar pgb;

    @ViewById
    protected CardView btnDownload;

    /**
     * Backs the list adapter: either the lesson's sections or the single intro-video item built in
     * showIntroVideo.
     */
    protected List<Section> sections;

    @AfterViews
    @Override
    protected void afterViews() {
        super.afterViews();
        // Reload by id so the payment flags and download URL come from the stored row rather than
        // the passed copy.
        document = DocumentUtil.getDocumentById(document.getId());
        lesson = LessonUtil.getLessonById(document.getLessonId());
        LessonUtil.getLessons();
        Debug.log(new Exception(), document.getIntroVideo());
        // A null or empty title hides its view instead of leaving a blank line; the English title
        // below follows the same rule.
        if(document.getTitle()!=null && document.getTitle().length() > 0){
            tvDescription.setText(document.getTitle());
        } else{
            tvDescription.setVisibility(View.GONE);
        }

        if(document.getTitleEN()!=null && document.getTitleEN().length() > 0){
            tvTitleEn.setText(document.getTitleEN());
        } else{
            tvTitleEn.setVisibility(View.GONE);
        }
        setupList();
        // When DownloadUtil.isPandding reports this document's URL, the bar spins with the
        // "downloading" label. Otherwise the label offers a download if the document is paid, or a
        // purchase if it is not.
        if(DownloadUtil.isPandding(document.getDownloadedUrl())){
            pgb.setVisibility(View.VISIBLE);
            pgb.setIndeterminate(true);
            tvDownload.setText(R.string.downloading);
        }else {
            pgb.setVisibility(View.INVISIBLE);
            if(document.getHasPaid() == 1){
                tvDownload.setText(R.string.download);
            } else{
                tvDownload.setText(R.string.by_download);
                // Only unpaid, non-free documents with a non-empty intro video id fetch YouTube
                // info; the reply reaches the youtube Response overload of onRespndSuccess, which
                // calls showIntroVideo.
                if(document.getIsFree() != 1 && document.getIntroVideo()!=null && document.getIntroVideo().length()>0){
                    // Set before the call so the response handler can recognise the reply.
                    requestCode=Server.REQ_GET_VIDEO_INFO_FROM_YOUTUBE;
                    app.server.getYouTubeInfo(this, document.getIntroVideo());
                }
            }
        }
        // Registers this activity for download callbacks; progress and completed compare each
        // task's URL with this document's before acting.
        DownloadService.setFileDownloadListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Code 1 is the one downloadDocument uses when asking for storage permission. A grant
        // retries the download; a denial or an empty result array is only logged.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadDocument();
                } else {
                    Debug.log(new Exception(), "Permission denied to read your External storage");
                }
                return;
            }
            default:
                Debug.log(new Exception());
        }
    }

    /**
     * Lists sections only for free or paid documents whose lesson was found. With no sections, the
     * list is hidden and the empty image is shown. For other documents the list is left as it is,
     * so showIntroVideo can fill it later.
     */
    protected void setupList(){
        if(document.getIsFree() == 1 || document.getHasPaid() == 1){
            if(lesson!=null){
                sections = SectionUtil.getSectionByLessonId(lesson.getId());
                Debug.log(new Exception(), new Gson().toJson(sections));
                if(sections!=null && sections.size() > 0){
                    rv.setLayoutManager(new LinearLayoutManager(this));
                    rv.setAdapter(new SectionListAdapter(sections, this, lesson, null));
                    imgNoData.setVisibility(View.GONE);
                    rv.setVisibility(View.VISIBLE);
                    rv.setNestedScrollingEnabled(false);
                }else {
                    rv.setVisibility(View.INVISIBLE);
                    imgNoData.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Builds one Section in memory from the YouTube thumbnail and title plus the document's intro
     * video id, only while the document is unpaid. The adapter gets a null lesson because the item
     * belongs to no lesson.
     */
    protected void showIntroVideo(String thumbnailUrl, String title){
        if(document.getHasPaid() == 0){
            Section intro = new Section();
            intro.setImage(thumbnailUrl);
            intro.setTitle(title);
            sections = new ArrayList<>();
            sections.add(intro);
            intro.setVideo(document.getIntroVideo());
            rv.setLayoutManager(new LinearLayoutManager(this));
            rv.setAdapter(new SectionListAdapter(sections, this, null, null));
        }
    }

    /**
     * Sections of free or paid documents ask the server for the playable video id first. Other
     * documents list only their intro video, which passes its video id straight to the player.
     */
    @Override
    public void onItemClick(int p, View v, Object item) {
        Section section = (Section) item;
        if(document.getHasPaid() == 1 || document.getIsFree() == 1){
            requestCode = Server.REQ_EXTRACT_VIDEO;
            Dialog.showProgressDialogLoading(this);
            // The section id is sent as a string. The reply comes back through onRespndSuccess
            // with REQ_EXTRACT_VIDEO, which opens the player with the returned video id.
            app.server.extractVideo(this, section.getVideo(), section.getId()+"", OptionUtil.getTokenString());
        }else {
            PlayYoutubeFullscreenActivity_.intent(this).videoId(section.getVideo()).start();
        }
    }

    @UiThread
    @Override
    public void onUnauthorized(String message) {
        // The screen closes after the base class has handled the unauthorized reply.
        super.onUnauthorized(message);
        finish();
    }

    @UiThread
    @Override
    public void onRespndSuccess(Response res) {
        super.onRespndSuccess(res);
        // Other replies also arrive here, so only the extract-video request opens the player.
        if(requestCode == Server.REQ_EXTRACT_VIDEO){
            Response.Video video = res.getVideo();
            PlayYoutubeFullscreenActivity_.intent(this).videoId(video.getVideoId()).start();
        }
    }

    @UiThread
    @Override
    public void onRespndSuccess(com.ralnevo.server.youtube.Response res) {
        super.onRespndSuccess(res);
        if(requestCode == Server.REQ_GET_VIDEO_INFO_FROM_YOUTUBE){
            showIntroVideo(res.getThumbnail_url(), res.getTitle());
        }
    }

    @Click(R.id.btnDownload)
    protected void onClickBtnDownload(){
        // While a download for this URL is pending, taps are ignored, so no second Download record
        // is saved.
        if(DownloadUtil.isPandding(document.getDownloadedUrl()))
            return;
        if(document.getHasPaid() == 1){
            downloadDocument();
        } else{
            // Unpaid documents go to the purchase screen; request code 2001 routes its result to
            // onResultFromByDocument.
            ByDocumentActivity_.intent(this).documentId(document.getId()).startForResult(2001);
        }
    }

    @OnActivityResult(2001)
    protected void onResultFromByDocument(int resultCode){
        // Reload so the checks below read the stored row rather than the copy held before the
        // purchase screen ran.
        document = DocumentUtil.getDocumentById(document.getId());
        if(resultCode == Activity.RESULT_OK){
            // Passes RESULT_OK on to this activity's caller; DocumentFragment reloads its list
            // when it receives it.
            setResult(Activity.RESULT_OK);
            // After a successful purchase, a paid flag and a non-empty URL start the download at
            // once; any other state shows an alert.
            if(document.getHasPaid() == 1 && document.getDownloadedUrl() != null && document.getDownloadedUrl().length() > 0)
                downloadDocument();
            else
                Dialog.alert(getString(R.string.something_wrong_with_by_document), this);
        }
    }

    /**
     * Without external storage write permission, this asks for it with code 1, and
     * onRequestPermissionsResult calls this method again on a grant. With permission, it saves a
     * Download record whose id is the document id, switches the UI to downloading, and then starts
     * DownloadService.
     */
    protected void downloadDocument(){
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            Download download = new Download();
            download.setName(document.getTitle());
            download.setUrl(document.getDownloadedUrl());
            download.setId(document.getId());
            pgb.setVisibility(View.VISIBLE);
            pgb.setIndeterminate(true);
            tvDownload.setText(R.string.downloading);
            SugarRecord.save(download);
            DownloadService.download(this);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }

    @Override
    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    /**
     * Any task start shows the indeterminate state; unlike progress, this callback does not check
     * the task URL.
     */
    @Override
    public void started(BaseDownloadTask task) {
        pgb.setVisibility(View.VISIBLE);
        pgb.setIndeterminate(true);
        tvDownload.setText(R.string.downloading);
    }


    @Override
    public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        pgb.setVisibility(View.VISIBLE);
        pgb.setIndeterminate(true);
    }

    @Override
    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Only a task with this document's URL, compared ignoring case, moves the bar; an unknown
        // or zero total keeps it indeterminate.
        if(task.getUrl().equalsIgnoreCase(document.getDownloadedUrl())){
            if(totalBytes <= 0){
                pgb.setIndeterminate(true);
                pgb.setVisibility(View.VISIBLE);
                return;
            }
            // The percentage is bytes so far times 100 over the total, truncated: 500 of 2000
            // bytes gives 0.05 per byte and a bar at 25.
            float dpw = (float) 100.0 / totalBytes;
            int progress = (int)(soFarBytes * dpw);
            Debug.log(new Exception(),progress+"  "+ soFarBytes+"  "+ totalBytes);
            pgb.setIndeterminate(false);
            pgb.setProgress(progress);
            pgb.setVisibility(View.VISIBLE);
        } else  if(DownloadUtil.isPandding(document.getDownloadedUrl())){
            pgb.setVisibility(View.VISIBLE);
            pgb.setIndeterminate(true);
            tvDownload.setText(R.string.downloading);
        }else{
            pgb.setVisibility(View.INVISIBLE);
            tvDownload.setText(document.getHasPaid() == 1 ? R.string.download : R.string.by_download);
        }

    }

    @Override
    public void blockComplete(BaseDownloadTask task) {

    }

    @Override
    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    public void completed(BaseDownloadTask task) {
        // Completions for other URLs are ignored.
        if(!task.getUrl().equalsIgnoreCase(document.getDownloadedUrl()))
            return;
        pgb.setVisibility(View.INVISIBLE);
        tvDownload.setText(R.string.download);
        // The alert names the folder that holds the saved file, taken from the task's path.
        File result = new File(task.getPath());
        Dialog.alert(getString(R.string.download_completed_can_find_path )+"\n"+result.getParent(), this);
    }

    @Override
    public void error(BaseDownloadTask task, Throwable e) {
        // Unlike progress, an error from any task resets the bar and restores the label from the
        // paid flag.
        pgb.setVisibility(View.INVISIBLE);
        if(document.getHasPaid() == 1){
            tvDownload.setText(R.string.download);
        }else{
            tvDownload.setText(R.string.by_download);
        }
    }

    @Override
    public void warn(BaseDownloadTask task) {

    }

    @Override
    public void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
    }

    /**
     * Asks another app, through ACTION_GET_CONTENT with any MIME type, to open content from the
     * public Downloads folder. If no app handles the intent, a toast asks for a file manager.
     */
    public void opentDownloadFolder(){
        File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        getString(R.string.open_folder_select_app);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        Uri uri = Uri.parse(root.getAbsolutePath());
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setDataAndType(uri, "*/*");
        try {
            startActivity(intent);
        }
        catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }
}
