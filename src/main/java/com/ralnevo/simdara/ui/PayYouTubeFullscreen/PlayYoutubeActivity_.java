/*
 * Subclass of PlayYoutubeActivity that binds fields, reads intent extras and sets threading
 * through the AndroidAnnotations runtime. During onCreate it registers itself for view-change
 * notification and copies intent extras into fields. The setContentView call that follows fires
 * onViewChanged, which binds views, attaches click and seek listeners and then calls afterViews.
 * Callback overrides hand the parent's implementation to the main thread through UiThreadExecutor,
 * while getVideoUrlPlayable runs the parent's version on BackgroundExecutor. The nested
 * IntentBuilder_ builds the launching intent and stores each extra under the same key constant
 * that injectExtras_ reads back.
 */
package com.ralnevo.simdara.ui.PayYouTubeFullscreen;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.ralnevo.server.Response;
import com.ralnevo.simdara.MainApplication_;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Section;
import com.daasuu.ahp.AnimateHorizontalProgressBar;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlayYoutubeActivity_ extends PlayYoutubeActivity implements HasViews, OnViewChangedListener {
    /**
     * These extra keys are shared by IntentBuilder_ and injectExtras_, so changing one string
     * changes both writer and reader; an intent built by hand must use the same keys.
     */
    public static final String LESSON_ID_EXTRA = "lessonId";
    public static final String SECTION_EXTRA = "section";
    public static final String VIDEO_ID_EXTRA = "videoId";
    public static final String VIDEO_KEY_EXTRA = "videoKey";
    /**
     * This notifier is made current only around init_, so the registration made there attaches
     * this activity to it; each setContentView override later fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, which is put back right after
        // super.onCreate, so the registration inside init_ lands on this activity's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        // Extras are injected before super.onCreate, so the parent's onCreate already sees
        // videoId, lessonId, section and videoKey.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, so view fields stay null until this line
        // runs, and afterViews runs only after it.
        setContentView(R.layout.activity_play_video_fullscreen);
    }

    /**
     * onViewChanged finds its views through this HasViews lookup.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = MainApplication_.getInstance();
        this.app = MainApplication_.getInstance();
        injectExtras_();
    }

    /**
     * Each setContentView overload notifies after the parent call, so a later layout change binds
     * every view field again, attaches the listeners again and reruns afterViews.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the id is absent from the current layout; the listener blocks
        // below check for this and skip that view instead of failing.
        this.player = (EasyVideoPlayer) hasViews.internalFindViewById(R.id.player);
        this.btnExitFullScreen = hasViews.internalFindViewById(R.id.btnExitFullScreen);
        this.btnFullScreen = hasViews.internalFindViewById(R.id.btnFullScreen);
        this.rv = (RecyclerView) hasViews.internalFindViewById(R.id.rv);
        this.layBgControl = hasViews.internalFindViewById(R.id.layBgControl);
        this.pgb = (AnimateHorizontalProgressBar) hasViews.internalFindViewById(R.id.pgb);
        this.pgbBuffering = (AnimateHorizontalProgressBar) hasViews.internalFindViewById(R.id.pgbBuffering);
        this.sb = (SeekBar) hasViews.internalFindViewById(R.id.sb);
        this.tvCurrentPosition = (TextView) hasViews.internalFindViewById(R.id.tvCurrentPosition);
        this.tvDuration = (TextView) hasViews.internalFindViewById(R.id.tvDuration);
        this.laySpaceBelowSeekBar = hasViews.internalFindViewById(R.id.laySpaceBelowSeekBar);
        this.tvCurrentPositionL = (TextView) hasViews.internalFindViewById(R.id.tvCurrentPositionL);
        this.tvDurationL = (TextView) hasViews.internalFindViewById(R.id.tvDurationL);
        this.btnPause = hasViews.internalFindViewById(R.id.btnPause);
        this.btnPlay = hasViews.internalFindViewById(R.id.btnPlay);
        // The views with ids btn and btnBack are needed only for their click handlers, so they are
        // kept in locals rather than fields.
        View view = hasViews.internalFindViewById(R.id.btn);
        View view2 = hasViews.internalFindViewById(R.id.btnBack);
        if (this.player != null) {
            this.player.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlayYoutubeActivity_.this.onClickPlayer();
                }
            });
        }
        if (this.btnExitFullScreen != null) {
            this.btnExitFullScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlayYoutubeActivity_.this.onClickBtnExitFullScreen();
                }
            });
        }
        if (this.btnFullScreen != null) {
            this.btnFullScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlayYoutubeActivity_.this.onClickBtnFullScreen();
                }
            });
        }
        // A click on the view with id btn is routed to onClickLayBgControl, not to a handler named
        // after btn.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlayYoutubeActivity_.this.onClickLayBgControl();
                }
            });
        }
        if (view2 != null) {
            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlayYoutubeActivity_.this.onClickBtnBack();
                }
            });
        }
        if (this.btnPlay != null) {
            this.btnPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlayYoutubeActivity_.this.onClickBtnPlay();
                }
            });
        }
        if (this.btnPause != null) {
            this.btnPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlayYoutubeActivity_.this.onClickBtnPause();
                }
            });
        }
        // Only progress changes are forwarded. Touch start and stop are ignored, and fromUser lets
        // the handler tell a drag from a programmatic update.
        if (this.sb != null) {
            this.sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    PlayYoutubeActivity_.this.onProgressChangeOnSeekBar(seekBar, progress, fromUser);
                }
            });
        }
        // afterViews runs last, once every field above is bound and every listener is attached.
        afterViews();
    }

    /**
     * A key missing from the extras leaves that field's current value in place, so a later intent
     * without the key does not clear it; a null bundle changes nothing.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(VIDEO_ID_EXTRA)) {
                this.videoId = extras_.getString(VIDEO_ID_EXTRA);
            }
            if (extras_.containsKey(LESSON_ID_EXTRA)) {
                this.lessonId = extras_.getLong(LESSON_ID_EXTRA);
            }
            if (extras_.containsKey(SECTION_EXTRA)) {
                // The cast throws ClassCastException if a different Parcelable type is stored
                // under this key; IntentBuilder_.section stores a Section here.
                this.section = (Section) extras_.getParcelable(SECTION_EXTRA);
            }
            if (extras_.containsKey(VIDEO_KEY_EXTRA)) {
                this.videoKey = extras_.getString(VIDEO_KEY_EXTRA);
            }
        }
    }

    /**
     * Extras are read again whenever the intent is replaced, so fields follow the newest intent
     * under the same keep-if-missing rule.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * super runs first. Only the three request codes listed reach a result handler, each getting
     * just the result code and not the data intent; any other code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 293:
                onResultFromBecomeMember(resultCode);
                return;
            case 910:
                onResultFromMemberInfo(resultCode);
                return;
            case 2007:
                onResultFromBBuyLesson(resultCode);
                return;
            default:
                return;
        }
    }

    /**
     * Whatever thread calls them, this override and those below post the parent's implementation
     * to the main thread, where it may touch views.
     */
    @Override
    public void onServerError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PlayYoutubeActivity_.super.onServerError();
            }
        }, 0);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PlayYoutubeActivity_.super.onNoNetwork();
            }
        }, 0);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PlayYoutubeActivity_.super.onNoInternet();
            }
        }, 0);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PlayYoutubeActivity_.super.onRequesTimeout();
            }
        }, 0);
    }

    @Override
    public void onRespndSuccess(final Response res) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        PlayYoutubeActivity_.super.onRespndSuccess(res);
                    }
                }, 0);
            }
        }, 0);
    }

    @Override
    public void onError(final String mes, final int code) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PlayYoutubeActivity_.super.onError(mes, code);
            }
        }, 0);
    }

    /**
     * This overload takes the youtube package's Response type; the static type at the call site
     * picks between the two onRespndSuccess overloads.
     */
    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response res) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PlayYoutubeActivity_.super.onRespndSuccess(res);
            }
        }, 0);
    }

    @Override
    public void showDialogAD() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PlayYoutubeActivity_.super.showDialogAD();
            }
        }, 0);
    }

    @Override
    protected void onUrlVideoReceived(final String url) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PlayYoutubeActivity_.super.onUrlVideoReceived(url);
            }
        }, 0);
    }

    @Override
    protected void onUrlVideoError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PlayYoutubeActivity_.super.onUrlVideoError();
            }
        }, 0);
    }

    @Override
    protected void onLoadFinish() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PlayYoutubeActivity_.super.onLoadFinish();
            }
        }, 0);
    }

    /**
     * Unlike the other posts, this one waits 3000 ms before the parent method runs on the main
     * thread.
     */
    @Override
    protected void hideControlIn2000() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PlayYoutubeActivity_.super.hideControlIn2000();
            }
        }, 3000);
    }

    /**
     * The parent's getVideoUrlPlayable runs off the main thread, so view work it triggers belongs
     * in overrides such as onUrlVideoReceived that post back.
     */
    @Override
    protected void getVideoUrlPlayable() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    PlayYoutubeActivity_.super.getVideoUrlPlayable();
                } catch (Throwable exception) {
                    // A throwable is handed to the default uncaught-exception handler rather than
                    // vanishing inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }
        });
    }

    /**
     * The builder holds at most one of the two fragment kinds, set by whichever constructor was
     * used. startForResult uses it so the result returns to that fragment.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PlayYoutubeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // fragment.getActivity() becomes the builder's context, so the fragment must be
            // attached when the builder is created.
            super(fragment.getActivity(), PlayYoutubeActivity_.class);
            this.fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PlayYoutubeActivity_.class);
            this.fragmentSupport_ = fragment;
        }

        /**
         * Launch priority is support fragment, then framework fragment, then an Activity context.
         * Any other context falls back to startActivity, where requestCode is dropped and no
         * result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (this.fragmentSupport_ != null) {
                this.fragmentSupport_.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment_ != null) {
                this.fragment_.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent, this.lastOptions);
            }
            return new PostActivityStarter(this.context);
        }

        /**
         * Each setter stores its value under the key that injectExtras_ reads; for example,
         * lessonId(42L) puts a long under "lessonId" that ends up in the lessonId field.
         */
        public IntentBuilder_ videoId(String videoId) {
            return super.extra(PlayYoutubeActivity_.VIDEO_ID_EXTRA, videoId);
        }

        public IntentBuilder_ lessonId(long lessonId) {
            return super.extra(PlayYoutubeActivity_.LESSON_ID_EXTRA, lessonId);
        }

        public IntentBuilder_ section(Section section) {
            return super.extra(PlayYoutubeActivity_.SECTION_EXTRA, section);
        }

        public IntentBuilder_ videoKey(String videoKey) {
            return super.extra(PlayYoutubeActivity_.VIDEO_KEY_EXTRA, videoKey);
        }
    }
}
