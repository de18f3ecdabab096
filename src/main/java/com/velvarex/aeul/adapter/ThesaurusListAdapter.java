/*
 * Feeds an adapter-backed list widget with strings shown in side_index_item rows, reusing row
 * views through a ViewHolder kept as the view's tag. One position at a time counts as selected and
 * gets a darker red background than the others. A row tap stores that position and reports it to
 * the SelectedItemListener with the flag true and null for the last two arguments.
 */
package com.velvarex.aeul.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvarex.aeul.R;
import com.velvarex.aeul.listener.SelectedItemListener;

import java.util.List;

public class ThesaurusListAdapter extends BaseAdapter {

    /**
     * The selection starts at 0, so the first row is highlighted before any tap.
     */
    private int selectedPos = 0;
    private Context mContext;
    private List<String> item;
    private SelectedItemListener selectedItemListener;

    public ThesaurusListAdapter() {
    }

    public ThesaurusListAdapter(Context mContext, List<String> item, SelectedItemListener selectedItemListener) {
        this.mContext = mContext;
        this.item = item;
        this.selectedItemListener = selectedItemListener;
    }

    @Override
    public int getCount() {
        return item.size();
    }

    @Override
    public Object getItem(int position) {
        return item.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        String list_item = item.get(position);

        ThesaurusListAdapter.ViewHolder viewHolder;

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A view is inflated only when there is no recycled view to reuse. Otherwise the holder is
        // read back from the tag set below.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.side_index_item, null);

            viewHolder = new ThesaurusListAdapter.ViewHolder();

            viewHolder.tvSideIndex = convertView
                    .findViewById(R.id.tv_side_index);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ThesaurusListAdapter.ViewHolder) convertView.getTag();
        }

        viewHolder.tvSideIndex.setText(list_item);

        // Both branches set a background because a recycled view may still carry the colour it had
        // at another position.
        if (selectedPos == position) {
            viewHolder.tvSideIndex.setBackgroundColor(Color.parseColor("#DC3343"));
        } else {
            viewHolder.tvSideIndex.setBackgroundColor(Color.parseColor("#F34649"));
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the stored index changes here. The colours follow it the next time getView
                // runs for the affected rows.
                selectedPos = position;
                selectedItemListener.selectedItem(true, position, null, null);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        TextView tvSideIndex;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
