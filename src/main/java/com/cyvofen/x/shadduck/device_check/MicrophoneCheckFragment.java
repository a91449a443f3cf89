/*
 * Shows the microphone input level as a row of eight indicator images. onViewCreated collects the
 * indicators in order, and onVolumeChange lights a leading run of them according to the volume.
 */
package com.cyvofen.x.shadduck.device_check;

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
import com.cyvofen.x.shadduck.utils.LogHelper;

public class MicrophoneCheckFragment extends Fragment  {
    private static final String TAG = "MicrophoneCheckFragment";

    ImageView[] audioLevels;
    TextView hintText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogHelper.d(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_microphone_check, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order of these IDs sets the order of the bars; index 0 is the first to light.
        int[] items = new int[]{R.id.l1, R.id.l2, R.id.l3, R.id.l4, R.id.l5, R.id.l6, R.id.l7, R.id.l8};
        audioLevels = new ImageView[items.length];
        for (int i = 0; i < items.length; i++) {
            audioLevels[i] = view.findViewById(items[i]);
        }

        hintText = view.findViewById(R.id.hint);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skips the layout request while a layout pass is already running.
        if (!hintText.isInLayout()) {
            hintText.requestLayout();
        }
    }

    /**
     * Requires onViewCreated to have run first, since audioLevels is filled only there; maxV is
     * only logged.
     */
    void onVolumeChange(int newV, int maxV) {
        LogHelper.d(TAG, "onVolume change: new %s, max %s", newV, maxV);

        // each level indicator covers a volume step of 20
        int highlightNumber = newV / 20 - 1;
        // Worked examples: newV 65 gives 65/20−1 = 2, so indices 0 to 2 are lit; newV below 20
        // gives −1, so none are lit; newV 180 or more lights all eight.
        for (int i = 0; i < audioLevels.length; i++) {
            audioLevels[i].setImageResource(i <= highlightNumber ? R.drawable.ic_device_check_audio_enable : R.drawable.ic_device_check_audio_disable);
        }
    }
}
