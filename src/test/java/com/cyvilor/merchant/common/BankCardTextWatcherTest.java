/*
 * Checks that BankCardTextWatcher regroups an EditText's digits into blocks of four, and where it
 * leaves the cursor, when text is set, deleted or inserted.
 */
package com.cyvilor.merchant.common;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BankCardTextWatcherTest {

    @Test
    public void groupsTypedDigitsInFoursAndKeepsDeletionsAsTyped() {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.addTextChangedListener(new BankCardTextWatcher(editText));
        editText.setText("6222021234567890123");
        // 19 digits make four full groups and a last group of 3, with a single space between
        // groups.
        assertEquals("6222 0212 3456 7890 123", editText.getText().toString());

        // The text is 23 characters long, so this removes " 123", both the space and the last
        // group, and leaves no trailing space.
        editText.getText().delete(editText.length() - 4, editText.length());
        assertEquals("6222 0212 3456 7890", editText.getText().toString());

        // The field also takes spaces: the regrouped text can be shorter than the cursor's
        // distance from the end, and the cursor then goes to the start.
        editText.setText("123   ");
        editText.setSelection(0);
        editText.getText().insert(0, "4");
        // Inserting at 0 gives "4123   " with the cursor at 1, six characters from the end. The
        // regrouped text has only 5 characters.
        assertEquals("4123 ", editText.getText().toString());
        assertEquals(0, editText.getSelectionStart());
    }
}
