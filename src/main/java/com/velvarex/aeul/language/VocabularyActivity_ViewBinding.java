/*
 * Binds a VocabularyActivity's toolbar and recycler view from a source view, which by default is
 * the window's decor view, and releases them in unbind. unbind may be called only once; a second
 * call throws because the stored target is already cleared.
 */
package com.velvarex.aeul.language;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarex.aeul.R;

public class VocabularyActivity_ViewBinding implements Unbinder {
    private VocabularyActivity target;

    public VocabularyActivity_ViewBinding(VocabularyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VocabularyActivity_ViewBinding(VocabularyActivity target, View source) {
        this.target = target;

        // Both lookups are required: a missing id or a view of the wrong type throws an exception
        // naming the quoted field.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        target.mData_rv = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mData_rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        VocabularyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so a repeated unbind is caught by the null
        // check above.
        this.target = null;

        target.mToolBar = null;
        target.mData_rv = null;
    }
}
