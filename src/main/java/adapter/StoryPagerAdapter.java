/*
 * Serves a caller-owned list of fragments to a ViewPager, one page per list entry, with the page
 * index equal to the list index.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/** Pages of one reel: a fragment per story. */
public class StoryPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference, not copied, so getItem and getCount always read the caller's current
     * list.
     */
    private final List<Fragment> fragments;

    public StoryPagerAdapter(FragmentManager manager, List<Fragment> fragments) {
        super(manager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /** Shows the fragments added to the list since the last refresh. */
    public void refresh() {
        notifyDataSetChanged();
    }
}
