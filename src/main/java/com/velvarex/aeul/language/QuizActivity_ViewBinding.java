/*
 * Binds QuizActivity's eight view fields to the views with matching ids under a root view and
 * clears them again on unbind. The constructor assigns each field through
 * Utils.findRequiredViewAsType, which throws when a view is missing or has the wrong type. Binding
 * must happen before QuizActivity touches these fields, for example when it sets the listener on
 * mOptions_rg.
 */
package com.velvarex.aeul.language;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarex.aeul.R;

public class QuizActivity_ViewBinding
        implements Unbinder
{
    private QuizActivity target;

    /**
     * Uses the window's decor view as the root, so any view in the activity's window can be found
     * by id.
     */
    public QuizActivity_ViewBinding(QuizActivity activity)
    {
        this(activity, activity.getWindow().getDecorView());
    }

    public QuizActivity_ViewBinding(QuizActivity activity, View view)
    {
        this.target = activity;
        activity.mToolBar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        activity.mQuestion_txtv = Utils.findRequiredViewAsType(view, R.id.question_txtv, "field 'mQuestion_txtv'", TextView.class);
        activity.mCounter_txtv = Utils.findRequiredViewAsType(view, R.id.counter_txtv, "field 'mCounter_txtv'", TextView.class);
        activity.mOptions_rg = Utils.findRequiredViewAsType(view, R.id.options_rg, "field 'mOptions_rg'", RadioGroup.class);
        activity.mOpt1_rb = Utils.findRequiredViewAsType(view, R.id.opt1_rb, "field 'mOpt1_rb'", RadioButton.class);
        activity.mOpt2_rb = Utils.findRequiredViewAsType(view, R.id.opt2_rb, "field 'mOpt2_rb'", RadioButton.class);
        activity.mOpt3_rb = Utils.findRequiredViewAsType(view, R.id.opt3_rb, "field 'mOpt3_rb'", RadioButton.class);
        activity.mOpt4_rb = Utils.findRequiredViewAsType(view, R.id.opt4_rb, "field 'mOpt4_rb'", RadioButton.class);
    }

    @Override
    public void unbind()
    {
        QuizActivity activity = this.target;
        // unbind works only once; a second call finds target null and throws.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first marks these bindings as released before the activity's fields are
        // set to null.
        this.target = null;
        activity.mToolBar = null;
        activity.mQuestion_txtv = null;
        activity.mCounter_txtv = null;
        activity.mOptions_rg = null;
        activity.mOpt1_rb = null;
        activity.mOpt2_rb = null;
        activity.mOpt3_rb = null;
        activity.mOpt4_rb = null;
    }
}
