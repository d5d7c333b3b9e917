package com.google.android.youtube.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for YouTubeIntents of the YouTube Android Player API (which no Maven repository
 * serves): intents that open YouTube content, here as a plain view of the channel's web address,
 * which the YouTube app or a browser handles.
 */
public class YouTubeIntents {

    public static Intent createChannelIntent(Context context, String channelId) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/" + channelId));
    }
}
