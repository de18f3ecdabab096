/*
 * Connects DictionaryFragment's view fields to the views in its inflated layout and later releases
 * them. The constructor looks up each view by id in source, checks its type and assigns it to the
 * fragment's package-visible field. It fails right away if a required view is missing or has
 * another type. unbind sets every one of those fields back to null so the fragment stops holding
 * views, and it can run only once per binding.
 */
package com.velvarex.aeul.language;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarex.aeul.R;

public class DictionaryFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is null after unbind, which is how a repeated unbind is detected.
   */
  private DictionaryFragment target;

  public DictionaryFragment_ViewBinding(DictionaryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not an
    // AutoCompleteTextView. The quoted field name is used in that error message.
    target.acTvEng = Utils.findRequiredViewAsType(source, R.id.et_eng_search, "field 'acTvEng'", AutoCompleteTextView.class);
    target.acTvOther = Utils.findRequiredViewAsType(source, R.id.et_other_search, "field 'acTvOther'", AutoCompleteTextView.class);
    target.imgEngCross = Utils.findRequiredViewAsType(source, R.id.img_eng_cross, "field 'imgEngCross'", ImageButton.class);
    target.imgOtherCross = Utils.findRequiredViewAsType(source, R.id.img_other_cross, "field 'imgOtherCross'", ImageButton.class);
    target.layoutEngSearch = Utils.findRequiredViewAsType(source, R.id.layout_eng_search, "field 'layoutEngSearch'", RelativeLayout.class);
    target.layoutOtherSearch = Utils.findRequiredViewAsType(source, R.id.layout_other_search, "field 'layoutOtherSearch'", RelativeLayout.class);
    target.wodEn_tv = Utils.findRequiredViewAsType(source, R.id.wod_eng_tv, "field 'wodEn_tv'", TextView.class);
    target.wodUr_tv = Utils.findRequiredViewAsType(source, R.id.wod_ur_tv, "field 'wodUr_tv'", TextView.class);
    target.quiz_tv = Utils.findRequiredViewAsType(source, R.id.quiz_tv, "field 'quiz_tv'", TextView.class);
    target.wordShare_imgbtn = Utils.findRequiredViewAsType(source, R.id.word_share_imgbtn, "field 'wordShare_imgbtn'", ImageButton.class);
    target.quizShare_imgbtn = Utils.findRequiredViewAsType(source, R.id.quiz_share_imgbtn, "field 'quizShare_imgbtn'", ImageButton.class);
    target.wod_ll = Utils.findRequiredViewAsType(source, R.id.wod_ll, "field 'wod_ll'", LinearLayout.class);
    target.qod_rl = Utils.findRequiredViewAsType(source, R.id.qod_rl, "field 'qod_rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DictionaryFragment target = this.target;
    // A second unbind throws instead of clearing an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this binding no longer refers to the fragment even though
    // the fields are reset afterwards.
    this.target = null;

    target.acTvEng = null;
    target.acTvOther = null;
    target.imgEngCross = null;
    target.imgOtherCross = null;
    target.layoutEngSearch = null;
    target.layoutOtherSearch = null;
    target.wodEn_tv = null;
    target.wodUr_tv = null;
    target.quiz_tv = null;
    target.wordShare_imgbtn = null;
    target.quizShare_imgbtn = null;
    target.wod_ll = null;
    target.qod_rl = null;
  }
}
