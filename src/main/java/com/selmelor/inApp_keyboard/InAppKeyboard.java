/*
 * Hosts a KeyboardTwentySeven in this vertical layout and points its typing at a chosen EditText.
 * The constructor gives the keyboard the space label and the plain and shifted Urdu letters,
 * initializes it into this view and keeps its listener. setInputConnection then starts typing into
 * an EditText, and closeInputConnection stops it.
 */
package com.selmelor.inApp_keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selmelor.keyboards.KeyboardTwentySeven;
import com.selmelor.listeners.InputConnectionListener;

/**
 * The in-app Urdu keyboard: shows KeyboardTwentySeven with Urdu letters and types into the
 * EditText it is given.
 */
public class InAppKeyboard extends LinearLayout {

    private final InputConnectionListener mKeyboard;

    public InAppKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        KeyboardTwentySeven keyboard = new KeyboardTwentySeven();
        keyboard.initializeLetterKeys(context.getString(R.string.keyboard_space),
                getResources().getStringArray(R.array.urdu_letters),
                getResources().getStringArray(R.array.urdu_shift_letters));
        keyboard.init(context, this);
        mKeyboard = keyboard.getInputConnection();
    }

    public void setInputConnection(EditText editText) {
        // Each call opens a new connection, and the EditorInfo that onCreateInputConnection fills
        // in is discarded.
        mKeyboard.onConnectionStart(editText.onCreateInputConnection(new EditorInfo()));
    }

    public void closeInputConnection() {
        mKeyboard.onConnectionStop();
    }
}
