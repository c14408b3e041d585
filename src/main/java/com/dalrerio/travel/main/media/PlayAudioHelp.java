/*
 * Manages two window overlays for radio playback. One is a single AudioPlaySurfaceView, held
 * statically, which owns the player; the other is a bar docked at the bottom that shows the
 * player's state. initAudioSurfaceView has to run before a bar is shown, because
 * setPlayAudioViewStatus reads the surface view without checking it for null. The static
 * showAudioView flag decides whether a bar may exist: addPlayAudioView(activity, startPlay) sets
 * it, the bar's close callback clears it, and while it is false the bar is removed.
 */
package com.dalrerio.travel.main.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.dalrerio.travel.main.media.view.AudioPlaySurfaceView;
import com.dalrerio.travel.main.media.view.PlayAudioView;

public class PlayAudioHelp {

  /**
   * At most one instance exists at a time: init returns early while this field is set, and destroy
   * clears it.
   */
  private static AudioPlaySurfaceView audioSurfaceView;
  private static boolean showAudioView=false;

  public static void destroyAudioSurfaceView(Activity activity) {
    if (audioSurfaceView==null)return;
    WindowManager mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
    mWindowManager.removeViewImmediate(audioSurfaceView);
    audioSurfaceView.destroy();
    audioSurfaceView = null;
  }


  //remove
  public static void destroyPlayAudioView(PlayAudioView playAudioView, Activity activity) {
    if (playAudioView==null)return;
    // A bar without a parent is treated as already removed, so closing or destroying it a second
    // time does nothing.
    if (playAudioView.getParent()==null)return;
    WindowManager mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
    mWindowManager.removeViewImmediate(playAudioView);
  }

  public static void initAudioSurfaceView(Activity activity) {
    if (audioSurfaceView != null) return;
    audioSurfaceView = new AudioPlaySurfaceView(activity);
    WindowManager mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
    //初始化悬浮球的LayoutParams（设置其属性）
    WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT);
    // The view wraps its content and sits at the bottom edge; FLAG_NOT_FOCUSABLE leaves key input
    // with the activity window beneath it.
    mLayoutParams.gravity = Gravity.BOTTOM;
    mLayoutParams.x = 0;  //设置x坐标
    mLayoutParams.y = 0;//设置y坐标
    mWindowManager.addView(audioSurfaceView, mLayoutParams);
  }

  public static void setPlayAudioViewStatus(PlayAudioView playAudioView, Activity activity) {
    if (!showAudioView) {
      //销毁
      if (playAudioView!=null)
        destroyPlayAudioView(playAudioView, activity);
      return;
    }
    if (playAudioView==null)return;
    // The bar first takes the player's current state, and the callback then keeps it up to date.
    // Each new bar replaces the callback, so only the latest bar follows the player.
    playAudioView.setPlayStatus(audioSurfaceView.isPlayingStatus());
    audioSurfaceView.callBack=new AudioPlaySurfaceView.callBack() {
      @Override
      public void stop() {
        playAudioView.setPlayStatus(AudioPlaySurfaceView.PLAYSTOP);
      }
      @Override
      public void playing() {
        playAudioView.setPlayStatus(AudioPlaySurfaceView.PLAYING);
      }
      @Override
      public void loading() {
        playAudioView.setPlayStatus(AudioPlaySurfaceView.LOADING);
      }
    };
  }

  public static boolean getPlayAudioViewStatus(){
    return showAudioView;
  }
  public static PlayAudioView addPlayAudioView(Activity activity,boolean startPlay){
    showAudioView=true;
    // Delegates with y = 0, which places the bar flush against the bottom.
    return addPlayAudioView(activity,0, startPlay);
  }
  public static PlayAudioView addPlayAudioView(Activity activity,int y,boolean startPlay) {
    // This overload does not set the flag, so it only adds a bar while one is meant to be showing.
    if (!showAudioView)return null;
    PlayAudioView playAudioView = new PlayAudioView(activity,startPlay);
    WindowManager mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
    WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT);
    mLayoutParams.gravity = Gravity.BOTTOM;
    mLayoutParams.x = 0;
    mLayoutParams.y = y;
    mWindowManager.addView(playAudioView, mLayoutParams);
    playAudioView.setCallBack(new PlayAudioView.CallBack() {
      @Override
      public void closeAudioView() {
        //关闭
        showAudioView=false;
        destroyPlayAudioView(playAudioView, activity);
      }
    });
    // Called after addView, so the bar already has a parent; since showAudioView is true here,
    // this only syncs the status and hooks up the callback.
    setPlayAudioViewStatus(playAudioView,activity);
    return playAudioView;
  }




  public static AudioPlaySurfaceView getAudioSurfaceView() {
    return audioSurfaceView;
  }
  public static boolean isPlaying(){
    if (audioSurfaceView==null)return  false;
    // Loading counts as not playing; the result is true only for PLAYING.
    return  getAudioSurfaceView().isPlayingStatus()==AudioPlaySurfaceView.PLAYING;
  }

}
