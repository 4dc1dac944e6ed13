/*
 * Shows a bottom-sheet dialog that asks the user to pick one item, under the heading "Titel", from
 * a list of strings supplied by the caller. Call setDataList before setValuePicker, getValuePicker
 * or valueToDisplay. Until then the picker has no range and pickerDisplay is null.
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

import java.util.List;

public class BottomSheetTitle extends BottomSheetDialog {

    NumberPicker kelasKabinPicker;
    Button selesaiBtn;
    LinearLayout mainLayout;
    private List<String> pickerDisplay;
    TextView titleTxt;

    public BottomSheetTitle(@NonNull Context context) {
        super(context, R.style.CustomBottomSheetDialogTheme);
        View layout_2 = LayoutInflater.from(context).inflate(R.layout.dialog_kelas_kabin, null, false);
        setContentView(layout_2);
        selesaiBtn = layout_2.findViewById(R.id.selesaiBtn);
        kelasKabinPicker = layout_2.findViewById(R.id.kelasKabinPicker);
        mainLayout = layout_2.findViewById(R.id.mainLayout);
        // Looked up on the dialog rather than on layout_2. This works only because setContentView
        // has already attached the layout.
        titleTxt = findViewById(R.id.titleTxt);
        titleTxt.setText("Titel");
    }

    public void setDataList(List<String> data) {
        this.pickerDisplay = data;
        setupPicker();
    }

    private void setupPicker() {
        kelasKabinPicker.setMinValue(0);
        // The picker index runs from 0 to size - 1, so each index matches a list position. With an
        // empty list the maximum would be -1, which NumberPicker rejects.
        kelasKabinPicker.setMaxValue(pickerDisplay.size() - 1);
        kelasKabinPicker.setDisplayedValues(pickerDisplay.toArray(new String[0]));
    }

    public BottomSheetTitle setValuePicker(int value) {
        kelasKabinPicker.setValue(value);
        return this;
    }

    public String valueToDisplay() {
        // Turns the selected index back into its string, for example index 1 of ["Tuan", "Nyonya"]
        // gives "Nyonya".
        return pickerDisplay.get(kelasKabinPicker.getValue());
    }

    public int getValuePicker() {
        return kelasKabinPicker.getValue();
    }

    public BottomSheetTitle clickListener(View.OnClickListener listener) {
        selesaiBtn.setOnClickListener(listener);
        return this;
    }
}
