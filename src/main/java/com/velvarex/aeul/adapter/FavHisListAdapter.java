/*
 * Backs a ListView of Record entries, showing one word per row: the Urdu word when the record's
 * isUrdu is 0, otherwise the English word. Rows are recycled through a ViewHolder stored as the
 * view tag, and a tap reports the row position to the SelectedItemListener.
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
import com.velvarex.aeul.model.Record;

import java.util.ArrayList;

public class FavHisListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<Record> item;
	private SelectedItemListener selectedItemListener;

	/**
	 * Leaves context, list and listener null; only the three-argument constructor sets them.
	 */
	public FavHisListAdapter() {
		
	}

	public FavHisListAdapter(Context mContext, ArrayList<Record> item, SelectedItemListener selectedItemListener) {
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
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the row slot rather than the record.
		return position;
	}

	@Override
	public View getView(final int pos, View v, ViewGroup parent) {
		ViewHolder holder;
		int isUrdu = item.get(pos).isUrdu;
		String urduWord = item.get(pos).urduWord;
		String engWord = item.get(pos).engWord;

		LayoutInflater mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new row and holder are inflated and tagged only when no recycled view is offered;
		// otherwise the holder is read back from the tag.
		if (v == null) {
			v = mInflater.inflate(R.layout.record_list_row, null);
			holder = new ViewHolder();

			holder.tvUrduWord = v.findViewById(R.id.tv_urdu);
			holder.tvEngWord = v.findViewById(R.id.tv_eng);

			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		// isUrdu 0 shows tvUrduWord and hides tvEngWord, any other value does the opposite; both
		// visibilities are set because a recycled row may have been set up for the other language.
		if (isUrdu == 0) {
			if (holder.tvUrduWord.getVisibility() == View.GONE) {
				holder.tvUrduWord.setVisibility(View.VISIBLE);
			}
			if (holder.tvEngWord.getVisibility() == View.VISIBLE) {
				holder.tvEngWord.setVisibility(View.GONE);
			}
			holder.tvUrduWord.setText(urduWord);
		} else {
			if (holder.tvEngWord.getVisibility() == View.GONE) {
				holder.tvEngWord.setVisibility(View.VISIBLE);
			}
			if (holder.tvUrduWord.getVisibility() == View.VISIBLE) {
				holder.tvUrduWord.setVisibility(View.GONE);
			}
			holder.tvEngWord.setText(engWord);
		}

		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener receives false, the position, and null for its last two arguments.
				selectedItemListener.selectedItem(false,pos,null,null);
			}
		});
		return v;
	}

	static class ViewHolder {
		TextView tvUrduWord;
		TextView tvEngWord;
	}

}
