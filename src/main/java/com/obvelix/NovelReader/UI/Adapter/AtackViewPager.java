/*
 * Feeds a ViewPager from a caller-supplied list of fragments and an optional list of titles that
 * runs in parallel with it, both kept by reference as passed in. getItemPosition looks each page's
 * fragment up in the current list, so after the list is edited and the adapter is notified,
 * fragments still present report their index and removed ones report POSITION_NONE. With the
 * one-argument constructor both lists stay null and getCount reports zero pages.
 */
package com.obvelix.NovelReader.UI.Adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class AtackViewPager extends FragmentPagerAdapter {
    private List<Fragment> mFragmentList;
    private List<String> mTitles;

    public AtackViewPager(FragmentManager fm) {
        super(fm);
    }

    public AtackViewPager(FragmentManager fm, List<Fragment> fragmentList, List<String> titles) {
        super(fm);
        mFragmentList = fragmentList;
        mTitles = titles;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // indexOf matches with equals, so a fragment moved to another slot reports its new index
        // rather than its old one.
        int position = mFragmentList.indexOf(object);
        return position >= 0 ? position : POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        if (mFragmentList != null) {
            return mFragmentList.size();
        }
        return 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read at the same position as fragments, so when a title list is given it must
        // be at least as long as the fragment list.
        if (mTitles != null) {
            return mTitles.get(position);
        } else {
            return super.getPageTitle(position);
        }
    }
}
