package com.ralnevo.simdara.ui.PayYouTubeFullscreen;

/**
 * Key passed to YouTubePlayerView.initialize; package-private, so only this package reads it.
 */
public class DeveloperKey {
    /**
     * API key used to initialize the YouTube player.
     */
    static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
}
