package com.google.android.youtube.player;

/**
 * Stand-in for YouTubeInitializationResult of the YouTube Android Player API (which no Maven
 * repository serves): why a player could not be initialized.
 */
public enum YouTubeInitializationResult {
    DEVELOPER_KEY_INVALID
}
