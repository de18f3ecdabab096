/*
 * Connects CompleteResultActivity's toolbar, result list and two summary text fields to their
 * views by id on bind, and sets all four back to null on unbind.
 */
package com.velvarex.aeul.language;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarex.aeul.R;

public class CompleteResultActivity_ViewBinding implements Unbinder {
  private CompleteResultActivity target;

  @UiThread
  public CompleteResultActivity_ViewBinding(CompleteResultActivity target) {
    // Uses the decor view as the search root when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteResultActivity_ViewBinding(CompleteResultActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all four views.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mData_rv = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mData_rv'", RecyclerView.class);
    target.mAttempted_tv = Utils.findRequiredViewAsType(source, R.id.tv_total_attempted, "field 'mAttempted_tv'", TextView.class);
    target.mTotalResult_tv = Utils.findRequiredViewAsType(source, R.id.tv_total_result, "field 'mTotalResult_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is dropped first, so any later unbind call throws at the check above.
    this.target = null;

    target.mToolBar = null;
    target.mData_rv = null;
    target.mAttempted_tv = null;
    target.mTotalResult_tv = null;
  }
}
