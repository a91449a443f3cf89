package com.cyvofen.x.shadduck.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.Interpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that zooms with a pinch between minScale and maxScale times its fitted size, pans
 * while zoomed when translatable, and on a double tap zooms to the double-tap factor or back.
 * reset() returns to the fitted image, or to initialMatrixValues when they are set.
 */
public class ZoomImageView extends AppCompatImageView {

    public float minScale = 1f;
    public float maxScale = 8f;

    /** The image matrix reset() restores; null restores the view's own scale type. */
    public float[] initialMatrixValues;

    /** How a reset would animate; a null interpolator resets at once, as this view always does. */
    public Interpolator resetAnimInterpolator;

    private boolean zoomable = true;
    private boolean translatable = true;
    private boolean doubleTapToZoom = true;
    private float doubleTapToZoomScaleFactor = 3f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private float currentScale = 1f;
    private boolean zoomed = false;
    private ScaleType restingScaleType;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!zoomable || !doubleTapToZoom) {
                    return false;
                }
                if (currentScale > minScale) {
                    reset();
                } else {
                    zoomBy(doubleTapToZoomScaleFactor / currentScale, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!zoomable || !translatable || !zoomed) {
                    return false;
                }
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(zoomMatrix);
                return true;
            }
        });
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) {
            reset();
        }
    }

    public void setTranslatable(boolean translatable) {
        this.translatable = translatable;
    }

    public void setDoubleTapToZoom(boolean doubleTapToZoom) {
        this.doubleTapToZoom = doubleTapToZoom;
    }

    public void setDoubleTapToZoomScaleFactor(float factor) {
        this.doubleTapToZoomScaleFactor = factor;
    }

    public void reset() {
        currentScale = 1f;
        zoomed = false;
        if (initialMatrixValues != null) {
            zoomMatrix.setValues(initialMatrixValues);
            super.setScaleType(ScaleType.MATRIX);
            setImageMatrix(zoomMatrix);
        } else if (restingScaleType != null) {
            super.setScaleType(restingScaleType);
            restingScaleType = null;
        }
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // A new scale type set from outside ends any zoom.
        restingScaleType = null;
        zoomed = false;
        currentScale = 1f;
        super.setScaleType(scaleType);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (!zoomable || getDrawable() == null) {
            return;
        }
        float target = Math.max(minScale, Math.min(maxScale, currentScale * factor));
        if (!zoomed) {
            // The first zoom starts from the image as the view's scale type shows it.
            baseMatrix.set(getImageMatrix());
            zoomMatrix.set(baseMatrix);
            restingScaleType = getScaleType();
            super.setScaleType(ScaleType.MATRIX);
            zoomed = true;
        }
        float applied = target / currentScale;
        currentScale = target;
        zoomMatrix.postScale(applied, applied, focusX, focusY);
        setImageMatrix(zoomMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomable) {
            return super.onTouchEvent(event);
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        handled = gestureDetector.onTouchEvent(event) || handled;
        return handled || super.onTouchEvent(event);
    }
}
