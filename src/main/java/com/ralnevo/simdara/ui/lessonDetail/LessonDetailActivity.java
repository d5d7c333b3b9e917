/*
 * Shows one lesson from the local database: a header image sized to the screen, titles,
 * description, coach, price and a list of its sections, and decides whether the user may play a
 * section. Playing a section, favoriting and sharing each set the inherited requestCode before a
 * server call, and the two onRespndSuccess callbacks branch on that code to finish the work.
 * Buying, membership and video playback open other screens for a result, and the @OnActivityResult
 * methods react to their outcome. The lesson, its categoryType and the sections list are shared
 * state loaded in afterViews and read by almost every other method.
 */
package com.ralnevo.simdara.ui.lessonDetail;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevo.DynamicLink.DynamicLinkHelper;
import com.ralnevo.server.Response;
import com.ralnevo.server.Server;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Category;
import com.ralnevo.simdara.db.Lesson;
import com.ralnevo.simdara.db.LessonCoach;
import com.ralnevo.simdara.db.Section;
import com.ralnevo.simdara.db.Userprofile;
import com.ralnevo.simdara.db.util.CategoryUtil;
import com.ralnevo.simdara.db.util.CoachUtil;
import com.ralnevo.simdara.db.util.LessonUtil;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.db.util.SectionUtil;
import com.ralnevo.simdara.db.util.UserprofileUtil;
import com.ralnevo.simdara.ui.Base.BaseSubActivity;
import com.ralnevo.simdara.ui.Base.RecyclerViewHandler;
import com.ralnevo.simdara.ui.PayYouTubeFullscreen.PlayYoutubeActivity_;
import com.ralnevo.simdara.ui.UiUtils;
import com.ralnevo.simdara.ui.becomMember.BuyLessonSuccesActivity;
import com.ralnevo.simdara.ui.becomMember.MemberSubscriptionOptionsActivity;
import com.ralnevo.simdara.ui.becomMember.MembershipHelper;
import com.ralnevo.simdara.ui.becomMember.WellcomNewMembershipActivity_;
import com.ralnevo.simdara.ui.becomMember.selectPaymentMethod.PaymentInformationActivityV2;
import com.ralnevo.simdara.ui.becomMember.selectPaymentMethod.SelectOnlinePaymentGetwayActivity_;
import com.ralnevo.simdara.ui.coach.CoachDetailActivity_;
import com.ralnevo.tools.CurrencyFormater;
import com.ralnevo.tools.Dialog;
import com.ralnevo.tools.SharedPrefUtils;
import com.orm.SugarRecord;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_lesson_detail)
@OptionsMenu(R.menu.lesson_detail)
public class LessonDetailActivity extends BaseSubActivity implements RecyclerViewHandler {
    /**
     * Id of the lesson to show, passed in by the caller; afterViews loads the lesson by this id
     * and does not check the lookup for null.
     */
    @Extra
    protected long lessonId;

    @ViewById
    protected RecyclerView rv;
    @ViewById
    protected ImageView imgHeader;
    @ViewById
    protected ImageView imgNoData;
    @ViewById
    protected TextView tvTitleSub;
    @ViewById
    protected TextView tvTitleSubEn;
    @ViewById
    protected TextView tvDescription;

    @ViewById
    protected View layCoach;
    @ViewById
    protected ImageView imgCoach;
    @ViewById
    protected TextView tvCoachName;
    @ViewById
    protected TextView tvCoachTitle;

    @ViewById
    protected View btnRegister;
    @ViewById
    protected View layPrice;
    @ViewById
    protected TextView tvPriceCaption;
    @ViewById
    protected TextView tvPromotionExpireDate;
    @ViewById
    protected TextView tvPriceOrigine;

    @ViewById
    protected AppBarLayout appBarLayout;
    @OptionsMenuItem
    MenuItem menuFavorite;
    @OptionsMenuItem
    MenuItem menuShare;

