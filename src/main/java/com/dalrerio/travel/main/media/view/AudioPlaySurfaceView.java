/*
 * Wraps a WlMedia player around a fixed live stream and reports its state as PLAYSTOP, PLAYING or
 * LOADING. Play and stop requests come either as direct calls or as PlayAudioStatus events on the
 * main thread. Network changes stop or restart the stream while the user still wants it on. The
 * user's intent and the buffering flag together decide isPlayingStatus, and WlmediaListener
 * updates both and passes changes to callBack. Each instance registers with NetworkManager and
 * EventBus when it is built, so destroy must be called to unregister it.
 */
package com.dalrerio.travel.main.media.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dalrerio.travel.R;
import com.dalrerio.travel.base.dialog.ToastManager;
import com.dalrerio.travel.base.util.netLisenter.NetworkManager;
import com.dalrerio.travel.base.util.netLisenter.annotation.Network;
import com.dalrerio.travel.base.util.netLisenter.type.NetType;
import com.dalrerio.travel.main.media.model.PlayAudioStatus;
import com.ywl5320.wlmedia.WlMedia;
import com.ywl5320.wlmedia.enums.WlComplete;
import com.ywl5320.wlmedia.listener.WlOnMediaInfoListener;
import com.ywl5320.wlmedia.listener.WlOnPcmDataListener;
import com.ywl5320.wlmedia.listener.WlOnTakePictureListener;
import com.ywl5320.wlmedia.listener.WlOnVideoViewListener;
import com.ywl5320.wlmedia.log.WlLog;
import com.ywl5320.wlmedia.surface.WlSurfaceView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioPlaySurfaceView extends LinearLayout {
  private Context context;

  private WlSurfaceView wlSurfaceView;
  private WlMedia wlMedia;
  private WlmediaListener wlmediaListener;
  private String url = "rtmp://radiolive.sxrtv.com/live/jiaotong";
  /**
   * User intent: play sets it, while stop and playback errors clear it; network events are ignored
   * while it is false.
   */
  private boolean isPlay_person = false;
  /**
   * True only once the player reports that loading has finished; false while buffering.
   */
  private boolean isPlaying = false;

  /**
   * State codes that isPlayingStatus returns and that callers pass to PlayAudioView.setPlayStatus.
   */
  public static int PLAYSTOP = 1;
  public static int PLAYING = 2;
  public static int LOADING = 3;

  public interface callBack {
    void stop();

    void playing();

    void loading();
  }

  /**
   * It is called without a null check in onLoad, onError and netListener, so it must be set before
   * playback starts.
   */
  public callBack callBack;

  public AudioPlaySurfaceView(Context context) {
    super(context);
    this.context = context;
    LayoutInflater.from(context).inflate(R.layout.view_audio_surface, this, true);
    NetworkManager.getInstance().registObserver(this);
    EventBus.getDefault().register(this);
    initPlayAudio();
  }

  public AudioPlaySurfaceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    // This constructor inflates a different layout from the one-argument constructor, and
    // initPlayAudio needs that layout to contain R.id.wl_sf.
    LayoutInflater.from(context).inflate(R.layout.activity_play_audio_layout, this, true);
    NetworkManager.getInstance().registObserver(this);
    EventBus.getDefault().register(this);
    initPlayAudio();
  }

  private void initPlayAudio() {
    wlSurfaceView = findViewById(R.id.wl_sf);
    wlMedia = new WlMedia();
    wlMedia.setUseSoundTouch(true);
    wlMedia.setClearLastPicture(true);
    wlMedia.setLoopPlay(true);
    wlSurfaceView.setWlMedia(wlMedia);
    wlMedia.setTimeOut(30);
    wlMedia.setVolume(140.0);
    wlmediaListener = new WlmediaListener();
    wlMedia.setOnMediaInfoListener(wlmediaListener);
    wlMedia.setOnTakePictureListener(new WlOnTakePictureListener() {
      @Override
      public void onPicture(Bitmap bitmap) {
      }
    });

    wlMedia.setOnPcmDataListener(new WlOnPcmDataListener() {
      @Override
      public void onPcmInfo(int bit, int channel, int samplerate) {
        WlLog.d("pcmcallback bit:" + bit + ",channel:" + channel + ",sample" + samplerate);
      }

      @Override
      public void onPcmData(int size, byte[] data, double db) {
        WlLog.d("pcmcallback size:" + size + ",db:" + db);
      }
    });

    wlSurfaceView.setOnVideoViewListener(new WlOnVideoViewListener() {
      @Override
      public void initSuccess() {
        // Once the surface is ready the player is prepared, and onPrepared starts it only if
        // isPlay_person is set.
        wlMedia.prepared();
      }

      @Override
      public void onSingleClick() {
      }

      @Override
      public void onDoubleClick() {
      }

      @Override
      public void moveLeft(double value, int move_type) {
      }

      @Override
      public void moveRight(double value, int move_type) {
      }

      @Override
      public void moveX(double value, int move_type) {
        if (move_type == 3) {
          wlMedia.seekStart();
        } else if (move_type == 5) {
          if (value >= 0 && wlMedia.getDuration() > 0) {
            wlMedia.seek(value);
          } else {
            wlMedia.seekEnd();
          }
        }


      }

      @Override
      public void onSurfaceChange(int width, int height) {

      }
    });
  }

  //停止播放
  public void stop() {
    // Intent is cleared before stopping, so a pending onPrepared will not start playback
    // afterwards.
    isPlay_person = false;
    if (wlMedia != null) {
      if (wlMedia.isPlaying()) {
        wlMedia.stop();
      }
    }
  }

  //开始播放
  public void play() {
    isPlay_person = true;
    // A running player is left alone, so repeated play requests do not restart the stream.
    // Otherwise the source is set again and prepared, and onPrepared starts it.
    if (wlMedia.isPlaying()) {
      return;
    }
    wlMedia.setSource(url);
    wlMedia.prepared();
  }

  //是否播放，播放状态（loading，playing,stop）
  public int isPlayingStatus() {
    // Example: play was requested but the stream is still buffering, giving LOADING. Play was
    // requested, the player is running and loading has ended, giving PLAYING. With no request the
    // result is PLAYSTOP, whatever the player is doing.
    if (isPlay_person) {
      if (wlMedia != null && wlMedia.isPlaying() && isPlaying) {
        return PLAYING;
      } else {
        return LOADING;
      }
    } else {
      return PLAYSTOP;
    }
  }


  @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
  public void reciveNewMsg(PlayAudioStatus playAudioStatus) {
    if (playAudioStatus == null) {
      return;
    }
    if (playAudioStatus.isStartPlay()) {
      play();
    } else {
      stop();
    }
  }


  @Network(netType = NetType.AUTO)
  public NetType netListener(NetType type) {
    // The type is returned unchanged in every branch; with no play request, network changes do
    // nothing.
    if (!isPlay_person) return type;

    if (NetType.NONE == type) {
      // On loss the stream is stopped only if it was running, and isPlay_person stays set so that
      // reconnecting restarts it.
      if (wlMedia.isPlaying()) {
        ToastManager.getInstance(context).show("没网网络了！");
        wlMedia.stop();
        callBack.stop();
      }
    } else {
      ToastManager.getInstance(context).show("网络已连接，尝试播放广西电台");
      // Any type other than NONE prepares the source again, even if playback is still running.
      wlMedia.setSource(url);
      wlMedia.prepared();
    }
    return type;
  }


  public void destroy() {
    // Stops first, then unregisters from both sources, so the instance gets no more network or
    // PlayAudioStatus events.
    stop();
    NetworkManager.getInstance().unRegistObserver(this);
    EventBus.getDefault().unregister(this);
  }


  /**
   * Receives player callbacks and turns them into the isPlaying flag and callBack notifications.
   */
  public class WlmediaListener implements WlOnMediaInfoListener {
    @Override
    public void onPrepared() {
      // Playback starts as soon as preparation finishes, unless a stop came while preparing.
      if (isPlay_person) wlMedia.start();
    }

    @Override
    public void onLoad(boolean load) {

      // A load value of true means buffering, so the flag drops and isPlayingStatus reports
      // LOADING until loading ends.
      if (load) {
        isPlaying = false;
        callBack.loading();
      } else {
        isPlaying = true;
        callBack.playing();
      }
    }

    @Override
    public void onPause(boolean pause) {

    }

    @Override
    public void onTimeInfo(double currentTime, double totalTime) {

    }

    @Override
    public void onError(int code, String msg) {
      WlLog.d("onError " + msg);
      // A failed request ends like a stop, and the listener is told so.
      if (isPlay_person) {
        isPlay_person = false;
        callBack.stop();
      }
    }

    @Override
    public void onSeekFinish() {

    }

    @Override
    public void onComplete(WlComplete complete, String msg) {

    }

    @Override
    public void onLoopPlay(int playCount) {

    }

    @Override
    public byte[] decryptBuffer(byte[] encryptBuffer) {
      return new byte[0];
    }

    @Override
    public byte[] readBuffer(int bufferSize) {
      return new byte[0];
    }
  }

}
