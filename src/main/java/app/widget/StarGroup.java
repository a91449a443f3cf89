package app.widget;

import android.view.View;
import android.widget.ImageView;

/**
 * A row of star images: tapping star i selects stars 0..i and tells the callback the previous and
 * the new index (-1 before any tap).
 */
public class StarGroup {

    public interface OnSelectListener {
        void onSelect(int previous, int current);
    }

    public final ImageView[] stars;

    public OnSelectListener callback;

    public int selected = -1;

    public StarGroup(ImageView[] stars) {
        this.stars = stars;
        for (int i = 0; i < stars.length; i++) {
            final int index = i;
            stars[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
        }
    }

    public void select(int index) {
        for (int i = 0; i < stars.length; i++) {
            stars[i].setSelected(i <= index);
        }
        int previous = selected;
        selected = index;
        if (callback != null) {
            callback.onSelect(previous, index);
        }
    }
}
