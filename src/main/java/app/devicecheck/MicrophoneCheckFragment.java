/*
 * Shows the microphone check page: an inflated layout with eight dot images and a status text. The
 * views are looked up in onViewCreated, which runs before onResume, so statusText is set by the
 * time onResume asks it to lay out again each time the page is shown.
 */
package app.devicecheck;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.shadduck.utils.Logger;

public class MicrophoneCheckFragment extends Fragment {

    public ImageView[] dots;
    public TextView statusText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.debug("MicrophoneCheckFragment", "onCreateView");
        return inflater.inflate(R.layout.fragment_microphone_check, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips requestLayout while a layout pass is already running on the view.
        if (!statusText.isInLayout()) {
            statusText.requestLayout();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ids and dots share indexes: dot1 goes to dots[0] and dot8 to dots[7], so both loops
        // assume exactly eight entries.
        int[] ids = new int[]{
                R.id.dot1, R.id.dot2, R.id.dot3, R.id.dot4, R.id.dot5,
                R.id.dot6, R.id.dot7, R.id.dot8
        };

        dots = new ImageView[8];
        for (int i = 0; i < 8; i++) {
            dots[i] = view.findViewById(ids[i]);
        }

        statusText = view.findViewById(R.id.status_text);
    }
}
