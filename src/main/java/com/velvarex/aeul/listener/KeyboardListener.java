/*
 * Single callback, onDone, taking no arguments and returning nothing.
 */
package com.velvarex.aeul.listener;

public interface KeyboardListener {
    void onDone();
}
