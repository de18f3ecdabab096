/*
 * Shows QuizResultModel rows, one quiz_result_row_data view each. The holder looks up the three
 * text views once when the row is inflated. onBindViewHolder then writes the title, score and
 * percentage of the result at that position.
 */
package com.velvarex.aeul.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvarex.aeul.R;
import com.velvarex.aeul.model.QuizResultModel;

import java.util.ArrayList;

/**
 * One row a day of the course: its title, correct answers of the total, and percentage.
 */
public class QuizResultAdapter extends RecyclerView.Adapter<QuizResultAdapter.DataItemHolder> {
    private Context mContext;
    private ArrayList<QuizResultModel> mDataList;

    static class DataItemHolder extends RecyclerView.ViewHolder {
        private TextView mTitle_tv, mScore_tv, mPercentage_tv;

        DataItemHolder(View view) {
            super(view);
            mTitle_tv = view.findViewById(R.id.tv_title);
            mScore_tv = view.findViewById(R.id.tv_score);
            mPercentage_tv = view.findViewById(R.id.tv_percentage);
        }
    }

    public QuizResultAdapter(Context context, ArrayList<QuizResultModel> dataList) {
        mContext = context;
        // The list is kept by reference, and getItemCount follows its current size.
        mDataList = dataList;
    }

    @Override
    public DataItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DataItemHolder(LayoutInflater.from(mContext).inflate(R.layout.quiz_result_row_data, parent, false));
    }

    @Override
    public void onBindViewHolder(DataItemHolder holder, int pos) {
        QuizResultModel result = mDataList.get(pos);
        holder.mTitle_tv.setText(result.getTitle());
        // Built by string concatenation, so 7 correct of 10 shows "7/10".
        holder.mScore_tv.setText(result.getCorrectCount() + "/" + result.getTotalCount());
        holder.mPercentage_tv.setText(result.getPercentage());
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
