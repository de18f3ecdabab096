package com.velvarex.aeul.listener;

import com.velvarex.aeul.model.Record;
import com.velvarex.aeul.model.TranslatorRecord;

/**
 * Selection callback carrying both record types plus the flag for a tap on the letter index.
 */
public interface SelectedItemListener {
    void selectedItem(boolean isIndex, int position, Record record, TranslatorRecord translatorRecord);
}
