/*
 * Lists Record entries, showing either the Urdu or the English word according to the isUrdu flag
 * fixed at construction. A Filter narrows the list by word prefix. The first filter run copies the
 * current list into originalItem, and later runs search that copy, so each query starts from the
 * full set. publishResults swaps the displayed list for the result and redraws. A tap sends the
 * position and the Record at that position in the list currently shown.
 */
package com.velvarex.aeul.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.velvarex.aeul.R;
import com.velvarex.aeul.listener.SelectedItemListener;
import com.velvarex.aeul.model.Record;

import java.util.ArrayList;
import java.util.Locale;

public class WordsListAdapter extends BaseAdapter {

    private Context mContext;
    private boolean isUrdu;
    /**
     * item is the list shown now, and each filter result replaces it. originalItem holds the full
     * snapshot taken on the first filter run.
     */
    private ArrayList<Record> item;
    private ArrayList<Record> originalItem;
    private SelectedItemListener selectedItemListener;

    public WordsListAdapter() {
    }

    /**
     * The caller's list is kept by reference until the first filter result replaces it.
     */
    public WordsListAdapter(Context mContext, boolean isUrdu, ArrayList<Record> item, SelectedItemListener selectedItemListener) {
        this.mContext = mContext;
        this.isUrdu = isUrdu;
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
        String urduWord = item.get(position).urduWord;
        String engWord = item.get(position).engWord;

        ViewHolder viewHolder;

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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

        // isUrdu is the same for every row, but visibility is still set per row so recycled views
        // stay consistent.
        if (isUrdu) {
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
                // The record is read from item when the tap happens, so after filtering it comes
                // from the filtered list at that index.
                selectedItemListener.selectedItem(false, position, item.get(position), null);
            }
        });

        return convertView;
    }

    /**
     * Each call returns a new Filter, but all filtering state lives in the adapter's fields, so
     * different Filter objects share it.
     */
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                // Android's Filter calls this on the UI thread after performFiltering has run on a
                // worker thread. For an empty query, results.values is originalItem itself, so
                // item and originalItem then refer to one list.
                item = (ArrayList<Record>) results.values;
                WordsListAdapter.this.notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                ArrayList<Record> FilteredArrList = new ArrayList<>();

                // The snapshot is taken only while originalItem is null or empty. Example: with 50
                // records, filtering "ab" first copies all 50, and a later "a" still searches
                // those 50, not the narrowed result. If the snapshot is empty, the next run copies
                // again from whatever item holds.
                if (originalItem == null || originalItem.size() == 0) {
                    originalItem = new ArrayList<>(item);
                }

                // A null or empty query restores the whole snapshot.
                if (constraint == null || constraint.length() == 0) {
                    results.count = originalItem.size();
                    results.values = originalItem;
                } else {
                    // Matching is a case-insensitive prefix test. "Ap" becomes "ap" and matches
                    // "apple" and "Apricot" (lowercased to "apricot") but not "grape".
                    constraint = constraint.toString().toLowerCase(Locale.ENGLISH);

                    for (int i = 0; i < originalItem.size(); i++) {
                        // Only the field that is on display is searched: urduWord when isUrdu is
                        // true, engWord otherwise.
                        if (isUrdu) {
                            String words = originalItem.get(i).urduWord.toLowerCase(Locale.US);
                            if (words.startsWith(constraint.toString())) {
                                FilteredArrList.add(originalItem.get(i));
                            }
                        } else {
                            String words = originalItem.get(i).engWord.toLowerCase(Locale.US);
                            if (words.startsWith(constraint.toString())) {
                                FilteredArrList.add(originalItem.get(i));
                            }
                        }
                    }
                    // count and values describe the same list, which may be empty when nothing
                    // matches.
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
    }

    static class ViewHolder {
        TextView tvUrduWord;
        TextView tvEngWord;
    }

    /**
     * The id is just the position, so it refers to a different record after the list is filtered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
