/*
 * Callback for an options dialog: OK, cancel, or picking an int option.
 */
package com.velvarex.aeul.listener;

public interface OptionDialogClickListener {
    public void okClick();

    public void optionSelect(int option);

    public void cancelClick();

}
