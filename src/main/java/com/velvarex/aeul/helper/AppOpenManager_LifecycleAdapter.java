/*
 * Lifecycle adapter that forwards ON_START to AppOpenManager.onStart. callMethods does nothing for
 * onAny calls or other events. When a MethodCallsLogger is supplied, onStart runs only if
 * approveCall("onStart", 1) allows it, which lets the logger block repeated calls.
 */
package com.velvarex.aeul.helper;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    final AppOpenManager receiver;

    AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        this.receiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (!onAny) {
            if (event == Lifecycle.Event.ON_START) {
                if (!hasLogger || logger.approveCall("onStart", 1)) {
                    this.receiver.onStart();
                }

            }
        }
    }
}
