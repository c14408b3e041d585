/*
 * Event that says whether radio playback should start or stop; AudioPlaySurfaceView receives it
 * through EventBus.
 */
package com.dalrerio.travel.main.media.model;

public class PlayAudioStatus {
  private boolean startPlay;
  public boolean isStartPlay() {
    return startPlay;
  }
  public void setStartPlay(boolean startPlay) {
    this.startPlay = startPlay;
  }

  public PlayAudioStatus(boolean startPlay) {
    this.startPlay = startPlay;
  }
}
