/*
 * Fills the activity's toolbar, drawer, navigation view and banner container fields from the
 * layout, and sets all of them to null on unbind. findRequiredViewAsType throws if any of the four
 * ids is missing or has the wrong type, so once binding succeeds every field holds a view.
 */
package com.velvarex.aeul.language;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.velvarex.aeul.R;

public class MainActivity_ViewBinding implements Unbinder {

    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        // Searches from the window's decor view, so any view in the activity layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawer'", DrawerLayout.class);
        target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
        target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            // Throws on a second unbind, because the first call set target to null.
            throw new IllegalStateException("Bindings already cleared." );
        } else {
            this.target = null;
            target.mToolBar = null;
            target.mDrawer = null;
            target.mNavigationView = null;
            target.bannerContainer = null;
        }
    }
}
