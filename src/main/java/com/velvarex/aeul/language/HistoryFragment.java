/*
 * Shows the saved history records from the local database, with an empty-state message in place of
 * the list when there are none. onResume reloads the list every time the fragment comes back,
 * building a new adapter that reports taps to selectedItem. selectedItem forwards each tap to the
 * listener the host registered with setListener. openActivity opens the detail screen for a row of
 * the last loaded list, so initializeView must have run first.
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

public class HistoryFragment extends BaseFragment implements SelectedItemListener {

    private OnListItemSelectListener mOnListItemSelectListener;
    @BindView(R.id.tv_no_favorite)
    TextView tvNoHistory;
    @BindView(R.id.lv_records)
    ListView lvRecords;
    /**
     * Rows from the last initializeView call; positions given to openActivity index into this
     * list.
     */
    ArrayList<Record> hisWordsArr = new ArrayList<>();
    FavHisListAdapter adapter;

    public HistoryFragment() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_fav_history;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        tvNoHistory.setText(getResources().getString(R.string.no_history));
    }

    public void initializeView() {
        // Returns early when detached or before views are bound, since the reload needs both the
        // context and lvRecords.
        if (getActivity() == null || lvRecords == null)
            return;

        hisWordsArr.clear();
        hisWordsArr = DBManager.getInstance(getActivity()).getAllFavHisRecords("history");
        // With no rows the message is shown and the list hidden; the adapter is only replaced when
        // there is data.
        if (hisWordsArr.size() > 0) {
            tvNoHistory.setVisibility(View.GONE);
            lvRecords.setVisibility(View.VISIBLE);
            adapter = new FavHisListAdapter(getActivity(), hisWordsArr, this);
            lvRecords.setAdapter(adapter);
        } else {
            tvNoHistory.setVisibility(View.VISIBLE);
            lvRecords.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initializeView();
    }

    public void openActivity(int position) {
        if (getActivity() == null || lvRecords == null)
            return;

        // urdu is true when the record's isUrdu field equals 0, and goes to the detail screen
        // together with the record under "day_word".
        boolean urdu = hisWordsArr.get(position).isUrdu == 0;

        Bundle bundle = new Bundle();
        bundle.putBoolean("urdu", urdu);
        bundle.putParcelable("day_word", hisWordsArr.get(position));
        startActivity(WordDetailActivity.class, bundle);
    }

    @Override
    public void selectedItem(boolean isIndex, int position, Record record, TranslatorRecord translatorRecord) {
        if (getActivity() == null || lvRecords == null)
            return;

        // Passes only the position, with the fixed code 3, and ignores the record arguments;
        // setListener must have been called before any tap arrives.
        mOnListItemSelectListener.onSelect(3, position);
    }

    // Lets the hosting activity receive item selections
    public void setListener(OnListItemSelectListener listener) {
        mOnListItemSelectListener = listener;
    }


}
