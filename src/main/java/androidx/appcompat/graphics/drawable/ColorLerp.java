package androidx.appcompat.graphics.drawable;

/**
 * The linear step that JsBridgeUtils' colour interpolation calls for each channel.
 */
public final class ColorLerp {

    private ColorLerp() {
    }

    /**
     * Goes {@code fraction} of the way from {@code start} toward {@code end}, counted from
     * {@code base}: {@code (end - start) * fraction + base}.
     */
    public static float lerp(float end, float start, float fraction, float base) {
        return (end - start) * fraction + base;
    }
}
