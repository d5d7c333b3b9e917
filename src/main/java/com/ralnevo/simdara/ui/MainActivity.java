/*
 * Main screen: swaps section fragments into R.id.container and drives the start sequence through
 * chained activity results. The advert result (2003) leads to the usage-condition check (2006).
 * Accepting the conditions calls onStartReady, which opens the push payload, the stored invite
 * link, a purchase welcome screen and, 10 s later, the membership offer. The membership
 * information result (910) leads to the payment choice (2004) and then to the code or card screen
 * (2005). showAdvertise and payload are saved with the instance state and cleared once used, so a
 * re-created screen does not replay them.
 */
package com.ralnevo.simdara.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ralnevo.DynamicLink.DynamicLinkHelper;
import com.ralnevo.fcm.Payload;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Document;
import com.ralnevo.simdara.db.Event;
import com.ralnevo.simdara.db.Option;
import com.ralnevo.simdara.db.Promotion;
import com.ralnevo.simdara.db.util.AdvertiseUtil;
import com.ralnevo.simdara.db.util.DocumentUtil;
import com.ralnevo.simdara.db.util.EventUtil;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.db.util.PromotionUtil;
import com.ralnevo.simdara.db.util.UserprofileUtil;
import com.ralnevo.simdara.ui.Base.BaseActivity;
import com.ralnevo.simdara.ui.advertiseFullscreen.AdvertiseFullscreenActivity_;
import com.ralnevo.simdara.ui.affirmation.AffirmationActivity_;
import com.ralnevo.simdara.ui.becomMember.BecomeMemberActivity_;
import com.ralnevo.simdara.ui.becomMember.BuyLessonSuccesActivity;
import com.ralnevo.simdara.ui.becomMember.BuyLessonSuccesActivity_;
import com.ralnevo.simdara.ui.becomMember.MemberSubscriptionOptionsActivity;
import com.ralnevo.simdara.ui.becomMember.MembershipHelper;
import com.ralnevo.simdara.ui.becomMember.WellcomNewMembershipActivity;
import com.ralnevo.simdara.ui.becomMember.WellcomNewMembershipActivity_;
import com.ralnevo.simdara.ui.becomMember.selectPaymentMethod.PaymentInformationActivityV2;
import com.ralnevo.simdara.ui.becomMember.selectPaymentMethod.SelectPaymentMethodActivity_;
import com.ralnevo.simdara.ui.document.DocumentDetailActivity_;
import com.ralnevo.simdara.ui.document.DocumentFragment_;
import com.ralnevo.simdara.ui.event.EventDetailActivity_;
import com.ralnevo.simdara.ui.event.EventListFragment_;
import com.ralnevo.simdara.ui.favorite.FavoriteFragment_;
import com.ralnevo.simdara.ui.help.HelpListActivity_;
import com.ralnevo.simdara.ui.home.HomeFragmentV2;
import com.ralnevo.simdara.ui.home.HomeFragmentV2_;
import com.ralnevo.simdara.ui.lessonDetail.LessonDetailActivity_;
import com.ralnevo.simdara.ui.login.LoginPhoneActivity_;
import com.ralnevo.simdara.ui.memberShipVideos.MembershipVideosActivityV3_;
import com.ralnevo.simdara.ui.motivationalQuotes.MotivationListActivity_;
import com.ralnevo.simdara.ui.motivationalQuotes.MotivationQuoteFragment_;
import com.ralnevo.simdara.ui.myvideos.MyVideoListActivity_;
import com.ralnevo.simdara.ui.notification.NotificationActivity_;
import com.ralnevo.simdara.ui.promotion.PromotionListFragment_;
import com.ralnevo.simdara.ui.promotion.detail.PromotionDetailActivity_;
import com.ralnevo.simdara.ui.sponsor.SponsorListActivity_;
import com.ralnevo.simdara.ui.store.LessonStoreActivity_;
import com.ralnevo.simdara.ui.successStory.StoryFragment_;
import com.ralnevo.simdara.ui.usage_condition.UsageAndConditionActivity;
import com.ralnevo.simdara.ui.usage_condition.UsageAndConditionActivity_;
import com.ralnevo.simdara.ui.user.profile.ProfileActivity_;
import com.ralnevo.simdara.ui.webview.WebviewActivity_;
import com.ralnevo.simdara.utils.SharedPrefUtils;
import com.ralnevo.tools.DeviceUtils;
import com.ralnevo.tools.Dialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Main screen: hosts the section fragments in R.id.container (home first), lists the sections and
 * screens in the options menu of the toolbar each fragment hands over, and runs the start
 * sequence: advertisement, usage conditions, the push payload or invite link, the purchase
 * welcome screens and the become-member offer.
 */
