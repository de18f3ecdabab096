/*
 * Shows the saved favorite records in a list, or a no-favorites message when there are none, and
 * reloads that list from the database each time the fragment resumes. Its two views are filled in
 * by the generated binding class. Each public method first checks that the fragment is attached
 * and the list view is bound. A row selection is passed on to the listener given through
 * setListener, and openActivity opens the detail screen for one record.
 */
package com.velvarex.aeul.language;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.velvarex.aeul.R;
import com.velvarex.aeul.adapter.FavHisListAdapter;
import com.velvarex.aeul.helper.DBManager;
import com.velvarex.aeul.listener.OnListItemSelectListener;
import com.velvarex.aeul.listener.SelectedItemListener;
import com.velvarex.aeul.model.Record;
import com.velvarex.aeul.model.TranslatorRecord;

import java.util.ArrayList;

public class FavoritesFragment extends BaseFragment implements SelectedItemListener {

    @BindView(R.id.tv_no_favorite)
    TextView tvNoFavorite;
    @BindView(R.id.lv_records)
    ListView lvRecords;

    /**
     * Replaced, not refilled, on each refresh by the list the database returns; openActivity
     * indexes into it by row position.
     */
    ArrayList<Record> favWordsArr = new ArrayList<>();
    FavHisListAdapter adapter;

    private OnListItemSelectListener mOnListItemSelectListener;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_fav_history;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        tvNoFavorite.setText(getResources().getString(R.string.no_favorite));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    public void initializeView() {
        if ((getActivity() != null) && (lvRecords != null)) {
            favWordsArr.clear();
            // Rows are read from the favorites table on every call, so entries added or removed
            // elsewhere appear after the next resume.
            favWordsArr = DBManager.getInstance(getActivity()).getAllFavHisRecords("favorites");
            if (favWordsArr.size() > 0) {
                tvNoFavorite.setVisibility(View.GONE);
                lvRecords.setVisibility(View.VISIBLE);
                adapter = new FavHisListAdapter(getActivity(), favWordsArr, this);
                lvRecords.setAdapter(adapter);
            } else {
                tvNoFavorite.setVisibility(View.VISIBLE);
                lvRecords.setVisibility(View.GONE);
            }
        }
    }

    public void setListener(OnListItemSelectListener onListItemSelectListener) {
        this.mOnListItemSelectListener = onListItemSelectListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        initializeView();
    }

    public void openActivity(int pos){
        if ((getActivity() != null) && (lvRecords != null)) {
            boolean isUrdu;
            // An isUrdu value of 0 maps to true and any other value to false; a record holding 1
            // opens the detail screen with urdu set to false.
            if(favWordsArr.get(pos).isUrdu == 0)
                isUrdu = true;
            else
                isUrdu = false;

            Bundle bundle = new Bundle();
            bundle.putBoolean("urdu",isUrdu);
            bundle.putParcelable("day_word",favWordsArr.get(pos));
            startActivity(WordDetailActivity.class, bundle);
        }
    }

    @Override
    public void selectedItem(boolean isIndex, int position, Record record, TranslatorRecord translatorRecord) {
        if ((getActivity() != null) && (lvRecords != null)) {
            // Only the row position is passed on, with the fixed code 2, so setListener must have
            // been called before a row is selected.
            mOnListItemSelectListener.onSelect(2, position);
        }
    }
}