    /**
     * Created only when the lesson has sections, so onResultFromPlayVideo relies on a section
     * having been played, which needs a non-empty list.
     */
    SectionListAdapter sectionListAdapter;
    protected List<Section> sections;
    protected Lesson lesson;
    protected LessonCoach coach;
    /**
     * Type string of the lesson's category; "package" and "store" (compared ignoring case) change
     * pricing, access and buy behaviour.
     */
    protected String categoryType;
    Category category;
    Section section;
    /**
     * Section whose video is being extracted, kept so the extract-video response can build the
     * player intent for the section that was tapped.
     */
    Section videoIDExtracting;
    /**
     * Request code for the video player; its result only redraws the section list.
     */
    final static int SCREEN_PLAY_VIDEO = 1200;
    public static final int SCREEN_BECOME_MEMBER = 2005;
    public static final int SCREEN_BECOME_MEMBER_INFO = 2006;
    public static final int SCREEN_BUY_LESSON = 2007;


    @Override
    @AfterViews
    protected void afterViews() {
        super.afterViews();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // Header height is two thirds of the screen width, a 3:2 frame; for example a width of
        // 1080 pixels gives 1080 / 3 * 2 = 720.
        int height = (int) ((double) width / 3d * 2d);
        appBarLayout.getLayoutParams().height = height;
        imgHeader.getLayoutParams().height = height;

        // Opening the lesson marks it seen and no longer new, and saves that straight to the local
        // database.
        lesson = LessonUtil.getLessonById(lessonId);
        lesson.setSeen(1);
        lesson.setNewly(0);
        SugarRecord.save(lesson);
        // categoryType must be set before the calls below, since setupList, initCoach and
        // initBuyButton (and an auto-opened section via onItemClick) all compare it.
        categoryType = CategoryUtil.getCategoryById(lesson.getCategoryId()).getType();
        String title = lesson.getTitle();
        String titleEn = lesson.getTitleEN();
        // Empty or missing titles are removed from the layout rather than shown blank.
        if (title != null && title.length() > 0)
            tvTitleSub.setText(title);
        else
            tvTitleSub.setVisibility(View.GONE);
        if (titleEn != null && titleEn.length() > 0) {
            tvTitleSubEn.setText(titleEn);
        } else {
            tvTitleSubEn.setVisibility(View.GONE);
        }
        tvDescription.setText(lesson.getDescription());
        setupList();
        UiUtils.loadImage_(imgHeader, lesson.getImage());
        initCoach();
        // Runs after initCoach on purpose: initCoach may show btnRegister for store lessons, and
        // the hiding here for paid, free or package lessons must come last to win.
        initBuyButton();
    }

    protected void initBuyButton() {
        String priceDisplay = CurrencyFormater.getPriceDisplay(lesson.getPrice());
        String strPrice = String.format(getString(R.string.buy), priceDisplay);
        String strSalePrice = "";
        // A promotion caption is appended only when the promotion price is above zero; the joined
        // string is parsed as HTML, so the string resources may carry markup.
        if (lesson.getPromotionPrice() > 0) {
            String promotionPriceDisplay = CurrencyFormater.getPriceDisplay(lesson.getPromotionPrice());
            strSalePrice = String.format(getString(R.string.buy2), promotionPriceDisplay);
        }
        strPrice += strSalePrice;
        tvPriceCaption.setText(Html.fromHtml(strPrice));
        // Nothing is left to buy when the lesson is paid for, free, or part of a package category,
        // so the price panel and buy button are hidden.
        if (lesson.getHasPaid() == 1
                || lesson.getIsFree() == 1 || categoryType.equalsIgnoreCase("package")) {
            layPrice.setVisibility(View.GONE);
            btnRegister.setVisibility(View.GONE);
        }
        tvPromotionExpireDate.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the welcome screen when the membership success flag is stored as true; the flag
        // is not cleared here.
        if (SharedPrefUtils.containKey(this, "successRegistrationMembership")) {
            if (SharedPrefUtils.getBoolean(this, "successRegistrationMembership")) {
                WellcomNewMembershipActivity_.intent(this).start();
            }

        }

    }

