/*
 * Lists TranslatorRecord entries in record_list_row rows, showing one of two text views per row.
 * The Urdu word is shown when the record's isUrdu is 0, and the English word for any other value.
 * Row views are reused through a ViewHolder stored as the view's tag. A tap reports only the row
 * position to the SelectedItemListener, with the flag false and null for the last two arguments.
 */
package com.velvarex.aeul.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvarex.aeul.R;
import com.velvarex.aeul.listener.SelectedItemListener;
import com.velvarex.aeul.model.TranslatorRecord;

import java.util.ArrayList;

public class TranslatorFavHisListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<TranslatorRecord> item;
    private SelectedItemListener selectedItemListener;

    public TranslatorFavHisListAdapter() {
    }

    public TranslatorFavHisListAdapter(Context mContext, ArrayList<TranslatorRecord> item, SelectedItemListener selectedItemListener) {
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
        // All three fields are read from the record at this position before the view is set up.
        // Here isUrdu is an int, unlike the boolean used in WordsListAdapter.
        int isUrdu = item.get(position).isUrdu;
        String urduWord = item.get(position).urduWord;
        String engWord = item.get(position).engWord;

        ViewHolder viewHolder;

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated and its holder built only when no recycled view is passed in.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.record_list_row, null);

            viewHolder = new ViewHolder();

            viewHolder.tvUrduWord = convertView
                    .findViewById(R.id.tv_urdu);
            viewHolder.tvEngWord = convertView
                    .findViewById(R.id.tv_eng);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A recycled row may have shown a record of the other kind, so both views are adjusted and
        // exactly one stays visible. For example, isUrdu 1 hides tv_urdu and shows tv_eng with
        // engWord.
        if (isUrdu == 0) {
            if (viewHolder.tvUrduWord.getVisibility() == View.GONE)
                viewHolder.tvUrduWord.setVisibility(View.VISIBLE);
            if (viewHolder.tvEngWord.getVisibility() == View.VISIBLE)
                viewHolder.tvEngWord.setVisibility(View.GONE);
            viewHolder.tvUrduWord.setText(urduWord);
        } else {
            if (viewHolder.tvEngWord.getVisibility() == View.GONE)
                viewHolder.tvEngWord.setVisibility(View.VISIBLE);
            if (viewHolder.tvUrduWord.getVisibility() == View.VISIBLE)
                viewHolder.tvUrduWord.setVisibility(View.GONE);
            viewHolder.tvEngWord.setText(engWord);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the position is sent, so the receiver must look the record up in its own
                // copy of the list.
                selectedItemListener.selectedItem(false, position, null, null);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        TextView tvUrduWord;
        TextView tvEngWord;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
