package com.mivatro.chatlib.utils;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one audio at a time from a URL or a file path, telling the listener when it is ready,
 * when it stops (stopped or played to the end) and when it fails.
 */
public class MediaUtil {

    /**
     * Hears the state of the player.
     */
    public interface EventListener {
        /** Prepared and started. */
        void onPrepared();

        /** Stopped or played to the end. */
        void onStop();

        /** Could not be played. */
        void onError();
    }

    private static MediaUtil instance;

    private final MediaPlayer player;

    private EventListener eventListener;

    private MediaUtil() {
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                if (eventListener != null) {
                    eventListener.onPrepared();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (eventListener != null) {
                    eventListener.onStop();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LoggerUtil.error("MediaUtil error what=" + what + " extra=" + extra);
                mp.reset();
                if (eventListener != null) {
                    eventListener.onError();
                }
                // Handled: no completion call follows.
                return true;
            }
        });
    }

    public static synchronized MediaUtil getInstance() {
        if (instance == null) {
            instance = new MediaUtil();
        }
        return instance;
    }

    /**
     * The player (never null), e.g. for its duration and position.
     */
    public MediaPlayer getPlayer() {
        return player;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Plays the audio at url, dropping what was playing; it starts once prepared.
     */
    public void play(String url) {
        player.reset();
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException e) {
            fail(e);
        } catch (RuntimeException e) {
            // A bad source (IllegalArgumentException) or a player in a wrong state.
            fail(e);
        }
    }

    /**
     * Stops the playing and tells the listener.
     */
    public void stop() {
        try {
            if (player.isPlaying()) {
                player.stop();
            }
        } catch (IllegalStateException e) {
            LoggerUtil.error("MediaUtil stop: " + e);
        }
        player.reset();
        if (eventListener != null) {
            eventListener.onStop();
        }
    }

    private void fail(Exception e) {
        LoggerUtil.error("MediaUtil play: " + e);
        player.reset();
        if (eventListener != null) {
            eventListener.onError();
        }
    }
}
