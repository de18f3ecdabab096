/*
 * Looks up the empty-state text and the record list in the given root view, stores them in the
 * fragment's fields, and clears them again on unbind.
 */
package com.velvarex.aeul.language;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvarex.aeul.R;

public class HistoryFragment_ViewBinding implements Unbinder {

    private HistoryFragment target;

    public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or has another view type, using the
        // quoted field name in its message.
        target.tvNoHistory = Utils.findRequiredViewAsType(source, R.id.tv_no_favorite, "field 'tvNoHistory'", TextView.class);
        target.lvRecords = Utils.findRequiredViewAsType(source, R.id.lv_records, "field 'lvRecords'", ListView.class);
    }

    @Override
    public void unbind() {
        HistoryFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared." );
        } else {
            this.target = null;
            target.tvNoHistory = null;
            target.lvRecords = null;
        }
    }
}
