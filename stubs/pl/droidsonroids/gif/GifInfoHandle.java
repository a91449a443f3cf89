// Stand-in for android-gif-drawable's GifInfoHandle (pl.droidsonroids.gif), the native decoder
// handle; here it only keeps the loop count callers set through GifDrawable's field "g".
package pl.droidsonroids.gif;

public class GifInfoHandle {

    private int loopCount;

    /** Sets the loop count (0 = forever); the obfuscated name the code calls. */
    public void f(int loopCount) {
        this.loopCount = Math.max(0, loopCount);
    }
}
