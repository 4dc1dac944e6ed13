package com.galsatro.anipaymodule.utility.orders;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Groups the digits of an amount field by thousands as the user types, e.g. "1500000" becomes
 * "1.500.000" (the separator is the locale's), and keeps the cursor at the end. Callers read the
 * amount back by removing the separators. An optional listener hears the field's length after
 * each edit.
 */
public class NumberTextWatcherForThousandAnipay implements TextWatcher {
    private final EditText editText;
    private final OnCheckLength onCheckLength;

    public NumberTextWatcherForThousandAnipay(EditText editText) {
        this(editText, null);
    }

    public NumberTextWatcherForThousandAnipay(EditText editText, OnCheckLength onCheckLength) {
        this.editText = editText;
        this.onCheckLength = onCheckLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String digits = s.toString().replaceAll("[^0-9]", "");
        String formatted = digits.isEmpty() ? "" : new DecimalFormat("#,###,###").format(new BigDecimal(digits));
        if (!formatted.equals(s.toString())) {
            editText.removeTextChangedListener(this);
            editText.setText(formatted);
            editText.setSelection(formatted.length());
            editText.addTextChangedListener(this);
        }
        if (onCheckLength != null) {
            onCheckLength.onChecked(editText.getText().length());
        }
    }

    public interface OnCheckLength {
        void onChecked(int length);
    }
}
