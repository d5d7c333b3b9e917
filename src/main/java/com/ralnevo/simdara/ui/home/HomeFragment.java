/*
 * Shows the home screen: a feature carousel of events, lessons and documents sorted by their
 * feature ordering, above a tabbed pager with one lesson-list page per category. onCreateView
 * inflates the binding and sizes the carousel, onViewCreated builds both adapters and loads data,
 * and setUpFeature rebuilds the carousel when a favorite request succeeds or a detail screen
 * returns. Carousel clicks arrive through onItemClick, which either opens a detail activity for
 * result or sends a favorite toggle to the server. The requestCode field links that toggle to its
 * later server callback, which can also refresh every cached lesson-list page.
 */
package com.ralnevo.simdara.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevo.server.ApiCallBack;
import com.ralnevo.server.Response;
import com.ralnevo.server.Server;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.databinding.FragmentHomeBinding;
import com.ralnevo.simdara.db.Category;
import com.ralnevo.simdara.db.Document;
import com.ralnevo.simdara.db.Event;
import com.ralnevo.simdara.db.Lesson;
import com.ralnevo.simdara.db.util.CategoryUtil;
import com.ralnevo.simdara.db.util.DocumentUtil;
import com.ralnevo.simdara.db.util.EventUtil;
import com.ralnevo.simdara.db.util.LessonUtil;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.db.util.UserprofileUtil;
import com.ralnevo.simdara.ui.Base.BaseFragment;
import com.ralnevo.simdara.ui.Base.RecyclerViewHandler;
import com.ralnevo.simdara.ui.MainActivity;
import com.ralnevo.simdara.ui.document.DocumentDetailActivity_;
import com.ralnevo.simdara.ui.event.EventDetailActivity_;
import com.ralnevo.simdara.ui.home.Feature.FeatureFragmentPagerAdapter;
import com.ralnevo.simdara.ui.home.Feature.FeatureItem;
import com.ralnevo.simdara.ui.home.Feature.FeaturePagerAdapter;
import com.ralnevo.simdara.ui.home.Feature.ShadowTransformer;
import com.ralnevo.simdara.ui.home.lessonList.LessonListFragment;
import com.ralnevo.simdara.ui.home.lessonList.LessonListFragment_;
import com.ralnevo.simdara.ui.lessonDetail.LessonDetailActivity_;
import com.ralnevo.tools.Debug;
import com.ralnevo.tools.DeviceUtils;
import com.ralnevo.tools.Dialog;
import com.ralnevo.tools.SharedPrefUtils;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;

/**
 * The host activity must be MainActivity, because onAttach, onResume, onItemClick and
 * onUnauthorized all cast getActivity() to it.
 */
@EFragment
public class HomeFragment extends BaseFragment implements RecyclerViewHandler, ApiCallBack {
    /**
     * Holds one lazily built lesson list per category and is kept so that favorite changes can
     * refresh every page built so far.
     */
    TabPagerAdapter lessonListPageAdapter;
    /**
     * The category count is captured in onViewCreated, and a value of zero hides the tab strip
     * through isShowTab.
     */
    int categoriesCount;
    FragmentHomeBinding mBinding;
    FeatureFragmentPagerAdapter featureFragmentPagerAdapter;
    FeaturePagerAdapter featurePagerAdapter;
    ShadowTransformer shadowTransformer;
    ShadowTransformer fragmentFeatureShadowTransformer;
    /**
     * Holds the code of the favorite request most recently sent. onItemClick sets it just before
     * each server call, and onRespndSuccess reads it to decide what to refresh.
     */
    int requestCode;

