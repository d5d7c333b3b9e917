package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Stand-in for YouTubeBaseActivity of the YouTube Android Player API (which no Maven repository
 * serves): the activity that hosts a YouTubePlayerView. The stand-in view needs nothing from its
 * host, so this is a plain Activity.
 */
public class YouTubeBaseActivity extends Activity {
}
