/*
 * Extends LessonDetailActivity with view binding, intent-extra injection, menu handling,
 * activity-result routing and UI-thread delivery of network callbacks. In onCreate it swaps in its
 * own view-change notifier, injects the application instance and the lesson id extra, runs the
 * parent onCreate, restores the previous notifier, and only then sets the layout. Setting the
 * layout fires the notifier, which calls onViewChanged to look up every view field, attach click
 * listeners and finally call afterViews. Server and network callbacks are rescheduled on the UI
 * thread before the parent's handling runs. IntentBuilder_ builds launch intents that carry the
 * lesson id under the same key injectExtras_ reads.
 */
package com.ralnevo.simdara.ui.lessonDetail;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevo.server.Response;
import com.ralnevo.simdara.MainApplication_;
import com.ralnevo.simdara.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LessonDetailActivity_
    extends LessonDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Shared key: IntentBuilder_.lessonId writes it and injectExtras_ reads it back, so both sides
     * must keep using this constant.
     */
    public final static String LESSON_ID_EXTRA = "lessonId";
    /**
     * Per-instance notifier; onViewChanged runs only when this notifier has this activity
     * registered and setContentView notifies it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static register call in init_ attaches to whichever notifier is currently installed,
        // so this instance's notifier must be swapped in first; the previous one is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs after injection so the parent's onCreate already sees app and lessonId.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Layout is set last, so onViewChanged and afterViews run after the parent onCreate has
        // finished.
        setContentView(R.layout.activity_lesson_detail);
    }

    /**
     * Lets the notifier's listeners resolve view ids against this activity through the HasViews
     * interface.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MainApplication_.getInstance();
        injectExtras_();
    }

    /**
     * Every setContentView overload notifies, so any way of setting content re-resolves the view
     * fields; calling it again re-runs onViewChanged and afterViews.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry points for starting this screen; pass the result to lessonId(...) and then start it.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * A field stays null if the current layout lacks that id; the two click listeners are attached
     * only when their views exist.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        imgHeader = ((ImageView) hasViews.internalFindViewById(R.id.imgHeader));
        rv = ((RecyclerView) hasViews.internalFindViewById(R.id.rv));
        imgNoData = ((ImageView) hasViews.internalFindViewById(R.id.imgNoData));
        tvTitleSub = ((TextView) hasViews.internalFindViewById(R.id.tvTitleSub));
        tvTitleSubEn = ((TextView) hasViews.internalFindViewById(R.id.tvTitleSubEn));
        tvDescription = ((TextView) hasViews.internalFindViewById(R.id.tvDescription));
        tvPriceCaption = ((TextView) hasViews.internalFindViewById(R.id.tvPriceCaption));
        // No cast is needed here because the generic return type is inferred from the field's
        // declared type.
        layCoach = hasViews.internalFindViewById(R.id.layCoach);
        layPrice = hasViews.internalFindViewById(R.id.layPrice);
        tvCoachName = ((TextView) hasViews.internalFindViewById(R.id.tvCoachName));
        tvCoachTitle = ((TextView) hasViews.internalFindViewById(R.id.tvCoachTitle));
        tvPriceOrigine = ((TextView) hasViews.internalFindViewById(R.id.tvPriceOrigine));
        tvPromotionExpireDate = ((TextView) hasViews.internalFindViewById(R.id.tvPromotionExpireDate));
        imgCoach = ((ImageView) hasViews.internalFindViewById(R.id.imgCoach));
        btnRegister = hasViews.internalFindViewById(R.id.btnRegister);
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.appBarLayout));
        {
            View view = hasViews.internalFindViewById(R.id.layCoach);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LessonDetailActivity_.this.onClickLayCoach();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btnRegister);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LessonDetailActivity_.this.onClickBtnBuy();
                    }

                }
                );
            }
        }
        // Called last so every view field above is already assigned when the parent's setup runs.
        afterViews();
    }

    /**
     * Both menu item fields are set before the favorite item is passed to singleInjection, so that
     * call can rely on them.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.lesson_detail, menu);
        menuFavorite = menu.findItem(R.id.menuFavorite);
        menuShare = menu.findItem(R.id.menuShare);
        singleInjection(menu.findItem(R.id.menuFavorite));
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home is always consumed here; share and favorite return whatever their handlers return, and
     * any other item falls through to the parent.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onClickHome();
                return true;
            case R.id.menuShare:
                return menuShare();

            case R.id.menuFavorite:
                return menuFavorite();

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * If the intent has no extras or no lessonId key, lessonId keeps its current value instead of
     * being reset.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(LESSON_ID_EXTRA)) {
                lessonId = extras_.getLong(LESSON_ID_EXTRA);
            }
        }
    }

    /**
     * Re-injects so a replacement intent's lessonId overwrites the old one, but only when the new
     * intent contains the key.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * The parent sees every result first; the request code then selects a handler, and codes not
     * listed are ignored. The video handler is the only one not given resultCode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 293 :
                onResultFromBecomeMember(resultCode);
                break;
            case 910 :
                onResultFromMemberInfo(resultCode);
                break;
            case 1200 :
                onResultFromPlayVideo();
                break;
            case 2007 :
                onResultFromBBuyLesson(resultCode);
                break;
        }
    }

    /**
     * This and the following callbacks reschedule the parent's handling on the UI thread through
     * UiThreadExecutor, with an empty task id and zero delay, so the parent can touch views even
     * when the call arrives from another thread.
     */
    @Override
    public void onServerError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LessonDetailActivity_.super.onServerError();
            }

        }
        , 0L);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LessonDetailActivity_.super.onNoNetwork();
            }

        }
        , 0L);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LessonDetailActivity_.super.onNoInternet();
            }

        }
        , 0L);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LessonDetailActivity_.super.onRequesTimeout();
            }

        }
        , 0L);
    }

    @Override
    public void onError(final String mes, final int code) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LessonDetailActivity_.super.onError(mes, code);
            }

        }
        , 0L);
    }

    /**
     * Here the task is scheduled twice in a row, so the parent's handling runs only after two
     * passes through the UI-thread executor.
     */
    @Override
    public void onUnauthorized(final String mes) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        LessonDetailActivity_.super.onUnauthorized(mes);
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    /**
     * Also scheduled twice before the parent receives the server response.
     */
    @Override
    public void onRespndSuccess(final Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        LessonDetailActivity_.super.onRespndSuccess(res);
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    /**
     * Overloads for two other Response types; each is scheduled once on the UI thread.
     */
    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LessonDetailActivity_.super.onRespndSuccess(res);
            }

        }
        , 0L);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.google.Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LessonDetailActivity_.super.onRespndSuccess(res);
            }

        }
        , 0L);
    }

    /**
     * Chooses how to start the activity based on which constructor was used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<LessonDetailActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on the constructor; both stay null
         * when built from a plain Context.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, LessonDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LessonDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LessonDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Start order: support fragment first, then platform fragment, then an Activity context. A
         * non-Activity context falls back to startActivity, so requestCode is dropped and no
         * result returns. The support-fragment path does not pass lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the context for calls made after the launch.
            return new PostActivityStarter(context);
        }

        /**
         * Stores lessonId as a long extra, which injectExtras_ reads back with getLong.
         */
        public LessonDetailActivity_.IntentBuilder_ lessonId(long lessonId) {
            return super.extra(LESSON_ID_EXTRA, lessonId);
        }

    }

}
