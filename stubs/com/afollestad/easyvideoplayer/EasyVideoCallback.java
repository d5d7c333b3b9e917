package com.afollestad.easyvideoplayer;

/**
 * Stand-in for the callback interface of EasyVideoPlayer (com.afollestad:easyvideoplayer, which
 * no Maven repository serves): what the player reports to the screen that shows it.
 */
public interface EasyVideoCallback {

    /** The source is ready; start() now plays it. */
    void onPrepared(EasyVideoPlayer player);

    /** Part of the source that is loaded, in percent. */
    void onBuffering(int percent);

    void onStarted(EasyVideoPlayer player);

    void onPaused(EasyVideoPlayer player);

    /** The position reached the end; the player has stopped. */
    void onCompletion(EasyVideoPlayer player);
}
