/*
 * Finds the result screen's toolbar, score text, message text and next-lesson button in a root
 * view and assigns them to the ResultActivity fields of the same names; unbind sets them back to
 * null. Without an explicit root, the constructor binds against the window's decor view. A second
 * unbind throws IllegalStateException because target is already null.
 */
package com.velvarex.aeul.language;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarex.aeul.R;

public class ResultActivity_ViewBinding implements Unbinder {
  private ResultActivity target;

  public ResultActivity_ViewBinding(ResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResultActivity_ViewBinding(ResultActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mScore_txtv = Utils.findRequiredViewAsType(source, R.id.score_txtv, "field 'mScore_txtv'", TextView.class);
    target.mMessage_txtv = Utils.findRequiredViewAsType(source, R.id.message_txtv, "field 'mMessage_txtv'", TextView.class);
    // This button must be present, since ResultActivity hides it when the score is below 50.
    target.mNextLesson_btn = Utils.findRequiredViewAsType(source, R.id.next_lesson_btn, "field 'mNextLesson_btn'", Button.class);
  }

  @Override
  public void unbind() {
    ResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mScore_txtv = null;
    target.mMessage_txtv = null;
    target.mNextLesson_btn = null;
  }
}
