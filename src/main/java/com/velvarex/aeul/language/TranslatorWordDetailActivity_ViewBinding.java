/*
 * Connects a TranslatorWordDetailActivity's toolbar, two text views and four image buttons to its
 * fields by looking each one up by resource id inside a source view, and later sets those fields
 * back to null. The one-argument constructor searches the activity window's decor view, so it only
 * finds the views once the activity's content view has been set. unbind may run once per binding;
 * the activity's view fields are null afterwards.
 */
package com.velvarex.aeul.language;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarex.aeul.R;

public class TranslatorWordDetailActivity_ViewBinding implements Unbinder {
    private TranslatorWordDetailActivity target;

    public TranslatorWordDetailActivity_ViewBinding(TranslatorWordDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Keeps the activity so unbind can clear the same fields that were filled here.
     */
    public TranslatorWordDetailActivity_ViewBinding(TranslatorWordDetailActivity target, View source) {
        this.target = target;

        // Each lookup is "required": a missing id or a view of another type ends in an exception
        // naming the quoted field, rather than leaving the field null.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        target.tvEngWord = Utils.findRequiredViewAsType(source, R.id.eng_trans_txtv, "field 'tvEngWord'", TextView.class);
        target.tvOtherWord = Utils.findRequiredViewAsType(source, R.id.other_trans_txtv, "field 'tvOtherWord'", TextView.class);
        target.top_speaker_imgbtn = Utils.findRequiredViewAsType(source, R.id.top_speaker_imgbtn, "field 'top_speaker_imgbtn'", ImageButton.class);
        target.bottom_speaker_imgbtn = Utils.findRequiredViewAsType(source, R.id.bottom_speaker_imgbtn, "field 'bottom_speaker_imgbtn'", ImageButton.class);
        target.topCopy_imgbtn = Utils.findRequiredViewAsType(source, R.id.top_copy_imgbtn, "field 'topCopy_imgbtn'", ImageButton.class);
        target.bottomCopy_imgbtn = Utils.findRequiredViewAsType(source, R.id.bottom_copy_imgbtn, "field 'bottomCopy_imgbtn'", ImageButton.class);
    }

    @Override
    public void unbind() {
        TranslatorWordDetailActivity target = this.target;
        // The first unbind clears target, so a second call throws instead of quietly doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding's reference is dropped first, so the activity can be collected even if a
        // later line fails.
        this.target = null;

        target.mToolBar = null;
        target.tvEngWord = null;
        target.tvOtherWord = null;
        target.top_speaker_imgbtn = null;
        target.bottom_speaker_imgbtn = null;
        target.topCopy_imgbtn = null;
        target.bottomCopy_imgbtn = null;
    }
}
