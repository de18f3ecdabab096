/*
 * Lays out a keyboard of ten digit keys, up to twenty-seven letter keys and comma, dot and
 * question keys, and commits what is tapped to a supplied InputConnection. Setup runs in two
 * steps: initializeLetterKeys stores the space label and both letter sets, then init inflates the
 * layout, wires every button and shows the lower set. Taps are looked up by view id in two
 * SparseArrays, one fixed for digits, punctuation, space and enter and one rebuilt at each case
 * change. Shift toggles between the sets by reading and rewriting its own tag.
 */
package com.selmelor.keyboards;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.ImageButton;

import com.selmelor.inApp_keyboard.R;
import com.selmelor.listeners.InputConnectionListener;

public class KeyboardTwentySeven implements View.OnClickListener, InputConnectionListener {
    /**
     * Both sets are laid onto mCharKeyBtns by index, so each may have at most 27 entries; a
     * shorter set leaves the last keys unlabeled and silent.
     */
    private String[] nonCapLetters, capLetters;
    private Button[] mNumCharKeyBtns = new Button[10];
    private Button[] mCharKeyBtns = new Button[27];

    private String spaceValue = "";
    private String mUpper = "upper";
    private String mLower = "lower";
    private int[] mNumIdsArr = new int[]{
            R.id.key_btn_1, R.id.key_btn_2, R.id.key_btn_3, R.id.key_btn_4, R.id.key_btn_5, R.id.key_btn_6, R.id.key_btn_7, R.id.key_btn_8, R.id.key_btn_9, R.id.key_btn_10
    };

    /**
     * These 27 ids line up one-to-one with mCharKeyBtns, so mCharIdsArr[i] is the map key for the
     * button at index i.
     */
    private int[] mCharIdsArr = new int[]{
            R.id.key_btn_11, R.id.key_btn_12, R.id.key_btn_13, R.id.key_btn_14, R.id.key_btn_15, R.id.key_btn_16, R.id.key_btn_17, R.id.key_btn_18, R.id.key_btn_19, R.id.key_btn_20,
            R.id.key_btn_21, R.id.key_btn_22, R.id.key_btn_23, R.id.key_btn_24, R.id.key_btn_25, R.id.key_btn_26, R.id.key_btn_27, R.id.key_btn_28, R.id.key_btn_29, R.id.key_btn_30,
            R.id.key_btn_31, R.id.key_btn_32, R.id.key_btn_33, R.id.key_btn_34, R.id.key_btn_35, R.id.key_btn_36, R.id.key_btn_37
    };
    private InputConnection mInputConnection;
    private SparseArray<String> mOtherKeyValues = new SparseArray<>();
    /**
     * Holds only the active case; changeSmallLetters and changeCapitalLetters clear and refill it.
     */
    private SparseArray<String> mCharKeyValues = new SparseArray<>();
    private ImageButton mShift_imgbtn;

    /**
     * <p>
     * setting letters and space value
     */
    public void initializeLetterKeys(String spaceVal, String[] nonCapLetters, String[] capLetters) {
        // Call this before init: init sets the space label from spaceValue and indexes into
        // nonCapLetters, which would still be null otherwise.
        this.spaceValue = spaceVal;
        this.nonCapLetters = nonCapLetters;
        this.capLetters = capLetters;
    }

    public void init(Context context, ViewGroup parent) {
        LayoutInflater.from(context).inflate(R.layout.keyboard_twenty_seven, parent, true);
        initializeKeys(parent);
        // Starting in lower case sets the shift tag to "lower", which the first shift press reads
        // to switch to capitals.
        changeSmallLetters();
        changeSmallTags();
    }

    @Override
    public void onConnectionStart(InputConnection inputConnection) {
        this.mInputConnection = inputConnection;
    }

