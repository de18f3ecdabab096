/*
 * Shows the stored history records in a list, or a "no history" message when there are none. It
 * reloads them from DBManager each time the fragment resumes or refreshHistory is called. A tapped
 * row reaches selectedItem through the adapter, which passes only the position on to the
 * registered OnListItemSelectListener instead of opening anything itself. openActivity is the
 * separate step that sends the record at a position to TranslatorWordDetailActivity.
 */
package com.velvarex.aeul.language;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.velvarex.aeul.R;
import com.velvarex.aeul.adapter.TranslatorFavHisListAdapter;
import com.velvarex.aeul.helper.DBManager;
import com.velvarex.aeul.listener.OnListItemSelectListener;
import com.velvarex.aeul.listener.SelectedItemListener;
import com.velvarex.aeul.model.Record;
import com.velvarex.aeul.model.TranslatorRecord;

import java.util.ArrayList;

public class TranslatorHistoryFragment extends BaseFragment implements SelectedItemListener {

    @BindView(R.id.tv_no_favorite)
    TextView tvNoHistory;
    @BindView(R.id.lv_records)
    ListView lvRecords;

    TranslatorFavHisListAdapter mHisAdapter ;

    /**
     * Backing list for the adapter; openActivity indexes into it, so a position is only valid
     * against the most recent load.
     */
    ArrayList<TranslatorRecord> mHisWordsArr = new ArrayList<>();

    private OnListItemSelectListener mOnListItemSelectListener;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_fav_history;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        tvNoHistory.setText(getResources().getString(R.string.no_history));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {


    }

    /**
     * Both checks make this a no-op before the fragment is attached or its views are bound, since
     * the public refreshHistory can call it at any point in the lifecycle.
     */
    public void initializeView() {
        if (getActivity() != null && lvRecords != null) {
            mHisWordsArr.clear();
            // The list reference is replaced rather than refilled, so a new adapter is built on
            // every load instead of notifying the old one.
            mHisWordsArr = DBManager.getInstance(getActivity()).getAllRecords(false);
            if (mHisWordsArr.size() > 0) {
                tvNoHistory.setVisibility(View.GONE);
                lvRecords.setVisibility(View.VISIBLE);
                mHisAdapter = new TranslatorFavHisListAdapter(getActivity(), mHisWordsArr, this);
                lvRecords.setAdapter(mHisAdapter);
            } else {
                tvNoHistory.setVisibility(View.VISIBLE);
                lvRecords.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initializeView();
    }

    public void openActivity(int itemPos) {
        if (getActivity() != null && lvRecords != null) {
            Bundle bundle = new Bundle();
            // "day_word" is the key TranslatorWordDetailActivity reads in initData; if it finds no
            // record there, it shows a toast and finishes.
            bundle.putParcelable("day_word", mHisWordsArr.get(itemPos));
            startActivity(TranslatorWordDetailActivity.class,bundle);
        }
    }

    public void refreshHistory() {
        initializeView();
    }

    /**
     * Forwards only the row position and ignores both record arguments; setListener must have been
     * called before any row is tapped.
     */
    @Override
    public void selectedItem(boolean isIndex, int position, Record record, TranslatorRecord translatorRecord) {
        // 2 is the history tab index
        mOnListItemSelectListener.onSelect(2, position);
    }

    public void setListener(OnListItemSelectListener onListItemSelectListener) {
        mOnListItemSelectListener = onListItemSelectListener;
    }

}
