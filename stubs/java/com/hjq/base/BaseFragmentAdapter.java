// Stand-in for the AndroidProject base library (com.hjq.base): ViewPager adapter over a list of fragments with optional titles; in lazy mode fragments initialise when first shown.
package com.hjq.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentAdapter<F extends Fragment> extends FragmentPagerAdapter {

    private final List<F> mFragmentSet = new ArrayList<>();
    private final List<CharSequence> mTitles = new ArrayList<>();
    private F mShowFragment;
    private boolean mLazyMode;

    public BaseFragmentAdapter(FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
    }

    public BaseFragmentAdapter(Fragment fragment) {
        this(fragment.getChildFragmentManager());
    }

    public BaseFragmentAdapter(FragmentManager manager) {
        // Only the shown page is resumed, so a lazy fragment initialises when it becomes visible.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(F fragment) {
        addFragment(fragment, null);
    }

    public void addFragment(F fragment, CharSequence title) {
        mFragmentSet.add(fragment);
        mTitles.add(title);
        markLazy(fragment);
        if (mShowFragment == null) {
            mShowFragment = fragment;
        }
    }

    public void setLazyMode(boolean lazy) {
        mLazyMode = lazy;
        for (F fragment : mFragmentSet) {
            markLazy(fragment);
        }
    }

    private void markLazy(F fragment) {
        if (fragment instanceof BaseFragment) {
            ((BaseFragment<?>) fragment).mLazy = mLazyMode;
        }
    }

    public List<F> getmFragmentSet() {
        return mFragmentSet;
    }

    public F getShowFragment() {
        return mShowFragment;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragmentSet.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentSet.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        mShowFragment = (F) object;
    }
}