    protected void initCoach() {
        long coachId = lesson.getCoachId();
        coach = CoachUtil.getCaochById(coachId);
        lesson.getCategoryType();
        // The coach panel is hidden both when the lesson has no coach id (0) and when no stored
        // coach matches the id.
        if (coachId == 0 || coach == null) {
            layCoach.setVisibility(View.GONE);
        } else {
            layCoach.setVisibility(View.VISIBLE);
            tvCoachTitle.setVisibility(View.VISIBLE);
            UiUtils.loadImage_(imgCoach, coach.getImage());
            tvCoachName.setText(coach.getName());
            tvCoachTitle.setText(coach.getCareer());
        }
        // Only lessons in a "store" category get a register (buy) button from this step.
        if (categoryType.equalsIgnoreCase("store")) {
            btnRegister.setVisibility(View.VISIBLE);
        } else {
            btnRegister.setVisibility(View.GONE);
        }

    }

    protected void setupList() {

        sections = SectionUtil.getSectionByLessonId(lessonId);

        if (sections != null && sections.size() > 0) {
            // Open the section stored before leaving, then clear it
            long sectionId = SharedPrefUtils.getLong(this, "sectionId");
            SharedPrefUtils.setLong(this, "sectionId", 0);
            // A stored id of 0 means nothing to reopen; a matching section is handed to
            // onItemClick as if tapped, which may start playback or show a buy dialog.
            if (sectionId != 0) {
                int index = 0;
                for (Section section : sections) {
                    if (sectionId == section.getId()) {
                        onItemClick(index, null, section);
                        break;
                    }
                    index++;
                }
            }
            // Sorting happens after the reopen search, so the index passed above is the position
            // in the unsorted list; onItemClick does not use the position.
            Collections.sort(sections, new Comparator<Section>() {
                @Override
                public int compare(Section obj1, Section obj2) {

                    // Sections are shown in ascending order of their ordering value.
                    return obj1.getOrdering() - obj2.getOrdering();
                }
            });
            rv.setLayoutManager(new LinearLayoutManager(this));
            sectionListAdapter = new SectionListAdapter(sections, LessonDetailActivity.this, lesson, categoryType);
            rv.setAdapter(sectionListAdapter);
            imgNoData.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
            rv.setNestedScrollingEnabled(false);

        } else {
            // With no sections the list is hidden and a no-data image takes its place.
            rv.setVisibility(View.INVISIBLE);
            imgNoData.setVisibility(View.VISIBLE);
        }


    }



