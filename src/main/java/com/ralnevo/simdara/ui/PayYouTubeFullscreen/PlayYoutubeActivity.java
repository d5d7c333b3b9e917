/*
 * Plays a video chosen by id, URL or tapped lesson section, with its own controls laid over the
 * picture. afterViews loads the lesson's sections when a lessonId is given, lays out for the
 * current orientation and calls loadVideo. loadVideo turns the id into an address in the
 * background and hands it to the player, whose callbacks then drive the play and pause buttons,
 * the position ticker and the saved progress. A tapped section is either fetched from the server,
 * which onRespndSuccess turns into a new videoId and videoKey before loading again, or leads to
 * the buy or membership screens. Their results come back through the request codes handled at the
 * end.
 */
package com.ralnevo.simdara.ui.PayYouTubeFullscreen;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.easyvideoplayer.EasyVideoCallback;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.ralnevo.server.Response;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Lesson;
import com.ralnevo.simdara.db.Promotion;
import com.ralnevo.simdara.db.Section;
import com.ralnevo.simdara.db.Userprofile;
import com.ralnevo.simdara.db.util.CategoryUtil;
import com.ralnevo.simdara.db.util.LessonUtil;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.db.util.PromotionUtil;
import com.ralnevo.simdara.db.util.SectionUtil;
import com.ralnevo.simdara.db.util.UserprofileUtil;
import com.ralnevo.simdara.ui.Base.BaseActivity;
import com.ralnevo.simdara.ui.Base.RecyclerViewHandler;
import com.ralnevo.simdara.ui.becomMember.BuyLessonSuccesActivity;
import com.ralnevo.simdara.ui.becomMember.MemberSubscriptionOptionsActivity;
import com.ralnevo.simdara.ui.becomMember.MembershipHelper;
import com.ralnevo.simdara.ui.becomMember.selectPaymentMethod.PaymentInformationActivityV2;
import com.ralnevo.simdara.ui.becomMember.selectPaymentMethod.SelectOnlinePaymentGetwayActivity_;
import com.ralnevo.simdara.ui.lessonDetail.SectionListAdapter;
import com.ralnevo.simdara.ui.promotion.DialogPromotion;
import com.ralnevo.simdara.ui.promotion.DialogPromotion_;
import com.ralnevo.simdara.ui.promotion.detail.PromotionDetailActivity_;
import com.ralnevo.tools.Dialog;
import com.ralnevo.tools.SharedPrefUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.SeekBarProgressChange;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Plays a video with its own controls over the picture and, for a lesson, the lesson's sections
 * below it. With a videoKey, how far the video was watched is kept in the options
 * "<videoKey>progress" (percent of its length) and "<videoKey>viewed" (1 once it played to the
 * end), which the section lists show; started with only a video id it keeps nothing. Turning
 * full screen on or off turns the screen; the manifest keeps the activity across the turn.
 */
@EActivity(R.layout.activity_play_video_fullscreen)
public class PlayYoutubeActivity extends BaseActivity implements EasyVideoCallback, RecyclerViewHandler {

    /**
     * Request code for the lesson purchase screen; onResultFromBBuyLesson is bound to the same
     * value.
     */
    public static final int SCREEN_BUY_LESSON = 2007;
    /** Milliseconds between updates of the position shown while the video plays. */
    private static final int TICK = 500;

    @ViewById
    protected EasyVideoPlayer player;
    @ViewById
    protected View btnExitFullScreen;
    @ViewById
    protected View btnFullScreen;
    @ViewById
    protected View layBgControl;
    @ViewById
    protected View laySpaceBelowSeekBar;
    @ViewById
    protected View btnPause;
    @ViewById
    protected View btnPlay;
    @ViewById
    protected RecyclerView rv;
    @ViewById
    protected AnimateHorizontalProgressBar pgb;
    @ViewById
    protected AnimateHorizontalProgressBar pgbBuffering;
    @ViewById
    protected SeekBar sb;
    @ViewById
    protected TextView tvCurrentPosition;
    @ViewById
    protected TextView tvDuration;
    @ViewById
    protected TextView tvCurrentPositionL;
    @ViewById
    protected TextView tvDurationL;

