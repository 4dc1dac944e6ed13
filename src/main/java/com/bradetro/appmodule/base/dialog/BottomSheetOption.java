/*
 * Shows a bottom sheet with a title, a scroll wheel of text options and a pick button. setupDate
 * loads the options into both the wheel and the values array. Pressing pick reports the chosen
 * index and its trimmed text to the listener, then closes the sheet; the close button dismisses
 * without reporting. setupDate must be called before pick is pressed, since that press reads
 * values.
 */
package com.bradetro.appmodule.base.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bradetro.appmodule.R;

import java.util.List;

public class BottomSheetOption extends BottomSheetDialog {

    private <T extends View> T findView(View view, @IdRes int id){
        return view.findViewById(id);
    }

    private OnPilihListener onPilihListener;
    /**
     * Same strings the wheel shows, indexed by the wheel value.
     */
    private String[] values;

    TextView titleTxt;
    ImageButton closeBtn;
    NumberPicker numberPicer;
    Button pilihBtn;

    public BottomSheetOption(@NonNull Context context) {
        super(context, R.style.CustomBottomSheetDialogTheme);

        View v = getLayoutInflater().inflate(R.layout.dialog_bottom_sheet_option, null);

        this.titleTxt = findView(v, R.id.titleTxt);
        this.closeBtn = findView(v, R.id.closeBtn);
        this.numberPicer = findView(v, R.id.numberPicer);
        this.pilihBtn = findView(v, R.id.pilihBtn);

        pilihBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onPilihListener != null){
                    // The wheel runs from 0 to size-1, so its value indexes values directly: with
                    // three options and the middle one picked, this reports 1 and the second
                    // string, trimmed.
                    onPilihListener.onValue(numberPicer.getValue(), values[numberPicer.getValue()].trim());
                }
                dismiss();
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(v);
    }

    public BottomSheetOption setupDate(List<String> list){
        // Copies into an array because NumberPicker takes its displayed values only as an array.
        String[] xlist = list.toArray(new String[0]);
        values = xlist;
        numberPicer.setMinValue(0);
        // An empty list gives a maximum of -1, below the minimum of 0.
        numberPicer.setMaxValue(list.size()-1);
        numberPicer.setDisplayedValues(xlist);
        // Stops the wheel at the first and last option instead of cycling round.
        numberPicer.setWrapSelectorWheel(false);
        return this;
    }

    /**
     * Does the same as the list version but keeps the caller's array itself.
     */
    public BottomSheetOption setupDate(String[] values){
        this.values = values;
        numberPicer.setMinValue(0);
        numberPicer.setMaxValue(values.length-1);
        numberPicer.setDisplayedValues(values);
        numberPicer.setWrapSelectorWheel(false);
        return this;
    }

    public BottomSheetOption setTitle(String title){
        titleTxt.setText(title);
        return this;
    }

    public BottomSheetOption setOnPilihListsner(OnPilihListener listsner){
        onPilihListener = listsner;
        return this;
    }

    public interface OnPilihListener{
        void onValue(int Index, String value);
    }

    public BottomSheetOption setButtonText(String text){
        pilihBtn.setText(text);
        return this;
    }
}
