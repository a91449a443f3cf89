/*
 * Lays out class-session video slots inside one ConstraintLayout and then updates the live
 * activity to match. arrange keeps only users whose content view sits in a ConstraintLayout and
 * splits them into main-slot and other users. It sorts each group with SlotComparator and, for 3,
 * 5 or 7 main users, may move a presenter or dyadic user with swapWithCenter. Each group is laid
 * out by a UserSlotHolder on one ConstraintSet cloned from the host. After the set is applied, the
 * listener is used to set remote video quality per user and to show or hide the teacher icon and
 * the video switcher surface.
 */
package com.cyvofen.shadduck.live;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.live.ui.UserSlotHolder;
import app.live.ui.VideoStateListener;
import app.rtc.events.ArrangeUser;

import com.cyvofen.shadduck.utils.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ClassArrangeManager {

    public interface ArrangeListener {
    }

    public ArrangeListener listener;

    public ClassArrangeManager(ArrangeListener listener) {
        this.listener = listener;
    }

    /**
     * Orders users for slot assignment; the presenter rule only applies when neither user is a
     * main-slot user, otherwise ordering is by uid alone.
     */
    public static class SlotComparator implements Comparator<ArrangeUser> {
        @Override
        public int compare(ArrangeUser o1, ArrangeUser o2) {
            //两者都不是主位用户时主讲人排在前面，其余按 uid 先后排序
            if (!o1.mainer && !o2.mainer) {
                if (o1.presenter && !o2.presenter) {
                    return -1;
                } else if (o2.presenter && !o1.presenter) {
                    return 1;
                }
            }
            // Ascending uid: for uids 5 and 9 this gives signum(-4) = -1, so uid 5 comes first.
            return Long.signum(o1.uid - o2.uid);
        }
    }

    /**
     * Users with no content view, or whose view's parent is not a ConstraintLayout, are logged and
     * skipped entirely, including the quality and visibility updates below.
     */
    public void arrange(Collection<ArrangeUser> users) {
        List<ArrangeUser> mainerUsers = new ArrayList<>();
        List<ArrangeUser> normalAndActiveLinkedUsers = new ArrayList<>();
        ViewGroup viewGroup = null;
        for (ArrangeUser user : users) {
            View contentView = user.contentView;
            if (contentView == null) {
                Logger.warn("ClassArrangeManager", "user %s has no contentView", user);
                continue;
            }

            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (!(parent instanceof ConstraintLayout)) {
                Logger.warn("ClassArrangeManager", "user %s content view has wrong parent, %s", user, parent);
                continue;
            }
            // Each accepted user overwrites this, so the ConstraintSet is cloned from the parent
            // of the last accepted user and applied to that one layout.
            viewGroup = parent;

            if (user.mainer) {
                mainerUsers.add(user);
            } else {
                normalAndActiveLinkedUsers.add(user);
            }
        }


        // This is null only when no user had a content view in a ConstraintLayout. In that case the listener is not
        // notified either.
        if (viewGroup == null) {
            return;
        }

        ConstraintSet constraintSet = new ConstraintSet();
        if (viewGroup instanceof ConstraintLayout) {
            ConstraintLayout hostView = (ConstraintLayout) viewGroup;
            // Cloning starts from the host's current constraints, so constraints on views not
            // handled here are kept.
            constraintSet.clone(hostView);

            if (mainerUsers.size() > 0) {
                Collections.sort(mainerUsers, new SlotComparator());

                int userCount = mainerUsers.size();
                // Only these odd group sizes get a user moved into a fixed slot; other sizes keep
                // sorted order.
                if (userCount == 3 || userCount == 5 || userCount == 7) {
                    int presenterIndex = -1;
                    int dyadicIndex = -1;
                    // The loop keeps the last presenter index and the last dyadic index; a user
                    // flagged as both counts only as presenter.
                    for (int i = 0; i < userCount; i++) {
                        ArrangeUser currentUser = mainerUsers.get(i);
                        if (currentUser.presenter) {
                            presenterIndex = i;
                        } else if (currentUser.dyadic) {
                            dyadicIndex = i;
                        }
                    }
                    // A presenter takes precedence; a dyadic user is moved only when no presenter
                    // is in the group.
                    if (presenterIndex >= 0) {
                        swapWithCenter(mainerUsers, presenterIndex);
                    } else if (dyadicIndex >= 0) {
                        swapWithCenter(mainerUsers, dyadicIndex);
                    }
                }

                // Both groups are laid out on the same ConstraintSet in turn, main users first,
                // and each call's returned set is carried forward.
                UserSlotHolder holder = new UserSlotHolder(1);
                constraintSet = holder.arrangeParticipants(constraintSet, mainerUsers);
            }
            if (normalAndActiveLinkedUsers.size() > 0) {
                Collections.sort(normalAndActiveLinkedUsers, new SlotComparator());

                UserSlotHolder holder = new UserSlotHolder(0);
                constraintSet = holder.arrangeParticipants(constraintSet, normalAndActiveLinkedUsers);
            }

            // Applied once, after both groups are arranged, so the host gets a single constraint
            // update.
            constraintSet.applyTo(hostView);
        }

        ArrangeListener ls = this.listener;
        if (ls != null) {
            // The listener is cast to ArrangeActivityCallback to reach the activity and its views.
            LiveActivity.ArrangeActivityCallback callback = (LiveActivity.ArrangeActivityCallback) ls;
            for (ArrangeUser mainerUser : mainerUsers) {
                callback.activity.setRemoteVideoQuality(mainerUser.uid, 0);
            }
            // 4 is View.INVISIBLE and 0 is View.VISIBLE, so the icon is hidden whenever any
            // main-slot user exists.
            callback.activity.teacherIcon.setVisibility(mainerUsers.size() > 0 ? 4 : 0);
            LiveSurfaceHolder surfaceHolder = callback.activity.videoSwitcher;

            int visibility = mainerUsers.size() > 0 ? View.GONE : View.VISIBLE;
            // With main users the surface is hidden and the callback gets false; with none, this
            // runs only if a surface exists, and the callback gets the holder's active flag. The
            // second argument always reports whether a surface exists.
            if (visibility != View.VISIBLE || surfaceHolder.surfaceView != null) {
                if (surfaceHolder.surfaceView != null) {
                    surfaceHolder.surfaceView.setVisibility(visibility);
                }
                if (surfaceHolder.callback != null) {
                    if (visibility != View.VISIBLE) {
                        ((VideoStateListener) surfaceHolder.callback).onVideoStateChanged(false, surfaceHolder.surfaceView != null);
                    } else {
                        ((VideoStateListener) surfaceHolder.callback).onVideoStateChanged(surfaceHolder.active, surfaceHolder.surfaceView != null);
                    }
                }
            }
            // Non-main users get quality 1, main users quality 0, set in the loop above.
            for (ArrangeUser professorUser : normalAndActiveLinkedUsers) {
                callback.activity.setRemoteVideoQuality(professorUser.uid, 1);
            }
        }
    }

    /**
     * Swaps the user at currentIndex with the slot chosen by group size; the list is changed in
     * place and sizes other than 3, 5 or 7 leave it untouched.
     */
    public final void swapWithCenter(List<ArrangeUser> users, int currentIndex) {
        int size = users.size();
        if (size != 3 && size != 5 && size != 7) {
            return;
        }

        // For 3 or 7 users the target is index 0, for 5 it is index 2. Example: 5 users with the
        // presenter at index 4 swaps indices 2 and 4.
        int centerIndex = (size == 3 || size == 7) ? 0 : 2;
        ArrangeUser temp = users.get(centerIndex);
        users.set(centerIndex, users.get(currentIndex));
        users.set(currentIndex, temp);
    }
}