    @Extra
    protected String videoId;
    @Extra
    protected long lessonId;
    @Extra
    protected Section section;
    @Extra
    protected String videoKey;

    protected Lesson lesson;
    protected String categoryType;
    protected SectionListAdapter sectionListAdapter;
    /** The section whose video id the server is asked for. */
    protected Section videoIDExtracting;
    /** The locked section last tapped, reopened after becoming a member. */
    protected Section sectionLocked;

    /**
     * Redraws the position every TICK ms while playing. Each run posts the next one only if the
     * player still plays, and showStopped and onDestroy remove pending runs, so the chain ends by
     * itself.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            showPosition();
            if (player.isPlaying()) sb.postDelayed(this, TICK);
        }
    };

    @AfterViews
    protected void afterViews() {
        player.setCallback(this);
        btnPause.setVisibility(View.GONE);
        // Only a positive lessonId turns on the section list. That lesson and its category must
        // exist locally, since both are used without a null check.
        if (lessonId > 0) {
            lesson = LessonUtil.getLessonById(lessonId);
            categoryType = CategoryUtil.getCategoryById(lesson.getCategoryId()).getType();
            List<Section> sections = SectionUtil.getSectionByLessonId(lessonId);
            // Sorts the sections by ascending ordering, so orderings 3, 1, 2 are listed as 1, 2,
            // 3.
            Collections.sort(sections, new Comparator<Section>() {
                @Override
                public int compare(Section obj1, Section obj2) {
                    return obj1.getOrdering() - obj2.getOrdering();
                }
            });
            sectionListAdapter = new SectionListAdapter(this);
            rv.setLayoutManager(new LinearLayoutManager(this));
            rv.setAdapter(sectionListAdapter);
            sectionListAdapter.notifyDataSetChanged(sections, lesson, categoryType);
            // Marks the row of the section this screen was started with as the one playing.
            if (section != null) sectionListAdapter.setSectionPlaying(section);
        }
        // Lays out before loading, so the section list is hidden when there is no adapter and the
        // controls match the orientation the screen opened in.
        applyOrientation();
        loadVideo();
    }

    /**
     * Also called again by onRespndSuccess for each new section. The loading dialog shown here is
     * closed by onLoadFinish once the background step has run.
     */
    protected void loadVideo() {
        Dialog.showProgressDialogLoading(this);
        getVideoUrlPlayable();
    }

    /**
     * The address the player is given: an id that is an address already is used as it is, any
     * other id is that of a YouTube video.
     */
    @Background
    protected void getVideoUrlPlayable() {
        String id = videoId == null ? "" : videoId.trim();
        if (id.length() == 0) {
            onUrlVideoError();
        } else if (id.startsWith("http")) {
            onUrlVideoReceived(id);
        } else {
            onUrlVideoReceived("https://www.youtube.com/watch?v=" + id);
        }
        // Runs after either branch, so the dialog is closed on error too.
        onLoadFinish();
    }

    @UiThread
    protected void onUrlVideoReceived(String url) {
        // The player prepares the new source, and onPrepared starts playback.
        player.setSource(Uri.parse(url));
    }

    @UiThread
    protected void onUrlVideoError() {
        Dialog.showToast(this, getString(R.string.server_busy_try_again_later));
        finish();
    }

    @UiThread
    protected void onLoadFinish() {
        Dialog.dismissProgressDialog();
    }

    @Override
    public void onPrepared(EasyVideoPlayer player) {
        // The seek bar counts in milliseconds, so its progress is the player position itself and
        // can go straight to seekTo.
        sb.setMax(player.getDuration());
        showPosition();
        // Playback starts without a tap.
        player.start();
    }

    @Override
    public void onBuffering(int percent) {
        pgbBuffering.setProgress(percent);
    }

