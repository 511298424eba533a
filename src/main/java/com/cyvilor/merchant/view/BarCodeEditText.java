/*
 * Gathers barcode-scanner key input in a buffer and reports each finished code to a listener.
 * Printable characters are appended when their key is released. Enter hands the buffered string to
 * onBarCodeScanned and empties the buffer, and Back calls onBackPressed when it is pressed.
 * Because the key listener consumes every hardware key event, those keys never reach the field's
 * own text handling.
 */
package com.cyvilor.merchant.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class BarCodeEditText extends AppCompatEditText {
    private StringBuffer barCodeBuffer = new StringBuffer();
    private BarCodeListener listener;


    public BarCodeEditText(Context context) {
        super(context);
        initKeyListener();
    }

    public BarCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initKeyListener();
    }

    public BarCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initKeyListener();
    }

    private void initKeyListener() {
        setOnKeyListener((v, keyCode, event) -> {
            // Back is handled only on the down action, so one press notifies once; its up action
            // matches neither branch.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (listener != null) {
                    listener.onBackPressed();
                }
            } else if (keyCode != KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    String barcode = barCodeBuffer.toString();
                    // The buffer is emptied before the listener runs, so the next code starts
                    // fresh; Enter with nothing buffered reports an empty string.
                    barCodeBuffer.setLength(0);
                    if (listener != null) {
                        listener.onBarCodeScanned(barcode);
                    }
                } else {
                    // Appends once per key, on release, using the character the key produces
                    // with its modifier state; keys that produce no character are skipped.
                    int unicodeChar = event.getUnicodeChar();
                    if (unicodeChar > 0) {
                        barCodeBuffer.append((char) unicodeChar);
                    }
                }
            }
            // Returning true consumes every event, including Back and all down actions, so the
            // default handling never runs for them.
            return true;
        });
    }

    public void setOnBarCodeListener(BarCodeListener listener) {
        this.listener = listener;
    }

    public interface BarCodeListener {
        void onBackPressed();

        void onBarCodeScanned(String barCode);
    }
}
