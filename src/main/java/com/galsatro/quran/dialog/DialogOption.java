/*
 * Small option menu for one tasbih row that offers edit and delete, reports the choice to a
 * listener and then closes.
 */
package com.galsatro.quran.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.galsatro.quran.R;

public class DialogOption extends Dialog implements View.OnClickListener {

    LinearLayout editBtn, deleteBtn;
    private ClickListener clickListener;
    private long idTasbeeh;

    public DialogOption(Context context) {
        super(context, R.style.Theme_Dialog);
        setContentView(R.layout.dialog_option_menu);

        editBtn   = findViewById(R.id.editBtn);
        deleteBtn = findViewById(R.id.deleteBtn);

        editBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * The int id is widened to long and passed back unchanged by onDelete.
     */
    public void setupData(int id){
        idTasbeeh = id;
    }

    public void onClickListener(ClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.editBtn){
            // With no listener registered, both buttons are ignored and the dialog stays open.
            if(clickListener!=null) {
                clickListener.onEdit();
                dismiss();
            }
        }else if (v.getId() == R.id.deleteBtn){
            if(clickListener!=null) {
                clickListener.onDelete(idTasbeeh);
                dismiss();
            }
        }
    }

    public interface ClickListener{
        /**
         * Carries no id, so the caller must remember which row the menu was opened for.
         */
        void onEdit();
        void onDelete(long id);
    }
}
