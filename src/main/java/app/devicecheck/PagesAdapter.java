/*
 * Serves a caller-filled list of fragments to a ViewPager, one page per list entry. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page being shown reaches onResume.
 */
package app.devicecheck;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PagesAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments = new ArrayList<>();

    public PagesAdapter(@NonNull FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws, as List.get does.
        return fragments.get(position);
    }
}
