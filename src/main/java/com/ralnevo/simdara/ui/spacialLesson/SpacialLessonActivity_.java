/*
 * Subclass of SpacialLessonActivity that fills in its fields and callbacks at runtime. onCreate
 * installs this instance's view-change notifier, injects the application and the lesson extra, and
 * then sets the layout. Setting the layout fires onViewChanged, which looks up the views and calls
 * afterViews. The nested IntentBuilder_ builds the launching intent with a lesson extra and starts
 * it from an activity, a platform fragment or a support fragment. Activity results are routed by
 * request code, and each server callback is handed to UiThreadExecutor before the superclass
 * handler runs.
 */
package com.ralnevo.simdara.ui.spacialLesson;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevo.server.Response;
import com.ralnevo.simdara.MainApplication_;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Lesson;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpacialLessonActivity_
    extends SpacialLessonActivity
    implements HasViews, OnViewChangedListener
{

    public static final String LESSON_EXTRA = "lesson";
    /**
     * Owned by this instance; listeners registered in init_ land here because it is the installed
     * notifier while init_ runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ so registration goes to it, and init_ runs
        // before super.onCreate so app and lesson are already set when the base class creates. The
        // previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The setContentView override calls notifyViewChanged, so the view fields are only bound
        // from this call onward.
        setContentView(R.layout.activity_spacial_lesson);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is installed, which is onViewChangedNotifier_ because
        // of the swap in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MainApplication_.getInstance();
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies only after the superclass has set the content, so the lookups in
        // onViewChanged can find the views. Calling any of them again re-binds the fields and runs
        // afterViews again.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
     * An id missing from the layout leaves its field null. afterViews is called last, so it sees
     * every lookup already done.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((android.support.v7.widget.Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        tvSectionLatest = ((TextView) hasViews.internalFindViewById(R.id.tvSectionLatest));
        imgSectionLatest = ((ImageView) hasViews.internalFindViewById(R.id.imgSectionLatest));
        btnLessonLatest = ((View) hasViews.internalFindViewById(R.id.btnLessonLatest));
        rv = ((RecyclerView) hasViews.internalFindViewById(R.id.rv));
        afterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up/home button is handled by onClickHome and consumed; every other item goes to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onClickHome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * lesson is only overwritten when the key is present; otherwise it keeps its previous value,
     * which is null on a fresh instance.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(LESSON_EXTRA)) {
                lesson = ((Lesson) extras_.getParcelable(LESSON_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so lesson follows the replacing intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The superclass handles the result first; request codes other than these two get no
        // further handling here.
        switch (requestCode) {
            case 293:
                onResultFromBecomeMember(resultCode);
                break;
            case 910:
                onResultFromMemberInfo(resultCode);
                break;
        }
    }

    @Override
    public void onServerError() {
        // Each of these server callbacks queues the superclass handler through UiThreadExecutor,
        // so it runs on the main thread whichever thread delivered the result. The handlers below
        // repeat the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        SpacialLessonActivity_.super.onServerError();
                    }

                }
                , 0);
            }

        }
        , 0);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        SpacialLessonActivity_.super.onNoNetwork();
                    }

                }
                , 0);
            }

        }
        , 0);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        SpacialLessonActivity_.super.onNoInternet();
                    }

                }
                , 0);
            }

        }
        , 0);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        SpacialLessonActivity_.super.onRequesTimeout();
                    }

                }
                , 0);
            }

        }
        , 0);
    }

    @Override
    public void onError(final String mes, final int code) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        SpacialLessonActivity_.super.onError(mes, code);
                    }

                }
                , 0);
            }

        }
        , 0);
    }

    @Override
    public void onUnauthorized(final String mes) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        SpacialLessonActivity_.super.onUnauthorized(mes);
                    }

                }
                , 0);
            }

        }
        , 0);
    }

    @Override
    public void onRespndSuccess(final Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        SpacialLessonActivity_.super.onRespndSuccess(res);
                    }

                }
                , 0);
            }

        }
        , 0);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response res) {
        // This overload for the youtube Response type uses a single executor hop instead of two
        // nested ones.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SpacialLessonActivity_.super.onRespndSuccess(res);
            }

        }
        , 0);
    }

    /**
     * Fluent builder for the launch intent: add the lesson with lesson(...), then call start or
     * startForResult.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on the constructor, and that decides
         * how startForResult launches.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SpacialLessonActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context comes from fragment.getActivity(), so the fragment has to be attached
            // when the builder is created.
            super(fragment.getActivity(), SpacialLessonActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SpacialLessonActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checked in order: support fragment, then platform fragment, then an Activity
            // context, so the result goes back to whichever one started the launch. A non-Activity
            // context starts the activity without a result, and requestCode is dropped.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ lesson(Lesson lesson) {
            // Stores the Lesson under LESSON_EXTRA, the key that injectExtras_ reads back with
            // getParcelable.
            return super.extra(LESSON_EXTRA, lesson);
        }

    }

}
