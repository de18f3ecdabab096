/*
 * Lists the saved favourite translations, or shows a no-favourites message when there are none.
 * Each onResume, and each refreshFavorites call, reloads the records from
 * DBManager.getAllRecords(true) into mFavWordsArr and builds a new TranslatorFavHisListAdapter
 * over that same list. Row taps are forwarded to the OnListItemSelectListener, and openActivity
 * opens TranslatorWordDetailActivity for the record at a given position.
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

public class TranslatorFavoritesFragment extends BaseFragment implements SelectedItemListener {
    @BindView(R.id.lv_records)
    ListView lvRecords;
    @BindView(R.id.tv_no_favorite)
    TextView tvNoFavorite;
    ArrayList<TranslatorRecord> mFavWordsArr = new ArrayList<>();
    TranslatorFavHisListAdapter mFavAdapter;

    private OnListItemSelectListener mOnListItemSelectListener;

    @Override
    protected void initVariables(Bundle bundle) {
        tvNoFavorite.setText(getResources().getString(R.string.no_favorite));
    }

    @Override
    protected void initData(Bundle bundleExtra) {

    }

    public void initializeView() {
        if (getActivity() == null || lvRecords == null) return;
        mFavWordsArr.clear();
        // The list is replaced on each reload, so positions refer to the latest query.
        mFavWordsArr = DBManager.getInstance(getActivity()).getAllRecords(true);
        // With zero records the list is hidden and only the message shows; any adapter from an
        // earlier load stays attached to the hidden list.
        if (mFavWordsArr.size() > 0) {
            tvNoFavorite.setVisibility(View.GONE);
            lvRecords.setVisibility(View.VISIBLE);

            mFavAdapter = new TranslatorFavHisListAdapter(getActivity(), mFavWordsArr, this);
            lvRecords.setAdapter(mFavAdapter);
        } else {
            tvNoFavorite.setVisibility(View.VISIBLE);
            lvRecords.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initializeView();
    }

    public void openActivity(int position) {
        if (getActivity() == null || lvRecords == null) return;
        Bundle bundle = new Bundle();
        // The adapter was built over mFavWordsArr, so a row position indexes it directly.
        bundle.putParcelable("day_word", mFavWordsArr.get(position));
        startActivity(TranslatorWordDetailActivity.class, bundle);
    }

    public void refreshFavorites() {
        initializeView();
    }

    @Override
    public void selectedItem(boolean isIndex, int position, Record record, TranslatorRecord translatorRecord) {
        // Every selection is forwarded with code 1 regardless of isIndex, so setListener must have
        // been called first.
        mOnListItemSelectListener.onSelect(1, position);
    }

    public void setListener(OnListItemSelectListener mOnListItemSelectListener) {
        this.mOnListItemSelectListener = mOnListItemSelectListener;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_fav_history;
    }
}
