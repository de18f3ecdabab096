/*
 * Lays out ScriptRecord lines as a conversation. getItemViewType splits rows by parity, and
 * onCreateViewHolder picks the left or right bubble layout from it. onBindViewHolder sets the text
 * and a background that also depends on whether the row is the selected one. A tap stores the
 * selection, redraws every row and tells the iSelection listener; resetPosition changes the
 * selection without that call.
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
import com.velvarex.aeul.model.ScriptRecord;

import java.util.ArrayList;

/**
 * A day's script as chat bubbles: even lines on the left, odd ones on the right, the selected line
 * in blue.
 */
public class ScriptConversationDataAdapter extends RecyclerView.Adapter<ScriptConversationDataAdapter.DataItemHolder> {
    private Context mContext;
    private ArrayList<ScriptRecord> mDataList;
    private iSelection mISelection;
    /**
     * Position of the highlighted row; -1 matches no position, so no row is highlighted.
     */
    private int mSelectedPos = -1;

    static class DataItemHolder extends RecyclerView.ViewHolder {
        private TextView mScript_tv;
        private RelativeLayout mParent_rl;

        DataItemHolder(View view) {
            super(view);
            mScript_tv = view.findViewById(R.id.tv_eng_title);
            // The row's Urdu title view is hidden, so only the script text shows.
            view.findViewById(R.id.tv_urdu_title).setVisibility(View.GONE);
            mParent_rl = view.findViewById(R.id.rl_parent);
        }
    }

    public ScriptConversationDataAdapter(Context context, ArrayList<ScriptRecord> dataList, iSelection iSelection) {
        mContext = context;
        mDataList = dataList;
        mISelection = iSelection;
    }

    public interface iSelection {
        void onSelected(int pos, ScriptRecord scriptRecord);
    }

    /**
     * Moves the highlight without calling the listener; -1 clears it.
     */
    public void resetPosition(int position) {
        mSelectedPos = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // 0 for even positions and 1 for odd ones: position 3 gives 1, so a right bubble, green
        // unless it is selected.
        return position % 2;
    }

    @Override
    public DataItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.left_conversation_row : R.layout.right_conversation_row;
        return new DataItemHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(DataItemHolder holder, final int pos) {
        holder.mScript_tv.setText(mDataList.get(pos).getScript());
        int background;
        if (getItemViewType(pos) == 0) {
            background = mSelectedPos == pos ? R.drawable.ic_chat_left_blue : R.drawable.ic_chat_left_white;
        } else {
            background = mSelectedPos == pos ? R.drawable.ic_chat_right_blue : R.drawable.ic_chat_right_green;
        }
        holder.mParent_rl.setBackground(ContextCompat.getDrawable(mContext, background));
        holder.mParent_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedPos = pos;
                // The whole list is redrawn so the row highlighted before loses its blue
                // background. The listener is called only after the new selection is stored.
                notifyDataSetChanged();
                mISelection.onSelected(pos, mDataList.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
