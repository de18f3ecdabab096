/*
 * Binds the fragment's two views from the inflated layout to its fields, and sets them back to
 * null on unbind.
 */
package com.velvarex.aeul.language;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarex.aeul.R;

public class FavoritesFragment_ViewBinding implements Unbinder {

    private FavoritesFragment target;

    public FavoritesFragment_ViewBinding(FavoritesFragment target, View source) {
        this.target = target;

        // Butter Knife's required lookup throws if the id is missing from the layout or the view
        // has another type.
        target.tvNoFavorite = Utils.findRequiredViewAsType(source, R.id.tv_no_favorite, "field 'tvNoFavorite'", TextView.class);
        target.lvRecords = Utils.findRequiredViewAsType(source, R.id.lv_records, "field 'lvRecords'", ListView.class);
    }

    @Override
    public void unbind() {
        FavoritesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target makes a second unbind throw, and nulling the fields makes the fragment's
        // lvRecords checks skip their work afterwards.
        this.target = null;

        target.tvNoFavorite = null;
        target.lvRecords = null;
    }
}