    @Override
    public void onConnectionStop() {
        // The connection is closed only on API 24 and newer, where closeConnection exists; the
        // stored reference stays either way.
        if (mInputConnection != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mInputConnection.closeConnection();
            }
        }
    }

    private void initializeKeys(ViewGroup parent) {
        for (int i = 0; i < mNumCharKeyBtns.length; i++) {
            mNumCharKeyBtns[i] = parent.findViewById(mNumIdsArr[i]);
        }
        for (int i = 0; i < mCharKeyBtns.length; i++) {
            mCharKeyBtns[i] = parent.findViewById(mCharIdsArr[i]);
        }

        View.OnClickListener mNumKeysListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Presses before onConnectionStart has run, or when no connection was given, are
                // dropped.
                if (mInputConnection == null) return;

                String value = mOtherKeyValues.get(view.getId());
                if (value != null) {
                    mInputConnection.commitText(value, 1);
                }
            }
        };

        for (int i = 0; i < mNumCharKeyBtns.length; i++) {
            mNumCharKeyBtns[i].setOnClickListener(mNumKeysListener);
        }

        View.OnClickListener mCharKeysListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInputConnection == null) return;

                // Returns null for a key past the end of the active letter set, so such a tap
                // commits nothing.
                String value = mCharKeyValues.get(view.getId());
                if (value != null) {
                    mInputConnection.commitText(value, 1);
                }
            }
        };

        for (int i = 0; i < mCharKeyBtns.length; i++) {
            mCharKeyBtns[i].setOnClickListener(mCharKeysListener);
        }

        Button commaBtn = parent.findViewById(R.id.key_btn_comma);
        Button dotBtn = parent.findViewById(R.id.key_btn_dot);
        Button questionBtn = parent.findViewById(R.id.key_btn_question);
        Button space = parent.findViewById(R.id.key_btn_space);
        ImageButton delete = parent.findViewById(R.id.key_btn_del);
        mShift_imgbtn = parent.findViewById(R.id.key_btn_shift);
        ImageButton enter = parent.findViewById(R.id.key_btn_enter);

        // spaceValue is only the visible label; tapping space always commits a single " " from
        // mOtherKeyValues.
        space.setText(spaceValue);

        // Punctuation, space, delete, shift and enter all go through this class's onClick rather
        // than the digit or letter listeners.
        commaBtn.setOnClickListener(this);
        dotBtn.setOnClickListener(this);
        questionBtn.setOnClickListener(this);
        space.setOnClickListener(this);
        delete.setOnClickListener(this);
        mShift_imgbtn.setOnClickListener(this);
        enter.setOnClickListener(this);

        mOtherKeyValues.put(R.id.key_btn_1, "1");
        mOtherKeyValues.put(R.id.key_btn_2, "2");
        mOtherKeyValues.put(R.id.key_btn_3, "3");
        mOtherKeyValues.put(R.id.key_btn_4, "4");
        mOtherKeyValues.put(R.id.key_btn_5, "5");
        mOtherKeyValues.put(R.id.key_btn_6, "6");
        mOtherKeyValues.put(R.id.key_btn_7, "7");
        mOtherKeyValues.put(R.id.key_btn_8, "8");
        mOtherKeyValues.put(R.id.key_btn_9, "9");
        // The tenth digit key types "0", matching a row that runs 1 to 9 then 0.
        mOtherKeyValues.put(R.id.key_btn_10, "0");
        mOtherKeyValues.put(R.id.key_btn_enter, "\n");
        mOtherKeyValues.put(R.id.key_btn_space, " ");

        // Each punctuation key commits its fixed string from this map through the last branch of
        // onClick.
        mOtherKeyValues.put(R.id.key_btn_comma, "،");
        mOtherKeyValues.put(R.id.key_btn_dot, "۔");
        mOtherKeyValues.put(R.id.key_btn_question, "؟");
    }

    private void changeSmallLetters() {
        // Clearing before refilling keeps no entries from the previous case when the two sets have
        // different lengths.
        mCharKeyValues.clear();
        mShift_imgbtn.setVisibility(View.VISIBLE);
        // For example, a 24-entry set labels keys 0 to 23, while keys 24 to 26 keep any earlier
        // label and type nothing.
        for (int i = 0; i < nonCapLetters.length; i++) {
            mCharKeyBtns[i].setText(nonCapLetters[i]);
            mCharKeyValues.put(mCharIdsArr[i], nonCapLetters[i]);
        }

    }

    private void changeSmallTags() {
        for (int i = 0; i < nonCapLetters.length; i++) {
            mCharKeyBtns[i].setTag(nonCapLetters[i]);
        }
        // onClick reads this tag to decide which case the next shift press should show.
        mShift_imgbtn.setTag(mLower);
    }

    private void changeCapitalLetters() {
        mCharKeyValues.clear();
        mShift_imgbtn.setVisibility(View.VISIBLE);
        for (int i = 0; i < capLetters.length; i++) {
            mCharKeyBtns[i].setText(capLetters[i]);
            mCharKeyValues.put(mCharIdsArr[i], capLetters[i]);
        }
    }

    private void changeCapitalTags() {
        for (int i = 0; i < capLetters.length; i++) {
            mCharKeyBtns[i].setTag(capLetters[i]);
        }
        mShift_imgbtn.setTag(mUpper);


    }

    @Override
    public void onClick(View view) {
        if (mInputConnection == null) return;

        if (view.getId() == R.id.key_btn_del) {
            // If no text is selected, one character before the cursor is removed; otherwise the
            // selection is replaced by an empty commit.
            CharSequence selectedText = mInputConnection.getSelectedText(0);
            if (TextUtils.isEmpty(selectedText)) {
                mInputConnection.deleteSurroundingText(1, 0);
            } else {
                mInputConnection.commitText("", 1);
            }
        } else if (view.getId() == R.id.key_btn_shift) {
            // "upper" returns to the lower set and the shadow background; "lower" switches to
            // capitals and the selected background, so each press flips the case.
            if (mShift_imgbtn.getTag().equals(mUpper)) {
                changeSmallLetters();
                changeSmallTags();
                mShift_imgbtn.setBackgroundResource(R.drawable.keyboard_btn_bg_shadow);
            } else if (mShift_imgbtn.getTag().equals(mLower)) {
                changeCapitalLetters();
                changeCapitalTags();
                mShift_imgbtn.setBackgroundResource(R.drawable.shift_btn_selected);
            }
        } else {
            // Handles comma, dot, question, space and enter; an id with no mapped value types
            // nothing.
            String value = mOtherKeyValues.get(view.getId());
            if (value != null) {
                mInputConnection.commitText(value, 1);
            }
        }
    }

    /**
     * Returns this keyboard as the listener a host calls when the connection opens or closes.
     */
    public InputConnectionListener getInputConnection() {
        return this;
    }


}
