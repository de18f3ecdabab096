/*
 * Finds the four SettingsActivity views by id, starting from a root view, and assigns them to its
 * @BindView fields. unbind sets those fields back to null and can run only once.
 */
package com.velvarex.aeul.language;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.velvarex.aeul.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    public SettingsActivity_ViewBinding(SettingsActivity target) {
        // Without an explicit root, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has another type, and its message
        // names the given field.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        target.switchHistory = Utils.findRequiredViewAsType(source, R.id.switch_k_history, "field 'switchHistory'", SwitchButton.class);
        target.switchWordNotif = Utils.findRequiredViewAsType(source, R.id.switch_w_day, "field 'switchWordNotif'", SwitchButton.class);
        target.switchQuizNotif = Utils.findRequiredViewAsType(source, R.id.switch_q_day, "field 'switchQuizNotif'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // A second unbind call throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.switchHistory = null;
        target.switchWordNotif = null;
        target.switchQuizNotif = null;
    }
}
