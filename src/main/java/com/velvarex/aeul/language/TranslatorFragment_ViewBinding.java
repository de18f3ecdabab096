/*
 * Binds TranslatorFragment's view fields from a view hierarchy and clears them again. The
 * constructor looks up each required id in source, checks its type and assigns it to the matching
 * field; unbind nulls the same fields and then the stored target.
 */
package com.velvarex.aeul.language;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarex.aeul.R;

/**
 * Holds its target from construction until unbind; the target being null marks the bindings as
 * already cleared.
 */
public class TranslatorFragment_ViewBinding implements Unbinder {
  private TranslatorFragment target;

  /**
   * findRequiredViewAsType throws when an id is missing or its view is of the wrong type, and the
   * quoted field name identifies the field in that error.
   */
  public TranslatorFragment_ViewBinding(TranslatorFragment target, View source) {
    this.target = target;

    // The field names must match TranslatorFragment's @BindView fields; they are package-private,
    // so this class in the same package assigns them directly.
    target.etEngSearch = Utils.findRequiredViewAsType(source, R.id.et_eng_search, "field 'etEngSearch'", EditText.class);
    target.etOtherSearch = Utils.findRequiredViewAsType(source, R.id.et_other_search, "field 'etOtherSearch'", EditText.class);
    target.lblTranslation_txtv = Utils.findRequiredViewAsType(source, R.id.lbl_translation_txtv, "field 'lblTranslation_txtv'", TextView.class);
    target.lblTranslated_txtv = Utils.findRequiredViewAsType(source, R.id.lbl_translated_txtv, "field 'lblTranslated_txtv'", TextView.class);
    target.engTrans_txtv = Utils.findRequiredViewAsType(source, R.id.eng_trans_txtv, "field 'engTrans_txtv'", TextView.class);
    target.otherTrans_txtv = Utils.findRequiredViewAsType(source, R.id.other_trans_txtv, "field 'otherTrans_txtv'", TextView.class);
    target.translate_btn = Utils.findRequiredViewAsType(source, R.id.translate_btn, "field 'translate_btn'", Button.class);
    target.top_speaker_imgbtn = Utils.findRequiredViewAsType(source, R.id.top_speaker_imgbtn, "field 'top_speaker_imgbtn'", ImageButton.class);
    target.bottom_speaker_imgbtn = Utils.findRequiredViewAsType(source, R.id.bottom_speaker_imgbtn, "field 'bottom_speaker_imgbtn'", ImageButton.class);
    target.favorite_imgbtn = Utils.findRequiredViewAsType(source, R.id.favorite_imgbtn, "field 'favorite_imgbtn'", ImageButton.class);
    target.mic_imgbtn = Utils.findRequiredViewAsType(source, R.id.mic_imgbtn, "field 'mic_imgbtn'", ImageButton.class);
    target.reset_imgbtn = Utils.findRequiredViewAsType(source, R.id.reset_imgbtn, "field 'reset_imgbtn'", ImageButton.class);
    target.paste_imgbtn = Utils.findRequiredViewAsType(source, R.id.paste_imgbtn, "field 'paste_imgbtn'", ImageButton.class);
    target.topCopy_imgbtn = Utils.findRequiredViewAsType(source, R.id.top_copy_imgbtn, "field 'topCopy_imgbtn'", ImageButton.class);
    target.bottomCopy_imgbtn = Utils.findRequiredViewAsType(source, R.id.bottom_copy_imgbtn, "field 'bottomCopy_imgbtn'", ImageButton.class);
    target.topBtnsBt_ll = Utils.findRequiredViewAsType(source, R.id.btns_bt_ll, "field 'topBtnsBt_ll'", LinearLayout.class);
    target.topBtnsAt_ll = Utils.findRequiredViewAsType(source, R.id.btns_at_ll, "field 'topBtnsAt_ll'", LinearLayout.class);
    target.bottomBtns_ll = Utils.findRequiredViewAsType(source, R.id.bottom_btns_ll, "field 'bottomBtns_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TranslatorFragment target = this.target;
    // A second unbind call throws here because the target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the views released, TranslatorFragment's checks on etEngSearch take their early-return
    // paths.
    target.etEngSearch = null;
    target.etOtherSearch = null;
    target.lblTranslation_txtv = null;
    target.lblTranslated_txtv = null;
    target.engTrans_txtv = null;
    target.otherTrans_txtv = null;
    target.translate_btn = null;
    target.top_speaker_imgbtn = null;
    target.bottom_speaker_imgbtn = null;
    target.favorite_imgbtn = null;
    target.mic_imgbtn = null;
    target.reset_imgbtn = null;
    target.paste_imgbtn = null;
    target.topCopy_imgbtn = null;
    target.bottomCopy_imgbtn = null;
    target.topBtnsBt_ll = null;
    target.topBtnsAt_ll = null;
    target.bottomBtns_ll = null;
  }
}
