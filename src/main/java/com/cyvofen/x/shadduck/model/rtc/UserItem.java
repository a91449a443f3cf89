/*
 * Keeps one participant's state (uid, mute flags, volume, stage status, nickname, avatar, prize)
 * and mirrors it onto a per-user card view. Most setters store the value and also push it to
 * UserViewManager once one exists. setSurfaceView inflates the card, inserts it into the given
 * ConstraintLayout, creates the manager and replays the cached display fields, so state may be set
 * before or after the view is built.
 */
package com.cyvofen.x.shadduck.model.rtc;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.live.UserViewManager;
import com.cyvofen.x.shadduck.ui.widget.RoundBorderConstraintLayout;

public class UserItem {

    private long uid;

    private boolean muteAudio;

    private boolean muteVideo;

    /**
     * Null until setSurfaceView runs; guarded setters skip the UI call until then, and
     * setSurfaceView later replays the stored value.
     */
    private UserViewManager viewManager;

    private ViewGroup contentView;

    private boolean teacher;

    private boolean self;

    private int volumeLevel;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private long lastRefreshVolumeTime;
    private boolean onStage;

    private String nickname;
    private String avatarUrl;
    private int prize;

    public UserItem(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public boolean isMuteAudio() {
        return muteAudio;
    }

    public void setMuteAudio(boolean muteAudio) {
        this.muteAudio = muteAudio;
        if (viewManager != null) {
            this.viewManager.setMuteAudio(muteAudio);
        }
    }

    public boolean isTeacher() {
        return teacher;
    }

    public void setTeacher(boolean teacher) {
        this.teacher = teacher;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
        if (this.viewManager != null) {
            this.viewManager.setSelf(self);
        }
    }

    public int getVolumeLevel() {
        return volumeLevel;
    }

    public void setVolumeLevel(int volumeLevel) {
        this.volumeLevel = volumeLevel;
        if (viewManager != null) {
            viewManager.setVolumeLevel(volumeLevel);
        }
    }

    public long getLastRefreshVolumeTime() {
        return lastRefreshVolumeTime;
    }

    public void setLastRefreshVolumeTime(long lastRefreshVolumeTime) {
        this.lastRefreshVolumeTime = lastRefreshVolumeTime;
    }

    public boolean isOnStage() {
        return onStage;
    }

    public void setOnStage(boolean onStage) {
        if (this.onStage != onStage) {
            // 只有 onStage 变化时才通知 UI 更新上麦状态
            if (viewManager != null) {
                viewManager.updateUserOnStageStatus(onStage);
            }
        }
        // The field is written after the comparison so the check sees the old value; passing the
        // current value changes nothing visible.
        this.onStage = onStage;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        if (viewManager != null) {
            viewManager.setNickname(nickname);
        }
    }

    public int getPrize() {
        return prize;
    }

    public void setPrize(int prize) {
        this.prize = prize;
        if (viewManager != null) {
            viewManager.setPrize(prize);
        }
    }

    public boolean isMuteVideo() {
        return muteVideo;
    }

    public void setMuteVideo(boolean muteVideo) {
        this.muteVideo = muteVideo;
        if (viewManager != null) {
            this.viewManager.setMuteVideo(muteVideo);
        }
    }

    public void showAward() {
        if (viewManager != null) {
            viewManager.showAward();
        }
    }

    public View getContentView() {
        return contentView;
    }

    public void setSurfaceView(Context context, SurfaceView surfaceView, ConstraintLayout layout) {
        // A second call first detaches the previous card from its parent, so the layout does not
        // keep a stale card for this user.
        if (this.contentView != null) {
            invalidate();
        }
        // Inflated without attaching, so the code below chooses its position in the child order.
        RoundBorderConstraintLayout container = (RoundBorderConstraintLayout) LayoutInflater.from(context).inflate(R.layout.item_student_live, layout, false);
        // A generated id gives each card a distinct id, as ConstraintLayout constraints refer to
        // views by id.
        container.setId(View.generateViewId());
        this.contentView = container;

        // 插入到占位视图之前, 使其绘制在舞台边框之下
        View dummyView = layout.findViewById(R.id.stage_border_dummy);
        if (dummyView != null) {
            // Children draw in index order, so inserting at the dummy's index draws the card
            // before it. For example, with the dummy at index 3, the card takes 3 and the dummy
            // moves to 4.
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i) == dummyView) {
                    // 0 by 0 in a ConstraintLayout means match-constraint, so the card's size
                    // comes from constraints set elsewhere.
                    layout.addView(container, i, new ConstraintLayout.LayoutParams(0, 0));
                    break;
                }
            }
        } else {
            // Without the dummy, the card is appended last and draws above the other children.
            layout.addView(container, new ConstraintLayout.LayoutParams(0, 0));
        }

        // Replays cached state; teacher and uid are never pushed to the view.
        UserViewManager userViewManager = new UserViewManager(container);
        this.viewManager = userViewManager;
        userViewManager.setSurfaceView(surfaceView);
        userViewManager.setSelf(this.self);
        userViewManager.setMuteVideo(this.muteVideo);
        userViewManager.setMuteAudio(this.muteAudio);
        userViewManager.setNickname(this.nickname);
        userViewManager.setPrize(this.prize);
        userViewManager.setVolumeLevel(this.volumeLevel);
        userViewManager.updateUserOnStageStatus(this.onStage);
        if (this.avatarUrl != null) {
            userViewManager.setAvatarUrl(avatarUrl);
        }
    }

    public void setAvatarUrl(String avatarUrl) {
        // TextUtils.equals treats two nulls as equal, so an unchanged URL, including null after
        // null, is not sent to the view again.
        if (TextUtils.equals(this.avatarUrl, avatarUrl)) {
            return;
        }
        this.avatarUrl = avatarUrl;
        if (viewManager != null) {
            viewManager.setAvatarUrl(avatarUrl);
        }
    }

    /**
     * False for both null and empty strings.
     */
    public boolean hasAvatarUrl() {
        return !TextUtils.isEmpty(avatarUrl);
    }

    /**
     * Only the manager is released; contentView stays in its parent until invalidate is called.
     */
    public void release() {
        if (viewManager != null) {
            viewManager.release();
        }
    }

    public SurfaceView getSurfaceView() {
        return viewManager != null ? viewManager.getSurfaceView() : null;
    }

    /**
     * Detaches the card and forgets it but keeps viewManager, so later setters still update the
     * detached views until setSurfaceView replaces the manager.
     */
    public void invalidate() {
        if (contentView == null) {
            return;
        }
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        contentView = null;
    }

    @Override
    public String toString() {
        return "UserItem{" +
                "uid=" + uid +
                ", nickname='" + nickname + '\'' +
                '}';
    }
}
