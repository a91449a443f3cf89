package app.rtc.events;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.RoundBorderConstraintLayout;

import app.live.ui.MuteListener;
import app.live.ui.UserViewHolder;

/**
 * One person in the live class, kept whether or not a tile shows them. attachView puts a tile
 * with their video into the classroom's stage; ClassArrangeManager places the tiles.
 */
public class ArrangeUser {

    /**
     * The unsigned RTC uid.
     */
    public long uid;

    public String nickname;

    /**
     * The tile, null until attachView.
     */
    public View contentView;

    public UserViewHolder holder;

    /**
     * On the main stage (the class info's role); presenter goes to its center, dyadic next.
     */
    public boolean mainer;
    public boolean presenter;
    public boolean dyadic;

    /**
     * The person who hosts the class; when they leave every other microphone is muted.
     */
    public boolean host;

    public boolean isTeacher;
    public boolean isLocal;
    public boolean muted;
    public MuteListener muteListener;

    public int volumeLevel;
    public int awardCount;

    public ArrangeUser(long uid) {
        this.uid = uid;
    }

    /**
     * Shows the user's video surface in a new tile added to stage (a ConstraintLayout); an earlier
     * tile is removed first.
     */
    public void attachView(Context context, SurfaceView surfaceView, ViewGroup stage) {
        release();
        RoundBorderConstraintLayout tile = (RoundBorderConstraintLayout) LayoutInflater.from(context)
                .inflate(R.layout.item_student_live, stage, false);
        // A generated id lets the stage's constraints refer to the tile.
        tile.setId(View.generateViewId());
        stage.addView(tile, new ConstraintLayout.LayoutParams(0, 0));

        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        if (surfaceView.getId() == View.NO_ID) {
            surfaceView.setId(View.generateViewId());
        }
        tile.addView(surfaceView, 0, new ConstraintLayout.LayoutParams(0, 0));
        ConstraintSet set = new ConstraintSet();
        set.clone(tile);
        int id = surfaceView.getId();
        set.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        set.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
        set.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        set.applyTo(tile);

        contentView = tile;
        holder = new UserViewHolder(tile);
        holder.renderSurface = surfaceView;
        if (nickname != null) {
            holder.nameText.setText(nickname);
        }
        holder.setScore(awardCount);
        holder.setMuteState(muted);
        holder.localBadge.setVisibility(isLocal ? View.VISIBLE : View.GONE);
    }

    public void setSpeaking(boolean speaking) {
        if (holder != null) {
            holder.setSpeakingState(speaking);
        }
    }

    /**
     * Removes the tile from the stage; the user's state is kept.
     */
    public void release() {
        if (contentView != null && contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        contentView = null;
        holder = null;
    }

    @Override
    public String toString() {
        return "ArrangeUser{uid=" + uid + ", nickname=" + nickname + "}";
    }
}
