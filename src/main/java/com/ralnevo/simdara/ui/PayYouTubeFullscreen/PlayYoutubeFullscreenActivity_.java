/*
 * Extends the fullscreen YouTube player activity to fill its fields before its own logic runs. The
 * videoId extra is copied from the launching Intent, and once a layout is set the player view is
 * looked up and afterViews is called. onCreate swaps in this activity's notifier, registers itself
 * as listener, reads extras, runs the parent onCreate, restores the previous notifier, and then
 * sets the layout, whose setContentView override triggers onViewChanged. The nested builder makes
 * Intents that target this subclass and carry the video id.
 */
package com.ralnevo.simdara.ui.PayYouTubeFullscreen;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevo.simdara.R;
import com.google.android.youtube.player.YouTubePlayerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlayYoutubeFullscreenActivity_
    extends PlayYoutubeFullscreenActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key read by injectExtras_; the builder's videoId method writes the same literal key, so the
     * two must change together.
     */
    public final static String VIDEO_ID_EXTRA = "videoId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is current only during init_ and the parent onCreate, so listeners
        // registered there attach to this activity's notifier; the previous one is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so pv is still null during the parent onCreate and is filled
        // only when this call reaches onViewChanged.
        setContentView(R.layout.activity_play_youtube_fullscreen);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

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

    public static PlayYoutubeFullscreenActivity_.IntentBuilder_ intent(Context context) {
        return new PlayYoutubeFullscreenActivity_.IntentBuilder_(context);
    }

    public static PlayYoutubeFullscreenActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PlayYoutubeFullscreenActivity_.IntentBuilder_(fragment);
    }

    public static PlayYoutubeFullscreenActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PlayYoutubeFullscreenActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Requires a YouTubePlayerView with id pv in the layout; afterViews runs only after pv is
        // assigned, so it can use it.
        pv = ((YouTubePlayerView) hasViews.internalFindViewById(R.id.pv));
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or no videoId key, videoId keeps whatever value it already had.
        if (extras_ != null) {
            if (extras_.containsKey(VIDEO_ID_EXTRA)) {
                videoId = ((String) extras_.getString(VIDEO_ID_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading extras here lets a replacement Intent on a running instance update videoId.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PlayYoutubeFullscreenActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PlayYoutubeFullscreenActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PlayYoutubeFullscreenActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PlayYoutubeFullscreenActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment wins over a platform fragment, which wins over the context; the
            // support-fragment call passes no options, and a non-Activity context uses
            // startActivity, so no result comes back.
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

        /**
         * Stores the id under the same key that injectExtras_ reads back.
         */
        public PlayYoutubeFullscreenActivity_.IntentBuilder_ videoId(String videoId) {
            return super.extra("videoId", videoId);
        }

    }

}
