/*
 * Formats a bank card number typed into one EditText by putting a space after every four digits.
 * beforeTextChanged records how far the cursor is from the end and whether the edit removes
 * characters. afterTextChanged then regroups the digits, writes them back and puts the cursor at
 * the same distance from the end.
 */
package com.cyvilor.merchant.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 功能：银行卡号自动分割处理
 */
public class BankCardTextWatcher implements TextWatcher {

    /**
     * Set just before setText, so the afterTextChanged call that setText itself triggers is
     * skipped; that skipped call resets it to false.
     */
    private boolean formatting = false; // 正在格式化
    private boolean deleting = false; // 正在删除

    private int cursorFromEnd; // 光标位置距离末尾的字符长度
    private EditText editText; // 被格式化的EditText

    public BankCardTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        cursorFromEnd = s.length() - editText.getSelectionStart();
        // An edit that removes more characters than it inserts counts as deleting, and
        // afterTextChanged leaves a deleting edit unformatted.
        if (count > after) {
            deleting = true;
        } else {
            deleting = false;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Dropping every non-digit also removes the spaces inserted earlier, so each pass regroups
        // bare digits.
        String str = s.toString().replaceAll("[^\\d]", "");
        if (!formatting) {
            // Digits past the sixteenth stay in one last group, so 18 digits become four groups of
            // four and one of two. Exactly 4, 8, 12 or 16 digits leave a trailing space, as in
            // "1234 ".
            if (str.length() >= 16) {
                if (!deleting) {
                    formatting = true;
                    String newStr = str.substring(0, 4) + " " + str.substring(4, 8) + " " + str.substring(8, 12) + " " +
                            str.substring(12, 16) + " " + str.substring(16);
                    editText.setText(newStr);
                    // Example: typing a fifth digit at the end gives cursorFromEnd 0, so the
                    // cursor lands at index 6, after "1234 5"; Math.max keeps the index from going
                    // negative.
                    editText.setSelection(Math.max(0, editText.getText().length() - cursorFromEnd));
                }
            } else if (str.length() >= 12) {
                if (!deleting) {
                    formatting = true;
                    String newStr = str.substring(0, 4) + " " + str.substring(4, 8) + " " + str.substring(8, 12) + " " +
                            str.substring(12);
                    editText.setText(newStr);
                    editText.setSelection(Math.max(0, editText.getText().length() - cursorFromEnd));
                }
            } else if (str.length() >= 8) {
                if (!deleting) {
                    formatting = true;
                    String newStr = str.substring(0, 4) + " " + str.substring(4, 8) + " " + str.substring(8);
                    editText.setText(newStr);
                    editText.setSelection(Math.max(0, editText.getText().length() - cursorFromEnd));
                }
            } else if (str.length() >= 4) {
                if (!deleting) {
                    formatting = true;
                    String newStr = str.substring(0, 4) + " " + str.substring(4);
                    editText.setText(newStr);
                    editText.setSelection(Math.max(0, editText.getText().length() - cursorFromEnd));
                }
            }
        } else {
            formatting = false;
        }

    }
}
