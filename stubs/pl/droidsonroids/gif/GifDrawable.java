// Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif), which decodes GIFs in a
// native library: it shows the first frame, decoded with BitmapFactory, and keeps the running state
// that start/stop set. Fields "g" (decoder handle: g.f(n) sets the loop count) and "h" (the
// animation listeners) carry the obfuscated names the code uses.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;

public class GifDrawable extends Drawable implements Animatable {

    public final GifInfoHandle g = new GifInfoHandle();
    public final ConcurrentLinkedQueue<AnimationListener> h = new ConcurrentLinkedQueue<>();

    private final Bitmap frame;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private final Rect srcRect;
    private boolean running;

    /**
     * Throws IOException when the resource does not decode as an image.
     */
    public GifDrawable(Resources res, int id) throws IOException {
        Bitmap decoded;
        try {
            decoded = BitmapFactory.decodeResource(res, id);
        } catch (RuntimeException e) {
            throw new IOException("cannot decode resource " + id, e);
        }
        if (decoded == null) {
            throw new IOException("cannot decode resource " + id);
        }
        frame = decoded;
        srcRect = new Rect(0, 0, frame.getWidth(), frame.getHeight());
        running = true;
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public int getIntrinsicWidth() {
        return frame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frame.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(frame, srcRect, getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return frame.hasAlpha() || paint.getAlpha() < 255 ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE;
    }
}
