/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Each page view is its own key, so
 * isViewFromObject compares by identity and destroyItem removes the view at that position. There
 * is no saved state to keep or restore.
 */
package com.minerio.im;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;
import android.support.v4.view.PagerAdapter;

/**
 * 表情页适配器
 */
public final class FacePagerAdapter extends PagerAdapter
{
    private List pages;

    public FacePagerAdapter(List pages)
    {
        this.pages = pages;
    }

    @Override
    public final Parcelable saveState()
    {
        // Returns no saved state, so restoreState has nothing to read.
        return null;
    }

    /**
     * Adds page i to the ViewPager at child index 0 and returns the page itself as its key, which
     * isViewFromObject(View, Object) matches by identity.
     */
    @Override
    public final Object instantiateItem(View view, int i)
    {
        ((ViewPager) view).addView((View) pages.get(i), 0);
        return pages.get(i);
    }

    @Override
    public final void restoreState(Parcelable parcelable, ClassLoader loader)
    {

    }

    @Override
    public final boolean isViewFromObject(View view, Object obj)
    {
        // Matches by identity because instantiateItem returns the page view itself as the key.
        return view == obj;
    }

    @Override
    public final int getCount()
    {
        // A null list gives zero pages instead of throwing.
        if (pages != null)
            return pages.size();
        else
            return 0;
    }

    @Override
    public final void destroyItem(View view, int i, Object object)
    {
        ((ViewPager) view).removeView((View) pages.get(i));
    }
}
