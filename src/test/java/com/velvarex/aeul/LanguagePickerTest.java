/*
 * Checks the language picker and the saved-translations screen through real activities. The picker
 * is opened with an int extra "val": 0 writes the pick to the "from" preference keys and 1 to the
 * "to" keys. A row click saves the language to SharedPref, sets an OK result and finishes, and
 * reopening shows the recent list. Favorites are seeded through HistoryModel.saveRecentRecords,
 * then copied, shared and deleted through each row's image buttons. Rows are found by the text
 * they show, so the assertions rest only on what the lists display.
 */
package com.velvarex.aeul;

import static com.velvarex.aeul.TestSupport.idle;
import static com.velvarex.aeul.TestSupport.open;
import static com.velvarex.aeul.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.velvarex.aeul.language.FavrtActivity;
import com.velvarex.aeul.language.SelectLnfFromActivity;
import com.velvarex.aeul.model.HistoryModel;
import com.velvarex.aeul.sharedPreference.SharedPref;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 16 and 17: the language picker with its recent languages, and the saved translations.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class LanguagePickerTest {

    /**
     * The full list in the order the picker shows it when nothing is searched.
     */
    private static final List<String> ALL = Arrays.asList("English", "Urdu", "Arabic", "French", "German",
            "Spanish", "Hindi", "Chinese");

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every read passes "" as the default, so an "" result means the key was never written.
     */
    private final SharedPref prefs = SharedPref.getInstance(app);

    @Test
    public void pickerListsLanguagesWithFlagsAndAPickSavesTheFromLanguageKeepsItRecentAndReturns() {
        SelectLnfFromActivity picker = openPicker(0);
        View list = picker.findViewById(R.id.lstFrom);
        assertEquals(ALL, names(list));
        // Urdu's flag is checked by the drawable resource the ImageView was built from.
        assertEquals(R.drawable.flag_pk, shadowOf(((ImageView) row(list, "Urdu").findViewById(R.id.imgFlag))
                .getDrawable()).getCreatedFromResId());

        row(list, "Urdu").performClick();
        assertEquals("Urdu", prefs.getStringPref("fromlangnamekey", ""));
        assertEquals("ur", prefs.getStringPref("fromlangcodekey", ""));
        assertEquals("ur-PK", prefs.getStringPref("fromlocalekey", ""));
        // A from-side pick leaves the to-side keys untouched.
        assertEquals("", prefs.getStringPref("tolangnamekey", ""));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("yes", shadowOf(picker).getResultIntent().getStringExtra("selectlangActivity"));
        assertTrue(shadowOf(picker).getResultIntent().getBooleanExtra("return", false));

        // A fresh picker now lists the pick under recent languages.
        assertEquals(Collections.singletonList("Urdu"), names(openPicker(0).findViewById(R.id.lst_recent_lang)));
    }

    @Test
    public void aPickInTheNarrowedListSavesTheLanguageThatWasTapped() {
        SelectLnfFromActivity picker = openPicker(1);
        EditText search = picker.findViewById(R.id.edSearch);
        // The filter ignores case: "CH" keeps French and Chinese, the two names containing "ch".
        search.setText("CH");
        idle();
        assertEquals(Arrays.asList("French", "Chinese"), names(picker.findViewById(R.id.lstFrom)));
        // Clearing the search restores all eight languages.
        search.setText("");
        idle();
        assertEquals(ALL, names(picker.findViewById(R.id.lstFrom)));

        search.setText("ch");
        idle();
        // With "ch" typed, Chinese is the narrowed list's second row while the full list's second
        // row is Urdu, so saving Chinese shows the pick is read from the narrowed list.
        row(picker.findViewById(R.id.lstFrom), "Chinese").performClick();
        assertEquals("Chinese", prefs.getStringPref("tolangnamekey", ""));
        assertEquals("zh", prefs.getStringPref("tolangcodekey", ""));
        assertEquals("CN", prefs.getStringPref("tocountrycode", ""));
        assertEquals("flag_cn", prefs.getStringPref("toimgkey", ""));
        assertEquals("", prefs.getStringPref("fromlangnamekey", ""));
        assertEquals("yes", shadowOf(picker).getResultIntent().getStringExtra("selectlangActivity"));
    }

    @Test
    public void recentListKeepsTheFiveLatestPicksWithoutRepeatsNewestFirst() {
        // Trace: a repeat leaves the list as it was, so these seven picks give Spanish, German,
        // French, Arabic, Urdu, English newest first, and the cap of five drops English.
        for (String language : Arrays.asList("English", "Urdu", "English", "Arabic", "French", "German", "Spanish")) {
            row(openPicker(0).findViewById(R.id.lstFrom), language).performClick();
        }
        row(openPicker(0).findViewById(R.id.lstFrom), "German").performClick(); // repeats keep all five
        // A side-1 pick of Urdu, already present, changes nothing either; the side-1 picker below
        // showing side-0 picks means both sides share one recent list.
        row(openPicker(1).findViewById(R.id.lstFrom), "Urdu").performClick();
        SelectLnfFromActivity picker = openPicker(1);
        View recent = picker.findViewById(R.id.lst_recent_lang);
        assertEquals(Arrays.asList("Spanish", "German", "French", "Arabic", "Urdu"), names(recent));

        // A recent row on side 1 saves to the to-side keys and returns like a main-list row.
        row(recent, "French").performClick();
        assertEquals("French", prefs.getStringPref("tolangnamekey", ""));
        assertEquals("yes", shadowOf(picker).getResultIntent().getStringExtra("selectlangActivity"));
    }

    @Test
    public void savedTranslationsAreListedCopiedSharedAndDeletedOneByOneOrAll() {
        save("good morning", "صبح بخیر");
        save("thank you", "شکریہ");
        save("water", "پانی");
        FavrtActivity favorites = open(FavrtActivity.class, (Bundle) null);
        View list = favorites.findViewById(R.id.favrt_recycler);
        // Rows come newest first, each showing its input and then its translation.
        assertEquals(Arrays.asList("water", "پانی", "thank you", "شکریہ", "good morning", "صبح بخیر"), texts(list));

        button(list, "thank you", R.id.img_copy).performClick();
        // Copy puts the row's translation, not its input, on the clipboard.
        assertEquals("شکریہ", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        button(list, "good morning", R.id.img_share).performClick();
        // The started intent carries the send intent under EXTRA_INTENT, as a chooser intent does.
        Intent share = shadowOf(favorites).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("صبح بخیر", share.getStringExtra(Intent.EXTRA_TEXT));

        button(list, "thank you", R.id.img_delete).performClick();
        idle();
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("water", "پانی", "good morning", "صبح بخیر"), texts(list));

        // Delete-all empties the list, shows the empty message and hides its own button; a freshly
        // opened screen also shows the message, so the deletion was stored.
        favorites.findViewById(R.id.btnDeleteFvrt).performClick();
        idle();
        assertEquals(Collections.emptyList(), texts(list));
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.tvNotFound).getVisibility());
        assertEquals(View.GONE, favorites.findViewById(R.id.btnDeleteFvrt).getVisibility());
        assertEquals(View.VISIBLE, open(FavrtActivity.class, (Bundle) null).findViewById(R.id.tvNotFound).getVisibility());
    }

    private SelectLnfFromActivity openPicker(int side) {
        Bundle extras = new Bundle();
        extras.putInt("val", side);
        return open(SelectLnfFromActivity.class, extras);
    }

    private void save(String input, String translation) {
        new HistoryModel(input, translation, "English", "Urdu", "en", "ur", "en", "ur", "flag_us", "flag_pk")
                .saveRecentRecords(app);
    }

    /**
     * The language names a list shows, in order.
     */
    private static List<String> names(View list) {
        // Rows can show empty texts besides the names, so those are dropped from a copy of the
        // list's texts.
        List<String> names = new ArrayList<>(texts(list));
        names.removeIf(String::isEmpty);
        return names;
    }

    /**
     * Searches only the list's direct children and returns the first whose texts include the given
     * text, failing the test if none does.
     */
    private static View row(View list, String text) {
        ViewGroup rows = (ViewGroup) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Finds the view with that id inside the row showing the text, as for the copy, share and
     * delete images.
     */
    private static View button(View list, String text, int id) {
        return row(list, text).findViewById(id);
    }
}
