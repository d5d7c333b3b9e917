/*
 * Home screen fragment with two parts: a feature carousel at the top that advances by itself every
 * few seconds, and a vertical list of rows (snaps) built from the local database. onCreateView
 * inflates the binding. onViewCreated then creates the pager adapter, which setUpFeature needs,
 * before it fills the carousel and the rows. Taps on rows and cards either open detail screens or
 * start server requests. Those requests answer through the ApiCallBack methods, and the
 * requestCode field tells onRespndSuccess which request finished. Activity results reload the rows
 * or restart the app once the user is no longer logged in.
 */
package com.ralnevo.simdara.ui.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevo.server.ApiCallBack;
import com.ralnevo.server.Response;
import com.ralnevo.server.Server;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.databinding.FragmentHomeV2Binding;
import com.ralnevo.simdara.db.Category;
import com.ralnevo.simdara.db.Document;
import com.ralnevo.simdara.db.Event;
import com.ralnevo.simdara.db.Key;
import com.ralnevo.simdara.db.Lesson;
import com.ralnevo.simdara.db.Membership;
import com.ralnevo.simdara.db.Option;
import com.ralnevo.simdara.db.Promotion;
import com.ralnevo.simdara.db.Section;
import com.ralnevo.simdara.db.Sponsor;
import com.ralnevo.simdara.db.Userprofile;
import com.ralnevo.simdara.db.util.CategoryUtil;
import com.ralnevo.simdara.db.util.DocumentUtil;
import com.ralnevo.simdara.db.util.EventUtil;
import com.ralnevo.simdara.db.util.LessonUtil;
import com.ralnevo.simdara.db.util.MembershipUtil;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.db.util.PromotionUtil;
import com.ralnevo.simdara.db.util.SectionUtil;
import com.ralnevo.simdara.db.util.SponsorUtil;
import com.ralnevo.simdara.db.util.UserprofileUtil;
import com.ralnevo.simdara.ui.Base.BaseFragment;
import com.ralnevo.simdara.ui.Base.RecyclerViewHandler;
import com.ralnevo.simdara.ui.MainActivity;
import com.ralnevo.simdara.ui.PayYouTubeFullscreen.PlayYoutubeActivity_;
import com.ralnevo.simdara.ui.affirmation.AffirmationActivity_;
import com.ralnevo.simdara.ui.becomMember.BuyLessonSuccesActivity;
import com.ralnevo.simdara.ui.becomMember.MemberSubscriptionOptionsActivity;
import com.ralnevo.simdara.ui.becomMember.MembershipHelper;
import com.ralnevo.simdara.ui.becomMember.selectPaymentMethod.PaymentInformationActivityV2;
import com.ralnevo.simdara.ui.becomMember.selectPaymentMethod.SelectOnlinePaymentGetwayActivity_;
import com.ralnevo.simdara.ui.document.DocumentDetailActivity_;
import com.ralnevo.simdara.ui.event.EventDetailActivity_;
import com.ralnevo.simdara.ui.help.ContactUsActivity_;
import com.ralnevo.simdara.ui.home.Feature.FeatureFragmentPagerAdapter;
import com.ralnevo.simdara.ui.home.Feature.FeatureItem;
import com.ralnevo.simdara.ui.home.Feature.FeaturePagerAdapterV2;
import com.ralnevo.simdara.ui.home.Feature.ShadowTransformer;
import com.ralnevo.simdara.ui.home.lessonList.LessonListFragment;
import com.ralnevo.simdara.ui.home.lessonList.LessonListFragment_;
import com.ralnevo.simdara.ui.lessonDetail.LessonDetailActivity_;
import com.ralnevo.simdara.ui.memberShipVideos.MembershipVideosActivityV3_;
import com.ralnevo.simdara.ui.myvideos.MyVideoListActivity_;
import com.ralnevo.simdara.ui.promotion.PromotionListActivity_;
import com.ralnevo.simdara.ui.promotion.detail.PromotionDetailActivity_;
import com.ralnevo.simdara.ui.splashscreen.SplashscreenActivity_;
import com.ralnevo.simdara.ui.sponsor.SponsorDetailActivity_;
import com.ralnevo.simdara.ui.sponsor.SponsorListActivity_;
import com.ralnevo.simdara.ui.store.LessonStoreActivity_;
import com.ralnevo.simdara.ui.widget.VerticalSpaceItemDecoration;
import com.ralnevo.tools.Debug;
import com.ralnevo.tools.DeviceUtils;
import com.ralnevo.tools.Dialog;
import com.ralnevo.tools.SharedPrefUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;

/**
 * The annotation processor generates a subclass that wires up the Background, UiThread, Click,
 * AfterViews and OnActivityResult methods, so timer calls and result handlers go through that
 * subclass.
 */
