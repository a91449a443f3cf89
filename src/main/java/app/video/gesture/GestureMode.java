/*
 * Names the touch gesture in progress; NONE means none chosen yet.
 */
package app.video.gesture;

public enum GestureMode {
  SEEK, AUDIO, BRIGHTNESS, NONE
}
