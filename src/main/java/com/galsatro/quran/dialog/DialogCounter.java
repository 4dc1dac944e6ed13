/*
 * Dialog for creating or editing a tasbih entry, with a name field and a target count stepped by
 * minus and plus buttons. Used as constructed, it builds a fresh entry; after setupData it edits a
 * copy of an existing one. On save it checks the inputs, fills the entry and hands it to the
 * registered listener, which does the storing. Without a listener the save button does nothing.
 */
package com.galsatro.quran.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.galsatro.quran.R;
import com.galsatro.quran.dao.TasbihDao;

public class DialogCounter extends Dialog implements View.OnClickListener {

    TextView countTxt;
    EditText nameEdit;
    Button saveBtn;
    ImageButton minBtn;
    ImageButton plusBtn;
    TextView titleTxt;

    private ClickListener clickListener;

    private TasbihDao dataTasbeeh;

    public DialogCounter(Context context) {
        super(context, R.style.Theme_Dialog);
        setContentView(R.layout.dialog_layout_count);

        nameEdit = findViewById(R.id.nameEdit);
        countTxt = findViewById(R.id.countTxt);
        minBtn   = findViewById(R.id.minBtn);
        plusBtn  = findViewById(R.id.plusBtn);
        saveBtn  = findViewById(R.id.saveBtn);
        titleTxt  = findViewById(R.id.titleTxt);

        saveBtn.setOnClickListener(this);
        minBtn.setOnClickListener(this);
        plusBtn.setOnClickListener(this);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // This is the default title; setupData replaces it with the edit title.
        titleTxt.setText(R.string.new_tasbeeh);
    }

    public void setupData(TasbihDao dt){
        // The fields are copied into a new object, so edits made in the dialog leave the caller's
        // instance untouched.
        dataTasbeeh = new TasbihDao();
        dataTasbeeh.setTotalTasbeeh(dt.getTotalTasbeeh());
        dataTasbeeh.setTotal(dt.getTotal());
        dataTasbeeh.setCount(dt.getCount());
        dataTasbeeh.setId(dt.getId());
        dataTasbeeh.setTasbeehName(dt.getTasbeehName());

        // The counter shows getTotal. getCount is copied along but is neither displayed nor
        // changed here.
        countTxt.setText(""+ dataTasbeeh.getTotal());
        nameEdit.setText(dataTasbeeh.getTasbeehName());
        titleTxt.setText(R.string.edit_tasbeeh);
    }

    public void setOnClickListener(ClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.saveBtn){
            if(clickListener != null){
                // A target of zero or an empty name is rejected with a toast, and the dialog stays
                // open.
                if(countTxt.getText().toString().equals("0")){
                    Toast.makeText(getContext(), getContext().getString(R.string.count_number), Toast.LENGTH_LONG).show();
                    return;
                }

                if(nameEdit.getText().toString().isEmpty()){
                    Toast.makeText(getContext(), getContext().getString(R.string.connot_empty), Toast.LENGTH_LONG).show();
                    return;
                }

                // No setupData call means a new entry: the id stays null and both progress fields
                // start at zero.
                if(dataTasbeeh == null){
                    dataTasbeeh = new TasbihDao();
                    dataTasbeeh.setId(null);
                    dataTasbeeh.setCount(0);
                    dataTasbeeh.setTotalTasbeeh(0);
                    dataTasbeeh.setTotal(Integer.parseInt(countTxt.getText().toString()));
                    dataTasbeeh.setTasbeehName(nameEdit.getText().toString());
                }else {
                    dataTasbeeh.setTotal(Integer.parseInt(countTxt.getText().toString()));
                    dataTasbeeh.setTasbeehName(nameEdit.getText().toString());
                }

                clickListener.onClicked(dataTasbeeh);
                dismiss();
            }
        }else if(v.getId() == R.id.minBtn){
            // Minus stops at zero. For example, 1 goes to 0 and a further press is ignored. Plus
            // has no upper limit.
            if(!countTxt.getText().toString().equals("0")) {
                int count = Integer.parseInt(countTxt.getText().toString()) - 1;
                countTxt.setText("" + count);
            }
        }else if(v.getId() == R.id.plusBtn){
            int count = Integer.parseInt(countTxt.getText().toString()) + 1;
            countTxt.setText(""+ count);
        }
    }

    /**
     * Receives the filled entry; the dialog dismisses itself right after this returns.
     */
    public interface ClickListener{
        void onClicked(TasbihDao data);
    }
}
