/*
 * A full-screen YouTube player screen. Once views are bound, it initializes the YouTubePlayerView
 * with the API key and this activity as listener. On success it configures a chromeless player,
 * records fullscreen changes and loads the id from the videoId extra, first reducing a full URL to
 * its id.
 */
package com.ralnevo.simdara.ui.PayYouTubeFullscreen;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.databinding.ActivityPlayYoutubeFullscreenBinding;
import com.ralnevo.tools.Debug;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import android.net.Uri;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_play_youtube_fullscreen)
public class PlayYoutubeFullscreenActivity extends YouTubeFailureRecoveryActivity implements YouTubePlayer.OnFullscreenListener {
    ActivityPlayYoutubeFullscreenBinding mBinding;
    @ViewById
    protected YouTubePlayerView pv;
    private boolean fullscreen;

    @Extra
    protected String videoId;
    private YouTubePlayer player;
    @AfterViews
    protected void afterViews(){
        Debug.log(new Exception(), videoId);
        // Initialization is asynchronous; the result arrives in onInitializationSuccess with this
        // activity as the callback.
        pv.initialize(DeveloperKey.DEVELOPER_KEY, this);
    }

    @Override
    public void onFullscreen(boolean isFullscreen) {
        // Only the flag is recorded; no layout change happens here.
        fullscreen = isFullscreen;
    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        // pv serves as the player provider, the same view initialized in afterViews.
        return pv;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
                                        boolean wasRestored) {
        this.player = player;
        this.player.setOnFullscreenListener(this);
        this.player.setFullscreenControlFlags(1);
        this.player.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);
        Debug.log(new Exception(), videoId);
        // A restored player keeps its loaded video, so loading happens only on a fresh
        // initialization.
        if (!wasRestored) {
            Debug.log(new Exception(), videoId.indexOf("http"));
            // Trimming first keeps leading whitespace from defeating the check that the text
            // starts with "http".
            videoId = videoId.trim();
            // A full URL was passed; keep only the "v" query parameter, or else the last path segment
            if(videoId.indexOf("http") == 0 ) {
                // For "...watch?v=abc123" or "https://youtu.be/abc123" this leaves "abc123".
                Uri uri = Uri.parse(videoId);
                String v = uri.getQueryParameter("v");
                // If neither the "v" query parameter nor a last path segment is found, the trimmed
                // text is loaded as given.
                if (v == null) v = uri.getLastPathSegment();
                if (v != null) videoId = v;
                Debug.log(new Exception(), videoId);
            }
            this.player.loadVideo(videoId);

        }
    }

}
