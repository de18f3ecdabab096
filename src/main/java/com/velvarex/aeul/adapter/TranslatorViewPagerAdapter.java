/*
 * Creates its three page fragments once in the constructor and hands them back by position 0, 1
 * and 2. The page count and titles come from the heading array. The favourites and history
 * fragments get the same listener. The remaining public methods forward calls to these held
 * instances: changeData to the translator page, openActivity to favourites or history by index,
 * and the refresh calls to each list page.
 */
package com.velvarex.aeul.adapter;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velvarex.aeul.language.TranslatorFavoritesFragment;
import com.velvarex.aeul.language.TranslatorFragment;
import com.velvarex.aeul.language.TranslatorHistoryFragment;
import com.velvarex.aeul.listener.OnListItemSelectListener;

/**
 * Pager adapter for the translator, favorites and history pages.
 */
public class TranslatorViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Its length is the page count, while getItem returns a fragment only for positions 0 to 2.
     */
    private String[] HEADINGS;
    TranslatorFragment translatorFragment;
    TranslatorFavoritesFragment favoritesFragment;
    TranslatorHistoryFragment historyFragment;

    public TranslatorViewPagerAdapter(FragmentManager fm, String[] heading, OnListItemSelectListener listener) {
        super(fm);
        this.HEADINGS = heading;
        translatorFragment = new TranslatorFragment();
        favoritesFragment = new TranslatorFavoritesFragment();
        historyFragment = new TranslatorHistoryFragment();
        favoritesFragment.setListener(listener);
        historyFragment.setListener(listener);
    }

    @Override
    public Fragment getItem(int position) {
        // The heading is used only in the log line. The modulo keeps the index inside the array.
        String item = HEADINGS[position % HEADINGS.length];
        Log.v("Pager Value", position + ", " + item);
        if (position == 0) {
            return translatorFragment;
        } else if (position == 1) {
            return favoritesFragment;
        } else if (position == 2) {
            return historyFragment;
        } else {
            return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return HEADINGS[position % HEADINGS.length];
    }

    @Override
    public int getCount() {
        return HEADINGS.length;
    }

    public void changeData(boolean isTranslation) {
        translatorFragment.changeView(isTranslation);
    }

    public void openActivity(int itemIndex, int position) {
        // itemIndex follows the page positions: 1 is favourites and 2 is history. Any other value,
        // 0 included, does nothing.
        switch (itemIndex) {
            case 1:
                favoritesFragment.openActivity(position);
                break;
            case 2:
                historyFragment.openActivity(position);
                break;
        }
    }

    public void refreshFavorites() {
        favoritesFragment.refreshFavorites();
    }

    public void refreshHistory() {
        historyFragment.refreshHistory();
    }
}
