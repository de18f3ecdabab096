/*
 * Connects ConversationDetailActivity's six view fields to the views with matching ids under a
 * root view, and clears them again on unbind.
 */
package com.velvarex.aeul.language;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarex.aeul.R;

public class ConversationDetailActivity_ViewBinding implements Unbinder {
  private ConversationDetailActivity target;

  public ConversationDetailActivity_ViewBinding(ConversationDetailActivity target) {
    // With no root given, lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ConversationDetailActivity_ViewBinding(ConversationDetailActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails with an exception naming the field if the id is missing
    // or the view has another type, so each field is non-null after construction.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mEngTitle_tv = Utils.findRequiredViewAsType(source, R.id.title_eng_tv, "field 'mEngTitle_tv'", TextView.class);
    target.mUrduTitle_tv = Utils.findRequiredViewAsType(source, R.id.title_urdu_tv, "field 'mUrduTitle_tv'", TextView.class);
    target.mSpeaker_imgv = Utils.findRequiredViewAsType(source, R.id.imgv_speaker, "field 'mSpeaker_imgv'", ImageView.class);
    target.mData_rv = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mData_rv'", RecyclerView.class);
    target.mListenAll_ll = Utils.findRequiredViewAsType(source, R.id.listen_all_ll, "field 'mListenAll_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ConversationDetailActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mEngTitle_tv = null;
    target.mUrduTitle_tv = null;
    target.mSpeaker_imgv = null;
    target.mData_rv = null;
    target.mListenAll_ll = null;
  }
}
