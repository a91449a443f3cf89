// Stand-in for the zhpan view-pager indicator's IndicatorView (com.zhpan.indicator): a plain View
// that draws one slider per page of a ViewPager2 and marks the current page in the checked colour
// and width.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class IndicatorView extends View {

    /** Rounded bars; any other style draws round dots. */
    private static final int STYLE_ROUND_RECT = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private int normalColor = 0xFF8C6C6C;
    private int checkedColor = 0xFF6C6D72;
    private float normalWidth;
    private float checkedWidth;
    private float sliderHeight;
    private float sliderGap;
    private int indicatorStyle;

    private ViewPager2 pager;
    private int currentPage;

    private final ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            requestLayout();
            invalidate();
        }
    };

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        normalWidth = 8 * density;
        checkedWidth = 8 * density;
        sliderHeight = 8 * density;
        sliderGap = 8 * density;
    }

    /**
     * Follows the pager's pages; a second call moves the indicator to the new pager or page count.
     */
    public void setupWithViewPager(ViewPager2 viewPager) {
        if (pager != null) {
            pager.unregisterOnPageChangeCallback(pageCallback);
        }
        pager = viewPager;
        if (pager != null) {
            pager.registerOnPageChangeCallback(pageCallback);
            currentPage = pager.getCurrentItem();
        }
        requestLayout();
        invalidate();
    }

    public void setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        invalidate();
    }

    public void setSliderWidth(int normalWidth, int checkedWidth) {
        setSliderWidth((float) normalWidth, (float) checkedWidth);
    }

    public void setSliderWidth(float normalWidth, float checkedWidth) {
        this.normalWidth = normalWidth;
        this.checkedWidth = checkedWidth;
        requestLayout();
        invalidate();
    }

    public void setSliderHeight(int sliderHeight) {
        setSliderHeight((float) sliderHeight);
    }

    public void setSliderHeight(float sliderHeight) {
        this.sliderHeight = sliderHeight;
        requestLayout();
        invalidate();
    }

    public void setSliderGap(float sliderGap) {
        this.sliderGap = sliderGap;
        requestLayout();
        invalidate();
    }

    /**
     * Pages always switch at once; the slide animations are not drawn.
     */
    public void setSlideMode(int slideMode) {
    }

    public void setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        invalidate();
    }

    private int pageCount() {
        RecyclerView.Adapter<?> adapter = pager == null ? null : pager.getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        float content = count == 0 ? 0 : (count - 1) * (normalWidth + sliderGap) + checkedWidth;
        int width = (int) Math.ceil(content) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(sliderHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count <= 1) {
            return;
        }
        float content = (count - 1) * (normalWidth + sliderGap) + checkedWidth;
        float x = (getWidth() - content) / 2f;
        float top = (getHeight() - sliderHeight) / 2f;
        int current = Math.max(0, Math.min(count - 1, currentPage));
        for (int i = 0; i < count; i++) {
            boolean checked = i == current;
            float width = checked ? checkedWidth : normalWidth;
            paint.setColor(checked ? checkedColor : normalColor);
            rect.set(x, top, x + width, top + sliderHeight);
            // Only style 4 gets rounded bars. The library's dash style (2) draws square-cornered
            // bars, but here it falls through to ovals like the circle style.
            if (indicatorStyle == STYLE_ROUND_RECT) {
                float radius = sliderHeight / 2f;
                canvas.drawRoundRect(rect, radius, radius, paint);
            } else {
                canvas.drawOval(rect, paint);
            }
            x += width + sliderGap;
        }
    }
}
