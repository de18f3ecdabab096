/*
 * Binds the fragment's seven views. The constructor finds each id in the inflated source view,
 * checks its type and assigns it to the matching package-private field. unbind sets every field
 * back to null, which the fragment's lvRecords null checks then detect.
 */
package com.velvarex.aeul.language;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarex.aeul.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ThesaurusFragment_ViewBinding implements Unbinder {
  private ThesaurusFragment target;

  public ThesaurusFragment_ViewBinding(ThesaurusFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type, so the layout must contain all seven views.
    target.lvRecords = Utils.findRequiredViewAsType(source, R.id.lv_thesaurus, "field 'lvRecords'", ListView.class);
    target.lvEngIndex = Utils.findRequiredViewAsType(source, R.id.lv_index_eng, "field 'lvEngIndex'", ListView.class);
    target.lvUrduIndex = Utils.findRequiredViewAsType(source, R.id.lv_index_urdu, "field 'lvUrduIndex'", ListView.class);
    target.mAviView = Utils.findRequiredViewAsType(source, R.id.avi, "field 'mAviView'", AVLoadingIndicatorView.class);
    target.mAviViewUrdu = Utils.findRequiredViewAsType(source, R.id.avi_hindi, "field 'mAviViewUrdu'", AVLoadingIndicatorView.class);
    target.loaderAvi = Utils.findRequiredViewAsType(source, R.id.loader_avi_eng, "field 'loaderAvi'", LinearLayout.class);
    target.loaderAviUrdu = Utils.findRequiredViewAsType(source, R.id.loader_avi_hindi, "field 'loaderAviUrdu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ThesaurusFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvRecords = null;
    target.lvEngIndex = null;
    target.lvUrduIndex = null;
    target.mAviView = null;
    target.mAviViewUrdu = null;
    target.loaderAvi = null;
    target.loaderAviUrdu = null;
  }
}
