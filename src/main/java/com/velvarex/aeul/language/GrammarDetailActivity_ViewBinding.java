/*
 * Binds the detail activity's fifteen view fields. The two-argument constructor looks each one up
 * by id in the given root view and casts it to its field's type, and unbind sets them all to null
 * again. The one-argument constructor uses the activity window's decor view as that root.
 */
package com.velvarex.aeul.language;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarex.aeul.R;

public class GrammarDetailActivity_ViewBinding implements Unbinder {
	/**
	 * Held until unbind, after which null marks the bindings as cleared.
	 */
	private GrammarDetailActivity target;

	public GrammarDetailActivity_ViewBinding(GrammarDetailActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public GrammarDetailActivity_ViewBinding(GrammarDetailActivity target, View source) {
		this.target = target;

		// Each lookup is required, so a missing id or a view of the wrong type fails here. The
		// quoted field name is used in that failure's message.
		target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
		target.mEngTitle_tv = Utils.findRequiredViewAsType(source, R.id.title_eng_tv, "field 'mEngTitle_tv'", TextView.class);
		target.mUrduTitle_tv = Utils.findRequiredViewAsType(source, R.id.title_urdu_tv, "field 'mUrduTitle_tv'", TextView.class);
		target.mFirstHeaderTitle_tv = Utils.findRequiredViewAsType(source, R.id.tv_first_header_title, "field 'mFirstHeaderTitle_tv'", TextView.class);
		target.mFirstHeaderEng_tv = Utils.findRequiredViewAsType(source, R.id.tv_first_header_eng, "field 'mFirstHeaderEng_tv'", TextView.class);
		target.mFirstHeaderUr_tv = Utils.findRequiredViewAsType(source, R.id.tv_first_header_urdu, "field 'mFirstHeaderUr_tv'", TextView.class);
		target.mSecondHeaderTitle_tv = Utils.findRequiredViewAsType(source, R.id.tv_second_header_title, "field 'mSecondHeaderTitle_tv'", TextView.class);
		target.mThirdHeaderTitle_tv = Utils.findRequiredViewAsType(source, R.id.tv_third_header_title, "field 'mThirdHeaderTitle_tv'", TextView.class);
		target.mFourthHeaderTitle_tv = Utils.findRequiredViewAsType(source, R.id.tv_fourth_header_title, "field 'mFourthHeaderTitle_tv'", TextView.class);
		target.mFirstHeader_rl = Utils.findRequiredViewAsType(source, R.id.first_header_rl, "field 'mFirstHeader_rl'", RelativeLayout.class);
		target.mSecondHeader_rv = Utils.findRequiredViewAsType(source, R.id.rv_second_header, "field 'mSecondHeader_rv'", RecyclerView.class);
		target.mThirdHeader_rv = Utils.findRequiredViewAsType(source, R.id.rv_third_header, "field 'mThirdHeader_rv'", RecyclerView.class);
		target.mFourthHeader_rv = Utils.findRequiredViewAsType(source, R.id.rv_fourth_header, "field 'mFourthHeader_rv'", RecyclerView.class);
		target.mFourthContent_ll = Utils.findRequiredViewAsType(source, R.id.fourth_content_ll, "field 'mFourthContent_ll'", LinearLayout.class);
		target.mNested_sv = Utils.findRequiredViewAsType(source, R.id.nested_sv, "field 'mNested_sv'", NestedScrollView.class);
	}

	@Override
	public void unbind() {
		GrammarDetailActivity target = this.target;
		// A second call to unbind throws, because the first call already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields drops the activity's references to its views, and any later use of
		// them in the activity meets null.
		target.mToolBar = null;
		target.mEngTitle_tv = null;
		target.mUrduTitle_tv = null;
		target.mFirstHeaderTitle_tv = null;
		target.mFirstHeaderEng_tv = null;
		target.mFirstHeaderUr_tv = null;
		target.mSecondHeaderTitle_tv = null;
		target.mThirdHeaderTitle_tv = null;
		target.mFourthHeaderTitle_tv = null;
		target.mFirstHeader_rl = null;
		target.mSecondHeader_rv = null;
		target.mThirdHeader_rv = null;
		target.mFourthHeader_rv = null;
		target.mFourthContent_ll = null;
		target.mNested_sv = null;
	}
}
