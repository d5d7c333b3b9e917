/*
 * Connects StoryFragment to AndroidAnnotations at runtime. onCreate installs this fragment's own
 * OnViewChangedNotifier while init_ registers the fragment and sets app. onCreateView inflates
 * fragment_story when the superclass returns no view, and onViewCreated fires the notifier. That
 * makes onViewChanged look up each view field by id and then call afterViews. The ApiCallBack
 * handlers pass the superclass code to UiThreadExecutor so it runs on the main thread, and
 * FragmentBuilder_ creates instances with arguments.
 */
package com.ralnevo.simdara.ui.successStory;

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

public final class StoryFragment_ extends StoryFragment implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap has to surround init_, so that registerOnViewChangedListener attaches
        // this fragment to its own notifier. Restoring previousNotifier afterwards leaves the
        // static slot as other components expect.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so any lookup outside that
        // window yields null fields.
        if (this.contentView_ == null) {
            return null;
        }
        return (T) this.contentView_.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A null from the superclass means it built no layout, so the annotated layout is inflated
        // here without attaching it to container.
        if (this.contentView_ == null) {
            this.contentView_ = inflater.inflate(R.layout.fragment_story, container, false);
        }
        return this.contentView_;
    }

    public void onDestroyView() {
        // The view fields are cleared after super so the destroyed view tree can be freed while
        // the fragment instance lives on. The next onViewChanged sets them again.
        super.onDestroyView();
        this.contentView_ = null;
        this.toolbar = null;
        this.imgUser = null;
        this.textUser = null;
        this.toolbar = null;
        this.rv = null;
        this.imgNoData = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = MainApplication_.getInstance();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This call triggers onViewChanged, so afterViews runs once for each created view, after
        // the views exist.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        this.toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        this.imgUser = (ImageView) hasViews.internalFindViewById(R.id.imgUser);
        this.textUser = (TextView) hasViews.internalFindViewById(R.id.textUser);
        this.rv = (RecyclerView) hasViews.internalFindViewById(R.id.rv);
        this.imgNoData = (ImageView) hasViews.internalFindViewById(R.id.imgNoData);
        // afterViews runs last, after every view field it uses has been looked up.
        afterViews();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 2001 is forwarded to onResultFromDetail. Any other request code gets only the
        // default handling in super.
        if (requestCode == 2001) {
            onResultFromDetail(resultCode, data);
        }
    }

    public void onServerError() {

        // The superclass handler is handed to the UI thread, and from there handed on again, each
        // time with zero delay. It therefore runs on the main thread whichever thread the server
        // callback came from.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {

                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        StoryFragment_.super.onServerError();
                    }
                }, 0);
            }
        }, 0);
    }

    /**
     * Uses the same two-step UI-thread hand-off as onServerError before the superclass shows the
     * internet alert.
     */
    public void onNoNetwork() {

        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {

                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        StoryFragment_.super.onNoNetwork();
                    }
                }, 0);
            }
        }, 0);
    }

    public void onNoInternet() {

        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {

                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        StoryFragment_.super.onNoInternet();
                    }
                }, 0);
            }
        }, 0);
    }

    /**
     * Uses the same hand-off, so the timeout toast is shown from the main thread.
     */
    public void onRequesTimeout() {

        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {

                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        StoryFragment_.super.onRequesTimeout();
                    }
                }, 0);
            }
        }, 0);
    }

    /**
     * response is final so the nested Runnables can capture it. The superclass then decides
     * whether to reload the list.
     */
    public void onRespndSuccess(final Response response) {

        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {

                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        StoryFragment_.super.onRespndSuccess(response);
                    }
                }, 0);
            }
        }, 0);

    }

    /**
     * Handed to the UI thread only once, which still runs the superclass handler on the main
     * thread.
     */
    public void onRespndSuccess(final com.ralnevo.server.google.Response response) {

        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {

                StoryFragment_.super.onRespndSuccess(response);
            }
        }, 0);

    }


    /**
     * Both parameters are final so the inner Runnable can pass them on to the superclass's toast
     * code.
     */
    public void onError(final String message, final int requestCode) {

        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {

                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        StoryFragment_.super.onError(message,requestCode);
                    }
                }, 0);
            }
        }, 0);
    }

    /**
     * Uses the same two-step hand-off before the superclass passes the message on to MainActivity.
     */
    public void onUnauthorized(final String message) {

        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {

                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        StoryFragment_.super.onUnauthorized(message);
                    }
                }, 0);
            }
        }, 0);
    }

    /**
     * Runs the superclass handling of a youtube Response on the UI thread, handed over once.
     */
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response response) {

        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {

                StoryFragment_.super.onRespndSuccess(response);
            }
        }, 0);

    }

    /**
     * build returns a StoryFragment_, not a plain StoryFragment, so the view binding and thread
     * hand-offs above are in place. The arguments are whatever the FragmentBuilder collected.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, StoryFragment> {
        public StoryFragment build() {
            StoryFragment_ fragment_ = new StoryFragment_();
            fragment_.setArguments(this.args);
            return fragment_;
        }
    }
}
