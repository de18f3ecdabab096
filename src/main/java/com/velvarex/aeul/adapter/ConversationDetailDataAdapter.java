/*
 * Shows a list of VocabularyMainRecord entries as an alternating chat, each row holding the
 * English and Urdu text of one record. getItemViewType splits rows by position parity,
 * onCreateViewHolder picks one of two layouts and holder types from that type, and
 * onBindViewHolder fills whichever holder arrives and colors it by whether its position equals
 * mSelectedPos. A tap or resetPosition moves mSelectedPos and rebinds every row, and a tap then
 * reports the position and record to the iSelection callback. The list passed in is held by
 * reference, so the adapter and its caller share one list.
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

public class ConversationDetailDataAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ArrayList<VocabularyMainRecord> mDataList;
    private iSelection mISelection;
    /**
     * Position of the highlighted row; -1 matches no position, so nothing is highlighted until a
     * tap or resetPosition sets it.
     */
    private int mSelectedPos=-1;

    /**
     * Holder that onCreateViewHolder builds for even positions (view type 0), over the
     * left_conversation_row layout.
     */
    static class DataItemHolderRightChat extends RecyclerView.ViewHolder{
        private TextView mEngTitle_tv;
        private TextView mUrduTitle_tv;
        private RelativeLayout mParent_rl;

        DataItemHolderRightChat(View view){
            super(view);
            mEngTitle_tv = view.findViewById(R.id.tv_eng_title);
            mUrduTitle_tv = view.findViewById(R.id.tv_urdu_title);
            mParent_rl = view.findViewById(R.id.rl_parent);
        }
    }

    /**
     * Holder built for odd positions (view type 1), over the right_conversation_row layout; both
     * holders look up the same three view ids.
     */
    static class DataItemHolderLeftChat extends RecyclerView.ViewHolder{
        private TextView mEngTitle_tv;
        private TextView mUrduTitle_tv;
        private RelativeLayout mParent_rl;

        DataItemHolderLeftChat(View view){
            super(view);
            mEngTitle_tv = view.findViewById(R.id.tv_eng_title);
            mUrduTitle_tv = view.findViewById(R.id.tv_urdu_title);
            mParent_rl = view.findViewById(R.id.rl_parent);
        }
    }

    public ConversationDetailDataAdapter(Context context, ArrayList<VocabularyMainRecord> dataList, iSelection iSelection){
        mContext = context;
        mDataList = dataList;
        mISelection = iSelection;
    }

    public void setSelectionInterface(iSelection iSelection){
        this.mISelection = iSelection;
    }

    /**
     * Sets the highlighted row from outside, so resetPosition(-1) clears the highlight;
     * notifyDataSetChanged rebinds all rows so the previously highlighted row also loses its blue
     * background.
     */
    public void resetPosition(int position){
        mSelectedPos = position;
        notifyDataSetChanged();
    }

    /**
     * Callback fired after a row tap, with the tapped position and the record at that position.
     */
    public interface iSelection{
        void onSelected(int pos,VocabularyMainRecord mainRecord);
    }

    /**
     * Clears the shared list in place, which also empties the caller's list, then refreshes the
     * view.
     */
    public void reset(){
        mDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Alternates row types: position 0 gives 0, position 1 gives 1 and position 2 gives 0
        // again, so consecutive rows come from different layouts.
        return position % 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView without being added to it here.
        if(viewType==0){
            View view = LayoutInflater.from(mContext).inflate(R.layout.left_conversation_row, parent, false);
            return new DataItemHolderRightChat(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.right_conversation_row, parent, false);
            return new DataItemHolderLeftChat(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int pos) {
        final String english = mDataList.get(pos).getEnglish();
        final String urdu = mDataList.get(pos).getUrdu();

        // instanceof picks the branch; the two branches differ only in the drawables they set.
        if(holder instanceof DataItemHolderRightChat){
            DataItemHolderRightChat dataItemHolderRightChat = (DataItemHolderRightChat)holder;
            dataItemHolderRightChat.mEngTitle_tv.setText(english);
            dataItemHolderRightChat.mUrduTitle_tv.setText(urdu);

            // Background is set on every bind, not only on selection, because a recycled holder
            // keeps the background of the row it showed before.
            if(mSelectedPos == pos){
                dataItemHolderRightChat.mParent_rl.setBackground(ContextCompat.getDrawable(mContext,R.drawable.ic_chat_left_blue));
            }else{
                dataItemHolderRightChat.mParent_rl.setBackground(ContextCompat.getDrawable(mContext,R.drawable.ic_chat_left_white));
            }

            dataItemHolderRightChat.mParent_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the new selection, rebinds all rows so both the old and new highlight
                    // update, then notifies the callback with the position captured when this row
                    // was bound.
                    mSelectedPos = pos;
                    notifyDataSetChanged();
                    mISelection.onSelected(pos,mDataList.get(pos));
                }
            });
        }else if(holder instanceof DataItemHolderLeftChat){
            DataItemHolderLeftChat dataItemHolderLeftChat = (DataItemHolderLeftChat)holder;
            dataItemHolderLeftChat.mEngTitle_tv.setText(english);
            dataItemHolderLeftChat.mUrduTitle_tv.setText(urdu);

            if(mSelectedPos == pos){
                dataItemHolderLeftChat.mParent_rl.setBackground(ContextCompat.getDrawable(mContext,R.drawable.ic_chat_right_blue));
            }else{
                dataItemHolderLeftChat.mParent_rl.setBackground(ContextCompat.getDrawable(mContext,R.drawable.ic_chat_right_green));
            }

            dataItemHolderLeftChat.mParent_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectedPos = pos;
                    notifyDataSetChanged();
                    mISelection.onSelected(pos,mDataList.get(pos));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
