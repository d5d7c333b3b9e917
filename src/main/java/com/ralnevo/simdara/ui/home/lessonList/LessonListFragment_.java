/*
 * Extends LessonListFragment with the wiring its annotations ask for: it reads the categoryId
 * argument, finds the views by id, calls afterViews once they exist, routes request code 2001 to
 * onResultFromLessonDetail and runs the base network callbacks on the main thread. Instances come
 * from builder(), which puts categoryId into the argument bundle. During onCreate the fragment
 * registers with its own OnViewChangedNotifier; onViewCreated then fires that notifier, and
 * onViewChanged looks up the views and starts afterViews. onDestroyView clears the view references
 * so that none outlive the view.
 */
package com.ralnevo.simdara.ui.home.lessonList;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevo.server.Response;
import com.ralnevo.simdara.MainApplication_;
import com.ralnevo.simdara.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LessonListFragment_ extends LessonListFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Bundle key shared by FragmentBuilder_.categoryId, which writes it, and
     * injectFragmentArguments_, which reads it.
     */
    public static final String CATEGORY_ID_ARG = "categoryId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is made current only while init_ runs, so the registration in
        // init_ attaches to it; the earlier notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups made at those times
        // give null.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the base class's view if it returns one; otherwise it inflates the fragment layout
        // without attaching it, since the fragment framework adds the returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_lesson_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // View references are dropped after the base teardown; onViewChanged sets them again from
        // the next view.
        super.onDestroyView();
        contentView_ = null;
        toolbar = null;
        imgUser = null;
        textUser = null;
        rv = null;
        img = null;
    }

    /**
     * Runs before super.onCreate: it registers for view changes, copies categoryId from the
     * arguments and sets app from MainApplication_.getInstance().
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = MainApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged after the base onViewCreated, when contentView_ is set and lookups
        // can find views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LessonListFragment_.FragmentBuilder_ builder() {
        return new LessonListFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup yields null if the layout has no view with that id; afterViews runs only
        // after all five fields are assigned.
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        imgUser = (ImageView) hasViews.internalFindViewById(R.id.imgUser);
        textUser = (TextView) hasViews.internalFindViewById(R.id.textUser);
        rv = (RecyclerView) hasViews.internalFindViewById(R.id.rv);
        img = (ImageView) hasViews.internalFindViewById(R.id.img);
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = this.getArguments();
        // Without arguments, or without the key, categoryId keeps its current value, which is 0
        // for a new instance.
        if (args != null) {
            if (args.containsKey(CATEGORY_ID_ARG)) {
                categoryId = args.getLong(CATEGORY_ID_ARG);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 2001 is routed; onResultFromLessonDetail then refreshes on RESULT_OK, and other
        // codes end after the base call.
        switch (requestCode) {
            case 2001:
                onResultFromLessonDetail(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onServerError() {
        // Each network callback is reposted to the main thread with no delay, so the base handler
        // can touch views whatever thread delivered the event; the callbacks below follow the same
        // pattern.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LessonListFragment_.super.onServerError();
            }
        }, 0L);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LessonListFragment_.super.onNoNetwork();
            }
        }, 0L);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LessonListFragment_.super.onNoInternet();
            }
        }, 0L);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LessonListFragment_.super.onRequesTimeout();
            }
        }, 0L);
    }

    /**
     * Response objects and messages are captured as final parameters so that the posted task can
     * still use them when it runs.
     */
    @Override
    public void onRespndSuccess(final Response res) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LessonListFragment_.super.onRespndSuccess(res);
            }
        }, 0L);
    }

    /**
     * The google Response overload is reposted the same way, as is the youtube one further down.
     */
    @Override
    public void onRespndSuccess(final com.ralnevo.server.google.Response res) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LessonListFragment_.super.onRespndSuccess(res);
            }
        }, 0L);
    }

    @Override
    public void onError(final String mes, final int code) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LessonListFragment_.super.onError(mes, code);
            }
        }, 0L);
    }

    @Override
    public void onUnauthorized(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LessonListFragment_.super.onUnauthorized(message);
            }
        }, 0L);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response res) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LessonListFragment_.super.onRespndSuccess(res);
            }
        }, 0L);
    }

    /**
     * Collects arguments in its bundle. build creates a LessonListFragment_, so the wiring above
     * applies even though the declared return type is LessonListFragment.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<LessonListFragment_.FragmentBuilder_, LessonListFragment> {

        @Override
        public LessonListFragment build() {
            LessonListFragment_ fragment_ = new LessonListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stores categoryId under CATEGORY_ID_ARG, which injectFragmentArguments_ reads back in
         * onCreate, and returns the builder for chaining.
         */
        public LessonListFragment_.FragmentBuilder_ categoryId(long categoryId) {
            args.putLong(CATEGORY_ID_ARG, categoryId);
            return this;
        }
    }
}
