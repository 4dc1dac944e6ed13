/*
 * Bottom sheet with a NumberPicker for choosing the cabin class among "Ekonomi", "Bisnis" and
 * "Kelas Satu". Callers work with values 1 to 3, while the picker holds the 0-based indices into
 * pickerDisplay.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galsatro.anipaymodule.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BottomSheetKelasKabin extends BottomSheetDialog {

    Button selesaiBtn;
    NumberPicker kelasKabinPicker;
    LinearLayout mainLayout;
    TextView titleTxt;

    private String[] pickerDisplay = {"Ekonomi", "Bisnis", "Kelas Satu"};

    public BottomSheetKelasKabin(@NonNull Context context) {
        super(context, R.style.CustomBottomSheetDialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_kelas_kabin, null, false);
        setContentView(view);
        selesaiBtn = view.findViewById(R.id.selesaiBtn);
        kelasKabinPicker = view.findViewById(R.id.kelasKabinPicker);
        mainLayout = view.findViewById(R.id.mainLayout);
        // This lookup goes through the dialog rather than the inflated view, which finds the title
        // only because setContentView already ran above.
        titleTxt = findViewById(R.id.titleTxt);
        titleTxt.setText("Kelas Kabin");
        setupPicker();
    }

    private void setupPicker() {
        kelasKabinPicker.setMinValue(0);
        kelasKabinPicker.setMaxValue(pickerDisplay.length - 1);
        kelasKabinPicker.setDisplayedValues(pickerDisplay);
    }

    /**
     * Turns a 1-based value into the picker index: 2 selects index 1, shown as "Bisnis".
     */
    public BottomSheetKelasKabin setValuePicker(int value) {
        kelasKabinPicker.setValue(value - 1);
        return this;
    }

    /**
     * The text of the current choice, read from pickerDisplay at the picker's index.
     */
    public String valueToDisplay() {
        return pickerDisplay[kelasKabinPicker.getValue()];
    }

    /**
     * Returns 1 to 3: index 2, "Kelas Satu", gives 3.
     */
    public int getValuePicker() {
        return kelasKabinPicker.getValue() + 1;
    }

    /**
     * The listener runs on the finish button and is not wrapped with a dismiss, so closing the
     * sheet is left to the listener.
     */
    public BottomSheetKelasKabin clickListener(View.OnClickListener onClickListener) {
        selesaiBtn.setOnClickListener(onClickListener);
        return this;
    }
}
