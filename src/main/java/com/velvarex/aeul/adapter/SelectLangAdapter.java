/*
 * Lists LanguagesModel rows with a flag image, the language name and a radio marker.
 * onBindViewHolder looks up the flag drawable by name and marks the row whose name equals the
 * language saved in SharedPref for this picker. It also reports taps to the listener. filter
 * rebuilds the shown list from the full copy taken at construction.
 */
package com.velvarex.aeul.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvarex.aeul.R;
import com.velvarex.aeul.listener.SelectLangInterface;
import com.velvarex.aeul.model.LanguagesModel;
import com.velvarex.aeul.sharedPreference.SharedPref;

import java.util.ArrayList;
import java.util.Locale;

/**
 * All languages of the picker, with their flags; the one chosen as "from" (val 0) or "to" (val 1)
 * is marked. filter narrows the caller's own list, so the positions reported index that list.
 */
public class SelectLangAdapter extends RecyclerView.Adapter<SelectLangAdapter.Holder> {
    ArrayList<LanguagesModel> arrayList;
    /**
     * Snapshot of the list as first given; filter rebuilds from it every time, so a longer query
     * after a shorter one still finds every match.
     */
    ArrayList<LanguagesModel> allLanguages;
    Context context;
    int val;
    SelectLangInterface clickListener;

    public SelectLangAdapter(Context context, ArrayList<LanguagesModel> arrayList, int val) {
        this.context = context;
        this.arrayList = arrayList;
        this.allLanguages = new ArrayList<>(arrayList);
        this.val = val;
    }

    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_row_select_from, viewGroup, false));
    }

    public void onBindViewHolder(Holder holder, int position) {
        // The model's flag name becomes "drawable/" plus that name, which getIdentifier resolves
        // in this package. It gives 0 when no such drawable exists, and the image is then not set.
        String mDrawableName = "drawable/" + arrayList.get(position).getFlag();
        int imageResource = context.getResources().getIdentifier(mDrawableName, null, context.getPackageName());
        if (imageResource > 0) {
            holder.imageView.setImageResource(imageResource);
        }
        holder.language.setText(arrayList.get(position).getLanguage());

        // The saved choice is read on every bind, so a changed preference shows once the rows are
        // rebound. When val is 1 the target language's key is read, and for any other val the
        // source language's key.
        String chosen = SharedPref.getInstance(context).getStringPref(val == 1 ? "tolangnamekey" : "fromlangnamekey", "");
        holder.radioButton.setVisibility(arrayList.get(position).getLanguage().equals(chosen) ? View.VISIBLE : View.GONE);
        holder.linear_customrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (clickListener != null) {
                    // The fourth argument here is the flag's resource id (0 when none was found),
                    // not val, and the key is always "rad".
                    clickListener.onclick(view, position, "rad", imageResource);
                }
            }
        });
    }

    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Keeps in the list only the languages whose name contains the text, ignoring case; an empty
     * text brings all back.
     */
    public void filter(String text) {
        // Lower-casing both sides in the English locale makes the match ignore case: "eng" keeps
        // "English".
        String query = text.toLowerCase(Locale.ENGLISH);
        arrayList.clear();
        for (LanguagesModel language : allLanguages) {
            if (language.getLanguage().toLowerCase(Locale.ENGLISH).contains(query)) {
                arrayList.add(language);
            }
        }
        notifyDataSetChanged();
    }

    public void setClickListener(SelectLangInterface selectLangInterface) {
        this.clickListener = selectLangInterface;
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView language;
        LinearLayout linear_customrow;
        RadioButton radioButton;
        ImageView imageView;

        public Holder(View view) {
            super(view);
            language = view.findViewById(R.id.txtlang);
            imageView = view.findViewById(R.id.imgFlag);
            radioButton = view.findViewById(R.id.radLng);
            linear_customrow = view.findViewById(R.id.linear_customrow);
        }
    }
}
