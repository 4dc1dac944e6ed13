/*
 * Builds a bottom-sheet dialog with three NumberPickers that count adult, child and infant
 * passengers. The adult picker holds an index, not a count, because its labels start at "1". Each
 * change of that index, whether made by the user or through setJmlDewasa, runs
 * DewasaValueChangeListener to cap the child and infant pickers. Callers read the counts through
 * the getters after the "selesai" button, wired with clickListener, is pressed.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;

import com.galsatro.anipaymodule.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BottomSheetPenumpang extends BottomSheetDialog {

    NumberPicker dewasaPicker;
    NumberPicker anakPicker;
    NumberPicker bayiPicker;
    Button selesaiBtn;
    LinearLayout mainLayout;
    /**
     * Each picker's index maps to the label at that position. Only the adult labels are offset:
     * index 0 shows "1".
     */
    private String[] valueDewasa = { "1", "2", "3", "4", "5", "6", "7" };
    private String[] valueAnak = { "0", "1", "2", "3", "4", "5", "6" };
    private String[] valueBayi = { "0", "1", "2", "3", "4" };

    public BottomSheetPenumpang(@NonNull Context context) {
        super(context, R.style.CustomBottomSheetDialogTheme);
        // The layout is inflated with no parent, so the dialog's own container supplies its layout
        // parameters once setContentView attaches it.
        View layout_2 = LayoutInflater.from(context).inflate(R.layout.dialog_penumpang_pesawat, null, false);
        setContentView(layout_2);
        selesaiBtn = layout_2.findViewById(R.id.selesaiBtn);
        dewasaPicker = layout_2.findViewById(R.id.dewasaPicker);
        anakPicker = layout_2.findViewById(R.id.anakPicker);
        bayiPicker = layout_2.findViewById(R.id.bayiPicker);
        mainLayout = layout_2.findViewById(R.id.mainLayout);
        setupPickerDewasa();
        setupPickerAnak();
        setupPickerBayi();
    }

    private void setupPickerDewasa() {
        dewasaPicker.setMinValue(0);
        dewasaPicker.setMaxValue(valueDewasa.length - 1);
        dewasaPicker.setDisplayedValues(valueDewasa);
        dewasaPicker.setOnValueChangedListener(new DewasaValueChangeListener());
    }

    private void setupPickerAnak() {
        anakPicker.setMinValue(0);
        anakPicker.setMaxValue(valueAnak.length - 1);
        anakPicker.setDisplayedValues(valueAnak);
    }

    private void setupPickerBayi() {
        bayiPicker.setMinValue(0);
        // With five labels this gives a top index of 1. This matches the cap the listener sets for
        // a single adult, which is the adult picker's starting value.
        bayiPicker.setMaxValue(valueBayi.length - 4);
        bayiPicker.setDisplayedValues(valueBayi);
    }

    public BottomSheetPenumpang clickListener(View.OnClickListener listener) {
        selesaiBtn.setOnClickListener(listener);
        return this;
    }

    public int getJmlDewasa() {
        // Adds 1 to turn the index back into a count, for example index 2 gives 3 adults.
        return dewasaPicker.getValue() + 1;
    }

    public BottomSheetPenumpang setJmlDewasa(int jmlDewasa) {
        int oldVal = this.dewasaPicker.getValue();
        // The adult count must be at least 1, because it is stored as index jmlDewasa - 1.
        this.dewasaPicker.setValue(jmlDewasa - 1);
        // NumberPicker.setValue does not notify its listener, so the caps are reapplied by hand.
        // Call this before setJmlAnak and setJmlBayi, because setMaxValue clamps a picker's
        // current value down to the new maximum.
        new DewasaValueChangeListener().onValueChange(this.dewasaPicker, oldVal, this.dewasaPicker.getValue());
        return this;
    }

    public int getJmlAnak() {
        return anakPicker.getValue();
    }

    public BottomSheetPenumpang setJmlAnak(int jmlAnak) {
        this.anakPicker.setValue(jmlAnak);
        return this;
    }

    public int getJmlBayi() {
        return bayiPicker.getValue();
    }

    public BottomSheetPenumpang setJmlBayi(int jmlBayi) {
        this.bayiPicker.setValue(jmlBayi);
        return this;
    }

    // Limits children and infants according to the number of adults chosen
    class DewasaValueChangeListener implements NumberPicker.OnValueChangeListener {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // Reads the picker directly and ignores oldVal and newVal, so the manual call above
            // works with any arguments.
            switch (dewasaPicker.getValue()) {
                case 0:
                    // Adults plus children never go above 7. At index 0 (1 adult) children can
                    // reach 6; at index 6 (7 adults) they can reach 0.
                    anakPicker.setMaxValue(valueAnak.length - 1);
                    bayiPicker.setMaxValue(valueBayi.length - 4);
                    break;
                case 1:
                    anakPicker.setMaxValue(valueAnak.length - 2);
                    bayiPicker.setMaxValue(valueBayi.length - 3);
                    break;
                case 2:
                    anakPicker.setMaxValue(valueAnak.length - 3);
                    // Infants may match adults up to 4. For example, index 2 (3 adults) sets the
                    // infant top index to 3, so up to 3 infants.
                    bayiPicker.setMaxValue(valueBayi.length - 2);
                    break;
                case 3:
                    anakPicker.setMaxValue(valueAnak.length - 4);
                    bayiPicker.setMaxValue(valueBayi.length - 1);
                    break;
                case 4:
                    anakPicker.setMaxValue(valueAnak.length - 5);
                    bayiPicker.setMaxValue(valueBayi.length - 1);
                    break;
                case 5:
                    anakPicker.setMaxValue(valueAnak.length - 6);
                    bayiPicker.setMaxValue(valueBayi.length - 1);
                    break;
                case 6:
                    anakPicker.setMaxValue(valueAnak.length - 7);
                    bayiPicker.setMaxValue(valueBayi.length - 1);
                    break;
            }
        }
    }

    class AnimationEndListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            dismiss();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
