/*
 * Clamps numeric input in an EditText to a range from min to max after each edit, and cuts
 * decimals to one place. When a typed value is outside the range, it rewrites the field and shows
 * a toast. Text that contains a point is parsed as a double, and other text as an int. Every
 * rewrite moves the cursor to the end.
 */
package com.cyvilor.merchant.salecard;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.LogUtils;

public class RangeTextWatcher implements TextWatcher {

    private final EditText editText;
    private final double maxValue;
    private final double minValue;

    public RangeTextWatcher(EditText editText, double minValue, double maxValue) {
        this.editText = editText;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // A leading point, as in ".5", clears the field. The cleared text comes back into this
        // method and is skipped by the empty check further down.
        if (text.indexOf(".") == 0){
            editText.setText("");
            CommonUtils.showToast(BaseApplication.getAppContext(),"输入数据不合法");
            return;
        }
        if (text.contains(".")){
            // end is the number of digits after the point plus one. For "12.34" it is 5 - 2 = 3,
            // so end > 1 means at least one decimal digit and end > 2 means two or more.
            int end = text.length() - text.indexOf(".");
            double value = Double.parseDouble(text);
            if (end > 1){
                if (minValue>value){
                    editText.setText(minValue+"");
                    CommonUtils.showToast(BaseApplication.getAppContext(),"最小输入"+minValue);
                }

                if (maxValue<value){
                    editText.setText(maxValue+"");
                    CommonUtils.showToast(BaseApplication.getAppContext(),"最大输入"+maxValue);
                }
            }

            // keep at most one decimal place
            if (end > 2 && value<=maxValue && value >=minValue){
                text = text.trim();
                // This truncates rather than rounds: 12.37 becomes floor(123.7)/10 = 12.3.
                double v =Math.floor(Double.parseDouble(text)*10) /10;
                editText.setText(v+"");
            }

        }else {
            LogUtils.info("NumberFormatTextWatcher", "afterTextChanged:  text = "+" "+text);
            if (text.length()>0) {
                int value = Integer.parseInt(text);
                // A lone "0" is left as typed, and the method returns before the cursor move at
                // the end.
                if (text.equals("0"))return;
                if (minValue>value){
                    editText.setText(minValue+"");
                    CommonUtils.showToast(BaseApplication.getAppContext(),"最小输入"+minValue);
                }
                if (maxValue<value){
                    // The maximum is written back as an int, so a max of 9999.9 puts "9999" in the
                    // field.
                    editText.setText(((int)maxValue)+"");
                    CommonUtils.showToast(BaseApplication.getAppContext(),"最大输入"+maxValue);
                }
            }

        }
        editText.setSelection(editText.getText().toString().length());
    }

}
