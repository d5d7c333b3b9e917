package com.google.android.youtube.player;

/**
 * Stand-in for YouTubePlayer of the YouTube Android Player API (which no Maven repository serves):
 * the player a Provider hands to its OnInitializedListener. Only the members the app calls.
 */
public interface YouTubePlayer {

    enum PlayerStyle { DEFAULT, MINIMAL, CHROMELESS }

    /** Something that gives a player once it is initialized, such as a YouTubePlayerView. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }

    void setOnFullscreenListener(OnFullscreenListener listener);

    void setFullscreenControlFlags(int controlFlags);

    void setPlayerStyle(PlayerStyle style);

    /** Loads the video with this id and plays it. */
    void loadVideo(String videoId);
}
