/*
 * Shows a membership-benefits screen built from three parts: an HTML guide taken from the
 * membership option and loaded into a WebView, a horizontal row of membership lessons with a lock
 * state, and a button that closes the screen with RESULT_OK. The static startForResult methods
 * launch it only when that guide text is non-empty. A counter in shared preferences is raised in
 * onCreate and lowered in onDestroy, so a second instance created while one is counted finishes
 * itself; resetShowingTimes sets the counter back to zero. Server requests set requestCode first,
 * and onRespndSuccess reads it to decide what the response means.
 */
package com.ralnevo.simdara.ui.becomMember.selectPaymentMethod;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevo.server.Response;
import com.ralnevo.server.Server;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Category;
import com.ralnevo.simdara.db.Event;
import com.ralnevo.simdara.db.Lesson;
import com.ralnevo.simdara.db.Option;
import com.ralnevo.simdara.db.Promotion;
import com.ralnevo.simdara.db.Section;
import com.ralnevo.simdara.db.Sponsor;
import com.ralnevo.simdara.db.Userprofile;
import com.ralnevo.simdara.db.util.LessonUtil;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.db.util.UserprofileUtil;
import com.ralnevo.simdara.ui.Base.BaseSubActivity;
import com.ralnevo.simdara.ui.PayYouTubeFullscreen.PlayYoutubeActivity_;
import com.ralnevo.simdara.ui.affirmation.AffirmationActivity_;
import com.ralnevo.simdara.ui.becomMember.MemberSubscriptionOptionsActivity;
import com.ralnevo.simdara.ui.becomMember.MembershipHelper;
import com.ralnevo.simdara.ui.home.LessonRowAdapter;
import com.ralnevo.simdara.ui.home.SectionRowAdapter;
import com.ralnevo.simdara.ui.home.SnapAdapter;
import com.ralnevo.simdara.ui.lessonDetail.LessonDetailActivity_;
import com.ralnevo.simdara.ui.spacialLesson.SpacialLessonActivity_;
import com.ralnevo.simdara.utils.SharedPrefUtils;
import com.ralnevo.tools.Debug;
import com.ralnevo.tools.DeviceUtils;
import com.ralnevo.tools.Dialog;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_become_member_information_v2)
public class PaymentInformationActivityV2 extends BaseSubActivity {

    /**
     * Request code for the video player screen; onResultFromPlayVideo listens for it.
     */
    static final int SCREEN_PLAY_VIDEO          = 1200;
    public final static int SCREEN_BECOME_MEMBER = 2005;

    /**
     * rv0 holds the lesson row built by refreshList; rv1 holds the section row and is hidden in
     * afterViews.
     */
    @ViewById protected RecyclerView rv0, rv1;

    /**
     * Replaced in loadData by the option value, so the value passed in the intent is not what gets
     * displayed.
     */
    @Extra String html = "";

    LessonRowAdapter lessonRowAdapter;
    SectionRowAdapter sectionRowAdapter;


    @ViewById protected TextView snaptv1, snaptv2;

    @ViewById protected ImageView imgMemberShipPackage;
    @ViewById protected ImageView imgLock;
    @ViewById protected WebView wv;
    @ViewById protected TextView tvCounter;

    @ViewById protected TextView btnClose;

    LessonAdapter adapter;

    @Extra String title = "";
    @Extra String actionText = "";
    @Extra String titleGrid= "";


    /**
     * Set just before a video extraction request is sent, and read in onRespndSuccess to build the
     * player intent and its videoKey.
     */
    Section videoIDExtracting;

    public static final int REQUEST_MEMBERSHIP_INFO = 910;

    /**
     * Returns without launching anything when the guide option is missing or empty. titleGrid is
     * put on the intent only when it is non-null; otherwise the field keeps its empty default.
     */
    public static void startForResult(Activity activity, @Nullable  String titleGrid ) {

        Option option = OptionUtil.getGuideMembership();

        if (option == null || option.getValue() == null || option.getValue().length() <= 0)
            return;

        String html = option.getValue();
        String title = activity.getString(R.string.benefit_member);
        String actionText = activity.getString(R.string.regiter_member_now);
        PaymentInformationActivityV2_.IntentBuilder_ intentBuilder_ = PaymentInformationActivityV2_.intent(activity).html(html).title(title).actionText(actionText);
        if (titleGrid != null ) {
            intentBuilder_ = intentBuilder_.titleGrid(titleGrid);
        }
        intentBuilder_.startForResult(REQUEST_MEMBERSHIP_INFO);
    }

