/*
 * Supplies ViewPager pages straight from a list the caller builds: the pager asks getCount how
 * many pages exist and getItem for the fragment at each index, so list order is page order.
 */
package cfx.cfxsemi.android.cfxtoolboxdiapersens;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over MainActivity's fragment list: page i is fragments.get(i).
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    /**
     * Keeps the caller's list itself rather than a copy, so getItem hands back the very fragment
     * instances the caller holds.
     */
    public MyFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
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
}