@EActivity
@OptionsMenu(R.menu.main)
public class MainActivity extends BaseActivity {

    /**
     * The push payload that launched this screen; openDetailViaPayload sets it to null so it opens
     * only once.
     */
    @Extra
    protected Payload payload;
    /**
     * Asks for the splash advert. It is cleared before the advert starts, so a saved state records
     * it as done.
     */
    @Extra
    protected boolean showAdvertise;

    @ViewById
    protected TextView btnBecomeMember;
    @ViewById
    protected View btnDocument;

    /**
     * The generated subclass injects this item after inflating R.menu.main, and
     * onCreateOptionsMenu reads it.
     */
    @OptionsMenuItem(R.id.navOnlineCoaching)
    protected MenuItem navOnlineCoaching;

    /**
     * True while the home fragment is the one shown: Back then leaves, elsewhere it returns home.
     */
    protected boolean isHomeShowing;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created screen keeps what is left of the start, so the advert and the payload are
        // handled once.
        if (savedInstanceState != null) {
            showAdvertise = savedInstanceState.getBoolean(MainActivity_.SHOW_ADVERTISE_EXTRA);
            payload = savedInstanceState.getParcelable(MainActivity_.PAYLOAD_EXTRA);
        }
        // The activity has no layout in its annotation: setting it here runs afterViews.
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current values, which may already be cleared, so that onCreate restores them
        // instead of the original launch extras.
        outState.putBoolean(MainActivity_.SHOW_ADVERTISE_EXTRA, showAdvertise);
        outState.putParcelable(MainActivity_.PAYLOAD_EXTRA, payload);
    }

    @AfterViews
    void afterViews() {
        setupBtnBecomeMember();
        // A restored activity already has its fragment back in the container, and replacing it
        // would drop the section the user was on.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            showHome();
        }
        // The advert shows only when one is stored; otherwise the sequence goes straight to the
        // usage conditions, and the advert's own result 2003 also continues there.
        if (showAdvertise && AdvertiseUtil.getSplashscreen() != null) {
            showAdvertise = false;
            AdvertiseFullscreenActivity_.intent(this).startForResult(2003);
        } else {
            checkUsageCondition();
        }
    }

    /**
     * Start sequence after the advertisement: the changed usage conditions must be accepted
     * first (2006).
     */
    protected void checkUsageCondition() {
        if (UsageAndConditionActivity.isRequestShowUsage(this)) {
            UsageAndConditionActivity_.intent(this).startForResult(2006);
        } else {
            onStartReady();
        }
    }

    protected void onStartReady() {
        // Both opens are posted 50 ms later on the UI thread, so they start after the welcome
        // screen below and a detail screen ends up above it.
        openDetailViaPayload();
        openDetailViaDynamicLink();
        // A lesson purchase success wins, so at most one welcome screen opens here.
        if (BuyLessonSuccesActivity.getBuyLessonSuccessed(this)) {
            BuyLessonSuccesActivity_.intent(this).start();
        } else if (WellcomNewMembershipActivity.getBuyMemberSuccess(this)) {
            WellcomNewMembershipActivity_.intent(this).start();
        }
        // The offer is scheduled only for non-members while membership is switched on, and it
        // checks membership again when it fires.
        if (!getIsMember() && isEnabled(OptionUtil.getMembershipEnabled())) {
            showBecomememberInfoIn10000();
        }
    }

    /**
     * A settings option switches its feature on with "1" or "true".
     */
    protected boolean isEnabled(Option option) {
        // For example, "1", "true" and "TRUE" enable a feature, while "0", "yes", a null value or
        // a missing option disable it.
        return option != null && ("1".equals(option.getValue()) || "true".equalsIgnoreCase(option.getValue()));
    }

    protected void setupBtnBecomeMember() {
        // With membership switched off, the button is hidden and this call gives it no click
        // listener.
        if (!isEnabled(OptionUtil.getMembershipEnabled())) {
            btnBecomeMember.setVisibility(View.GONE);
            return;
        }
        btnBecomeMember.setVisibility(View.VISIBLE);
        // Members see a green VIP label and others the offer in the primary colour. Both go
        // through OnClickBtnBecomeMember, which checks membership again.
        if (getIsMember()) {
            btnBecomeMember.setText(getString(R.string.vip_member));
            btnBecomeMember.setBackgroundColor(ContextCompat.getColor(this, R.color.price_green));
        } else {
            btnBecomeMember.setText(getString(R.string.become_member_));
            btnBecomeMember.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        btnBecomeMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnClickBtnBecomeMember();
            }
        });
    }

    protected void showHome() {
        HomeFragmentV2 home = HomeFragmentV2_.builder().build();
        // The home fragment gets the screen width in pixels before it is attached.
        home.setWidthScreen(getResources().getDisplayMetrics().widthPixels);
        showSection(home);
    }

    protected void showSection(Fragment fragment) {
        // HomeFragmentV2 sets it back through onHomeFragmentAttached.
        isHomeShowing = false;
        // commit runs asynchronously, so the home fragment attaches later and its
        // onHomeFragmentAttached call comes after this reset.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Each section fragment hands over its own toolbar, which then carries the options menu.
     */
    public void setupToolbar(Toolbar toolbar) {
        // The options menu ends up on whichever toolbar was handed over last.
        setSupportActionBar(toolbar);
    }

    public void onHomeFragmentAttached() {
        isHomeShowing = true;
    }

    @Override
    public void onBackPressed() {
        // Back from any other section returns home instead of finishing the screen.
        if (isHomeShowing) {
            super.onBackPressed();
        } else {
            showHome();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // MainActivity_ has inflated R.menu.main and looked navOnlineCoaching up.
        navOnlineCoaching.setVisible(isEnabled(OptionUtil.getOnlineCoachingEnabled()));
        // navMembership has no injected field, so it is looked up on each call.
        menu.findItem(R.id.navMembership).setVisible(isEnabled(OptionUtil.getMembershipEnabled()));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.navHome:
                showHome();
                break;
            case R.id.navEvent:
                showSection(EventListFragment_.builder().build());
                break;
            case R.id.navFavorite:
                showSection(FavoriteFragment_.builder().build());
                break;
            case R.id.navOnlineCoaching:
                // Online coaching opens the same document section as btnDocument.
                onClickDocument();
                break;
            case R.id.navStory:
                showSection(StoryFragment_.builder().build());
                break;
            case R.id.navQuote:
                showSection(MotivationQuoteFragment_.builder().build());
                break;
            case R.id.navPromotion:
                showSection(PromotionListFragment_.builder().build());
                break;
            case R.id.navSponsor:
                SponsorListActivity_.intent(this).start();
                break;
            case R.id.navStore:
                // Store, my videos and profile are started for a result so that a change there can
                // reload this screen (2007, 2008, 2001).
                LessonStoreActivity_.intent(this).title(getString(R.string.success_store)).startForResult(2007);
                break;
            case R.id.navMyVideo:
                MyVideoListActivity_.intent(this).categoryId(-1).title(getString(R.string.my_videos)).startForResult(2008);
                break;
            case R.id.navMembership:
                OnClickBtnBecomeMember();
                break;
            case R.id.navProfile:
                ProfileActivity_.intent(this).startForResult(2001);
                break;
            case R.id.navNotification:
                NotificationActivity_.intent(this).start();
                break;
            case R.id.navHelp:
                HelpListActivity_.intent(this).start();
                break;
            case R.id.navAbout:
                // Without url or optionKey the web screen shows the about option.
                WebviewActivity_.intent(this).title(getString(R.string.about)).start();
                break;
            // Ids not handled here, such as the home-as-up item, go to the base class.
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Click(R.id.btnDocument)
    void onClickDocument() {
        showSection(DocumentFragment_.builder().build());
    }

    /**
     * Members see the membership videos (910 when there is a guide), others the membership
     * information (910), whose OK leads to the payment choice.
     */
    public void OnClickBtnBecomeMember() {
        if (getIsMember()) {
            Option option = OptionUtil.getGuideMembership();
            // A member with no guide text set gets no screen on this tap.
            if (option != null && option.getValue() != null && option.getValue().length() > 0) {
                MembershipVideosActivityV3_.intent(this).title(getString(R.string.benefit_member)).startForResult(910);
            }
        } else {
            PaymentInformationActivityV2.startForResult(this, null);
        }
    }

    /**
     * Runs 10 s after onStartReady on the UI thread. By then the activity may be destroyed or the
     * user may have joined, so both are checked first.
     */
    @UiThread(delay = 10000)
    protected void showBecomememberInfoIn10000() {
        if (didDestroy() || getIsMember()) return;
        // A true value under this preference key suppresses only this automatic offer; the button
        // and the menu entry still open it.
        if (!SharedPrefUtils.getBoolean(this, "become_member_donzt_show_infomation")) {
            PaymentInformationActivityV2.startForResult(this, null);
        }
    }

    @OnActivityResult(910)
    void onResultFromMemberInfo(int resultCode) {
        if (resultCode == RESULT_OK) {
            // Any other result from the information screen ends the membership path here.
            SelectPaymentMethodActivity_.intent(this).startForResult(2004);
        }
    }

    /**
     * Extra "action": 1 pays with a code, 2 with a card (subscription options).
     */
    @OnActivityResult(2004)
    void onResultFromSelectPaymentMethod(int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) return;
        // A missing extra reads as 0, which matches neither branch, so nothing opens.
        int action = data.getIntExtra("action", 0);
        if (action == 1) {
            BecomeMemberActivity_.intent(this).startForResult(2005);
        } else if (action == 2) {
            MemberSubscriptionOptionsActivity.startForResult(this, 2005);
        }
    }

    @OnActivityResult(2005)
    void onResultFromBecomeMember(int resultCode) {
        if (resultCode == RESULT_OK) {
            // On success the helper takes over. Any other result restarts the app only if the
            // login was lost in the meantime.
            MembershipHelper.onMembershipSuccess(this);
        } else {
            restartIfLoggedOut();
        }
    }

    @OnActivityResult(2003)
    void onResultFromAdvertise(int resultCode, Intent data) {
        // Every result from the advert, including Back, continues the sequence.
        checkUsageCondition();
    }

    /**
     * The usage conditions must be accepted to use the app.
     */
    @OnActivityResult(2006)
    void onResultFromTermsAndCondition(int resultCode) {
        if (resultCode == RESULT_OK) {
            onStartReady();
        } else {
            // Declining closes the main screen and ends the sequence.
            finish();
        }
    }

    /**
     * The profile answers OK after an edit or a logout.
     */
    @OnActivityResult(2001)
    void onResultFromProfile(int resultCode, Intent data) {
        // A logout restarts the whole app, and this check comes before the plain reload.
        if (restartIfLoggedOut()) return;
        if (resultCode == RESULT_OK) {
            // Relaunching re-runs afterViews, so the button, the menu and home are rebuilt from
            // the current state.
            restartMainActivity();
        }
    }

    @OnActivityResult(2007)
    void onResultFromSuccessStore(int resultCode) {
        if (restartIfLoggedOut()) return;
        if (resultCode == RESULT_OK) {
            restartMainActivity();
        }
    }

    @OnActivityResult(2008)
    void onResultFromMyVideo(int resultCode) {
        if (restartIfLoggedOut()) return;
        if (resultCode == RESULT_OK) {
            restartMainActivity();
        }
    }

    protected boolean restartIfLoggedOut() {
        // Returns false while still logged in so the caller goes on; otherwise the app restarts
        // and this screen finishes.
        if (UserprofileUtil.isLogin()) return false;
        DeviceUtils.restartApp(this);
        finish();
        return true;
    }

    @UiThread
    void restartMainActivity() {
        // CLEAR_TOP with NEW_TASK clears the activities above main and starts a fresh main screen,
        // and finish closes this instance.
        MainActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).start();
        finish();
    }

    /**
     * Opens what the push notification that started the app points to, once.
     */
    @UiThread(delay = 50)
    protected void openDetailViaPayload() {
        if (payload == null || payload.getType() == null) return;
        String type = payload.getType();
        // Types are compared case-insensitively. An unknown type opens nothing, but the payload is
        // still cleared below.
        if (type.equalsIgnoreCase(Payload.TYPE_MOTIVATION)) {
            MotivationListActivity_.intent(this).motivationId(payload.getMotivationId()).start();
        } else if (type.equalsIgnoreCase(Payload.TYPE_EVENT)) {
            Event event = EventUtil.getEventById(payload.getEventId());
            // Event, promotion and document screens open only when the lookup returns an object
            // for the id.
            if (event != null) EventDetailActivity_.intent(this).event(event).start();
        } else if (type.equalsIgnoreCase(Payload.TYPE_PROMOTION)) {
            Promotion promotion = PromotionUtil.getPromotion(payload.getPromotionId());
            if (promotion != null) PromotionDetailActivity_.intent(this).promotion(promotion).start();
        } else if (type.equalsIgnoreCase(Payload.TYPE_DOCUMENT)) {
            Document document = DocumentUtil.getDocumentById(payload.getDocumentId());
            if (document != null) DocumentDetailActivity_.intent(this).document(document).start();
        } else if (type.equalsIgnoreCase(Payload.TYPE_LESSON)) {
            LessonDetailActivity_.intent(this).lessonId(payload.getLessonId()).start();
        } else if (type.equalsIgnoreCase(Payload.TYPE_DAILY_AFF)) {
            AffirmationActivity_.intent(this).start();
        } else if (type.equalsIgnoreCase(Payload.TYPE_NEWS) || type.equalsIgnoreCase(Payload.TYPE_TEST)
                || type.equalsIgnoreCase(Payload.TYPE_REMINDER) || type.equalsIgnoreCase(Payload.TYPE_EXPIRE)) {
            // Message-only types show their text in an alert, which is skipped when the text is
            // empty.
            if (payload.getMsg() != null && payload.getMsg().length() > 0) {
                Dialog.alert(payload.getMsg(), this);
            }
        }
        // Cleared so that a later run or a restored instance does not open it again.
        payload = null;
    }

    /**
     * Opens what the invite link the splash screen stored points to ("<type>/<id>"), once.
     */
    @UiThread(delay = 50)
    protected void openDetailViaDynamicLink() {
        String type = SharedPrefUtils.getString(this, "dynamicLinkType");
        String id = SharedPrefUtils.getString(this, "dynamicLinkId");
        // Both keys are removed before parsing, so a bad link is dropped instead of being retried
        // on every start.
        SharedPrefUtils.getSharedPreferences(this).edit().remove("dynamicLinkType").remove("dynamicLinkId").apply();
        if (type == null || id == null) return;
        long objectId;
        try {
            // For example, an id of "42" opens object 42, while "abc" throws and the link is
            // ignored.
            objectId = Long.parseLong(id);
        } catch (NumberFormatException e) {
            return;
        }
        // Link types other than lesson, event and document open nothing.
        if (type.equalsIgnoreCase(DynamicLinkHelper.LESSON)) {
            LessonDetailActivity_.intent(this).lessonId(objectId).start();
        } else if (type.equalsIgnoreCase(DynamicLinkHelper.EVENT)) {
            Event event = EventUtil.getEventById(objectId);
            if (event != null) EventDetailActivity_.intent(this).event(event).start();
        } else if (type.equalsIgnoreCase(DynamicLinkHelper.DOCUMENT)) {
            Document document = DocumentUtil.getDocumentById(objectId);
            if (document != null) DocumentDetailActivity_.intent(this).document(document).start();
        }
    }

    /**
     * The annotation makes the generated subclass run the base handling on the UI thread.
     */
    @UiThread
    @Override
    public void onRespndSuccess(com.ralnevo.server.youtube.Response response) {
        super.onRespndSuccess(response);
    }

    /**
     * A 401 from a section: the login is gone, so the user logs in again.
     */
    @Override
    public void onUnauthorized(String message) {
        super.onUnauthorized(message);
        // The login screen receives the server's message, and the flags together with finish
        // remove this screen from the task.
        LoginPhoneActivity_.intent(this).message(message)
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).start();
        finish();
    }
}
