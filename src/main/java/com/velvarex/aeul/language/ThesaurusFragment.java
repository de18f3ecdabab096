/*
 * Shows a two-pane thesaurus: a column of index titles, with one list for English and one for
 * Urdu, beside a list of words looked up for the chosen title. initData loads both title arrays
 * from resources. setIndexList then shows the list for the current language, wires a
 * ThesaurusListAdapter back to this fragment and starts a lookup for the first title. Taps on
 * index rows rerun the lookup for that title, while taps on word rows go out through the
 * OnListItemSelectListener. Each lookup is an AsyncTask that queries DBManager off the UI thread
 * into the shared wordsData field, then rebuilds the word list's adapter.
 */
package com.velvarex.aeul.language;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.velvarex.aeul.R;
import com.velvarex.aeul.adapter.ThesaurusListAdapter;
import com.velvarex.aeul.adapter.WordsListAdapter;
import com.velvarex.aeul.helper.DBManager;
import com.velvarex.aeul.listener.OnListItemSelectListener;
import com.velvarex.aeul.listener.SelectedItemListener;
import com.velvarex.aeul.model.Record;
import com.velvarex.aeul.model.TranslatorRecord;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;

public class ThesaurusFragment extends BaseFragment implements SelectedItemListener {
    @BindView(R.id.lv_thesaurus)
    ListView lvRecords;
    @BindView(R.id.lv_index_eng)
    ListView lvEngIndex;
    @BindView(R.id.lv_index_urdu)
    ListView lvUrduIndex;
    @BindView(R.id.avi)
    AVLoadingIndicatorView mAviView;
    @BindView(R.id.avi_hindi)
    AVLoadingIndicatorView mAviViewUrdu;
    @BindView(R.id.loader_avi_eng)
    LinearLayout loaderAvi;
    @BindView(R.id.loader_avi_hindi)
    LinearLayout loaderAviUrdu;
    /**
     * Filled by getIndexList; setIndexList and selectedItem index into these arrays, so
     * getIndexList must run first.
     */
    String[] indexTitlesEng, indexTitlesUrdu;
    /**
     * Language of the current display; it picks which index list, which loader and which database
     * column each lookup uses.
     */
    boolean isUrdu = false;
    ThesaurusListAdapter thesaurusListAdapter;
    WordsListAdapter adapter;
    private OnListItemSelectListener mOnListItemSelectListener;
    /**
     * Written by the background lookup and read by onPostExecute to build the word list.
     */
    ArrayList<Record> wordsData = new ArrayList<>();

    @Override
    protected void initVariables(Bundle bundle) {

    }

    @Override
    protected void initData(Bundle bundleExtra) {
        initializeView();
    }

    public void initializeView() {
        // getResources needs an attached fragment, so nothing runs while detached.
        if (getActivity() == null) return;
        getIndexList();
        setIndexList(isUrdu);
    }

    private void getIndexList() {
        indexTitlesEng = getResources().getStringArray(R.array.index_array);
        indexTitlesUrdu = getResources().getStringArray(R.array.urdu_index_array);
    }

    public void setIndexList(boolean isUrdu) {
        // A null lvRecords means the views are not bound yet or were cleared by unbind.
        if (getActivity() == null || lvRecords == null) return;
        this.isUrdu = isUrdu;
        if (isUrdu) {
            lvUrduIndex.setVisibility(View.VISIBLE);
            lvEngIndex.setVisibility(View.GONE);
            thesaurusListAdapter = new ThesaurusListAdapter(getActivity(),
                    Arrays.asList(indexTitlesUrdu), this);
            lvUrduIndex.setAdapter(thesaurusListAdapter);
            // Element 0 is read, so each title array must hold at least one entry.
            startAsyncTask(indexTitlesUrdu[0]);
        } else {
            lvUrduIndex.setVisibility(View.GONE);
            lvEngIndex.setVisibility(View.VISIBLE);
            thesaurusListAdapter = new ThesaurusListAdapter(getActivity(),
                    Arrays.asList(indexTitlesEng), this);
            lvEngIndex.setAdapter(thesaurusListAdapter);
            startAsyncTask(indexTitlesEng[0]);
        }
    }
    
    public void startAsyncTask(String indexTitle) {
        // Tasks started with execute run one after another, so after quick taps the last started
        // lookup is the one that fills the list.
        new AsyncTaskHandler().execute(indexTitle);
    }

    @Override
    public void selectedItem(boolean isIndex, int position, Record record, TranslatorRecord translatorRecord) {
        if (getActivity() == null || lvRecords == null) return;
        if (isIndex) {
            thesaurusListAdapter.notifyDataSetChanged();
            // The position maps into the displayed array; with isUrdu true, position 2 looks up
            // indexTitlesUrdu[2].
            startAsyncTask(isUrdu ? indexTitlesUrdu[position] : indexTitlesEng[position]);
        } else {
            // mOnListItemSelectListener must be set through setListener before any word row is
            // tapped.
            mOnListItemSelectListener.onSelect(1, position);
        }
    }

    public void openActivity(int position) {
        if (getActivity() == null || lvRecords == null) return;
        // adapter stays null until the first lookup's onPostExecute has run.
        Bundle bundle = new Bundle();
        bundle.putBoolean("urdu", isUrdu);
        // position indexes the words the list shows, which a lookup still running does not change.
        bundle.putParcelable("day_word", (Record) adapter.getItem(position));
        startActivity(WordDetailActivity.class, bundle);
    }

    public void setListener(OnListItemSelectListener onListItemSelectListener) {
        this.mOnListItemSelectListener = onListItemSelectListener;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_thesaurus;
    }

    /**
     * The String result is always empty; the looked-up words travel through the wordsData field
     * instead.
     */
    private class AsyncTaskHandler extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the query, showing only the loader for the current
            // language.
            if (isUrdu) {
                mAviViewUrdu.smoothToShow();
                loaderAviUrdu.setVisibility(View.VISIBLE);
            } else {
                mAviView.smoothToShow();
                loaderAvi.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                if (getActivity() == null || lvRecords == null) return "";
                // Urdu titles are matched against the "word" column and English ones against
                // "meaning". If the query throws, wordsData keeps the previous results, which
                // onPostExecute shows again.
                if (isUrdu)
                    wordsData = DBManager.getInstance(getActivity()).getThesaurus("word", strings[0]);
                else wordsData = DBManager.getInstance(getActivity()).getThesaurus("meaning", strings[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (getActivity() == null || lvRecords == null) return;
                // A new adapter is built for each lookup, carrying the language flag and this
                // fragment as the receiver of row selections.
                if (isUrdu)
                    adapter = new WordsListAdapter(getActivity(), true, wordsData, ThesaurusFragment.this);
                else adapter = new WordsListAdapter(getActivity(), false, wordsData, ThesaurusFragment.this);

                lvRecords.setAdapter(adapter);
                if (isUrdu) {
                    mAviViewUrdu.smoothToHide();
                } else {
                    mAviView.smoothToHide();
                }
                // Both loaders are hidden whatever the language, so a loader left visible by a
                // language switch mid-lookup disappears too.
                loaderAviUrdu.setVisibility(View.GONE);
                loaderAvi.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