    /**
     * Moves the category pager to the tapped tab's index; reselecting or unselecting a tab needs
     * no action.
     */
    MaterialTabListener materialTabListener = new MaterialTabListener() {
        @Override
        public void onTabSelected(MaterialTab tab) {
            mBinding.viewpager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabReselected(MaterialTab tab) {

        }

        @Override
        public void onTabUnselected(MaterialTab tab) {

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Rebuilds the carousel from the database when lessons have changed elsewhere.
     */
    public void onLessonUpdate() {
        setUpFeature();
    }

    @Override
    public void onAttach(Context context) {
        // Tells the host that home is attached. The cast throws ClassCastException if the host is
        // any other activity.
        super.onAttach(context);
        ((MainActivity) getActivity()).onHomeFragmentAttached();
    }


    /**
     * Clears the carousel and refills it with events, then lessons, then documents, skipping any
     * query that returns null. The sort below decides the final order, and since Collections.sort
     * is stable, items with equal ordering keep this fill order.
     */
    public void setUpFeature(){
        featurePagerAdapter.removeAllItem();
        List<Event> featureListEvent = EventUtil.getEventFeature();
        if (featureListEvent != null) {
            for (Event event : featureListEvent) {
                featurePagerAdapter.addCardItem(event);
            }
        }

        List<Lesson> featureListLesson = LessonUtil.getLessonFeature();
        if (featureListLesson != null) {
            for (Lesson lesson : featureListLesson) {
                featurePagerAdapter.addCardItem(lesson);
            }
        }

        List<Document> featureListDocument = DocumentUtil.getDocumentFeature();
        if (featureListDocument != null) {
            for (Document document : featureListDocument) {
                featurePagerAdapter.addCardItem(document);
            }
        }

        // Sorts the adapter's own list in place with the highest ordering first, so orderings 3,
        // 7, 5 come out as 7, 5, 3. Long.compareTo avoids the overflow that subtracting two longs
        // could cause.
        Collections.sort(featurePagerAdapter.getmData(), new Comparator<FeatureItem>() {
            @Override
            public int compare(FeatureItem lhs, FeatureItem rhs) {
                return Long.valueOf(rhs.getOrderingFeature()).compareTo(Long.valueOf(lhs.getOrderingFeature()));
            }
        });

        // The adapter's list was changed directly, so the adapter must be told to redraw.
        featurePagerAdapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int scrWidth = displayMetrics.widthPixels;
        // The carousel height is two thirds of the screen width in pixels, so a screen 1080 px
        // wide gives 720 px. It is set before the view is returned so that the first layout uses
        // it.
        mBinding.vpFeature.getLayoutParams().height = (int) (scrWidth / 3d * 2);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        List<Category> categories = CategoryUtil.getCategorys();
        // This is a category to preselect, stored by another screen. It is reset to 0 right after
        // being read, so it applies to this view creation only.
        long categoryId = SharedPrefUtils.getLong(this.getActivity(), "cetegoryId");
        //remove cat id
        SharedPrefUtils.setLong(getActivity(), "cetegoryId", 0);
        int selectedItemIndex = 0;
        // Walks to the index of the matching category. If none matches, the index ends at
        // categories.size(). For ids 5, 8, 12, a stored 8 gives 1 and a stored 99 gives 3; in the
        // second case the check below leaves the pager on page 0.
        if (categoryId > 0L) {
            for (Category category : categories) {
                if (category.getId() == categoryId) {
                    break;
                }
                selectedItemIndex++;
            }
        }

        categoriesCount = categories.size();
        // The adapter's page count is fixed to the list size at this point, so categories added
        // later do not appear until the view is created again.
        lessonListPageAdapter = new TabPagerAdapter(getChildFragmentManager(), categories, this);

        mBinding.viewpager.setAdapter(lessonListPageAdapter);
        // Keeps one neighbouring page alive on each side of the current one.
        mBinding.viewpager.setOffscreenPageLimit(1);

        if (selectedItemIndex < categoriesCount) {
            mBinding.viewpager.setCurrentItem(selectedItemIndex);
        }

        // Tabs are built from the adapter's page titles, so the adapter must be set before this
        // call.
        mBinding.tab.setupWithViewPager(mBinding.viewpager);
        featurePagerAdapter = new FeaturePagerAdapter(this);
        featureFragmentPagerAdapter = new FeatureFragmentPagerAdapter(getChildFragmentManager(), dpToPixels(2, this.getActivity()));

        mBinding.vpFeature.setOffscreenPageLimit(1);

        shadowTransformer = new ShadowTransformer(mBinding.vpFeature, featurePagerAdapter);
        mBinding.vpFeature.setPageTransformer(false, shadowTransformer);
        fragmentFeatureShadowTransformer = new ShadowTransformer(mBinding.vpFeature, featureFragmentPagerAdapter);
        mBinding.vpFeature.setAdapter(featurePagerAdapter);
        // Runs after setupWithViewPager, which creates the tab views that this method restyles.
        changeTabsFont();
        // featurePagerAdapter must exist before this call, because setUpFeature clears and refills
        // it.
        setUpFeature();
        mBinding.tab.setVisibility(isShowTab()? View.VISIBLE : View.GONE);

        mBinding.layExpireMsg.setVisibility(isMemberExpire() ? View.VISIBLE : View.GONE);

    }

    //change font and font size
    private void changeTabsFont() {
        // Loads the font from assets on each call. Child 0 of the tab layout is the strip that
        // holds one view group per tab, and every TextView inside a tab gets this font at 30 sp;
        // other child types are left unchanged.
        Typeface font = Typeface.createFromAsset(this.getActivity().getAssets(), "Siemreap.ttf");
        ViewGroup vg = (ViewGroup) mBinding.tab.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(font, Typeface.NORMAL);
                    ((TextView) tabViewChild).setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Hands this fragment's toolbar to the host on every resume, so the host uses it again
        // after the user returns from another screen.
        super.onResume();
        ((MainActivity) getActivity()).setupToolbar(mBinding.toolbar);
    }

    /**
     * Builds one LessonListFragment per category the first time its position is requested and
     * keeps it in fragments[] by position, so that refreshDataAllFragment can reach every page
     * built so far.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {
        BaseFragment fragments[];
        List<Category> categories;
        HomeFragment homeFragment;

        public void refreshDataAllFragment() {
            // Slots for pages that were never requested are still null and are skipped.
            for (BaseFragment fragment : fragments) {
                if (fragment != null && fragment instanceof LessonListFragment) {
                    ((LessonListFragment) fragment).refreshData();
                }
            }
        }

        public TabPagerAdapter(FragmentManager fm, List<Category> categories, HomeFragment homeFragment) {
            super(fm);
            this.fragments = new BaseFragment[categories.size()];
            this.categories = categories;
            this.homeFragment = homeFragment;
        }

        @Override
        public BaseFragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the FragmentManager has no fragment for
            // that position. If getItem is called again, the array returns the same instance.
            BaseFragment fragment = fragments[position];
            if (fragment == null) {
                LessonListFragment listFragment = LessonListFragment_.builder()
                        .categoryId(categories.get(position).getId()).build();
                // Each list keeps a link back to this HomeFragment.
                listFragment.setHomeFragment(homeFragment);
                fragment = listFragment;
                fragments[position] = fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Equals the category count given at construction.
            return fragments != null ? fragments.length : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).getName();
        }
    }

    /**
     * Scales dp by the screen density, so 2 dp at density 3.0 gives 6.0 px.
     */
    public static float dpToPixels(int dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().density);
    }

    private boolean isShowTab() {
        return categoriesCount > 0;
    }

    /**
     * Dispatches carousel clicks by the clicked view's id. The button or image opens the item's
     * detail screen, and the favorite icon toggles the item's favorite state on the server. Other
     * object types or other view ids do nothing.
     */
    @Override
    public void onItemClick(int position, View v, Object obj) {
        MainActivity activity = ((MainActivity) getActivity());
        switch (v.getId()) {
            case R.id.btn:
            case R.id.imgFeature:
                if (obj instanceof Event) {
                    openEvent((Event) obj);
                } else if (obj instanceof Lesson) {
                    openLesson((Lesson) obj);
                } else if (obj instanceof Document) {
                    Document document = (Document) obj;
                    DocumentDetailActivity_.intent(this).document(document).start();
                }
                break;
            case R.id.imgFavorite:
                if (obj instanceof Event) {
                    Event event = (Event) obj;
                    Debug.log(new Exception(), event.getId());
                    // A value of 0 means the event is not yet a favorite, so the request adds it;
                    // any other value removes it. The progress dialog stays up until one of the
                    // server callbacks below dismisses it.
                    if (event.getIsFavorite() == 0) {
                        requestCode = Server.REQ_FAVORITE_EVENT;
                        Dialog.showProgressDialogLoading(getActivity());
                        // The server answers through this fragment's ApiCallBack methods. The id
                        // is sent as a string together with the stored token.
                        app.server.favoriteEvent(this, "" + event.getId(), OptionUtil.getTokenString());
                    } else {
                        Dialog.showProgressDialogLoading(getActivity());
                        requestCode = Server.REQ_UNFAVORITE_EVENT;
                        app.server.unfavoriteEvent(this, "" + event.getId(), OptionUtil.getTokenString());
                    }

                } else if (obj instanceof Lesson) {
                    Lesson lesson = (Lesson) obj;
                    if (lesson.getIsFavorite() == 0) {
                        requestCode = Server.REQ_FAVORITE_LESSON;
                        Dialog.showProgressDialogLoading(getActivity());
                        app.server.favoriteLesson(this, "" + lesson.getId(), OptionUtil.getTokenString());
                    } else {
                        Dialog.showProgressDialogLoading(getActivity());
                        requestCode = Server.REQ_UNFAVORITE_LESSON;
                        app.server.unfavoriteLesson(this, "" + lesson.getId(), OptionUtil.getTokenString());
                    }
                }
                break;
        }
    }

    /**
     * Every failure callback first closes the progress dialog that onItemClick opened.
     */
    @UiThread
    @Override
    public void onNoNetwork() {
        Dialog.dismissProgressDialog();
        Dialog.alertInternetRequire(getActivity());
    }

    @UiThread
    @Override
    public void onNoInternet() {
        Dialog.dismissProgressDialog();
        Dialog.alertInternetRequire(getActivity());
    }

    @UiThread
    @Override
    public void onServerError() {
        Dialog.dismissProgressDialog();
        Dialog.showToast(getActivity(), getString(R.string.server_busy_try_again_later));
    }

    @UiThread
    @Override
    public void onRequesTimeout() {
        Dialog.dismissProgressDialog();
        Dialog.showToast(getActivity(), getString(R.string.server_busy_try_again_later));
    }

    @UiThread
    @Override
    public void onRespndSuccess(Response res) {
        Dialog.dismissProgressDialog();
        // Only favorite toggles trigger refreshes. The carousel is rebuilt after every toggle, and
        // the lesson pages are refreshed only after lesson toggles.
        if (requestCode == Server.REQ_FAVORITE_EVENT
                || requestCode == Server.REQ_UNFAVORITE_EVENT
                || requestCode == Server.REQ_FAVORITE_LESSON
                || requestCode == Server.REQ_UNFAVORITE_LESSON) {
            setUpFeature();
            if (requestCode == Server.REQ_FAVORITE_LESSON
                    || requestCode == Server.REQ_UNFAVORITE_LESSON) {
                refreshLessonListPage();
            }
        }
    }

    @UiThread
    @Override
    public void onError(String mes, int code) {
        Dialog.dismissProgressDialog();
        Dialog.showToast(getActivity(), mes);
    }

    @UiThread
    @Override
    public void onUnauthorized(String mes) {
        MainActivity mainActivity = ((MainActivity) getActivity());
        mainActivity.onUnauthorized(mes);
    }

    public static final int REQUEST_SHOW_EVENT_DETAIL = 2001;
    public static final int REQUEST_SHOW_LESSON_DETAIL = 2002;

    @OnActivityResult(REQUEST_SHOW_EVENT_DETAIL)
    protected void onResultFromEventDetail(int resultCode, Intent data) {
        // RESULT_OK reloads the carousel. After that, whatever the result, a user who is no longer
        // logged in causes the app to restart and this activity to finish.
        if (resultCode == Activity.RESULT_OK) {
            setUpFeature();
        }

        if (!UserprofileUtil.isLogin()) {
            DeviceUtils.restartApp(getActivity());
            getActivity().finish();
        }

    }

    @OnActivityResult(REQUEST_SHOW_LESSON_DETAIL)
    protected void onResultFromLessonDetail(int resultCode, Intent data) {
        // RESULT_OK has three cases. If the restartApp extra is true, the app restarts at once and
        // the login check is skipped. If there is no intent data, the carousel and all lesson
        // pages reload. If there is data without the flag, nothing is refreshed here.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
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

        // Runs for every result except the early restart above.
        if (!UserprofileUtil.isLogin()) {
            DeviceUtils.restartApp(getActivity());
            getActivity().finish();
        }
    }

    protected void refreshLessonListPage() {
        lessonListPageAdapter.refreshDataAllFragment();
    }


    /**
     * Null events are ignored. The detail screen is started for result so that
     * onResultFromEventDetail runs when it closes.
     */
    public void openEvent(Event event) {
        if (event != null) {
            EventDetailActivity_.intent(this).event(event).startForResult(REQUEST_SHOW_EVENT_DETAIL);
        }
    }

    public void openLesson(Lesson lesson) {
        if (lesson != null) {
            Debug.log(new Exception(), lesson.getId());
            // Only the lesson id is passed, whereas events pass the whole object.
            LessonDetailActivity_.intent(this).lessonId(lesson.getId()).startForResult(REQUEST_SHOW_LESSON_DETAIL);
        }
    }

    private boolean isMemberExpire() {
        return false;
    }
}
