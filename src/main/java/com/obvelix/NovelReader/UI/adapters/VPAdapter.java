/*
 * Supplies a ViewPager with fragments and their tab titles from two parallel lists held by
 * reference. Pages are looked up by index, titles fall back to the default when no title list was
 * given, and getItemPosition reports any fragment no longer in the list as gone so the pager drops
 * it on the next refresh.
 */
package com.obvelix.NovelReader.UI.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class VPAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList;
    private List<String> mTitles;

    public VPAdapter(@NonNull FragmentManager fm) {
        super(fm);

    }
    public VPAdapter(@NonNull FragmentManager fm, List<Fragment> mFragmentList,List<String> mTitles) {
        super(fm);
        this.mFragmentList = mFragmentList;
        this.mTitles=mTitles;

    }
    @Override
    public int getItemPosition(Object object) {
        // A fragment at index 2 reports 2; one removed from the list gives indexOf -1 and so
        // POSITION_NONE.
        int tag = mFragmentList != null ? mFragmentList.indexOf(object) : -1;
        return tag >= 0 ? tag : POSITION_NONE;

    }

    @Override
    public int getCount() {
        if(mFragmentList != null)
            return mFragmentList.size();

        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (mTitles != null) {
            // Titles are matched to pages by index, so this list must be at least as long as the
            // fragment list.
            return mTitles.get(position);
        }else {
            return super.getPageTitle(position);
        }
    }

    public void add(Fragment fragment) {
        mFragmentList.add(fragment);
    }

    public void addTitle(String title) {
        mTitles.add(title);
    }
}
