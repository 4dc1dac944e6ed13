/*
 * Offers a choice between gallery and camera in a bottom sheet and reports it to one listener as a
 * number: 1 for the gallery option and 2 for the camera option. Each option closes the sheet after
 * reporting, and the close button closes it without reporting anything. With no listener set, both
 * options only close the sheet.
 */
package com.bradetro.appmodule.base.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bradetro.appmodule.R;

public class DialogAmbilFoto extends BottomSheetDialog {

    private <T extends View> T findView(View view, @IdRes int id){
        return view.findViewById(id);
    }

    TextView titleTxt;
    LinearLayout galeriBtn, kameraBtn;
    ImageButton closeBtn;

    /**
     * Receives the choice code; it may stay null, in which case clicks only dismiss.
     */
    private OnAmbilFotoListener listener;

    public DialogAmbilFoto(@NonNull Context context) {
        super(context, R.style.CustomBottomSheetDialogTheme);
        // Inflated with no parent, then attached to the sheet by setContentView at the end of the
        // constructor, after all click listeners are set.
        View v  = getLayoutInflater().inflate(R.layout.dialog_ambil_foto, null);
        this.titleTxt = findView(v, R.id.titleTxt);
        this.galeriBtn = findView(v, R.id.galeriBtn);
        this.kameraBtn = findView(v, R.id.kameraBtn);
        this.closeBtn = findView(v, R.id.closeBtn);

        this.closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        this.galeriBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onAmbilFoto(1);
                }
                dismiss();
            }
        });

        this.kameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onAmbilFoto(2);
                }
                dismiss();
            }
        });

        setContentView(v);
    }

    public DialogAmbilFoto setOnAmbilFotoListener(OnAmbilFotoListener listener){
        this.listener = listener;
        return this;
    }

    public interface OnAmbilFotoListener{
        void onAmbilFoto(int indeks);
    }
}
