/*
 * Subclasses the event list fragment to bind its views, route activity results and post server
 * callbacks to the main thread. onCreate registers this object on its own OnViewChangedNotifier.
 * After the view is created, onViewCreated fires the notifier, and onViewChanged looks up the
 * views and calls afterViews, so the list is rebuilt each time a new view is made. onDestroyView
 * clears the view references so that no destroyed layout is held, and FragmentBuilder_ creates
 * instances of this subclass with the builder's arguments.
 */
package com.ralnevo.simdara.ui.event;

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

public final class EventListFragment_
    extends EventListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view returned by onCreateView; lookups search it, and it is null before the view exists
     * and after onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier while init_ registers on it, then puts the previous
        // notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view exists yet or the view was destroyed, in which case
        // onViewChanged leaves every field null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState)
    {
        // Prefers a view from the superclass; fragment_event is inflated only when that returns
        // null, with attachToRoot false because the fragment manager adds the view to the
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_event, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the old view tree be freed while the fragment itself
        // stays alive, for example on the back stack; onViewChanged assigns them again for the
        // next view.
        contentView_ = null;
        toolbar = null;
        imgUser = null;
        textUser = null;
        toolbar = null;
        rv = null;
        imgNoData = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The application instance is fetched in onCreate, before any view exists, so app is
        // already set when afterViews runs.
        app = MainApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the superclass has handled the view; the listener then binds the fields and
        // calls afterViews.
        onViewChangedNotifier_ .notifyViewChanged(this);
    }

    /**
     * build returns this subclass, whose onViewChanged binds the views and calls afterViews.
     */
    public static EventListFragment_ .FragmentBuilder_ builder() {
        return new EventListFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup leaves its field null when the layout lacks that id.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        imgUser = ((ImageView) hasViews.internalFindViewById(R.id.imgUser));
        textUser = ((TextView) hasViews.internalFindViewById(R.id.textUser));
        rv = ((RecyclerView) hasViews.internalFindViewById(R.id.rv));
        imgNoData = ((ImageView) hasViews.internalFindViewById(R.id.imgNoData));
        // Runs after all fields are set, because afterViews uses toolbar, rv and imgNoData.
        afterViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2001 is the code onItemClick uses to start either detail screen, so both returns reach
        // onResultFromDetail; other codes reach only the superclass.
        switch (requestCode) {
            case  2001:
                onResultFromDetail(resultCode, data);
                break;
        }
    }

    @Override
    public void onServerError() {
        // Posts to the main thread, and that task posts again, so the parent handler runs on a
        // second pass of the main loop.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        EventListFragment_.super.onServerError();
                    }
                }, 0);
            }
        }, 0);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        EventListFragment_.super.onNoNetwork();
                    }
                }, 0);
            }
        }, 0);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        EventListFragment_.super.onNoInternet();
                    }
                }, 0);
            }
        }, 0);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        EventListFragment_.super.onRequesTimeout();
                    }
                }, 0);
            }
        }, 0);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.google.Response response) {
        // Unlike the other callbacks, the Google response is posted only once, so its parent
        // handler runs on the first main-loop pass.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EventListFragment_.super.onRespndSuccess(response);
            }
        }, 0);
    }

    @Override
    public void onError(final String message, final int code) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        EventListFragment_.super.onError(message, code);
                    }
                }, 0);
            }
        }, 0);
    }

    @Override
    public void onUnauthorized(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        EventListFragment_.super.onUnauthorized(message);
                    }
                }, 0);
            }
        }, 0);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        EventListFragment_.super.onRespndSuccess(response);
                    }
                }, 0);
            }
        }, 0);
    }

    @Override
    public void onRespndSuccess(final Response response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        EventListFragment_.super.onRespndSuccess(response);
                    }
                }, 0);
            }
        }, 0);
    }

    /**
     * Collects fragment arguments in args and applies them to each new instance it builds.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<EventListFragment_ .FragmentBuilder_, EventListFragment>
    {


        @Override
        public EventListFragment build() {
            EventListFragment_ fragment_ = new EventListFragment_();
            // Arguments are attached before the fragment is returned, so they are in place before
            // any manager adds it.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