    @Override
    public void onItemClick(int position, View viewClick, Object object) {
        this.section = (Section) object;
        boolean canWatchAnyLesson = false;
        // A section is open when the lesson is free, already paid for, or the section itself is
        // free; otherwise only a member viewing a "package" category gets in. For example, a
        // member on a paid, unpurchased "store" lesson with a non-free section is refused and sees
        // the buy dialog.
        if(lesson.getIsFree() != 1
                && lesson.getHasPaid() !=1
                && section.getIsFree() != 1){
            if(!getIsMember() || !categoryType.equalsIgnoreCase("package"))
                canWatchAnyLesson = false;
            else
                canWatchAnyLesson = true;
        }else{
            canWatchAnyLesson = true;
        }
        if (canWatchAnyLesson) {
            // The request code is set before the call so onRespndSuccess knows the response
            // carries an extracted video.
            requestCode = Server.REQ_EXTRACT_VIDEO;
            Dialog.showProgressDialogLoading(this);
            this.videoIDExtracting = section;
            app.server.extractVideo(this, section.getVideo(), "" + section.getId(), OptionUtil.getTokenString());
        } else {
            // Store lessons are sold one by one, so a refused user is offered a purchase at the
            // sale price; any other category offers membership instead.
            if(categoryType.equalsIgnoreCase("store")){
                String snackSign = getString(R.string.money_sign);
                String priceDisplay = snackSign + lesson.getSalePrice();
                String buyLessonString = String.format(getString(R.string.buy_lesson_store), priceDisplay);
                lesson.hasPromotionPrice();
                Dialog.alert(this, buyLessonString, new DialogInterface.OnClickListener() {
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
            }else {
                Dialog.alert(this, getString(R.string.become_member_to_access_the_lession), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openBecomeMemberWithVisa();
                    }
                }, getString(R.string.become_member_), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing later in the membership dialog still opens the payment
                        // information screen, whose OK result leads on to the subscription
                        // options.
                        dialog.dismiss();
                        showBecomememberInfo();
                    }
                }, getString(R.string.later), true);
            }
        }
    }
    protected void showBecomememberInfo() {
        PaymentInformationActivityV2.startForResult(this, null);

    }
    /**
     * Result of the payment information screen; only an OK result moves on to the subscription
     * options.
     */
    @OnActivityResult(910)
    protected void onResultFromMemberInfo(int resultCode){
        if(resultCode == RESULT_OK){
            openBecomeMemberWithVisa();
        }
    }
    protected void openBecomeMemberWithVisa() {
        MemberSubscriptionOptionsActivity.startForResult(this);
    }

    @OnActivityResult(293)
    protected void onResultFromBecomeMember(int resultCode) {
        // On a successful membership the category, lesson and a "playVideo" action are stored
        // under these exact keys before MembershipHelper takes over.
        if (resultCode == RESULT_OK) {
            SharedPrefUtils.setLong(this, "cetegoryId", lesson.getCategoryId());
            SharedPrefUtils.setLong(this, "lesssionId", lesson.getId());
            SharedPrefUtils.setString(this, "action", "playVideo");
            MembershipHelper.onMembershipSuccess(this);
        }
    }

    /**
     * Receives the favorite menu item and calls refreshMenu so the icon and share visibility match
     * the lesson.
     */
    @OptionsMenuItem(R.id.menu_favorite)
    void singleInjection(final MenuItem item) {
        refreshMenu();
    }

    @OptionsItem(R.id.menu_share)
    boolean menuShare() {
        Uri deepLink = DynamicLinkHelper.buildDeepLink(DynamicLinkHelper.LESSON, lesson.getId() + "");
        String des = lesson.getDescription();
        // Descriptions longer than 100 characters are cut to their first 99 plus "...", so a
        // 150-character text becomes 102 characters; exactly 100 stays as is.
        if (des.length() > 100)
            des = des.substring(0, 99) + "...";
        Uri uri = DynamicLinkHelper.buildDynamicLink(this, deepLink.toString(), lesson.getTitle(), des, lesson.getImage());
        Dialog.showProgressDialogLoading(this);
        // The long dynamic link is sent to the server for shortening; the short link arrives in
        // the google Response callback.
        requestCode = Server.REQ_GET_SHARE_LINK;
        app.server.shortLinks(this, uri.toString());
        return true;
    }

    protected void refreshMenu() {
        if (lesson.getIsFavorite() == 1) {
            menuFavorite.setIcon(R.drawable.ic_favorite);
        } else {
            menuFavorite.setIcon(R.drawable.ic_unfavorite);
        }
        // Sharing is offered only for free lessons.
        menuShare.setVisible(lesson.getIsFree() == 1);

    }

    @OptionsItem(R.id.menu_favorite)
    boolean menuFavorite() {
        // The request goes to the server first; the local favorite flag is flipped only in
        // onRespndSuccess once the call succeeds.
        if (lesson.getIsFavorite() == 0) {
            requestCode = Server.REQ_FAVORITE_LESSON;
            Dialog.showProgressDialogLoading(this);
            app.server.favoriteLesson(this, lesson.getId() + "", OptionUtil.getTokenString());
        } else {
            Dialog.showProgressDialogLoading(this);
            requestCode = Server.REQ_UNFAVORITE_LESSON;
            app.server.unfavoriteLesson(this, lesson.getId() + "", OptionUtil.getTokenString());
        }
        return true;
    }

    @Override
    @UiThread
    public void onUnauthorized(String token) {
        super.onUnauthorized(token);
        // The base class handles the unauthorized token first; the screen then closes.
        finish();
    }

    @Override
    @UiThread
    public void onRespndSuccess(Response response) {
        super.onRespndSuccess(response);
        if (requestCode == Server.REQ_UNFAVORITE_LESSON || requestCode == Server.REQ_FAVORITE_LESSON) {
            // Toggles the flag the favorite request just changed on the server, and sets RESULT_OK
            // so the caller can learn that a favorite changed.
            lesson.setIsFavorite(lesson.getIsFavorite() == 0 ? 1 : 0);
            refreshMenu();
            setResult(RESULT_OK);
        }
        else if (requestCode == Server.REQ_EXTRACT_VIDEO) {
            Response.Video video = response.getVideo();
            String videoKey = videoIDExtracting.getVideo();
            Userprofile user = UserprofileUtil.getUser();
            // The playback key is prefixed with the user id when a profile exists, so user 42 and
            // video "abc" give "42abc", keeping keys apart per user.
            if (user != null)
                videoKey = user.getId() + videoKey;
            PlayYoutubeActivity_.intent(this).videoId(video.getVideoId()).videoKey(videoKey).lessonId(lessonId).section(videoIDExtracting).startForResult(SCREEN_PLAY_VIDEO);
        }

    }

    @OnActivityResult(SCREEN_PLAY_VIDEO)
    protected void onResultFromPlayVideo() {
        // Redraws the sections after playback so changes to their state can show.
        sectionListAdapter.notifyDataSetChanged();
    }

    @Override
    @UiThread
    public void onRespndSuccess(com.ralnevo.server.google.Response response) {
        super.onRespndSuccess(response);
        // Only a response to the share-link request is used; any other google response is ignored
        // here.
        if (response != null && requestCode == Server.REQ_GET_SHARE_LINK) {
            shareAppLinkViaFacebook(response.getShortLink());
        }
    }

    private void shareAppLinkViaFacebook(String url) {
        try {
            Intent intent = new Intent();
            // Targets the Facebook app's share handler by explicit component; if the app is
            // missing, startActivity throws and the catch falls back to the web sharer.
            intent.setClassName("com.facebook.katana", "com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias");
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");

            intent.putExtra(Intent.EXTRA_TEXT, url);

            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();

            // Facebook app not available: open the web sharer instead
            String sAux = "https://www.facebook.com/sharer/sharer.php?u=" + url;
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(sAux));
            startActivity(i);
        }
    }


    @Click(R.id.layCoach)
    protected void onClickLayCoach() {
        // Opens the coach screen; the layout is only visible when initCoach found a coach.
        CoachDetailActivity_.intent(this).coach(coach).start();
    }

    @Click(R.id.btnRegister)
    protected void onClickBtnBuy() {
        openBuyLesson();
    }

    protected void openBuyLesson() {
        String snackSign = getString(R.string.money_sign);
        String priceDisplay = snackSign + lesson.getSalePrice();
        String title = getString(R.string.buy_lesson);
        String message = String.format(getString(R.string.buy_lesson_message), priceDisplay);
        // buyWhat(1) is passed to the payment gateway screen, whose result comes back under
        // SCREEN_BUY_LESSON.
        SelectOnlinePaymentGetwayActivity_
                .intent(this)
                .lessonId(lesson.getId())
                .message(message)
                .title(title)
                .buyWhat(1)
                .startForResult(LessonDetailActivity.SCREEN_BUY_LESSON);
    }

    @OnActivityResult(SCREEN_BUY_LESSON)
    protected void onResultFromBBuyLesson(int resultCode){
        // After a purchase the success is recorded and this screen closes with RESULT_OK and a
        // "restartApp" extra set to true for the caller.
        if(resultCode == RESULT_OK){
            BuyLessonSuccesActivity.setBuyLessonSuccessed(this);
            Intent intent = new Intent();
            intent.putExtra("restartApp",true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
