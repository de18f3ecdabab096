/*
 * Callback carrying a selected list item's position and an int value.
 */
package com.velvarex.aeul.listener;

public interface OnListItemSelectListener {
    void onSelect(int position, int value);
}