    /**
     * Works like the Activity variant, but the result is delivered to the fragment.
     */
    public static void startForResult(Fragment fragment, @Nullable String titleGrid) {

        Option option = OptionUtil.getGuideMembership();
        if (option == null || option.getValue() == null || option.getValue().length() <= 0)
            return;

        String html = option.getValue();

        String title = fragment.getString(R.string.benefit_member);
        String actionText = fragment.getString(R.string.regiter_member_now);
        PaymentInformationActivityV2_.IntentBuilder_ intentBuilder_ = PaymentInformationActivityV2_.intent(fragment).html(html).title(title).actionText(actionText);
        if (titleGrid != null ) {
            intentBuilder_ = intentBuilder_.titleGrid(titleGrid);
        }
        intentBuilder_.startForResult(REQUEST_MEMBERSHIP_INFO);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same key is used by onDestroy and resetShowingTimes.
        final String key = "PaymentInformationActivityV2_ShowingTimes";
        int showingTimes = SharedPrefUtils.getInt(this, key);
        Debug.log(new Exception(), showingTimes);
        // A positive count means another instance is recorded as showing. finish() only requests
        // closing, so the rest of onCreate still runs and raises the count; this instance's
        // onDestroy lowers it again. For example, a count of 1 becomes 2 here and returns to 1 on
        // destroy.
        if (0 < showingTimes) {
            finish();
        }


        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int widthPixel = displaymetrics.widthPixels;
        // The banner height is 7/30 of the screen width; for example, 1080 px gives 36 × 7 = 252.
        heightAffirmationBanner =  (int) ((widthPixel / 30.0) * 7.0);


        showingTimes++;
        SharedPrefUtils.putInt(this, key, showingTimes);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.private_group, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menuPrivateGroup:
                // Opens the group link from a string resource through whatever app handles
                // ACTION_VIEW.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.fb_group_link))));
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    @AfterViews
    protected void afterViews() {
        // initWebView runs before loadData so JavaScript is already enabled when the player HTML
        // loads. refreshList runs last and sets btnClose visibility again, so members never see
        // the button even when actionText is set.
        super.afterViews();
        rv1.setVisibility(View.GONE);
        setTitle(title);
        if (actionText != null && actionText.length() > 0) {
            btnClose.setText(actionText);
        }
        else {

            btnClose.setVisibility(View.GONE);
        }
        initWebView();
        loadData();

        refreshList();
    }

    /**
     * With RESULT_OK the membership success flow runs. Otherwise, a user who is no longer logged
     * in triggers an app restart and this screen closes; a logged-in user sees no change.
     */
    @OnActivityResult(293)
    protected void onResultFromBecomeMember(int resultCode) {
        if (resultCode == Activity.RESULT_OK)
            MembershipHelper.onMembershipSuccess(this);
        else if (!UserprofileUtil.isLogin()) {
            DeviceUtils.restartApp(this);
            finish();
        }
    }

    protected void openBecomeMemberWithVisa() {
        MemberSubscriptionOptionsActivity.startForResult(this);
    }


    /**
     * Only onClickSection does anything. Members, and anyone tapping a section whose isFree equals
     * 1, start a video extraction; everyone else gets an alert offering the membership purchase or
     * "later".
     */
    protected void refreshSectionList(final List<Section> items) {

        sectionRowAdapter = new SectionRowAdapter(items, new SnapAdapter.OnClickListner() {

            @Override
            public void onClickAffirmation() {

            }

            @Override
            public void onClickSection(Section section) {

                if (getIsMember() || section.getIsFree() == 1) {

                    // requestCode is set before the request goes out so onRespndSuccess can
                    // recognise the extraction reply.
                    requestCode = Server.REQ_EXTRACT_VIDEO;
                    Dialog.showProgressDialogLoading(PaymentInformationActivityV2.this);
                    // The section is remembered so the reply can be matched to it, since the
                    // server callback receives only the response.
                    videoIDExtracting = section;
                    app.server.extractVideo(PaymentInformationActivityV2.this, section.getVideo(), section.getId() + "", OptionUtil.getTokenString());
                }
                else {
                    Dialog.alert(PaymentInformationActivityV2.this,
                            getString(R.string.become_member_to_access_the_lession),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openBecomeMemberWithVisa();
                                }
                            }, getString(R.string.become_member), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, getString(R.string.later),
                            true);

                }
            }

            @Override
            public void onClickLesson(Lesson lesson) {

            }

            @Override
            public void onClickSponsor(Sponsor item) {

            }

            @Override
            public void onClickPromotion(Promotion item) {

            }

            @Override
            public void onClickEvent(Event item) {

            }

            @Override
            public void onClickMore(Category item) {

            }

            @Override
            public void onClickAction(Lesson lesson, int itemMenuId) {

            }
        });
        rv1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv1.setAdapter(sectionRowAdapter);
    }


    /**
     * Switches btnClose and the lock icon based on membership, labels every membership lesson, and
     * attaches a new row adapter to rv0 that opens a lesson on tap and favorites it from the menu.
     */
    protected void refreshList() {

        boolean isMember = getIsMember();
        if (isMember) {
            btnClose.setVisibility(View.GONE);
            imgLock.setImageResource(R.drawable.ic_lock_open_white);
        }
        else {
            btnClose.setVisibility(View.VISIBLE);
            imgLock.setImageResource(R.drawable.ic_lock_white);
        }
        List<Lesson> items = LessonUtil.getLessonsMembershipOrderByCreated();

        for (Lesson item : items) {
            // Every lesson in this row is marked with category type "package".
            item.setCategoryType("package");
            item.getNewly();
            // Non-members see the member-only label on each lesson; for members the label is
            // cleared to an empty string.
            if (!isMember) {
                item.setTag(getString(R.string.for_member_only));
            } else
                item.setTag("");
        }

        lessonRowAdapter = new LessonRowAdapter(true, true, items, new SnapAdapter.OnClickListner() {

            @Override
            public void onClickLesson(Lesson item) {
                openLesson(item);
            }

            @Override
            public void onClickSponsor(Sponsor item) {

            }

            @Override
            public void onClickAffirmation() {

            }

            @Override
            public void onClickSection(Section section) {

            }

            @Override
            public void onClickPromotion(Promotion item) {

            }

            @Override
            public void onClickEvent(Event item) {

            }

            @Override
            public void onClickMore(Category item) {

            }

            @Override
            public void onClickAction(Lesson lesson, int itemMenuId) {
                if (R.id.menuFavorite == itemMenuId) {
                    favoriteLesson(lesson);
                }
            }
        });
        rv0.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv0.setAdapter(lessonRowAdapter);

    }

    /**
     * Closes the screen with RESULT_OK so the caller can go on to registration.
     */
    @Click(R.id.btnClose)
    protected void onClickBtnClose() {
      setResult(RESULT_OK);
        finish();
    }

    @CheckedChange(R.id.chbDontShowAgain)
    void checkedChangedOnChb(CompoundButton checkBox, boolean value) {
        // Each checkbox change is stored right away under the preference key declared below.
        SharedPrefUtils.putBoolean(this, KEY_DONZT_SHOW_MEMBERSHIP_INFOMATION, value);

    }

    private static final String KEY_DONZT_SHOW_MEMBERSHIP_INFOMATION = "become_member_donzt_show_infomation";

    /**
     * Rewrites the guide HTML so its first iframe becomes a YouTube IFrame API player, then loads
     * the result into the WebView. The image height is set to two thirds of the screen width; for
     * example, 1080 px gives 720.
     */
    private void loadData() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        // Counts how many 560 px columns fit across the screen; for example, 1080 px gives 1.
        final int column = width/560;

        ViewGroup.LayoutParams lp= imgMemberShipPackage.getLayoutParams();
        lp.height = (int) ((width/3d)*2);
        // The ## markers are placeholders filled in below; the player is built inside the div with
        // id player.
        String video= "<div id='player'><script>" +
                "var tag = document.createElement('script');" +
                "tag.src = 'https://www.youtube.com/iframe_api';" +
                "var firstScriptTag = document.getElementsByTagName('script')[0];" +
                "firstScriptTag.parentNode.insertBefore(tag, firstScriptTag);" +
                "var player;" +
                "function onYouTubeIframeAPIReady() { player = new YT.Player('player', {" +
                " height: '##heightVideoPlayer##', " +
                "width: '##widthVideoPlayer##', " +
                "videoId: '##youtubeID##', " +
                "events: { 'onReady': onPlayerReady, }, " +
                "playerVars: { playsinline: 1 } }); }" +
                " function onPlayerReady(event) { /*event.target.playVideo();*/ }" +
                "</script></div>";

        // The player spans the full width at a fixed height of 315.
        video = video.replace("##widthVideoPlayer##", "100%");
        video = video.replace("##heightVideoPlayer##", "315");

        // The HTML is read from the option again here, replacing the intent extra.
        html = OptionUtil.getGuideMembership().getValue();

        // Replace the embedded iframe with a YouTube IFrame API player for the same video id
        if (html.contains("<iframe")) {
            // Keeps the text before the first iframe and after the first closing iframe tag, and
            // puts the player div between them.
            String startOfBigVideo = html.substring(0, html.indexOf("<iframe"));
            String endOfBigVideo = html.substring(html.indexOf("</iframe>") + "</iframe>".length());
            if(html.contains("/embed/")){
                int indexStartEmbedId = html.indexOf("/embed/")+"/embed/".length();
                // Takes exactly the eleven characters after "/embed/" as the video id. When there
                // is no "/embed/", the id placeholder is left in the player script unchanged.
                String youtubeId = html.substring(indexStartEmbedId, indexStartEmbedId+11);
                video = video.replace("##youtubeID##", youtubeId);
            }
            html = startOfBigVideo + video + endOfBigVideo;
        }
        // The HTML is loaded with an empty base URL and skipped entirely when it is empty.
        if (html.length() > 0)
            wv.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
    }

    /**
     * JavaScript is turned on because the player script needs it. The WebViewClient injects a
     * play() call for the first video element after every page load, and turning off the
     * user-gesture requirement lets that call start playback.
     */
    protected void initWebView() {

        wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        WebSettings webSettings = wv.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);

        wv.getSettings().setLoadWithOverviewMode(true);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                wv.loadUrl("javascript:(function() { document.getElementsByTagName('video')[0].play(); })()");
            }
        });

        wv.setWebChromeClient(new WebChromeClient());
        // Without this setting, the play() call injected in onPageFinished would wait for a tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false); // Don't require tap to start media autoplay
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int progress) {

        }
    }


    /**
     * Pauses the WebView and its timers, then lowers the showing counter without letting it go
     * below zero. This releases the slot that onCreate claimed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        wv.onPause();
        wv.pauseTimers();



        final String key = "PaymentInformationActivityV2_ShowingTimes";
        int showingTimes = SharedPrefUtils.getInt(this, key);
        if (0 < showingTimes) {
            showingTimes--;
            SharedPrefUtils.putInt(this, key, showingTimes);
        }

    }

    /**
     * Undoes the pause from onDestroy. WebView timers are shared by all WebViews in the app, so
     * resuming here also restarts timers paused by another instance.
     */
    @Override
    protected void onResume() {
        super.onResume();
        wv.onResume();
        wv.resumeTimers();
    }

    private class MyWebViewClient extends WebViewClient

    {
        @Override
        @SuppressLint("NewApi")
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
            startActivity(i);

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
            view.loadUrl("javascript:(function() { document.getElementsByTagName('video')[0].play(); })()");

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }

    /**
     * Setting the counter to zero lets the next onCreate keep the screen open instead of finishing
     * it.
     */
    public static void resetShowingTimes(Context context) {
        final String key = "PaymentInformationActivityV2_ShowingTimes";
        SharedPrefUtils.putInt(context, key, 0);
    }


    /**
     * The lesson whose id matches lessonSpacialId opens the special-lesson screen; every other
     * lesson opens the detail screen for result 2002.
     */
    public void openLesson(Lesson lesson) {
        Debug.log(new Exception(), lesson.getId());
        if (lesson != null) {
            if (lesson.getId() == lessonSpacialId) {
                lessonSpacial = lesson;
                openSpacialLesson();
            }
            else
                LessonDetailActivity_.intent(this).lessonId(lesson.getId()).startForResult(2002);
        }
    }

    /**
     * An isFavorite value of 0 sends a favorite request; any other value sends an unfavorite
     * request. requestCode records which one, and the reply only dismisses the progress dialog.
     */
    public void favoriteLesson(Lesson lesson) {

        if (lesson.getIsFavorite() == 0) {
            requestCode = Server.REQ_FAVORITE_LESSON;
            Dialog.showProgressDialogLoading(this);
            app.server.favoriteLesson(this, lesson.getId() + "", OptionUtil.getTokenString());
        } else {
            Dialog.showProgressDialogLoading(this);
            requestCode = Server.REQ_UNFAVORITE_LESSON;
            app.server.unfavoriteLesson(this, lesson.getId() + "", OptionUtil.getTokenString());
        }
    }

    /**
     * Each failure callback closes the loading dialog first, so the dialog opened before a request
     * never stays on screen.
     */
    @Override
    @UiThread
    public void onNoNetwork() {
        Dialog.dismissProgressDialog();
        Dialog.alertInternetRequire(this);
    }

    @Override
    @UiThread
    public void onNoInternet() {
        Dialog.dismissProgressDialog();
        Dialog.alertInternetRequire(this);
    }

    @Override
    @UiThread
    public void onServerError() {

        Dialog.dismissProgressDialog();
        Dialog.showToast(this, getString(R.string.server_busy_try_again_later));
    }

    @Override
    @UiThread
    public void onRequesTimeout() {
        Dialog.dismissProgressDialog();
        Dialog.showToast(this, getString(R.string.server_busy_try_again_later));
    }


    /**
     * Only the video extraction reply is acted on; replies to other requests just close the
     * dialog. The videoKey is the section video prefixed with the user id when a profile exists;
     * for example, user 42 and video "abc" give "42abc".
     */
    @Override
    @UiThread
    public void onRespndSuccess(Response response) {

        Dialog.dismissProgressDialog();

        if (requestCode == Server.REQ_EXTRACT_VIDEO) {
            Response.Video video = response.getVideo();

            String videoKey = videoIDExtracting.getVideo();
            Userprofile userprofile = UserprofileUtil.getUser();
            if(userprofile != null){
                videoKey = userprofile.getId()+videoIDExtracting.getVideo();
            }
            PlayYoutubeActivity_.intent(this).videoId(video.getVideoId()).lessonId(lessonSpacialId).section(videoIDExtracting).videoKey(videoKey).startForResult(SCREEN_PLAY_VIDEO);

        }
    }


    /**
     * Redraws the section row after playback so it reflects the video that was just watched.
     */
    @OnActivityResult(SCREEN_PLAY_VIDEO)
    protected void onResultFromPlayVideo() {

        sectionRowAdapter.notifyDataSetChanged();
    }

    @Override
    @UiThread
    public void onError(String message, int requestCode) {
        Dialog.dismissProgressDialog();
        Dialog.showToast(this, message);
    }

    @Override
    @UiThread
    public void onUnauthorized(String message) {
        // An unauthorized reply restarts the app without showing the message.
        DeviceUtils.restartApp(this);
    }

    /**
     * Starts the special-lesson screen without a result, and only when openLesson has stored a
     * lesson.
     */
    public void openSpacialLesson() {
        if (lessonSpacial != null)
            SpacialLessonActivity_.intent(this).lesson(lessonSpacial).start();
    }

    Lesson lessonSpacial;
    /**
     * The fixed lesson id that openLesson compares against to choose the special-lesson screen; it
     * is also passed as lessonId to the player.
     */
    long lessonSpacialId = 5697705342926848l;

    /**
     * Computed from the screen width in onCreate.
     */
    int heightAffirmationBanner = 0;


    @Click(R.id.btnAffirmation)
    protected void onClickBtnAffirmation() {
        AffirmationActivity_.intent(this).start();
    }


    /**
     * A callback for LessonAdapter that behaves like the row adapter's: a tap opens the lesson,
     * and the favorite menu item toggles its favorite state.
     */
    LessonAdapter.OnClickListner onClickListner = new LessonAdapter.OnClickListner() {
        @Override
        public void onClickLesson(Lesson lesson) {
            openLesson(lesson);
        }

        @Override
        public void onClickAction(Lesson lesson, int itemMenuId) {
            if (R.id.menuFavorite == itemMenuId) {
                favoriteLesson(lesson);
            }
        }
    };
}
