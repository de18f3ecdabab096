/*
 * Connects DictTransActivity's toolbar, title view and language switch to the views with matching
 * ids under a root view, and clears them on unbind.
 */
package com.velvarex.aeul.language;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.velvarex.aeul.R;

public class DictTransActivity_ViewBinding implements Unbinder {
  private DictTransActivity target;

  public DictTransActivity_ViewBinding(DictTransActivity target) {
    // With no root given, lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DictTransActivity_ViewBinding(DictTransActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mToolBarTitle_txtv = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolBarTitle_txtv'", TextView.class);
    target.switchLang = Utils.findRequiredViewAsType(source, R.id.switch_lang, "field 'switchLang'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    DictTransActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mToolBarTitle_txtv = null;
    target.switchLang = null;
  }
}