@EFragment
public class HomeFragmentV2 extends BaseFragment implements RecyclerViewHandler, ApiCallBack {
    /**
     * Created in onCreateView and read by nearly every other method, so view code must not run
     * before onCreateView.
     */
    FragmentHomeV2Binding mBinding;
    /**
     * One slot shared by all server requests: each request stores its constant here before it
     * starts, and onRespndSuccess reads it to choose how to handle the response.
     */
    int requestCode;
    /**
     * The section whose video is being extracted, kept until onRespndSuccess builds the player
     * intent from it.
     */
    Section videoIDExtracting;
    FeaturePagerAdapterV2 featurePagerAdapter;
    FeatureFragmentPagerAdapter featureFragmentPagerAdapter;
    ShadowTransformer shadowTransformer;
    ShadowTransformer fragmentFeatureShadowTransformer;
    /**
     * Request codes passed to startForResult and matched by the OnActivityResult handlers below.
     */
    public static final int SCREEN_BECOME_MEMBER = 2005;
    public static final int SCREEN_BUY_LESSON = 2008;
    public static final int SCREEN_PLAY_VIDEO = 1200;
    public static final int SCREEN_AFFIRMATION = 2010;
    public static final int SCREEN_OTHER = 2009;
    /**
     * Slot indexes into the array built by loadSnapData. Rows appear in this numeric order with
     * empty slots dropped, and POS_TOTAL is the array length.
     */
    private static final int POS_MEMBERSHIP = 0;
    private static final int POS_STORE = 1;
    private static final int POS_DIALY_AFF = 2;
    private static final int POS_ONE_IDEA = 3;
    private static final int POS_MY_VIDEO = 4;
    private static final int POS_EVENT = 5;
    private static final int POS_OFFER = 6;
    private static final int POS_THANKS = 7;
    private static final int POS_TOTAL = 8;
    int categoriesCount;
    /**
     * Id of the lesson that loadSnapData pulls out of the membership row and shows as the one-idea
     * row, and that onClickMore opens for category -5.
     */
    long lessonSpacialId = 5697705342926848l;
    /**
     * True between onStart and onStop. Each tick checks it through keepTimerRunning and ends the
     * chain once it is false.
     */
    boolean isForceground = false;
    /**
     * True while a tick chain is scheduled or running, so at most one chain runs at a time.
     */
    boolean isTimerRunning = false;
    /**
     * Ticks counted since the last scroll or page change. It is reset to 0 on scroll, on onStart
     * and on every page selection.
     */
    int featureSleepTime = 0;
    /**
     * Set by the page-change listener, so autoScrollFeacture always moves on from the page the
     * user last saw.
     */
    int currentFeactureIndex = 0;
    /**
     * Tick threshold. Counting starts from 0 and the scroll happens on the tick that finds the
     * count at 6, so seven 1 s ticks pass between scrolls, about 7 s.
     */
    int featureSleepIntervale = 6;

    private final static String TAG = "HomeFragmentV2";
    public static final int SCREEN_MEMBERSHIP_VIDEOS = 2007;
    public static final int SCREEN_BECOME_MEMBER_INFO = 2006;
    /**
     * Must be called before loadDataIntoList first runs, because the value is handed to the row
     * adapter only when that adapter is created.
     */
    public void setWidthScreen(int widthScreen) {
        this.widthScreen = widthScreen;
    }

    /**
     * Stays 0 until setWidthScreen is called.
     */
    int widthScreen;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Writes tick progress into the tvTmp view on the UI thread. It does nothing once the fragment
     * has no activity, since a tick can arrive after detach.
     */
    @UiThread
    protected void showMsg(String msg){
        if(getActivity() != null){
            mBinding.tvTmp.setText(msg);
        }
    }

    /**
     * Waits 2 s on a background thread, then enters the tick loop. Callers claim the timer first,
     * so only one chain runs at a time.
     */
    @Background(delay = 2000)
    protected void startTimerSleep(){
        timerSleep();
    }

    /**
     * One tick of the auto-scroll chain. Each recursive call goes back through the generated
     * subclass, so it runs on a background thread after another 1 s delay instead of looping at
     * once. The chain ends on the first tick that finds the fragment out of the foreground.
     */
    @Background(delay = 1000)
    protected void timerSleep(){
        if(keepTimerRunning()){

            showMsg(currentFeactureIndex + " : " + featureSleepTime);

            // Example with 4 cards: the count climbs 0→6 over six ticks, the seventh tick scrolls,
            // the count returns to 0, and the next tick starts counting again.
            if(featureSleepTime >= featureSleepIntervale){
                autoScrollFeacture();
                featureSleepTime = 0;
                timerSleep();
            } else {
                featureSleepTime++;
                timerSleep();
            }
        }
    }

    /**
     * Synchronized so that onStart and setUpFeature can't both start a chain. Only the caller that
     * flips the flag from false to true may start ticking.
     */
    private synchronized boolean claimTimer(){
        if(isTimerRunning){
            return false;
        }
        isTimerRunning = true;
        return true;
    }

    /**
     * Releases the claim in the same synchronized step that reports "stop", so the next onStart
     * can claim a new chain. If onStart runs again before the old chain's next tick, the claim is
     * still held, the old chain simply carries on, and no second chain starts.
     */
    private synchronized boolean keepTimerRunning(){
        if(!isForceground){
            isTimerRunning = false;
        }
        return isForceground;
    }

    /**
     * Runs on the UI thread because it moves the ViewPager. It does nothing with fewer than 2
     * cards or when the fragment is detached.
     */
    @UiThread
    protected void autoScrollFeacture() {
        if(getActivity() != null){
            if(featurePagerAdapter != null){
                if (featurePagerAdapter.getmData() != null && featurePagerAdapter.getmData().size() > 1){
                    showMsg("currentFeactureIndex : " + currentFeactureIndex + " - " + featurePagerAdapter.getmData().size());

                    // Wraps around: with 3 cards and index 2, the check 2+1 < 3 fails, so the
                    // pager animates back to card 0.
                    if((currentFeactureIndex + 1) < featurePagerAdapter.getmData().size()){
                        mBinding.vpFeature.setCurrentItem(currentFeactureIndex + 1, true);
                    } else {
                        mBinding.vpFeature.setCurrentItem(0, true);
                    }
                }
            }
        }
    }

    /**
     * Clearing the flag stops the tick chain at its next check, within about 1 s.
     */
    @Override
    public void onStop() {
        isForceground = false;
        super.onStop();
    }

