/*
 * Shows a message with a yes or no image. text and correct can be set before the view exists.
 * onViewCreated then looks up the views, attaches the text-shrinking LayoutListener and applies
 * the stored values through updateStatus, which callers also use to change them later.
 */
package app.devicecheck;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.shadduck.utils.Logger;

public class PromptFragment extends Fragment {

    public String text;
    public boolean correct;
    public TextView textView;
    public ImageView imageView;

    /**
     * Original text size in pixels. It stays 0 until the first layout, and LayoutListener uses it
     * so wrapped text is shrunk only once.
     */
    public float textSize;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textView = view.findViewById(R.id.textview);
        imageView = view.findViewById(com.bilibili.boxing.R.id.image);

        ViewTreeObserver vto = textView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new LayoutListener(this));

        // set text, image
        updateStatus(text, correct);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_prompt, container, false);
    }

    public void updateStatus(String text, boolean correct) {
        this.text = text;
        this.correct = correct;

        // The views can be missing when updateStatus runs before onViewCreated. It then tries the
        // root view; if there is no root view, the values stay stored for onViewCreated to apply.
        if (textView == null || imageView == null) {
            View root = getView();
            if (root == null) {
                Logger.error("DeviceCheckActivity", "no root view found, activity %s", getActivity());
                return;
            }

            textView = root.findViewById(R.id.textview);
            imageView = root.findViewById(com.bilibili.boxing.R.id.image);
        }

        // findViewById returns null when the layout lacks an id, so both views are checked again.
        if (textView == null || imageView == null) {
            return;
        }

        textView.setText(text);
        imageView.setImageResource(correct ? R.mipmap.img_yes : R.mipmap.img_no);
    }
}
