/*
 * Lists plain strings, one title per row, and turns a tap into a 1-based row number passed to the
 * iSelection callback. The list is held by reference, and reset clears it in place.
 */
package com.velvarex.aeul.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvarex.aeul.R;

import java.util.ArrayList;

public class DaysDataAdapter extends RecyclerView.Adapter<DaysDataAdapter.DataItemHolder> {
    private Context mContext;
    private ArrayList<String> mDataList;
    private iSelection mISelection;
    private int mSelectedPos=-1;

    public static class DataItemHolder extends RecyclerView.ViewHolder{
        private TextView mTitle_tv;
        private RelativeLayout mParent_rl;

        public DataItemHolder(View view){
            super(view);
            mTitle_tv = view.findViewById(R.id.tv_title);
            mParent_rl = view.findViewById(R.id.rl_parent);
        }
    }

    public DaysDataAdapter(Context context, ArrayList<String> dataList, iSelection iSelection){
        mContext = context;
        mDataList = dataList;
        mISelection = iSelection;
    }

    public void setSelectionInterface(iSelection iSelection){
        this.mISelection = iSelection;
    }

    public interface iSelection{
        /**
         * Receives the 1-based number of the tapped row, not its list index.
         */
        void onSelected(int id);
    }

    public void reset(){
        mDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public DataItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with a null root, so the row's layout params are not resolved against the
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.days_row_data, null);
        return new DataItemHolder(view);
    }

    @Override
    public void onBindViewHolder(DataItemHolder holder, final int index) {
        // The title is set on every bind because a recycled holder still shows its previous text.
        final String title = mDataList.get(index);
        holder.mTitle_tv.setText(title);
        // Converts the 0-based index to a 1-based number: the first row (index 0) reports 1 and
        // the fifth row reports 5.
        final int pos = index + 1;
        holder.mParent_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mISelection.onSelected(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
