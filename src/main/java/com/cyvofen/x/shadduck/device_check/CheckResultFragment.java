/*
 * Shows a check result as text plus a pass or fail image. setResult may be called before the view
 * exists; it stores its values so that onViewCreated can apply them later. A global layout
 * listener shrinks the text once if it wraps onto more than one line.
 */
package com.cyvofen.x.shadduck.device_check;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.utils.LogHelper;

public class CheckResultFragment extends Fragment {
    private static final String TAG = "CheckResultFragment";

    TextView result;

    ImageView image;

    private String res;
    private boolean pass;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_check_result, container, false);
    }

    /**
     * Text size in pixels from the first layout pass; 0 means no size has been recorded yet.
     */
    private float origSize;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        result = view.findViewById(R.id.result);
        image = view.findViewById(R.id.image);

        result.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            float curSize = result.getTextSize();
            int lines = result.getLineCount();

            if (origSize == 0) {
                origSize = curSize;
            }

            // Shrinks the text only while it is still at its original size; for example, 50 px
            // text on two lines becomes 20 px, and later passes see 20 ≠ 50, so it never shrinks
            // again.
            if (curSize == origSize && lines > 1) {
                result.setTextSize(TypedValue.COMPLEX_UNIT_PX, curSize * 0.4f);
            }
        });

        // Reapplies values stored by an earlier setResult; if none was made, res is null (shown as
        // empty text) and pass is false, so the fail image appears.
        setResult(res, pass);
    }

    void setResult(String res, boolean pass) {
        this.res = res;
        this.pass = pass;

        // If the fields are not set yet, the views are looked up from the fragment's view; before
        // that view exists, the values stay stored and the method returns.
        if ((result == null) || (image == null)) {
            View root = getView();
            if (root == null) {
                LogHelper.w("DeviceCheckActivity", "no root view found, activity %s", getActivity());
                return;
            }

            result = root.findViewById(R.id.result);
            image = root.findViewById(R.id.image);
        }

        if ((result == null) || (image == null)) {
            return;
        }

        result.setText(res);
        image.setImageResource(pass ? R.drawable.ic_check_pass_img : R.drawable.ic_check_fail_img);
    }
}