    /**
     * Resets the tick count so a returning user gets the full interval before the first scroll.
     * The chain is started directly, with the 1 s delay, only if no chain is still alive.
     */
    @Override
    public void onStart() {
        featureSleepTime = 0;
        isForceground = true;
        if(claimTimer()){
            timerSleep();
        }
        super.onStart();
    }

    /**
     * do some thing active lesson updated
     */
    public void onLessonUpdate() {
        setUpFeature();
    }

    /**
     * Tells MainActivity that the home fragment is attached. This casts the host, so the fragment
     * works only inside MainActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((MainActivity) getActivity()).onHomeFragmentAttached();
    }

    /**
     * Rebuilds the feature pager from featured events, lessons, sponsors and documents, then
     * starts the timer unless one is already running. featurePagerAdapter must already exist
     * (created in onViewCreated). A null list from any source is skipped.
     */
    public void setUpFeature() {
        // Clears the cards first, so repeated calls rebuild the carousel instead of appending
        // duplicates.
        featurePagerAdapter.removeAllItem();

        List<Event> list = EventUtil.getEventFeature();
        if (list != null) {
            for (Event m : list) {
                featurePagerAdapter.addCardItem(m);
            }
        }

        List<Lesson> list2 = LessonUtil.getLessonFeature();
        if (list2 != null) {
            for (Lesson m : list2) {
                featurePagerAdapter.addCardItem(m);
            }
        }

        List<Sponsor> list3 = SponsorUtil.getSponsorFeature();
        if (list3 != null) {
            for (Sponsor m : list3) {
                Debug.log(new Exception(), m);
                featurePagerAdapter.addCardItem(m);
            }
        }

        List<Document> list4 = DocumentUtil.getDocumentFeature();
        if (list4 != null) {
            for (Document m : list4) {
                featurePagerAdapter.addCardItem(m);
            }
        }

        // Sorts in descending order of feature ordering. Collections.sort is stable, so equal
        // orderings keep the order they were added in: events, then lessons, sponsors, documents.
        Collections.sort(featurePagerAdapter.getmData(), new Comparator<FeatureItem>() {
            @Override
            public int compare(FeatureItem o1, FeatureItem o2) {
                return Long.valueOf(o2.getOrderingFeature()).compareTo((long) o1.getOrderingFeature());
            }
        });

        featurePagerAdapter.notifyDataSetChanged();
        // Starts with the 2 s initial delay only if no chain already holds the timer. Later calls
        // while a chain is running only refresh the cards.
        if(claimTimer()){
            startTimerSleep();
        }
    }

