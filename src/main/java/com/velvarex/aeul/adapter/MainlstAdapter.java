/*
 * Binds HistoryModel rows to mainlst_row views, showing each input sentence and its translation.
 * onBindViewHolder fills the two texts and, through report, wires the four icon buttons. A click
 * goes to the listener given to setClickListener, with the row position, a key naming the button,
 * and the val fixed at construction.
 */
package com.velvarex.aeul.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvarex.aeul.R;
import com.velvarex.aeul.listener.SelectLangInterface;
import com.velvarex.aeul.model.HistoryModel;

import java.util.ArrayList;

/**
 * Saved translations, each with speak, share, copy and delete buttons. A button reports its row
 * with the key "speakS", "shareS", "copyS" or "DeleteS", and the value given to the constructor.
 */
public class MainlstAdapter extends RecyclerView.Adapter<MainlstAdapter.Holder> {
    /**
     * The caller's list itself, not a copy; the row count and texts are read from it whenever rows
     * are bound.
     */
    private ArrayList<HistoryModel> arrayList;
    private Context context;
    private int val;
    private SelectLangInterface clickListener;

    public MainlstAdapter(ArrayList<HistoryModel> arrayList, Context context, int val) {
        this.arrayList = arrayList;
        this.context = context;
        this.val = val;
    }

    public void setClickListener(SelectLangInterface selectLangInterface) {
        this.clickListener = selectLangInterface;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.mainlst_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.input.setText(arrayList.get(position).getInputSentence());
        holder.translation.setText(arrayList.get(position).getTranslatedResult());
        report(holder.speak, position, "speakS");
        report(holder.share, position, "shareS");
        report(holder.copy, position, "copyS");
        report(holder.delete, position, "DeleteS");
    }

    /**
     * The listener field is read when the click happens, not when the row is bound, so a listener
     * set after binding still gets clicks, and with none set a click does nothing. The position is
     * the one at bind time: a tap on the copy icon of the row bound at 2 reports position 2 with
     * key "copyS".
     */
    private void report(View button, int position, String key) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onclick(view, position, key, val);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView input, translation;
        ImageView speak, share, copy, delete;

        public Holder(View view) {
            super(view);
            input = view.findViewById(R.id.tv_input);
            translation = view.findViewById(R.id.tv_translation);
            speak = view.findViewById(R.id.img_speak);
            share = view.findViewById(R.id.img_share);
            copy = view.findViewById(R.id.img_copy);
            delete = view.findViewById(R.id.img_delete);
        }
    }
}
