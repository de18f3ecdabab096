package com.velvarex.aeul.listener;

import com.velvarex.aeul.model.Record;
import com.velvarex.aeul.model.TranslatorRecord;

/**
 * Selection callback carrying both record types plus the Urdu-script flag.
 */
public interface SelectedItemListener {
    void selectedItem(boolean isUrduScript, int position, Record record, TranslatorRecord translatorRecord);
}
