/*
 * Binds the activity's toolbar field to the view with the toolbar id and sets it back to null on
 * unbind.
 */
package com.velvarex.aeul.language;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarex.aeul.R;

public class LanguagePracticeActivity_ViewBinding implements Unbinder {

    private LanguagePracticeActivity target;

    public LanguagePracticeActivity_ViewBinding(LanguagePracticeActivity target) {
        // The one-argument form searches from the window's decor view, so the whole activity
        // layout is covered.
        this(target, target.getWindow().getDecorView());
    }

    public LanguagePracticeActivity_ViewBinding(LanguagePracticeActivity target, View source) {
        this.target = target;
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        LanguagePracticeActivity target = this.target;
        if (target == null) {
            // Calling unbind a second time throws, because the first call set target to null.
            throw new IllegalStateException("Bindings already cleared." );
        } else {
            this.target = null;
            target.mToolBar = null;
        }
    }
}
