/*
 * Finds each view named by the quiz activity's bound fields in a root view, casts it to the
 * field's type and assigns it; unbind later sets those fields back to null. The one-argument
 * constructor uses the activity window's decor view as the root. unbind may run only once, because
 * a second call finds target already null and throws IllegalStateException.
 */
package com.velvarex.aeul.language;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarex.aeul.R;

public class QuizOfDayActivity_ViewBinding implements Unbinder {
  private QuizOfDayActivity target;

  public QuizOfDayActivity_ViewBinding(QuizOfDayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuizOfDayActivity_ViewBinding(QuizOfDayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an error naming the quoted field when the id is missing or has
    // the wrong view type, so a layout lacking any of these views stops binding here.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.question_tv = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'question_tv'", TextView.class);
    target.rgrpAnswers = Utils.findRequiredViewAsType(source, R.id.rgrp_answers, "field 'rgrpAnswers'", RadioGroup.class);
    target.rbtnAnswer1 = Utils.findRequiredViewAsType(source, R.id.radio_answer_1, "field 'rbtnAnswer1'", RadioButton.class);
    target.rbtnAnswer2 = Utils.findRequiredViewAsType(source, R.id.radio_answer_2, "field 'rbtnAnswer2'", RadioButton.class);
    target.rbtnAnswer3 = Utils.findRequiredViewAsType(source, R.id.radio_answer_3, "field 'rbtnAnswer3'", RadioButton.class);
    target.rbtnAnswer4 = Utils.findRequiredViewAsType(source, R.id.radio_answer_4, "field 'rbtnAnswer4'", RadioButton.class);
    target.blankView_ll = Utils.findRequiredViewAsType(source, R.id.blank_view_ll, "field 'blankView_ll'", LinearLayout.class);
    target.mSubmit_btn = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mSubmit_btn'", Button.class);
  }

  @Override
  public void unbind() {
    QuizOfDayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any later unbind call fail the check above.
    this.target = null;

    target.mToolBar = null;
    target.question_tv = null;
    target.rgrpAnswers = null;
    target.rbtnAnswer1 = null;
    target.rbtnAnswer2 = null;
    target.rbtnAnswer3 = null;
    target.rbtnAnswer4 = null;
    target.blankView_ll = null;
    target.mSubmit_btn = null;
  }
}
