/*
 * Binds the fragment's empty-message text view and record list by id, with type checks. unbind
 * nulls both fields, so the fragment's lvRecords null checks see the views as gone.
 */
package com.velvarex.aeul.language;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarex.aeul.R;

public class TranslatorFavoritesFragment_ViewBinding implements Unbinder {
  private TranslatorFavoritesFragment target;

  public TranslatorFavoritesFragment_ViewBinding(TranslatorFavoritesFragment target, View source) {
    this.target = target;

    target.tvNoFavorite = Utils.findRequiredViewAsType(source, R.id.tv_no_favorite, "field 'tvNoFavorite'", TextView.class);
    target.lvRecords = Utils.findRequiredViewAsType(source, R.id.lv_records, "field 'lvRecords'", ListView.class);
  }

  @Override
  public void unbind() {
    TranslatorFavoritesFragment target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoFavorite = null;
    target.lvRecords = null;
  }
}
