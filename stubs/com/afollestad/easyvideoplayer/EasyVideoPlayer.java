package com.afollestad.easyvideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for EasyVideoPlayer (com.afollestad:easyvideoplayer, which no Maven repository serves),
 * a view that plays a video source. This one is a plain stand-in for the renderer: it decodes and
 * draws no picture (it shows the source's address on a dark surface) and gives every source the
 * same nominal length, since a real length is known only by decoding. It keeps a playback clock
 * that runs while it plays and reports to its callback as the player does: prepared and fully
 * buffered once a source is set, started, paused, and completion when the clock reaches the end.
 */
public class EasyVideoPlayer extends FrameLayout {

    /** Length of every source, in milliseconds. */
    public static final int NOMINAL_DURATION = 60 * 1000;
    private static final int TICK = 250;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView surface;
    private EasyVideoCallback callback;
    private boolean prepared;
    private boolean playing;
    private int position;
    private long lastTick;

    private final Runnable clock = new Runnable() {
        @Override
        public void run() {
            advance();
            if (playing) handler.postDelayed(this, TICK);
        }
    };

    public EasyVideoPlayer(Context context) {
        this(context, null);
    }

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surface = new TextView(context);
        surface.setTextColor(Color.WHITE);
        surface.setGravity(Gravity.CENTER);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCallback(EasyVideoCallback callback) {
        this.callback = callback;
    }

    /**
     * Stops what plays, then prepares the new source (nothing is read from it); onPrepared follows
     * on the main thread.
     */
    public void setSource(Uri source) {
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        playing = false;
        position = 0;
        surface.setText(source.toString());
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (callback != null) {
                    callback.onPrepared(EasyVideoPlayer.this);
                    callback.onBuffering(100);
                }
            }
        });
    }

    /** Plays from the current position, or from the start once the end was reached. */
    public void start() {
        if (!prepared || playing) return;
        if (position >= NOMINAL_DURATION) position = 0;
        playing = true;
        lastTick = SystemClock.uptimeMillis();
        handler.postDelayed(clock, TICK);
        if (callback != null) callback.onStarted(this);
    }

    public void pause() {
        if (!playing) return;
        advance();
        if (!playing) return;
        playing = false;
        handler.removeCallbacks(clock);
        if (callback != null) callback.onPaused(this);
    }

    public void seekTo(int milliseconds) {
        advance();
        position = Math.max(0, Math.min(milliseconds, NOMINAL_DURATION));
    }

    public int getCurrentPosition() {
        return position;
    }

    /** Length of the source in milliseconds, 0 before it is prepared. */
    public int getDuration() {
        return prepared ? NOMINAL_DURATION : 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    private void advance() {
        long now = SystemClock.uptimeMillis();
        if (!playing) {
            lastTick = now;
            return;
        }
        position += (int) (now - lastTick);
        lastTick = now;
        if (position >= NOMINAL_DURATION) {
            position = NOMINAL_DURATION;
            playing = false;
            handler.removeCallbacks(clock);
            if (callback != null) callback.onCompletion(this);
        }
    }
}
