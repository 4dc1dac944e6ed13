/*
 * Collects a six-character PIN in a bottom sheet through its own on-screen keypad. The keypad,
 * delete, clear, confirm and close buttons all share one click listener that branches on the view
 * id. A text watcher keeps confirm enabled only while the field holds exactly six characters.
 * Confirm hands the text to the listener and closes the sheet, and show clears the field so each
 * opening starts empty.
 */
package com.bradetro.appmodule.base.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bradetro.appmodule.R;

public class DialogBottomPIN extends BottomSheetDialog {

    Button konfirmBtn;
    ImageButton closeBtn;
    Button btn1, btn2, btn3, btn4,btn5, btn6, btn7, btn8,btn9, btn0, btnDelete, btnClear;
    EditText pinEdit;

    private KonfirmDialogListener listener;
    private Context context;

    public DialogBottomPIN(@NonNull Context context) {
        super(context, R.style.CustomBottomSheetDialogTheme);
        View view = getLayoutInflater().inflate(R.layout.dialog_bottom_pin, null);
        setContentView(view);

        konfirmBtn = view.findViewById(R.id.konfirmBtn);
        closeBtn = view.findViewById(R.id.closeBtn);

        btn1 = view.findViewById(R.id.btn1);
        btn2 = view.findViewById(R.id.btn2);
        btn3 = view.findViewById(R.id.btn3);
        btn4 = view.findViewById(R.id.btn4);
        btn5 = view.findViewById(R.id.btn5);
        btn6 = view.findViewById(R.id.btn6);
        btn7 = view.findViewById(R.id.btn7);
        btn8 = view.findViewById(R.id.btn8);
        btn9 = view.findViewById(R.id.btn9);
        btn0 = view.findViewById(R.id.btn0);
        btnDelete = view.findViewById(R.id.btnDelete);
        btnClear = view.findViewById(R.id.btnClear);

        pinEdit = view.findViewById(R.id.pinEdit);

        this.context = context;

        // Disabled at start because the field begins empty; from then on the text watcher decides.
        this.konfirmBtn.setEnabled(false);

        pinEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including setText and append, so a sixth digit enables
                // confirm and deleting back to five disables it again.
                konfirmBtn.setEnabled(s.length()==6);
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        setupClickListener();

    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor calls setupClickListener.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.konfirmBtn){
                // With no listener set, confirm neither reports nor dismisses, so the sheet stays
                // open.
                if(listener != null){
                    listener.onKonfirm(v, pinEdit.getText().toString() );
                    dismiss();
                }
            }else if(v.getId() == R.id.closeBtn){
                dismiss();
            }else if(v.getId() == R.id.btn1){
                // Appends the button's label, so the label text in the layout sets what each key
                // types.
                pinEdit.append(btn1.getText().toString());
            }else if(v.getId() == R.id.btn2){
                pinEdit.append(btn2.getText().toString());
            }else if(v.getId() == R.id.btn3){
                pinEdit.append(btn3.getText().toString());
            }else if(v.getId() == R.id.btn4){
                pinEdit.append(btn4.getText().toString());
            }else if(v.getId() == R.id.btn5){
                pinEdit.append(btn5.getText().toString());
            }else if(v.getId() == R.id.btn6){
                pinEdit.append(btn6.getText().toString());
            }else if(v.getId() == R.id.btn7){
                pinEdit.append(btn7.getText().toString());
            }else if(v.getId() == R.id.btn8){
                pinEdit.append(btn8.getText().toString());
            }else if(v.getId() == R.id.btn9){
                pinEdit.append(btn9.getText().toString());
            }else if(v.getId() == R.id.btn0){
                pinEdit.append(btn0.getText().toString());
            }else if(v.getId() == R.id.btnDelete){
                // The guard keeps substring from running on an empty field; "1234" becomes "123".
                if(pinEdit.length() > 0){
                    pinEdit.setText(pinEdit.getText().toString().substring(0, pinEdit.getText().length()-1));
                }
            }else if(v.getId() == R.id.btnClear){
                // Clearing fires the watcher, which disables confirm.
                pinEdit.setText("");
            }
        }
    };

    private void setupClickListener(){
        konfirmBtn.setOnClickListener(onClickListener);
        closeBtn.setOnClickListener(onClickListener);

        btn1.setOnClickListener(onClickListener);
        btn2.setOnClickListener(onClickListener);
        btn3.setOnClickListener(onClickListener);
        btn4.setOnClickListener(onClickListener);
        btn5.setOnClickListener(onClickListener);
        btn6.setOnClickListener(onClickListener);
        btn7.setOnClickListener(onClickListener);
        btn8.setOnClickListener(onClickListener);
        btn9.setOnClickListener(onClickListener);
        btn0.setOnClickListener(onClickListener);
        btnDelete.setOnClickListener(onClickListener);
        btnClear.setOnClickListener(onClickListener);
    }

    @Override
    public void show() {
        super.show();
        // Cleared after super.show so a reopened dialog does not keep the last PIN, and confirm
        // goes back to disabled.
        pinEdit.setText("");
    }

    /**
     * Returns this so setting the listener can be chained with show.
     */
    public DialogBottomPIN setKonfrimListener(KonfirmDialogListener listener){
        this.listener = listener;
        return this;
    }

    public interface KonfirmDialogListener{
        void onKonfirm(View view, String pin);
    }
}
