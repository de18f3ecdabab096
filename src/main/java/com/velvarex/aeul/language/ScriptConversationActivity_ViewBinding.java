/*
 * Connects the activity's six view fields to the views found by id in a source view, and clears
 * them again on unbind. The one-argument constructor uses the activity window's decor view as the
 * source, so it can only run after the content view is set.
 */
package com.velvarex.aeul.language;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarex.aeul.R;

public class ScriptConversationActivity_ViewBinding implements Unbinder {
    private ScriptConversationActivity target;

    public ScriptConversationActivity_ViewBinding(ScriptConversationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ScriptConversationActivity_ViewBinding(ScriptConversationActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type throws at once instead
        // of leaving the field null.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        target.mInnerTitle_ll = Utils.findRequiredViewAsType(source, R.id.inner_title_ll, "field 'mInnerTitle_ll'", RelativeLayout.class);
        target.mSpeaker_imgv = Utils.findRequiredViewAsType(source, R.id.imgv_speaker, "field 'mSpeaker_imgv'", ImageView.class);
        target.mData_rv = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mData_rv'", RecyclerView.class);
        target.mListenAll_ll = Utils.findRequiredViewAsType(source, R.id.listen_all_ll, "field 'mListenAll_ll'", LinearLayout.class);
        target.mQuiz_btn = Utils.findRequiredViewAsType(source, R.id.btn_quiz, "field 'mQuiz_btn'", Button.class);
    }

    @Override
    public void unbind() {
        ScriptConversationActivity target = this.target;
        // Unbind works only once, because it nulls target below; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mInnerTitle_ll = null;
        target.mSpeaker_imgv = null;
        target.mData_rv = null;
        target.mListenAll_ll = null;
        target.mQuiz_btn = null;
    }
}