    @Override
    public void onStarted(EasyVideoPlayer player) {
        btnPlay.setVisibility(View.GONE);
        btnPause.setVisibility(View.VISIBLE);
        // Removing first keeps a single chain of ticks. A second onStarted without a stop in
        // between would otherwise run two chains and redraw twice as often.
        sb.removeCallbacks(ticker);
        sb.post(ticker);
        // Controls shown when playback starts fade after the delay.
        hideControlIn2000();
    }

    @Override
    public void onPaused(EasyVideoPlayer player) {
        showStopped();
        // Saves progress each time playback pauses, including the pauses from onPause and
        // onRespndSuccess.
        saveProgress();
    }

    @Override
    public void onCompletion(EasyVideoPlayer player) {
        showStopped();
        // The viewed flag is set before saveProgress, whose adapter refresh then shows both
        // values.
        if (videoKey != null) OptionUtil.setValueInt(videoKey + "viewed", 1);
        saveProgress();
        showDialogAD();
    }

    protected void showStopped() {
        sb.removeCallbacks(ticker);
        showPosition();
        btnPause.setVisibility(View.GONE);
        btnPlay.setVisibility(View.VISIBLE);
        layBgControl.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the percent played under the video's key and redraws the sections, which show it.
     */
    protected void saveProgress() {
        // Without a key nothing is kept. A zero duration means nothing is loaded yet, and saving
        // then would overwrite a stored percent with 0.
        if (videoKey == null || player.getDuration() == 0) return;
        OptionUtil.setValueInt(videoKey + "progress", getPercentPlayed());
        if (sectionListAdapter != null) sectionListAdapter.notifyDataSetChanged();
    }

    protected int getPercentPlayed() {
        int duration = player.getDuration();
        // Uses long arithmetic because 100 times a position in milliseconds passes the int limit
        // for videos of about six hours. A position of 45000 in a duration of 180000 gives 25.
        return duration == 0 ? 0 : (int) (100L * player.getCurrentPosition() / duration);
    }

    /**
     * Both the upright and the landscape time labels are filled, so a turn of the screen shows
     * current values without waiting for a tick.
     */
    protected void showPosition() {
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        sb.setProgress(position);
        pgb.setProgress(getPercentPlayed());
        tvCurrentPosition.setText(formatTime(position));
        tvCurrentPositionL.setText(formatTime(position));
        tvDuration.setText(formatTime(duration));
        tvDurationL.setText(formatTime(duration));
    }

    /** 75000 ms gives "01:15", 3725000 ms "1:02:05". */
    protected static String formatTime(int milliseconds) {
        // Seconds are truncated, so 999 ms shows "00:00".
        int seconds = milliseconds / 1000;
        if (seconds >= 3600)
            return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    @SeekBarProgressChange(R.id.sb)
    protected void onProgressChangeOnSeekBar(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user seek. The ticker's own setProgress calls also land here and would
        // otherwise seek the player back to where it already is.
        if (fromUser) {
            player.seekTo(progress);
            showPosition();
        }
    }

    @Click(R.id.player)
    protected void onClickPlayer() {
        // A tap on the picture behaves like a tap on the control background.
        onClickLayBgControl();
    }

    /**
     * Shows the controls, which hide again a moment later while the video plays; tapped while
     * they show, hides them at once.
     */
    @Click(R.id.btn)
    protected void onClickLayBgControl() {
        // Controls are hidden at once only while playing. When paused, a tap keeps them visible so
        // play can be pressed.
        if (layBgControl.getVisibility() == View.VISIBLE && player.isPlaying()) {
            layBgControl.setVisibility(View.GONE);
        } else {
            layBgControl.setVisibility(View.VISIBLE);
            hideControlIn2000();
        }
    }

    /**
     * Runs on the UI thread 3000 ms after the call. It checks isPlaying at that moment, so a pause
     * in between leaves the controls up.
     */
    @UiThread(delay = 3000)
    protected void hideControlIn2000() {
        if (player.isPlaying()) layBgControl.setVisibility(View.GONE);
    }

    @Click(R.id.btnPlay)
    protected void onClickBtnPlay() {
        player.start();
    }

    @Click(R.id.btnPause)
    protected void onClickBtnPause() {
        player.pause();
    }

    @Click(R.id.btnFullScreen)
    protected void onClickBtnFullScreen() {
        // Either landscape side is allowed. The turn arrives in onConfigurationChanged rather than
        // recreating the screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Click(R.id.btnExitFullScreen)
    protected void onClickBtnExitFullScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Click(R.id.btnBack)
    protected void onClickBtnBack() {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the layout for the orientation just reached.
        applyOrientation();
    }

    /**
     * Landscape is full screen: the picture fills the screen and the times sit beside the seek
     * bar. Upright, the times sit below the seek bar and the sections below the picture.
     */
    protected void applyOrientation() {
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (landscape) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        btnFullScreen.setVisibility(landscape ? View.GONE : View.VISIBLE);
        btnExitFullScreen.setVisibility(landscape ? View.VISIBLE : View.GONE);
        tvCurrentPosition.setVisibility(landscape ? View.GONE : View.VISIBLE);
        tvDuration.setVisibility(landscape ? View.GONE : View.VISIBLE);
        tvCurrentPositionL.setVisibility(landscape ? View.VISIBLE : View.GONE);
        tvDurationL.setVisibility(landscape ? View.VISIBLE : View.GONE);
        laySpaceBelowSeekBar.setVisibility(landscape ? View.GONE : View.VISIBLE);
        // The sections show only upright and only when a lesson was loaded.
        rv.setVisibility(landscape || sectionListAdapter == null ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground; the resulting pause saves
        // progress.
        player.pause();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending tick so it does not touch the player after the screen is gone.
        sb.removeCallbacks(ticker);
        super.onDestroy();
    }

    /**
     * A tapped section plays here when LessonDetailActivity would play it; otherwise the lesson is
     * offered for sale ("store") or membership is offered.
     */
    @Override
    public void onItemClick(int position, View view, Object item) {
        Section tapped = (Section) item;
        // A section can be watched when the lesson is free or paid for, the section itself is
        // free, or a member opens a "package" category lesson.
        boolean canWatch = lesson.getIsFree() == 1 || lesson.getHasPaid() == 1 || tapped.getIsFree() == 1
                || (getIsMember() && categoryType.equalsIgnoreCase("package"));
        if (canWatch) {
            // Remembers the tap so onRespndSuccess knows the answer is for a section; without it
            // the answer is ignored.
            videoIDExtracting = tapped;
            Dialog.showProgressDialogLoading(this);
            // The section id goes as text; the reply comes back through onRespndSuccess.
            app.server.extractVideo(this, tapped.getVideo(), "" + tapped.getId(), OptionUtil.getTokenString());
        } else if (categoryType.equalsIgnoreCase("store")) {
            // The price shown is the money sign string followed by the lesson's sale price.
            String priceDisplay = getString(R.string.money_sign) + lesson.getSalePrice();
            Dialog.alert(this, String.format(getString(R.string.buy_lesson_store), priceDisplay), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openBuyLesson();
                }
            }, getString(R.string.buy_now), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, getString(R.string.later), true);
        } else {
            // Kept so that, after a successful membership, the lesson screen can reopen this
            // section.
            sectionLocked = tapped;
            Dialog.alert(this, getString(R.string.become_member_to_access_the_lession), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MemberSubscriptionOptionsActivity.startForResult(PlayYoutubeActivity.this);
                }
            }, getString(R.string.become_member_), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The "later" button does not only close the dialog; it also opens the payment
                    // information screen with no argument.
                    PaymentInformationActivityV2.startForResult(PlayYoutubeActivity.this, null);
                }
            }, getString(R.string.later), true);
        }
    }

    /**
     * The server's answer to extractVideo: the tapped section plays in place of the current one,
     * whose progress its pause keeps.
     */
    @UiThread
    @Override
    public void onRespndSuccess(Response response) {
        // The base handling runs first. Responses that arrive with no pending section tap stop
        // here.
        super.onRespndSuccess(response);
        if (videoIDExtracting == null) return;
        // Pausing before the key changes saves the old video's progress under its own key, not the
        // new one.
        player.pause();
        section = videoIDExtracting;
        videoIDExtracting = null;
        // The key is the section's video prefixed by the user id when a user exists. User 7 and
        // video "abc" give "7abc", so each user keeps their own progress.
        videoKey = section.getVideo();
        Userprofile user = UserprofileUtil.getUser();
        if (user != null)
            videoKey = user.getId() + videoKey;
        // The server's video id replaces the old one; loadVideo then turns it into an address.
        videoId = response.getVideo().getVideoId();
        // Moves the playing mark to the new row.
        sectionListAdapter.setSectionPlaying(section);
        loadVideo();
    }

    protected void openBuyLesson() {
        // Same price text as in the store dialog, passed on as the payment screen's message.
        String priceDisplay = getString(R.string.money_sign) + lesson.getSalePrice();
        SelectOnlinePaymentGetwayActivity_
                .intent(this)
                .lessonId(lesson.getId())
                .message(String.format(getString(R.string.buy_lesson_message), priceDisplay))
                .title(getString(R.string.buy_lesson))
                .buyWhat(1)
                .startForResult(SCREEN_BUY_LESSON);
    }

    /**
     * As in LessonDetailActivity, with the locked section kept too, so that the lesson screen
     * opens it once the app has restarted.
     */
    @OnActivityResult(293)
    protected void onResultFromBecomeMember(int resultCode) {
        // Writes the lesson, category, optional section and "playVideo" action before
        // MembershipHelper.onMembershipSuccess runs, so they are stored by the time the app
        // restarts.
        if (resultCode == RESULT_OK) {
            SharedPrefUtils.setLong(this, "cetegoryId", lesson.getCategoryId());
            SharedPrefUtils.setLong(this, "lesssionId", lesson.getId());
            // Only set when membership followed a locked-section tap; otherwise no section id is
            // written.
            if (sectionLocked != null) SharedPrefUtils.setLong(this, "sectionId", sectionLocked.getId());
            SharedPrefUtils.setString(this, "action", "playVideo");
            MembershipHelper.onMembershipSuccess(this);
        }
    }

    @OnActivityResult(910)
    protected void onResultFromMemberInfo(int resultCode) {
        if (resultCode == RESULT_OK) {
            // An accepted member information screen continues to the subscription options.
            MemberSubscriptionOptionsActivity.startForResult(this);
        }
    }

    @OnActivityResult(SCREEN_BUY_LESSON)
    protected void onResultFromBBuyLesson(int resultCode) {
        if (resultCode == RESULT_OK) {
            // Records the purchase, then returns RESULT_OK with "restartApp" set to true to the
            // screen that opened this one, and closes.
            BuyLessonSuccesActivity.setBuyLessonSuccessed(this);
            Intent intent = new Intent();
            intent.putExtra("restartApp", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Shows the next promotion, when there is one.
     */
    @UiThread
    public void showDialogAD() {
        // The dialog opens only when at least one promotion is stored locally; the list itself is
        // not handed to it.
        List<Promotion> list = PromotionUtil.getPromotion();
        if (list != null && list.size() > 0) {
            DialogPromotion dialog = DialogPromotion_.builder().build();
            dialog.setListner(dialogPromotionListner);
            dialog.show(getSupportFragmentManager(), "DialogPromotion");
        }
    }

    /**
     * Closing the promotion does nothing. An action opens the promotion's detail screen whatever
     * the action value is.
     */
    DialogPromotion.DialogPromotionListner dialogPromotionListner = new DialogPromotion.DialogPromotionListner() {

        @Override
        public void onDismiss() {
        }

        @Override
        public void onActionClick(int action, Promotion item) {
            PromotionDetailActivity_.intent(PlayYoutubeActivity.this).promotion(item).start();
        }
    };
}
