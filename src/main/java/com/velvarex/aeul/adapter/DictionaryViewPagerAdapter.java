/*
 * Supplies the tab pages of a ViewPager from four fragments (dictionary, thesaurus, favorites and
 * history), all built once in the constructor and sharing one OnListItemSelectListener. getItem
 * hands out those same instances by position, so the adapter's other methods call into the pages
 * directly: changeData switches the dictionary and thesaurus language mode, openActivity forwards
 * a row position to the page chosen by index, and the refresh methods rebuild the favorites and
 * history views. Page titles and the page count come from HEADINGS.
 */
package com.velvarex.aeul.adapter;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velvarex.aeul.language.DictionaryFragment;
import com.velvarex.aeul.language.FavoritesFragment;
import com.velvarex.aeul.language.HistoryFragment;
import com.velvarex.aeul.language.ThesaurusFragment;
import com.velvarex.aeul.listener.OnListItemSelectListener;

public class DictionaryViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Tab titles; their count is the page count returned by getCount.
     */
    private String HEADINGS[];

    DictionaryFragment dictionaryFragment;
    ThesaurusFragment thesaurusFragment;
    FavoritesFragment favoritesFragment;
    HistoryFragment historyFragment;

    /**
     * All four fragments are created eagerly, so changeData, openActivity and the refresh methods
     * have instances to reach even before the pager asks for a page.
     */
    public DictionaryViewPagerAdapter(FragmentManager fm, String HEADINGS[], OnListItemSelectListener onListItemSelectListener) {
        super(fm);
        this.HEADINGS = HEADINGS;
        dictionaryFragment = new DictionaryFragment();
        thesaurusFragment = new ThesaurusFragment();
        favoritesFragment = new FavoritesFragment();
        historyFragment = new HistoryFragment();

        dictionaryFragment.setListener(onListItemSelectListener);
        thesaurusFragment.setListener(onListItemSelectListener);
        favoritesFragment.setListener(onListItemSelectListener);
        historyFragment.setListener((onListItemSelectListener));

    }

    @Override
    public Fragment getItem(int position) {
        // pos wraps the position into the HEADINGS range and is used only in the log line; the
        // fragment is chosen by the raw position.
        final int pos = position % HEADINGS.length;
        Log.v("Pager Value", String.valueOf(position) + ", " + HEADINGS[pos]);
        // Positions 0 to 3 map to the four fragments in tab order; any other position gets null.
        if (position == 0) {
            return dictionaryFragment;
        } else if (position == 1) {
            return thesaurusFragment;
        } else if (position == 2) {
            return favoritesFragment;
        } else if (position == 3) {
            return historyFragment;
        } else {
            return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Wraps the position with modulo, so with four headings position 5 gives the title at
        // index 1.
        return HEADINGS[position % HEADINGS.length];
    }

    @Override
    public int getCount() {
        return HEADINGS.length;
    }

    /**
     * isUrdu reaches the dictionary and thesaurus pages only; favorites and history are left as
     * they are.
     */
    public void changeData(boolean isUrdu){
        dictionaryFragment.changeView(isUrdu);
        thesaurusFragment.setIndexList(isUrdu);
    }

    /**
     * pageIndex uses the same numbering as getItem; an index outside 0 to 3 matches no case and
     * does nothing.
     */
    public void openActivity(int pageIndex,int position){
        switch(pageIndex){
            case 0:
                dictionaryFragment.openActivity(position);
                break;

            case 1:
                thesaurusFragment.openActivity(position);
                break;

            case 2:
                favoritesFragment.openActivity(position);
                break;

            case 3:
                historyFragment.openActivity(position);
                break;
        }
    }

    public void refreshFavoritesView(){
        favoritesFragment.initializeView();
    }

    public void refreshHistoryView(){
        historyFragment.initializeView();
    }
}
