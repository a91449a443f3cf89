/*
 * Runs one of three UI actions for a UserH5Fragment, picked by the constructor used and stored in
 * type. Type 0 loads an image URL as a bitmap with Glide and hands it to an ImageSaveTarget. Type
 * 1 switches between portrait and landscape, moving the back button, changing system UI flags and
 * showing or hiding the nav bar. Type 2 saves a bitmap and reports the outcome to the page through
 * evaluateJs; without storage permission it parks the bitmap in the fragment's cachedBitmap, which
 * ActivityResultHandler's Boolean branch later saves.
 */
package app.userh5;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;

import com.cyvofen.x.shadduck.databinding.FragmentUserH5Binding;
import com.cyvofen.x.shadduck.R;
import com.cyvofen.shadduck.utils.ImageUtils;
import com.bumptech.glide.Glide;
import app.util.JsBridgeUtils;

public final class ActionTask implements Runnable {

    /**
     * Chooses the branch in run: 0 and 1 have their own cases, and any other value, here 2, takes
     * the save-bitmap path.
     */
    public final int type;
    public final UserH5Fragment fragment;
    public final FragmentActivity activity;
    /**
     * Holds a Bitmap for type 2 and a String otherwise (image URL or orientation); run casts it to
     * match the type.
     */
    public final Object arg;

    public ActionTask(final FragmentActivity activity, final Bitmap bitmap, final UserH5Fragment fragment) {
        this.type = 2;
        this.activity = activity;
        this.arg = bitmap;
        this.fragment = fragment;
    }

    /**
     * The activity comes first here and the fragment first in the orientation constructor below;
     * that order is what separates the two String overloads.
     */
    public ActionTask(final FragmentActivity activity, final String url, final UserH5Fragment fragment) {
        this.type = 0;
        this.activity = activity;
        this.arg = url;
        this.fragment = fragment;
    }

    public ActionTask(final UserH5Fragment fragment, final FragmentActivity activity, final String orientation) {
        this.type = 1;
        this.fragment = fragment;
        this.activity = activity;
        this.arg = orientation;
    }

    @Override
    public final void run() {
        switch (this.type) {
            default:
                final FragmentActivity fragmentActivity = this.activity;
                final Bitmap bitmap = (Bitmap) this.arg;
                final UserH5Fragment userH5Fragment = this.fragment;
                // With permission held the bitmap is saved at once, named h5_img_ followed by the
                // current millisecond count.
                if (JsBridgeUtils.hasPermission(fragmentActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    final boolean saved;
                    try {
                        saved = ImageUtils.saveBitmap(bitmap, "h5_img_" + System.currentTimeMillis());
                    } catch (Exception e) {
                        // saveBitmap declares Exception; a failure still propagates, unchecked.
                        throw new RuntimeException(e);
                    }
                    // The bitmap is recycled only on this path, after saving, so it must not be
                    // drawn or reused afterwards.
                    bitmap.recycle();
                    final String saveImageResultJson = JsBridgeUtils.saveImageResultJson(saved);
                    userH5Fragment.evaluateJs(saveImageResultJson);
                    break;
                }
                // Without permission nothing is saved here; the bitmap waits in the fragment until
                // the permission result arrives.
                userH5Fragment.cachedBitmap = bitmap;
                userH5Fragment.storagePermissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
                break;
            case 1:
                final UserH5Fragment userH5Fragment2 = this.fragment;
                final Activity activity = this.activity;
                final String s = (String) this.arg;
                final FragmentUserH5Binding binding = userH5Fragment2.binding;
                ViewParent viewParent;
                WebView webView;
                if (binding != null && (webView = binding.web) != null) {
                    viewParent = webView.getParent();
                }
                else {
                    viewParent = null;
                }
                ConstraintLayout constraintLayout;
                if (viewParent instanceof ConstraintLayout) {
                    constraintLayout = (ConstraintLayout)viewParent;
                }
                else {
                    constraintLayout = null;
                }
                if (constraintLayout == null) {
                    break;
                }
                final ConstraintSet set = new ConstraintSet();
                set.clone(constraintLayout);
                // Only the exact string port selects portrait; any other value, null included, is
                // treated as landscape.
                final boolean isPortrait = "port".equals(s);
                int n;
                if (!isPortrait) {
                    // Landscape pins the back button's top (side 3) to the parent's top instead of
                    // the title layout's bottom (side 4).
                    set.connect(R.id.userh5_back, 3, constraintLayout.getId(), 3);
                    // The current system UI flags are stored in the layout's tag only once, so
                    // repeated landscape calls keep the first value rather than the fullscreen
                    // flag.
                    if (!(constraintLayout.getTag() instanceof Integer)) {
                        constraintLayout.setTag((Object)constraintLayout.getSystemUiVisibility());
                    }
                    // 4 is View.SYSTEM_UI_FLAG_FULLSCREEN; the 0 and 1 chosen below are the
                    // landscape and portrait values for setRequestedOrientation.
                    constraintLayout.setSystemUiVisibility(4);
                    n = 0;
                }
                else {
                    set.connect(R.id.userh5_back, 3, R.id.userh5_title_layout, 4);
                    // The saved flags are read and the tag cleared, so the next landscape switch
                    // saves afresh; with no saved Integer the value is -1 and flags stay as they
                    // are. Example: landscape saves 0 and sets 4, then portrait restores 0.
                    final Object tag = constraintLayout.getTag();
                    constraintLayout.setTag(null);
                    Integer n2;
                    if (tag instanceof Integer) {
                        n2 = (Integer)tag;
                    }
                    else {
                        n2 = null;
                    }
                    final int intValue = (n2 == null) ? -1 : ((int)n2);
                    if (intValue >= 0) {
                        constraintLayout.setSystemUiVisibility(intValue);
                    }
                    n = 1;
                }
                activity.setRequestedOrientation(n);
                set.applyTo(constraintLayout);
                final FragmentUserH5Binding binding2 = userH5Fragment2.binding;
                ViewGroup overlayLayout;
                if (binding2 == null) {
                    overlayLayout = null;
                }
                else {
                    overlayLayout = binding2.navBar;
                }
                // The nav bar is VISIBLE (0) in portrait and GONE (8) otherwise, so it takes no
                // space in landscape.
                if (overlayLayout != null) {
                    int visibility;
                    if ("port".equals(s)) {
                        visibility = 0;
                    }
                    else {
                        visibility = 8;
                    }
                    overlayLayout.setVisibility(visibility);
                }
                // Going back to portrait reapplies the stored nav bar configuration, if any, to
                // the bar that is now visible again.
                if ("port".equals(s)) {
                    final NavBarConfig navBarConfig = userH5Fragment2.navBarConfig;
                    if (navBarConfig != null) {
                        UserH5Fragment.applyNavBarConfig(userH5Fragment2, navBarConfig);
                    }
                }
                break;
            case 0:
                final FragmentActivity fragmentActivity2 = this.activity;
                final String s2 = (String) this.arg;
                final UserH5Fragment userH5Fragment3 = this.fragment;
                // The bitmap loads asynchronously and is handed to an ImageSaveTarget that holds
                // the activity and fragment.
                Glide.with(fragmentActivity2).asBitmap().load(s2).into(new ImageSaveTarget(fragmentActivity2, userH5Fragment3));
                break;
        }
    }
}
