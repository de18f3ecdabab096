/*
 * Lists VocabularyMainRecord entries as English and Urdu text rows with single selection.
 * onBindViewHolder colors a row grey when its position equals mSelectedPos and white otherwise,
 * and hides the separator under the last row. A tap stores the new selection, rebinds every row
 * through notifyDataSetChanged, then passes position and record to the iSelection callback;
 * resetPosition sets the selection from outside the same way. The list is held by reference, so
 * reset clears the caller's list too.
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

public class GrammarDetailDataAdapter extends RecyclerView.Adapter<GrammarDetailDataAdapter.DataItemHolder> {
    private Context mContext;
    private ArrayList<VocabularyMainRecord> mDataList;
    private iSelection mISelection;
    /**
     * -1 means no row is selected, since no position equals it.
     */
    private int mSelectedPos=-1;

    public static class DataItemHolder extends RecyclerView.ViewHolder{
        private TextView mEngTitle_tv;
        private TextView mUrduTitle_tv;
        private View mSeparator;
        private RelativeLayout mParent_rl;

        public DataItemHolder(View view){
            super(view);
            mEngTitle_tv = view.findViewById(R.id.tv_eng_title);
            mUrduTitle_tv = view.findViewById(R.id.tv_urdu_title);
            mSeparator = view.findViewById(R.id.separator);
            mParent_rl = view.findViewById(R.id.rl_parent);
        }
    }

    public GrammarDetailDataAdapter(Context context, ArrayList<VocabularyMainRecord> dataList, iSelection iSelection){
        mContext = context;
        mDataList = dataList;
        mISelection = iSelection;
    }

    public void setSelectionInterface(iSelection iSelection){
        this.mISelection = iSelection;
    }

    /**
     * Passing -1 clears the highlight; any valid index highlights that row once the full rebind
     * runs.
     */
    public void resetPosition(int position){
        mSelectedPos = position;
        notifyDataSetChanged();
    }

    public interface iSelection{
        void onSelected(int pos,VocabularyMainRecord mainRecord);
    }

    public void reset(){
        mDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public DataItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with a null root, so the row's layout params are not taken from the
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grammar_detail_row_data, null);
        return new DataItemHolder(view);
    }

    @Override
    public void onBindViewHolder(DataItemHolder holder, final int pos) {
        final String english = mDataList.get(pos).getEnglish();
        final String urdu = mDataList.get(pos).getUrdu();

        holder.mEngTitle_tv.setText(english);
        holder.mUrduTitle_tv.setText(urdu);

        // The background is set in both cases so a recycled holder drops a stale highlight.
        if(mSelectedPos == pos){
            holder.mParent_rl.setBackground(ContextCompat.getDrawable(mContext,R.drawable.selector_grey_bottom_round));
        }else{
            holder.mParent_rl.setBackground(ContextCompat.getDrawable(mContext,R.drawable.selector_white_bottom_round));
        }

        // Only the last row hides its separator, e.g. position 4 in a five-item list; visibility
        // is set both ways because holders are recycled.
        if(pos == mDataList.size()-1){
            holder.mSeparator.setVisibility(View.GONE);
        }else{
            holder.mSeparator.setVisibility(View.VISIBLE);
        }

        holder.mParent_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: the selection is stored before the rebind so the tapped row binds
                // as grey, and the callback comes last with the position captured at bind time.
                mSelectedPos = pos;
                notifyDataSetChanged();
                mISelection.onSelected(pos,mDataList.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
