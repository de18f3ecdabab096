/*
 * Connects DictionaryTabFragment's pager, tab strip and in-app keyboard fields to views in its
 * layout and later clears them. The constructor assigns each one by id with a type check and
 * throws if one is absent or of another type. unbind nulls the three fields and refuses a second
 * call.
 */
package com.velvarex.aeul.language;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmelor.inApp_keyboard.InAppKeyboard;
import com.google.android.material.tabs.TabLayout;
import com.velvarex.aeul.R;
import com.velvarex.aeul.helper.CustomViewPager;

public class DictionaryTabFragment_ViewBinding implements Unbinder {
  private DictionaryTabFragment target;

  public DictionaryTabFragment_ViewBinding(DictionaryTabFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.mainviewpager, "field 'viewPager'", CustomViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.mInAppKeyboard = Utils.findRequiredViewAsType(source, R.id.inapp_keyboard, "field 'mInAppKeyboard'", InAppKeyboard.class);
  }

  @Override
  public void unbind() {
    DictionaryTabFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.mInAppKeyboard = null;
  }
}
