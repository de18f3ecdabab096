/*
 * Callback for a dialog's three buttons: OK, cancel and rate-us.
 */
package com.velvarex.aeul.listener;

public interface DialogClickListener {
    public void okClick();

    public void cancelClick();

    public void rateUsClick();
}
