/*
 * Finds the two views of TranslatorHistoryFragment by id in an inflated layout, assigns them to
 * its fields, and clears them again on unbind. findRequiredViewAsType fails at bind time if an id
 * is missing or has the wrong type. unbind may run only once, because a second call finds target
 * already null and throws.
 */
package com.velvarex.aeul.language;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarex.aeul.R;

public class TranslatorHistoryFragment_ViewBinding implements Unbinder {
  private TranslatorHistoryFragment target;

  @UiThread
  public TranslatorHistoryFragment_ViewBinding(TranslatorHistoryFragment target, View source) {
    this.target = target;

    target.tvNoHistory = Utils.findRequiredViewAsType(source, R.id.tv_no_favorite, "field 'tvNoHistory'", TextView.class);
    target.lvRecords = Utils.findRequiredViewAsType(source, R.id.lv_records, "field 'lvRecords'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TranslatorHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoHistory = null;
    target.lvRecords = null;
  }
}