    /**
     * Sizes the feature pager to two thirds of the screen width. For example, 1080 px wide gives a
     * 720 px tall pager.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_v2, container, false);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        double w = dm.widthPixels;
        w = w / 3 * 2;
        mBinding.vpFeature.getLayoutParams().height = (int) w;
        return mBinding.getRoot();
    }

    /**
     * Builds the rows for the home list from the categories and all lessons in the database.
     * Category rows are filled first, because the tags they set on lesson objects are what the My
     * videos filter reads later. Only package and store categories produce a row of their own.
     * Other rows are synthetic categories with negative ids that onClickMore recognises.
     */
    protected List<Snap> loadSnapData(List<Category> categories) {
        Membership membership = MembershipUtil.getMembership();
        // Fixed-size array indexed by the POS constants. Whichever category arrives first, each
        // row lands in its own slot.
        Snap[] mSnaps = new Snap[POS_TOTAL];
        List<Lesson> lessons = LessonUtil.getLessonsOrderByCategoryId();

        if (categories != null) {
            for (Category cate : categories) {
                Debug.log(new Exception(), cate.getType());
                int newLessonsCount = 0;
                List<Lesson> groupLessons = new ArrayList<>();

                Lesson membershipLesson = null;

                // Scans every lesson for each category and keeps those whose category id matches.
                // With C categories and L lessons, this costs C×L comparisons.
                for (Lesson l : lessons) {
                    if (l.getCategoryId() == cate.getId()) {
                        Debug.log(new Exception(), l.getTitle() + " __ " + l.getHasPaid() );
                        if(l.getHasPaid() == 1){
                            l.setTag(getString(R.string.paid));
                        }

                        // Free categories tag their lessons "free", which replaces a paid tag, and
                        // add none of them to a row here. They show up later in My videos through
                        // that tag.
                        if(cate.getType().equalsIgnoreCase("free")){
                            l.setTag("free");
                        }  else {
                            if (l.getNewly() == 1) {
                                newLessonsCount++;
                            }
                            if (l.getHasPaid() != 1 && cate.getType().equalsIgnoreCase("store") && l.getHasPaid() == 1) {
                                if(newLessonsCount > 0) newLessonsCount--;
                            } else {
                                groupLessons.add(l);
                            }

                            l.setCategoryType(cate.getType());

                            // Package lessons get a members-only tag when there is no membership,
                            // and an empty tag otherwise. This replaces any paid tag set above.
                            if(cate.getType().equalsIgnoreCase("package")){

                                if(membership == null){
                                    l.setTag(getString(R.string.for_member_only));
                                } else {
                                    l.setTag("");
                                }

                                // The special lesson is taken out of the membership row, and its
                                // newly flag is subtracted from the row's new count so the badge
                                // matches what is shown. It is passed to the Snap separately as
                                // membershipLesson.
                                if(l.getId() == lessonSpacialId){
                                    groupLessons.remove(l);
                                    List<Section> sectionList = SectionUtil.getSectionByLessonId(l.getId());
                                    if(newLessonsCount > 0) newLessonsCount--;
                                    Collections.sort(sectionList, new Comparator<Section>() {
                                        @Override
                                        public int compare(Section o1, Section o2) {
                                            return o2.getOrdering() - o1.getOrdering();
                                        }
                                    });
                                    membershipLesson = l;
                                }
                            }
                        }
                    }
                }
                // Category rows are ordered newest first by modified date. A category with no kept
                // lessons produces no row at all.
                if (groupLessons.size() > 0) {
                    Collections.sort(groupLessons, new Comparator<Lesson>() {
                        @Override
                        public int compare(Lesson o1, Lesson o2) {
                            return Long.valueOf(o2.getModifiedDate()).compareTo(o1.getModifiedDate());
                        }
                    });

                    if(cate.getType().equalsIgnoreCase("package") ){
                        cate.setName(getString(R.string.my_membership));
                        Snap snap = new Snap(Gravity.START, cate.getName(), groupLessons, cate, membershipLesson, null, newLessonsCount);
                        snap.type = 0;
                        mSnaps[POS_MEMBERSHIP] = snap;
                    } else if(cate.getType().equalsIgnoreCase("store") ){
                        cate.setName(getString(R.string.success_store));

                        Lesson idea = null;
                        for(Lesson lsn : groupLessons){
                            if(lsn.getId() == Key.LESSON_STORE_EMPTY_ID){
                                idea = lsn;
                                break;
                            }
                        }

                        // Moves the store's placeholder lesson to the end after the date sort, so
                        // it always sits last in the store row. onClickLesson ignores taps on it.
                        if(idea != null){
                            groupLessons.remove(idea);
                            groupLessons.add(idea);
                        }

                        mSnaps[POS_STORE] = new Snap(Gravity.START, cate.getName(), groupLessons, cate, null, null, newLessonsCount);
                    }

                }
            }
        }

        // Synthetic My videos row with id -1. onClickMore sends it to the final branch, which
        // opens MyVideoList.
        Category cate = new Category();
        cate.setId(-1l);
        cate.setName(getString(R.string.my_videos));

        int newLessonsCount = 0;
        List<Lesson> groupLessons = new ArrayList<>();
        // Picks lessons tagged "free" by the category loop, excluding the special lesson. Only
        // lessons that are both newly added and unseen count toward the badge.
        for (Lesson l : lessons) {
            if(l.getTag() != null && l.getTag().equalsIgnoreCase("free") && l.getId() != lessonSpacialId) {
                groupLessons.add(l);
                if (l.getNewly() == 1 && l.getSeen() == 0) {
                    newLessonsCount++;
                }
            }
        }
        // Two sorts in a row. Because Collections.sort is stable, the result is by paid date
        // descending, with equal paid dates kept in oldest-modified-first order from the first
        // sort. For example, lessons paid at 5, 9, 9 come out 9, 9, 5, with the two 9s ordered by
        // modified date.
        Collections.sort(groupLessons, new Comparator<Lesson>() {
            @Override
            public int compare(Lesson o1, Lesson o2) {
                return Long.valueOf(o1.getModifiedDate()).compareTo(o2.getModifiedDate());
            }
        });

        Collections.sort(groupLessons, new Comparator<Lesson>() {
            @Override
            public int compare(Lesson o1, Lesson o2) {
                return Long.valueOf(o2.getPaidDate()).compareTo(o1.getPaidDate());
            }
        });

        mSnaps[POS_MY_VIDEO] = new Snap(Gravity.START, cate.getName(), groupLessons, cate, null, null, newLessonsCount);

        //Event
        List<Event> events = EventUtil.getEvents();
        // The events row appears only when there is at least one event. It uses id -3.
        if (events.size() > 0){
            Category category = new Category();
            category.setId(-3l);
            category.setName(getString(R.string.upcomming_event));
            mSnaps[POS_EVENT] = new Snap(Gravity.START, category.getName(), null, events, category, 0);
        }

        // The one-idea row needs both the special lesson and at least one section. Its category is
        // loaded from the database and then renamed and given id -5, so onClickMore can tell it
        // apart from the package category it comes from.
        Lesson lesson = LessonUtil.getLessonById(lessonSpacialId);
        Log.i(TAG, "loadSnapData-OneIDea: " + lesson );
        if (lesson != null) {
            Category category = CategoryUtil.getCategoryById(lesson.getCategoryId());
            // Unlike the membership row, sections here are sorted in ascending ordering.
            category.setName(getString(R.string.one_idea_));
            category.setId(-5l);
            List<Section> sects = SectionUtil.getSectionByLessonId(lessonSpacialId);
            if(sects.size() > 0){
                Collections.sort(sects, new Comparator<Section>() {
                    @Override
                    public int compare(Section o1, Section o2) {
                        return o1.getOrdering() - o2.getOrdering();
                    }
                });
                mSnaps[POS_ONE_IDEA] = new Snap(Gravity.START, category.getName(), null,  category,lesson, sects, 0);
            }
        }

        // The daily affirmation row is always added. Its type 2 distinguishes it in the adapter
        // from the membership row's type 0.
        Category category1 = new Category();
        category1.setId(-6l);
        category1.setName(getString(R.string.daily_affirmation));
        Snap snapAffirmation = new Snap(Gravity.START, category1.getName(), category1);
        snapAffirmation.type = 2;

        mSnaps[POS_DIALY_AFF] = snapAffirmation;
        // The special-offer row (id -4) appears only when promotions exist.
        List<Promotion> promotions = PromotionUtil.getPromotion();
        if (promotions.size() > 0){
            Category category2 = new Category();
            category2.setId(-4l);
            category2.setName(getString(R.string.special_offer));
            mSnaps[POS_OFFER] = new Snap(Gravity.START, category2.getName(), promotions, category2, newLessonsCount);
        }

        //Sponsor
        Category category3 = new Category();
        category3.setId(-2l);
        category3.setName(getString(R.string.sponsor));

        // The sponsor row (id -2) is always added, even with an empty list, and lists the newest
        // modified sponsors first.
        List<Sponsor> sponsors = SponsorUtil.getCurrentlyActive();
        Collections.sort(sponsors, new Comparator<FeatureItem>() {
            @Override
            public int compare(FeatureItem o1, FeatureItem o2) {
                return Long.valueOf(o2.getModifiedDate()).compareTo(o1.getModifiedDate());
            }
        });

        mSnaps[POS_THANKS] = new Snap(Gravity.START, category3.getName(), sponsors, null, category3, 0);

        List<Snap> snapList = new ArrayList<>();

        // Drops empty slots and keeps the order of the POS constants.
        for(Snap sn : mSnaps){
            if(sn != null){
                snapList.add(sn);
            }
        }
        return snapList;
    }

