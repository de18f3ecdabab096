/*
 * Shows a list of languages in a RecyclerView, each row with a flag image found by name among the
 * drawable resources and the language name. Each bind reads the saved recent language through
 * getRecent, and the radio button is shown only on rows whose language text equals it. A row tap
 * goes to the listener set with setClickListenerRecent. It passes the position, the fixed tag
 * "rad" and the resolved flag resource id. Taps do nothing until that setter has been called.
 */
package com.velvarex.aeul.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvarex.aeul.R;
import com.velvarex.aeul.listener.RecentLangInterface;
import com.velvarex.aeul.model.LanguagesModel;

import java.util.ArrayList;

public class SelectRecentLngAdapter extends RecyclerView.Adapter<SelectRecentLngAdapter.Holder> {
    ArrayList<LanguagesModel> arrayList;
    Context context;
    int pos;
    ArrayList<LanguagesModel> dummylst;
    int val;
    RecentLangInterface clickListener;

    /**
     * Stores the caller's list by reference, so any change the caller makes to it shows up after
     * the next notify or rebind.
     */
    public SelectRecentLngAdapter(Context context, ArrayList<LanguagesModel> arrayList, int val) {
        this.context = context;
        this.arrayList = arrayList;
        this.val = val;
    }

    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_row_select_from, viewGroup, false));
    }

    public void onBindViewHolder(Holder holder, int position) {
        // The flag string is used as a drawable name, so a flag of "fr" is looked up as
        // "drawable/fr" in this app's package.
        String mDrawableName = "drawable/" + this.arrayList.get(position).getFlag();
        int imageResource = this.context.getResources().getIdentifier(mDrawableName, null, this.context.getPackageName());
        // getIdentifier gives 0 when no drawable of that name exists, so the image is set only for
        // a flag that resolves to a real resource.
        if (imageResource > 0) {
            holder.imageView.setImageResource(imageResource);
        }
        holder.language.setText(this.arrayList.get(position).getLanguage());

        // The preferences are read on every bind, so a language saved elsewhere shows its mark the
        // next time rows are rebound. With nothing saved the recent language is the empty string,
        // and a row is marked only if its language is empty too.
        LanguagesModel languagesModel = getRecent();
        if (this.arrayList.get(position).getLanguage().equals(languagesModel.getLanguage())) {
            holder.radioButton.setVisibility(View.VISIBLE);
        } else {
            holder.radioButton.setVisibility(View.GONE);
        }
        holder.linear_customrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // clickListener stays null until setClickListenerRecent is called. position and
                // imageResource are the values captured when this row was bound, and imageResource
                // is 0 if no flag drawable was found.
                if (clickListener != null) {
                    try {
                        if (arrayList.size() > 0) {
                            clickListener.onclickRecent(view, position, "rad", imageResource);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    public int getItemCount() {
        return this.arrayList.size();
    }

    /**
     * Caches the row's four views from custom_row_select_from, so a bind does not have to search
     * the view tree again.
     */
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

    public void setClickListenerRecent(RecentLangInterface recentLangInterface) {
        this.clickListener = recentLangInterface;
    }

    /**
     * Builds a model from the "RecentPosition" preferences (MODE_PRIVATE, private to the app). Missing
     * keys give empty strings and an id of 0.
     */
    public LanguagesModel getRecent() {
        LanguagesModel languagesModel = new LanguagesModel();
        SharedPreferences settings = this.context.getSharedPreferences("RecentPosition", Context.MODE_PRIVATE);
        languagesModel.setLanguage(settings.getString("language", ""));
        languagesModel.setCountry_code(settings.getString("countrycode", ""));
        languagesModel.setLanguage_code(settings.getString("langcode", ""));
        languagesModel.setFlag(settings.getString("flag", ""));
        languagesModel.setId(settings.getInt("id", 0));
        return languagesModel;
    }
}
