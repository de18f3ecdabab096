package com.selmelor.listeners;

import android.view.inputmethod.InputConnection;

/**
 * A keyboard that types into the input connection it is given, until it is stopped.
 */
public interface InputConnectionListener {
    void onConnectionStart(InputConnection inputConnection);

    void onConnectionStop();
}
