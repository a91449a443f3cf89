/*
 * Holds a slot's mode and its padding: the small card padding dimension for mode 1, and zero for
 * any other mode.
 */
package app.live.ui;

import app.jump2.ResUtils;

import com.cyvofen.x.shadduck.R;

public class UserSlotHolder extends ParticipantLayout {
    public final int mode;

    public final int padding;

    public UserSlotHolder(int mode) {
        super();
        this.mode = mode;
        this.padding = mode == 1 ? ResUtils.getDimensionPixelSize2(R.dimen.small_card_padding) : 0;
    }
}
