/*
 * Drives two on-screen keyboards inside a Robolectric activity by clicking their key views by id
 * and reading what lands in one EditText. The in-app keyboard is bound to the field directly with
 * setInputConnection. The thirty-letter keyboard is first given its letters, then built into a
 * FrameLayout, and types into the field only once onConnectionStart hands it the field's
 * InputConnection. Each test gets a fresh activity and field, since JUnit builds a new instance
 * for each test method.
 */
package com.velvarex.aeul;

import static com.velvarex.aeul.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selmelor.inApp_keyboard.InAppKeyboard;
import com.selmelor.inApp_keyboard.R;
import com.selmelor.keyboards.KeyboardThirty;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 18: the keyboard library, the in-app Urdu keyboard and the thirty-letter keyboard.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final EditText field = new EditText(activity);

    @Test
    public void inAppKeyboardTypesUrduLettersAndPunctuationWithShiftSpaceEnterAndDelete() {
        InAppKeyboard keyboard = new InAppKeyboard(activity, null);
        keyboard.setInputConnection(field);
        assertTrue(texts(keyboard).containsAll(Arrays.asList(activity.getResources().getStringArray(R.array.urdu_letters))));
        assertTrue(texts(keyboard).contains(activity.getString(R.string.keyboard_space)));

        press(keyboard, R.id.key_btn_11); // ق
        press(keyboard, R.id.key_btn_shift);
        // Shift swaps key 11's label from ق to ث, so the next press of that key types ث.
        assertEquals("ث", label(keyboard, R.id.key_btn_11));
        press(keyboard, R.id.key_btn_11);
        // Shift is pressed again before key 21, whose press must add ا to the text.
        press(keyboard, R.id.key_btn_shift);
        press(keyboard, R.id.key_btn_21); // ا
        press(keyboard, R.id.key_btn_comma);
        press(keyboard, R.id.key_btn_dot);
        press(keyboard, R.id.key_btn_question);
        press(keyboard, R.id.key_btn_space);
        // Keys 1 and 10 together add "10", so key 10 types 0.
        press(keyboard, R.id.key_btn_1);
        press(keyboard, R.id.key_btn_10);
        press(keyboard, R.id.key_btn_enter);
        assertEquals("قثا،۔؟ 10\n", field.getText().toString());

        // Delete with no selection removes the one character before the cursor, here the newline
        // from enter.
        press(keyboard, R.id.key_btn_del);
        assertEquals("قثا،۔؟ 10", field.getText().toString());
        // Selecting characters 0 to 3 covers قثا, which the next delete removes at once.
        field.setSelection(0, 3);
        press(keyboard, R.id.key_btn_del); // a selection goes whole
        assertEquals("،۔؟ 10", field.getText().toString());
    }

    @Test
    public void keyboardThirtyTypesTheThirtyLettersItIsGivenAndTheirCapitals() {
        String[] lower = "a b c d e f g h i j k l m n o p q r s t u v w x y z ä ö ü ß".split(" ");
        String[] upper = "A B C D E F G H I J K L M N O P Q R S T U V W X Y Z Ä Ö Ü ẞ".split(" ");
        FrameLayout parent = new FrameLayout(activity);
        KeyboardThirty keyboard = new KeyboardThirty();
        // Letters and the space label are set before init builds the keys into parent, and the
        // labels checked below come from these arrays.
        keyboard.initializeLetterKeys("space", lower, upper);
        keyboard.init(activity, parent);
        // This press must still be handled (performClick returns true) yet add nothing, since the
        // expected text below begins with the next a.
        press(parent, R.id.key_btn_11); // not yet connected: types nowhere
        keyboard.onConnectionStart(field.onCreateInputConnection(new EditorInfo()));

        assertTrue(texts(parent).containsAll(Arrays.asList(lower)));
        assertEquals("space", label(parent, R.id.key_btn_space));
        // This layout has no comma key.
        assertNull(parent.findViewById(R.id.key_btn_comma));
        // Trace: key 11 types a and key 40 types ß; after shift the same keys type A and ẞ; space
        // types a space despite its "space" label; key 5 types 5; delete removes enter's newline;
        // the second shift returns to lower case, so key 12 types b, giving "aßAẞ 5b".
        press(parent, R.id.key_btn_11);
        press(parent, R.id.key_btn_40);
        press(parent, R.id.key_btn_shift);
        assertTrue(texts(parent).containsAll(Arrays.asList(upper)));
        press(parent, R.id.key_btn_11);
        press(parent, R.id.key_btn_40);
        press(parent, R.id.key_btn_space);
        press(parent, R.id.key_btn_5);
        press(parent, R.id.key_btn_enter);
        press(parent, R.id.key_btn_del);
        press(parent, R.id.key_btn_shift);
        press(parent, R.id.key_btn_12);
        assertEquals("aßAẞ 5b", field.getText().toString());
    }

    /**
     * performClick returns true only when the view has a click listener, so a key without a
     * handler fails the test here.
     */
    private static void press(View keyboard, int key) {
        assertTrue(keyboard.findViewById(key).performClick());
    }

    /**
     * Keys are TextViews, so their current captions, which change with shift, can be read back.
     */
    private static String label(View keyboard, int key) {
        return ((TextView) keyboard.findViewById(key)).getText().toString();
    }
}
