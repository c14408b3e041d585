// Stand-in for WlMedia: a sound-only player on android.media.MediaPlayer.
package com.ywl5320.wlmedia;

import android.media.MediaPlayer;

import com.ywl5320.wlmedia.enums.WlComplete;
import com.ywl5320.wlmedia.listener.WlOnMediaInfoListener;
import com.ywl5320.wlmedia.listener.WlOnPcmDataListener;
import com.ywl5320.wlmedia.listener.WlOnTakePictureListener;

import java.io.IOException;

public class WlMedia {
    private final MediaPlayer player = new MediaPlayer();
    private WlOnMediaInfoListener listener;
    private String source;
    private boolean loop;
    private float volume = 1f;
    private boolean prepared;
    private boolean playing;

    public WlMedia() {
        player.setOnPreparedListener(mp -> {
            prepared = true;
            listener.onPrepared();
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                listener.onLoad(what == MediaPlayer.MEDIA_INFO_BUFFERING_START);
            }
            return false;
        });
        player.setOnSeekCompleteListener(mp -> listener.onSeekFinish());
        player.setOnCompletionListener(mp -> {
            playing = false;
            listener.onComplete(WlComplete.END, source);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            prepared = false;
            playing = false;
            listener.onError(what, "playback error " + what + "/" + extra);
            return true;
        });
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setLoopPlay(boolean loop) {
        this.loop = loop;
    }

    /** In percent; MediaPlayer plays at most at 100. */
    public void setVolume(double percent) {
        volume = (float) Math.min(percent / 100, 1);
    }

    /** Tempo, picture and time-out settings have no counterpart here. */
    public void setUseSoundTouch(boolean use) {
    }

    public void setClearLastPicture(boolean clear) {
    }

    public void setTimeOut(int seconds) {
    }

    public void setOnMediaInfoListener(WlOnMediaInfoListener listener) {
        this.listener = listener;
    }

    /** No pictures or PCM data come out of this player. */
    public void setOnTakePictureListener(WlOnTakePictureListener listener) {
    }

    public void setOnPcmDataListener(WlOnPcmDataListener listener) {
    }

    /** Opens the source; onPrepared follows, or onError for a source that cannot be opened. */
    public void prepared() {
        player.reset();
        prepared = false;
        playing = false;
        try {
            player.setDataSource(source);
        } catch (IOException | RuntimeException e) {
            listener.onError(-1, "cannot open " + source);
            return;
        }
        player.setLooping(loop);
        player.setVolume(volume, volume);
        listener.onLoad(true);
        player.prepareAsync();
    }

    public void start() {
        if (prepared) {
            player.start();
            playing = true;
            listener.onLoad(false);
        }
    }

    public void stop() {
        if (prepared) {
            player.stop();
        }
        prepared = false;
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** In seconds; 0 before preparing. */
    public double getDuration() {
        return prepared ? player.getDuration() / 1000.0 : 0;
    }

    /** A drag seek needs no set-up or tear-down here: seek() does the work. */
    public void seekStart() {
    }

    public void seek(double seconds) {
        if (prepared) {
            player.seekTo((int) (seconds * 1000));
        }
    }

    public void seekEnd() {
    }
}
