/*
 * Looks up the pager, tab strip and in-app keyboard of TranslatorTabFragment by id and assigns
 * them to its fields, then sets them to null on unbind. A missing view, or one of another type,
 * makes the lookup fail at bind time. Calling unbind a second time throws, because target has
 * already been cleared.
 */
package com.velvarex.aeul.language;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmelor.inApp_keyboard.InAppKeyboard;
import com.google.android.material.tabs.TabLayout;
import com.velvarex.aeul.R;
import com.velvarex.aeul.helper.CustomViewPager;

public class TranslatorTabFragment_ViewBinding implements Unbinder {
  private TranslatorTabFragment target;

  @UiThread
  public TranslatorTabFragment_ViewBinding(TranslatorTabFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.mainviewpager, "field 'viewPager'", CustomViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.mInAppKeyboard = Utils.findRequiredViewAsType(source, R.id.inapp_keyboard, "field 'mInAppKeyboard'", InAppKeyboard.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TranslatorTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.mInAppKeyboard = null;
  }
}
