/*
 * Shows VocabularyMainRecord items in a RecyclerView with their English and Urdu text. At most one
 * selected row is painted grey_1 and the rest white. The selected index is kept in the adapter and
 * starts at -1, so no row is highlighted at first. A row tap calls the iSelection callback with
 * the position and record, then stores the position and redraws every row. reset clears the very
 * list object the caller passed to the constructor.
 */
package com.velvarex.aeul.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velvarex.aeul.R;
import com.velvarex.aeul.model.VocabularyMainRecord;

import java.util.ArrayList;

public class VocabularyDataAdapter extends RecyclerView.Adapter<VocabularyDataAdapter.DataItemHolder> {

    private Context mContext;
    private ArrayList<VocabularyMainRecord> mDataList;

    private int mSelectedPos = -1;//no selection

    private iSelection mISelection;

    public VocabularyDataAdapter(Context mContext, ArrayList<VocabularyMainRecord> mDataList, iSelection mISelection) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.mISelection = mISelection;
    }

    /**
     * Replaces the callback used by later taps, including taps on rows that are already bound,
     * because the click listener reads the field when it runs.
     */
    public void setSelectionInterface(iSelection mISelection) {
        this.mISelection = mISelection;
    }

    /**
     * Only the list is emptied. mSelectedPos keeps its value, so if rows are added back, the same
     * index is highlighted again.
     */
    public void reset() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public DataItemHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vocabulary_row_data, null);
        return new DataItemHolder(view);
    }

    @Override
    public void onBindViewHolder(DataItemHolder holder, final int pos) {

        String engTitle = mDataList.get(pos).getEnglish();
        String urduTitle = mDataList.get(pos).getUrdu();
        holder.mEngTitle_tv.setText(engTitle);
        holder.mUrduTitle_tv.setText(urduTitle);

        //change color
        if (mSelectedPos == pos) {
            holder.mParent_rl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey_1));
        } else {
            holder.mParent_rl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }

        // notifyDataSetChanged rebinds every row, so the old highlight is cleared and the new one
        // drawn in one pass. The callback runs first, while mSelectedPos still holds the previous
        // selection.
        holder.mParent_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pos is the position captured when this row was bound.
                mISelection.onSelected(pos,mDataList.get(pos));
                mSelectedPos = pos;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public static class DataItemHolder extends RecyclerView.ViewHolder {

        private TextView mEngTitle_tv;
        private TextView mUrduTitle_tv;
        private RelativeLayout mParent_rl;

        public DataItemHolder(final View view) {
            super(view);
            this.mEngTitle_tv = view.findViewById(R.id.tv_eng_title);
            this.mUrduTitle_tv = view.findViewById(R.id.tv_urdu_title);
            this.mParent_rl = view.findViewById(R.id.rl_parent);
        }
    }

    /**
     * Callback told of each row tap, with the tapped position and that position's record.
     */
    public interface iSelection {
        void onSelected(int pos, VocabularyMainRecord mRecord);
    }
}
