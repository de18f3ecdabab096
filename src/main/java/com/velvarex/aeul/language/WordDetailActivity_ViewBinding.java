/*
 * Looks up the views of a WordDetailActivity by layout id and assigns them to its toolbar, its two
 * word text views and its four image-button fields, then clears them in unbind. The one-argument
 * constructor uses the window's decor view as the search root, and the two-argument one fills
 * every field at once. Clearing is allowed once only, because unbind nulls its own target
 * reference first.
 */
package com.velvarex.aeul.language;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarex.aeul.R;

public class WordDetailActivity_ViewBinding implements Unbinder {
    private WordDetailActivity target;

    public WordDetailActivity_ViewBinding(WordDetailActivity target) {
        // The search root is the decor view, so the activity's content view must be set before
        // this is constructed.
        this(target, target.getWindow().getDecorView());
    }

    public WordDetailActivity_ViewBinding(WordDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is not found under source or the view has a different
        // class; the quoted string names the field in that error.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        target.tvEngWord = Utils.findRequiredViewAsType(source, R.id.tv_eng_word, "field 'tvEngWord'", TextView.class);
        target.tvUrduWord = Utils.findRequiredViewAsType(source, R.id.tv_urdu_word, "field 'tvUrduWord'", TextView.class);
        target.top_speaker_imgbtn = Utils.findRequiredViewAsType(source, R.id.top_speaker_imgbtn, "field 'top_speaker_imgbtn'", ImageButton.class);
        target.bottom_speaker_imgbtn = Utils.findRequiredViewAsType(source, R.id.bottom_speaker_imgbtn, "field 'bottom_speaker_imgbtn'", ImageButton.class);
        target.topCopy_imgbtn = Utils.findRequiredViewAsType(source, R.id.top_copy_imgbtn, "field 'topCopy_imgbtn'", ImageButton.class);
        target.bottomCopy_imgbtn = Utils.findRequiredViewAsType(source, R.id.bottom_copy_imgbtn, "field 'bottomCopy_imgbtn'", ImageButton.class);
    }

    @Override
    public void unbind() {
        WordDetailActivity target = this.target;
        // Calling unbind twice fails here, since the target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.tvEngWord = null;
        target.tvUrduWord = null;
        target.top_speaker_imgbtn = null;
        target.bottom_speaker_imgbtn = null;
        target.topCopy_imgbtn = null;
        target.bottomCopy_imgbtn = null;
    }
}
