/*
 * Subclass of HomeFragmentV2 that supplies its view lookups, click binding, activity-result
 * routing and threading. onCreate swaps in its own notifier so that init_ registers this fragment
 * as a view listener and sets app, then restores the previous notifier. onViewCreated fires that
 * notifier, so onViewChanged looks up the toolbar, user image and user text, binds the help click
 * and calls afterViews. Server callbacks, showMsg and autoScrollFeacture are re-posted to the UI
 * thread, while the two timer methods run on a background executor after a delay. Instances come
 * from builder(), which attaches the arguments.
 */
package com.ralnevo.simdara.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevo.server.Response;
import com.ralnevo.simdara.MainApplication_;
import com.ralnevo.simdara.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeFragmentV2_
    extends HomeFragmentV2
    implements HasViews, OnViewChangedListener
{


    /**
     * Holds the root view from onCreateView. It is null before that call and after onDestroyView,
     * and internalFindViewById then returns null.
     */
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while onViewChangedNotifier_ is current, so that its registration lands
        // there. The previous notifier is restored afterwards, so later registrations elsewhere go
        // to their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        // The cast is unchecked, so a wrong type for an id fails only where the result is used.
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing the view references lets the destroyed view hierarchy be collected while the
        // fragment itself is kept.
        toolbar = null;
        imgUser = null;
        textUser = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The application singleton is set before super.onCreate, so the parent's onCreate can
        // already use app.
        app = MainApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the parent's own setup finishes before the views are
        // bound and afterViews is called.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static HomeFragmentV2_.FragmentBuilder_ builder() {
        return new HomeFragmentV2_.FragmentBuilder_();
    }

    /**
     * Binds fields by id. An id missing from the layout leaves its field null and, for the help
     * icon, attaches no listener.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        imgUser = ((ImageView) hasViews.internalFindViewById(R.id.imgUser));
        textUser = ((TextView) hasViews.internalFindViewById(R.id.textUser));
        View view_imgHelp = hasViews.internalFindViewById(R.id.imgHelp);
        if (view_imgHelp!= null) {
            view_imgHelp.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onClickHelp();
                }

            }
            );
        }
        // Runs last, once every field above has been set.
        afterViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // super runs first, so the parent's onActivityResult still sees every result. Each request
        // code is then routed to its handler, and unknown codes are ignored.
        switch (requestCode) {
            case 293:
                onResultFromBecomeMember(resultCode);
                break;
            case 910:
                onResultFromMemberInfo(resultCode);
                break;
            case 1200:
                onResultFromPlayVideo();
                break;
            case 2001:
                onResultFromEventDetail(resultCode, data);
                break;
            case 2002:
                onResultFromLessonDetail(resultCode, data);
                break;
            case 2008:
                onResultFromBuyLesson(resultCode);
                break;
            case 2009:
                onResultFromScreenOther(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onServerError() {
        // Posts a task with no delay, and that task posts the super call again, so the parent's
        // handling runs on the UI thread whichever thread delivered the callback.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        HomeFragmentV2_.super.onServerError();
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
                        HomeFragmentV2_.super.onNoNetwork();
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
                        HomeFragmentV2_.super.onNoInternet();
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
                        HomeFragmentV2_.super.onRequesTimeout();
                    }

                }
                , 0);
            }

        }
        , 0);
    }

    @Override
    public void onRespndSuccess(final Response res) {
        // res is final so that the nested Runnables can capture it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        HomeFragmentV2_.super.onRespndSuccess(res);
                    }

                }
                , 0);
            }

        }
        , 0);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.google.Response res) {
        // This response type is posted once before reaching the parent, not twice.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HomeFragmentV2_.super.onRespndSuccess(res);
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
                        HomeFragmentV2_.super.onError(mes, code);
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
                        HomeFragmentV2_.super.onUnauthorized(mes);
                    }

                }
                , 0);
            }

        }
        , 0);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HomeFragmentV2_.super.onRespndSuccess(res);
            }

        }
        , 0);
    }

    @Override
    protected void showMsg(final String str) {
        // showMsg and autoScrollFeacture may be called from any thread, and the parent body always
        // runs on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HomeFragmentV2_.super.showMsg(str);
            }

        }
        , 0);
    }

    @Override
    protected void autoScrollFeacture() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HomeFragmentV2_.super.autoScrollFeacture();
            }

        }
        , 0);
    }

    @Override
    protected void startTimerSleep() {
        // Runs the parent body on a background thread after a 2000 ms delay. Anything it throws is
        // passed to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 2000, "") {


            @Override
            public void execute() {
                try {
                    HomeFragmentV2_.super.startTimerSleep();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void timerSleep() {
        // Works the same way as startTimerSleep, but with a 1000 ms delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 1000, "") {


            @Override
            public void execute() {
                try {
                    HomeFragmentV2_.super.timerSleep();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<HomeFragmentV2_.FragmentBuilder_, HomeFragmentV2>
    {


        @Override
        public HomeFragmentV2 build() {
            // Always creates this subclass, so that the overrides above apply, then attaches the
            // arguments collected by the builder.
            HomeFragmentV2_ fragment_ = new HomeFragmentV2_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
