/*
 * Defines the abstract player contract: subclasses supply data source, display surface, looping,
 * async prepare, start, stop, status queries and release, while the shared prepared and stopped
 * flags and a TimeState live here for callers to read.
 */
package com.cyvofen.shadduck.video;

import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * Player contract. In IjkPlayer, prepared gates start, stop, duration and position.
 */
public abstract class BasePlayer {
  /**
   * Both flags start false; in IjkPlayer, stop() clears prepared and sets stopped.
   */
  public boolean prepared = false, stopped = false;
  public TimeState state = new TimeState(0, false);

  public BasePlayer(long startPosition) {}

  public abstract void setDataSource(String path, String tag) throws Exception;

  public abstract void setDisplay(SurfaceHolder sh);

  public abstract void setSurface(Surface surface);

  public abstract void setLooping(boolean isLooper);

  public abstract void prepareAsync();

  public abstract void reset();

  public abstract void start();

  public abstract void stop();

  public abstract boolean isPlaying();

  public abstract long getDuration();

  public abstract long getCurrentPosition();

  public abstract void release();

  public class TimeState {
    public TimeState(long position, boolean flag) {}
  }
}
