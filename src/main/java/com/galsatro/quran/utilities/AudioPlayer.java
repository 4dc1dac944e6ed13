package com.galsatro.quran.utilities;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one short raw sound at a time; a new sound stops the one still playing.
 */
public class AudioPlayer {

    private MediaPlayer mediaPlayer;

    public void play(Context context, int rawRes) {
        stop();
        // create returns null when the sound can't be prepared; then nothing plays.
        mediaPlayer = MediaPlayer.create(context, rawRes);
        if (mediaPlayer == null) return;
        mediaPlayer.setOnCompletionListener(mp -> stop());
        mediaPlayer.start();
    }

    private void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
