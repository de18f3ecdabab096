/*
 * Shows the about screen: BaseActivity inflates its layout and binds the toolbar, initData sets
 * the shared context, and initViews makes the toolbar the action bar with a back arrow and logs
 * one screen-view analytics event.
 */
package com.velvarex.aeul.language;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velvarex.aeul.R;
import com.velvarex.aeul.language.freespeakingbook.urdudictionarytranslator.Global;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mContext = AboutActivity.this;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            // The action bar title is blanked and the toolbar title is then set straight from the
            // about_us string.
            getSupportActionBar().setTitle(null);
            mToolBar.setTitle(getString(R.string.about_us));
            mToolBar.setNavigationIcon(R.drawable.ic_back);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
        // Each initViews run logs a VIEW_ITEM event named "About Screen"; the cast requires the
        // app's Application class to be Global.
        Bundle params=new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME,"About Screen");
        ((Global) getApplication()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
    }
}
