/*
 * Turns a row of image views into a clickable star rating. Each star's tag holds its zero-based
 * index. A click on star i sets the rating to i + 1, which selects stars 0..i and deselects the
 * rest. The change listener hears only real changes.
 */
package com.cyvofen.x.shadduck.ui.widget;

import android.view.View;
import android.widget.ImageView;

import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy;

public class RatingController {
    private ImageView[] stars;
    private OnRatingChangeListener changeListener;
    private int rating;
    private boolean enabled = true;

    public interface OnRatingChangeListener {
        void onRatingChange(int rating);
    }

    private View.OnClickListener listener = new OnClickListenerProxy() {
        @Override
        public void doClick(View view) {
            if (!enabled) {
                return;
            }

            Object tag = view != null ? view.getTag() : null;
            if (tag == null) {
                return;
            }

            // The tag was set to the index in the constructor, so tapping the third star (tag 2)
            // gives rating 3.
            int starPos = (int) tag;
            setRating(starPos + 1);
        }
    };

    public RatingController(ImageView[] stars) {
        this.stars = stars;
        for (int i = 0, len = stars.length; i < len; i++) {
            stars[i].setTag(i);
            stars[i].setOnClickListener(listener);
        }
    }

    public RatingController setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.changeListener = listener;
        return this;
    }

    public int getRating() {
        return rating;
    }

    /**
     * rating must lie within 0..stars.length, and 0 deselects every star. Direct calls bypass the
     * enabled flag, which only gates clicks.
     */
    public void setRating(int rating) {

        for (int i = rating - 1; i >= 0; --i) {
            stars[i].setSelected(true);
        }

        for (int i = rating, len = stars.length; i < len; ++i) {
            stars[i].setSelected(false);
        }

        // The old value is compared before the field is updated, so setting the same rating twice
        // notifies only once.
        if (this.changeListener != null && this.rating != rating) {
            this.changeListener.onRatingChange(rating);
        }

        this.rating = rating;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
