/*
 * beforeTextChanged records the cursor's distance from the end and whether the edit removes
 * characters. afterTextChanged then strips non-digits, regroups them and writes the result back
 * with setText, and the formatting flag stops it from reformatting its own write.
 */
package com.cyvilor.merchant.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Splits a mobile number as it is typed into 3-4-4 groups, e.g. "13812345678" becomes
 * "138 1234 5678". Works like BankCardTextWatcher: deletions are not reformatted, and the cursor
 * keeps its distance from the end.
 */
public class PhoneFormatTextWatcher implements TextWatcher {

    /**
     * Set before setText so the nested afterTextChanged that setText triggers skips formatting and
     * just resets this flag.
     */
    private boolean formatting = false;
    /**
     * True when the edit replaces more characters than it inserts, as with backspace; such edits
     * keep whatever spacing is left.
     */
    private boolean deleting = false;

    /**
     * Characters after the cursor before the edit. Restoring this distance keeps the cursor right
     * after the typed digit, even when spaces are added in front of it.
     */
    private int cursorFromEnd;
    private EditText editText;

    public PhoneFormatTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        cursorFromEnd = s.length() - editText.getSelectionStart();
        deleting = count > after;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            formatting = false;
            return;
        }
        if (deleting) {
            return;
        }
        // Only digits count; the groups are rebuilt from them with single spaces.
        String digits = s.toString().replaceAll("[^\\d]", "");
        // Example: "1381234" (7 digits) takes the middle branch and gives "138 1234"; an eighth
        // digit moves to the first branch and gives "138 1234 5".
        String newStr;
        if (digits.length() > 7) {
            newStr = digits.substring(0, 3) + " " + digits.substring(3, 7) + " " + digits.substring(7);
        } else if (digits.length() > 3) {
            newStr = digits.substring(0, 3) + " " + digits.substring(3);
        } else {
            newStr = digits;
        }
        // Equal text skips setText, which would otherwise move the cursor for no change.
        if (!newStr.equals(s.toString())) {
            formatting = true;
            editText.setText(newStr);
            // Example: "138 1234" plus a typed "5" at the end has cursorFromEnd 0, so the cursor
            // lands at 10, the end of "138 1234 5".
            int selection = editText.getText().length() - cursorFromEnd;
            editText.setSelection(Math.max(0, Math.min(selection, editText.getText().length())));
        }
    }
}
