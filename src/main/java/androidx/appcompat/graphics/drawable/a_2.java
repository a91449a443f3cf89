package androidx.appcompat.graphics.drawable;

/**
 * The linear step that JsBridgeUtils' colour interpolation calls for each channel.
 */
public final class a_2 {

    private a_2() {
    }

    /**
     * Goes {@code fraction} of the way from {@code start} toward {@code end}, counted from
     * {@code base}: {@code (end - start) * fraction + base}.
     */
    public static float a(float end, float start, float fraction, float base) {
        return (end - start) * fraction + base;
    }
}