    /**
     * Row click handler given to SnapAdapter2. Most taps become detail screens, and some are
     * turned into onItemClick calls so they share its routing.
     */
    SnapAdapter.OnClickListner onClickListner = new SnapAdapter.OnClickListner() {
        @Override
        public void onClickAffirmation() {
            AffirmationActivity_.intent(HomeFragmentV2.this).start();
        }

        @Override
        public void onClickPromotion(Promotion promotion) {
            PromotionDetailActivity_.intent(HomeFragmentV2.this).promotion(promotion).start();
        }

        // Taps on the store placeholder lesson are ignored. Any other lesson goes through
        // onItemClick with a null view, which only opens lessons.
        @Override
        public void onClickLesson(Lesson _lesson) {
            //check disable
            if(_lesson.getId() == Key.LESSON_STORE_EMPTY_ID){
                return;
            }

            onItemClick(0, null, _lesson);
        }

        // Builds a throwaway View with id btn so that onItemClick takes its open-detail branch and
        // opens the event screen.
        @Override
        public void onClickEvent(Event event) {
            View v = new View(getContext());
            v.setId(R.id.btn);
            onItemClick(0, v, event);
        }

        @Override
        public void onClickMore(Category category) {
            Debug.log(new Exception(), category.getId());
            // One idea (-5, a package category renamed) is checked first, then package by type,
            // the other synthetic ids, then store by type. Everything else, including My videos
            // (-1), opens MyVideoList.
            if(category.getId() == -5){//one ideas
                LessonUtil.getLessonById(lessonSpacialId);
                LessonDetailActivity_.intent(HomeFragmentV2.this).lessonId(lessonSpacialId).start();
            } else if (category.getType() != null && category.getType().equalsIgnoreCase("package")) {
                LessonUtil.setNewlyTo0BuyCategoryId(category.getId());
                showBecomememberInfo(category.getName());
            } else if (category.getId() == -4){//offer
                PromotionListActivity_.intent(HomeFragmentV2.this).start();
            } else if(category.getId() == -2){//sponsor
                SponsorListActivity_.intent(getActivity()).start();
            } else if (category.getType() != null && category.getType().equalsIgnoreCase("store")) {
                LessonUtil.setNewlyTo0BuyCategoryId(category.getId());
                LessonStoreActivity_.intent(HomeFragmentV2.this).title(category.getName()).startForResult(SCREEN_OTHER);
            } else {
                MyVideoListActivity_.intent(HomeFragmentV2.this).categoryId(category.getId()).title(category.getName()).startForResult(SCREEN_OTHER);
            }
        }

        // Membership is decided only by whether a Membership record exists locally.
        protected boolean getIsMember() {
            return MembershipUtil.getMembership() != null;
        }

        @Override
        public void onClickSponsor(Sponsor sponsor) {
            SponsorDetailActivity_.intent(getActivity()).sponsor(sponsor).start();
        }

        @Override
        public void onClickSection(Section section) {
            // Non-members can play only sections flagged free. Otherwise an alert offers the
            // subscription options, and its second button, labelled "later", dismisses the alert
            // and opens the payment information screen.
            if ((!getIsMember() && section.getIsFree() != 1)) {
                com.ralnevo.tools.Dialog.alert(getActivity(), getString(R.string.become_member_to_access_the_lession),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openBecomeMemberWithVisa();
                            }
                        }, getString(R.string.become_member),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                showBecomememberInfo();
                            }
                        }, getString(R.string.later), true);

            } else {
                // The request code and the section are stored before the request starts, because
                // onRespndSuccess reads both to launch the player.
                requestCode = Server.REQ_EXTRACT_VIDEO;
                videoIDExtracting = section;
                Dialog.showProgressDialogLoading(getActivity());
                app.server.extractVideo(HomeFragmentV2.this, section.getVideo(), section.getId() + "",
                        OptionUtil.getTokenString());
            }
        }

        @Override
        public void onClickAction(Lesson lesson, int action) {
            if(action == R.id.menuFavorite){
                // The favorite menu action fakes an imgFavorite view so it reuses the favorite
                // toggle in onItemClick, and with it the request and refresh handling.
                View v = new View(getContext());
                v.setId(R.id.imgFavorite);
                onItemClick(0,v,lesson);
            }else if(action == R.id.menuBuy){
                showBuyLesson(lesson);
            }

        }
    };

    /**
     * Opens at most once a lesson whose id another screen left in shared preferences. The stored
     * id is reset to 0 straight away so later view setups don't open it again. openLesson ignores
     * a null lookup, so no screen opens when no lesson matches.
     */
    @AfterViews
    protected void afterViews() {
        long Id = SharedPrefUtils.getLong(getActivity(), "lesssionId");
        SharedPrefUtils.setLong(getActivity(), "lesssionId", 0);
        Lesson lesson = LessonUtil.getLessonById(Id);
        openLesson(lesson);
    }

    /**
     * Gives the fragment's toolbar to MainActivity each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        MainActivity activity = (MainActivity) getActivity();
        activity.setupToolbar(mBinding.toolbar);
    }

    /**
     * On click on Banner
     */
    @Override
    public void onItemClick(int position, View v, Object mData) {
        MainActivity activity = (MainActivity) getActivity();
        // A null view means a lesson tap from a row, and any other data type is ignored. Non-null
        // views are routed by their id.
        if (v == null) {
            // click on Lessons in Snap
            if (mData instanceof Lesson) {
                openLesson((Lesson) mData);
            }
            return;
        }

        // Feature cards and synthetic btn views open the detail screen for their data type. The
        // imgFavorite id toggles the favorite state through the server.
        switch (v.getId()) {
            case R.id.btn:
            case R.id.imgFeature:
                if (mData instanceof Event) {
                    Event event = (Event) mData;
                    openEvent(event);

                } else if (mData instanceof Lesson) {
                    Lesson les = (Lesson) mData;
                    openLesson(les);
                } else if (mData instanceof Document) {
                    Document document = (Document) mData;
                    DocumentDetailActivity_.intent(HomeFragmentV2.this).document(document).start();
                } else if (mData instanceof Sponsor){
                    Sponsor p = (Sponsor)mData;
                    SponsorDetailActivity_.intent(getActivity()).sponsor(p).start();
                } else if(mData instanceof Promotion){
                    Promotion p = (Promotion) mData;
                    PromotionDetailActivity_.intent(HomeFragmentV2.this).promotion(p).start();
                }

                break;
            // The current favorite flag decides the direction: 0 sends a favorite request,
            // anything else an unfavorite. Each branch stores its request code for
            // onRespndSuccess.
            case R.id.imgFavorite:
                if (mData instanceof Event) {
                    Event event = (Event) mData;
                    Debug.log(new Exception(), event.getId());
                    if (event.getIsFavorite() == 0) {
                        requestCode = Server.REQ_FAVORITE_EVENT;
                        Dialog.showProgressDialogLoading(getActivity());
                        app.server.favoriteEvent(HomeFragmentV2.this, event.getId() + "", OptionUtil.getTokenString());
                    } else {
                        Dialog.showProgressDialogLoading(getActivity());
                        requestCode = Server.REQ_UNFAVORITE_EVENT;
                        app.server.unfavoriteEvent(HomeFragmentV2.this, event.getId() + "",
                                OptionUtil.getTokenString());
                    }
                } else if (mData instanceof Lesson) {
                    Lesson mLesson = (Lesson) mData;
                    if (mLesson.getIsFavorite() == 0) {
                        requestCode = Server.REQ_FAVORITE_LESSON;
                        Dialog.showProgressDialogLoading(getActivity());
                        app.server.favoriteLesson(HomeFragmentV2.this, mLesson.getId() + "",
                                OptionUtil.getTokenString());
                    } else {
                        Dialog.showProgressDialogLoading(getActivity());
                        requestCode = Server.REQ_UNFAVORITE_LESSON;
                        app.server.unfavoriteLesson(HomeFragmentV2.this, mLesson.getId() + "",
                                OptionUtil.getTokenString());
                    }
                }
                break;
        }
    }

    /**
     * Every failure callback dismisses the progress dialog shown when the request started, then
     * tells the user.
     */
    @Override
    @UiThread
    public void onNoNetwork() {
        Dialog.dismissProgressDialog();
        Dialog.alertInternetRequire(getActivity());
    }

    @Override
    @UiThread
    public void onNoInternet() {
        Dialog.dismissProgressDialog();
        Dialog.alertInternetRequire(getActivity());
    }

    @Override
    @UiThread
    public void onServerError() {
        Dialog.dismissProgressDialog();
        Dialog.showToast(getActivity(), getString(R.string.server_busy_try_again_later));
    }

    @Override
    @UiThread
    public void onRequesTimeout() {
        Dialog.dismissProgressDialog();
        Dialog.showToast(getActivity(), getString(R.string.server_busy_try_again_later));
    }

    @Override
    @UiThread
    public void onRespndSuccess(Response response) {
        Dialog.dismissProgressDialog();

        // Favorite changes rebuild the feature pager. Lesson ones also reload the rows through
        // refreshLessonListPage.
        if (requestCode == Server.REQ_FAVORITE_EVENT || requestCode == Server.REQ_UNFAVORITE_EVENT
                || requestCode == Server.REQ_FAVORITE_LESSON || requestCode == Server.REQ_UNFAVORITE_LESSON) {
            setUpFeature();
            if(requestCode == Server.REQ_FAVORITE_LESSON || requestCode == Server.REQ_UNFAVORITE_LESSON){
                refreshLessonListPage();
            }
        } else if (requestCode == Server.REQ_EXTRACT_VIDEO) {
            // The video key is the section's video string, prefixed with the user id when a user
            // profile exists. For example, user 42 and video "abc" give "42abc".
            Response.Video video = response.getVideo();
            String key = videoIDExtracting.getVideo();
            Userprofile u = UserprofileUtil.getUser();
            if(u != null){
                key = u.getId() + key;
            }
            Debug.log(new Exception(), videoIDExtracting);
            PlayYoutubeActivity_.intent(this).lessonId(videoIDExtracting.getLessonId())
                    .videoId(video.getVideoId()).section(videoIDExtracting)
                    .videoKey(key)
                    .startForResult(SCREEN_PLAY_VIDEO);
        }
    }

    /**
     * Redraws the rows after playback, so seen and new state set during playback shows up. This
     * relies on snapAdapter having been created by loadDataIntoList.
     */
    @OnActivityResult(SCREEN_PLAY_VIDEO)
    protected void onResultFromPlayVideo(){
        snapAdapter.notifyDataSetChanged();
    }

    @Override
    @UiThread
    public void onError(String errorMessage, int requestCode) {
        Dialog.dismissProgressDialog();
        Dialog.showToast(getActivity(), errorMessage);
    }

    @Override
    @UiThread
    public void onUnauthorized(String errorMessage) {
        MainActivity activity = (MainActivity) getActivity();
        activity.onUnauthorized(errorMessage);
    }

    /**
     * Converts using display density. For example, 2 dp at density 3.0 gives 6.0 px.
     */
    public static float dpToPixels(int dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().density);
    }

    SnapAdapter2 snapAdapter;

    public HomeFragmentV2() {
    }

    /**
     * load data into list
     */
    public void loadDataIntoList() {
        // The first call creates the adapter and attaches it to the RecyclerView. Later calls give
        // the existing adapter the new row list, which keeps the list's adapter instance.
        List<Category> categories = CategoryUtil.getCategorys();
        List<Snap> mSnaps = loadSnapData(categories);
        categoriesCount = categories.size();
        if (snapAdapter == null) {
            snapAdapter = new SnapAdapter2(requireContext(), mSnaps, widthScreen);
            snapAdapter.setOnClickListner(onClickListner);
            mBinding.rv.setAdapter(snapAdapter);
        } else {
            snapAdapter.notifyNewDataSetChanged(mSnaps);
        }
    }

    /**
     * Screens opened with SCREEN_OTHER (lesson store, my videos) may change lessons, so the rows
     * are rebuilt whatever the result code.
     */
    @OnActivityResult(SCREEN_OTHER)
    protected void onResultFromScreenOther(int resultCode, Intent data) {
        Debug.log(new Exception());
        loadDataIntoList();
    }

    /**
     * Colours the button green with the VIP text for members and in the primary colour for
     * non-members, and makes it visible. Tapping it then goes to onClickBtnBecomeMember.
     */
    @SuppressLint("NewApi")
    protected void setupBecommerberButon() {
        if (getIsMember()) {
            mBinding.btnBecomeMemberOnHome.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.price_green));
            mBinding.btnBecomeMemberOnHome.setText(getString(R.string.vip_member));
        } else {
            mBinding.btnBecomeMemberOnHome.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
            mBinding.btnBecomeMemberOnHome.setText(getString(R.string.become_member_));
        }
        mBinding.btnBecomeMemberOnHomeTmp.setVisibility(View.VISIBLE);
        mBinding.btnBecomeMemberOnHome.setVisibility(View.VISIBLE);
        mBinding.btnBecomeMemberOnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickBtnBecomeMember();
            }
        });
    }

    /**
     * Members go to the membership videos. Non-members go to the payment information screen.
     */
    public void onClickBtnBecomeMember() {
        if (getIsMember()) {
            openMembershipVideos();
        } else {
            showBecomememberInfo();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The feature adapter has to exist before setUpFeature runs at the end of this method, or
        // it would call methods on null.
        featurePagerAdapter = new FeaturePagerAdapterV2(this);
        featureFragmentPagerAdapter = new FeatureFragmentPagerAdapter(getChildFragmentManager(),
                dpToPixels(2, requireContext()));

        // Keeps 3 pages on each side alive, so the shadow transformer can draw neighbouring cards
        // while they are off screen.
        mBinding.vpFeature.setOffscreenPageLimit(3);
        shadowTransformer = new ShadowTransformer(mBinding.vpFeature, featurePagerAdapter);
        fragmentFeatureShadowTransformer = new ShadowTransformer(mBinding.vpFeature, featureFragmentPagerAdapter);
        mBinding.vpFeature.setPageTransformer(false, shadowTransformer);

        mBinding.vpFeature.setAdapter(featurePagerAdapter);
        mBinding.vpFeature.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Manual swipes and auto-scrolls both land here. The tick count resets, so the next
            // auto-scroll waits a full interval from this page.
            @Override
            public void onPageSelected(int position) {
                featureSleepTime = 0;
                currentFeactureIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mBinding.layExpireMsg.setVisibility(isMemberExpire() ? View.VISIBLE : View.GONE);
        mBinding.layExpireMsgTmp.setVisibility(isMemberExpire() ? View.VISIBLE : View.GONE);

        mBinding.rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.rv.setNestedScrollingEnabled(false);
        mBinding.rv.setHasFixedSize(true);
        mBinding.rv.addItemDecoration(new VerticalSpaceItemDecoration(getActivity(), R.dimen.padding0,
                R.dimen.padding2, R.dimen.padding25, R.dimen.padding2));
        // Order matters: the carousel and rows need the views and adapters set up above, and the
        // button needs the binding.
        setUpFeature();
        loadDataIntoList();
        setupBecommerberButon();
    }

    private boolean isMemberExpire() {
        return false;
    }

    /**
     * Result from the event detail screen (2001). Featured items are rebuilt only on RESULT_OK. If
     * the user is no longer logged in, the app restarts whatever the result.
     */
    @OnActivityResult(2001)
    protected void onResultFromEventDetail(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // reload featured items
            setUpFeature();
        }
        if (!UserprofileUtil.isLogin()) {
            DeviceUtils.restartApp(getActivity());
            getActivity().finish();
        }
    }

    @OnActivityResult(2002)
    protected void onResultFromLessonDetail(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // A RESULT_OK carrying a restartApp extra restarts the app and skips everything else.
            // RESULT_OK with no data rebuilds both the carousel and the rows.
            if(data != null){
                boolean restartApp = data.getBooleanExtra("restartApp", false);
                if (restartApp) {
                    DeviceUtils.restartApp(getActivity());
                    getActivity().finish();
                    return;
                }
            } else {
                setUpFeature();
                refreshLessonListPage();
            }
        }

        // The rows are reloaded for every result, including after the rebuild above, and then
        // login is checked as in the event handler.
        loadDataIntoList();
        if (!UserprofileUtil.isLogin()) {
            DeviceUtils.restartApp(getActivity());
            getActivity().finish();
        }
    }

    /**
     * Called after lesson favorite changes and lesson detail results. It only rebuilds the rows.
     */
    protected void refreshLessonListPage() {
        loadDataIntoList();
    }

    public void openEvent(Event mEvent) {
        if (mEvent != null) {
            Debug.log(new Exception());
            EventDetailActivity_.intent(this).event(mEvent).startForResult(2001);
        }
    }

    /**
     * Marks the lesson object as seen and no longer new before opening it, so row badges reflect
     * the visit when the rows are next built.
     */
    public void openLesson(Lesson mLesson) {
        if (mLesson != null) {
            mLesson.setSeen(1);
            mLesson.setNewly(0);
            LessonDetailActivity_.intent(this).lessonId(mLesson.getId()).startForResult(2002);
        }
    }

    /**
     * Tab adapter with one lesson list page per category. It keeps created fragments in an array
     * sized to the category list, so getCount always equals the number of categories.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {
        BaseFragment[] fragments;
        List<Category> categories;
        HomeFragment homeFragment;

        /**
         * Only pages already created are refreshed. Slots never visited are still null and are
         * skipped.
         */
        public void refreshDataAllFragment() {
            for (BaseFragment f : fragments) {
                if (f != null && f instanceof LessonListFragment) {
                    ((LessonListFragment) f).refreshData();
                }
            }
        }

        public TabPagerAdapter(FragmentManager fm, List<Category> categories, HomeFragment homeFragment) {
            super(fm);
            fragments = new BaseFragment[categories.size()];
            this.categories = categories;
            this.homeFragment = homeFragment;
        }

        /**
         * Builds each page on first request for its category id and caches it, so the same
         * fragment instance is returned afterwards.
         */
        @Override
        public BaseFragment getItem(int i) {
            BaseFragment f = fragments[i];
            if (f == null) {
                f = LessonListFragment_.builder().categoryId(categories.get(i).getId()).build();
                ((LessonListFragment) f).setHomeFragment(homeFragment);
                fragments[i] = f;
            }
            return f;
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.length : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).getName();
        }
    }

    /**
     * The price is the money sign followed by the sale price, inserted into the formatted message.
     * For example, "$" and 9.99 give "$9.99". buyWhat(1) is passed to the payment gateway screen
     * together with the lesson id.
     */
    protected void showBuyLesson(Lesson lesson) {
        String price = getString(R.string.money_sign) + lesson.getSalePrice();
        String title = getString(R.string.buy_lesson);
        String msg = getString(R.string.buy_lesson_message);
        msg = String.format(msg, price);
        SelectOnlinePaymentGetwayActivity_.intent(this).lessonId(lesson.getId()).message(msg).title(title).buyWhat(1).startForResult(SCREEN_BUY_LESSON);
    }

    protected void showBecomememberInfo() {
        PaymentInformationActivityV2.startForResult(this, null);
    }

    protected void showBecomememberInfo(String title) {
        PaymentInformationActivityV2.startForResult(this, title);
    }

    /**
     * Opens the membership videos only when the membership guide option exists and has a non-empty
     * value. Otherwise the tap does nothing.
     */
    protected void openMembershipVideos() {
        Option option = OptionUtil.getGuideMembership();
        if (option != null && option.getValue() != null && option.getValue().length() > 0) {
            String title = getString(R.string.benefit_member);
            MembershipVideosActivityV3_.intent(this).title(title).startForResult(910);
        }
    }

    /**
     * A RESULT_OK from the membership videos leads on to the subscription options.
     */
    @OnActivityResult(910)
    protected void onResultFromMemberInfo(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            openBecomeMemberWithVisa();
        }
    }

    protected void openBecomeMemberWithVisa() {
        MemberSubscriptionOptionsActivity.startForResult(this);
    }

    /**
     * RESULT_OK hands off to MembershipHelper. Any other result restarts the app only if the user
     * has been logged out.
     */
    @OnActivityResult(293)
    protected void onResultFromBecomeMember(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            MembershipHelper.onMembershipSuccess(requireActivity());
        } else if (!UserprofileUtil.isLogin()) {
            DeviceUtils.restartApp(getActivity());
            getActivity().finish();
        }
    }

    /**
     * After a successful purchase, the host activity finishes, the purchase is recorded through
     * BuyLessonSuccesActivity, and the app relaunches through the splash activity with its splash
     * skipped, so all data reloads.
     */
    @OnActivityResult(SCREEN_BUY_LESSON)
    protected void onResultFromBuyLesson(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            getActivity().finish();
            BuyLessonSuccesActivity.setBuyLessonSuccessed(getActivity());
            SplashscreenActivity_.intent(HomeFragmentV2.this).withoutSplashcreen(true).start();
        }
    }

    /**
     * Opens the contact screen from the help button, bound through the Click annotation instead of
     * a listener set in code.
     */
    @Click(R.id.btnHelp)
    protected void onClickHelp(){
        ContactUsActivity_.intent(this).start();
    }
}
