/*
 * Shows a confirmation alert dialog with a product name, description, image and phone number, all
 * filled in by setDataKonfirm. The batal button dismisses the dialog. The lanjut button does
 * nothing until setOnClickListener supplies a listener, and that listener must dismiss the dialog
 * itself if needed. The setters return the dialog so calls can be chained before show().
 */
package com.galsatro.anipaymodule.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.galsatro.anipaymodule.R;

public class DialogKonfirmasiAnipay extends AlertDialog {


    public static int SUKSES = 1;
    public static int GAGAL = 2;
    TextView namaProdukTxt;
    TextView deskripsiTxt;
    ImageView imgProduk;
    TextView noPonselTxt;
    Button batalBtn;
    Button lanjutBtn;

    public DialogKonfirmasiAnipay(@NonNull Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_konfirm_anipay, null,
                false);
        namaProdukTxt = view.findViewById(R.id.namaProdukTxt);
        deskripsiTxt = view.findViewById(R.id.deskripsiTxt);
        imgProduk = view.findViewById(R.id.imgProduk);
        noPonselTxt = view.findViewById(R.id.noPonselTxt);

        batalBtn = view.findViewById(R.id.batalBtn);
        lanjutBtn = view.findViewById(R.id.lanjutBtn);
        batalBtn.setOnClickListener(new BatalClickListener());
        setView(view);
    }

    public DialogKonfirmasiAnipay setOnClickListener(View.OnClickListener listener) {
        lanjutBtn.setOnClickListener(listener);
        return this;
    }

    /**
     * imgRsc is a drawable resource id handed to setImageResource, and the three texts are set
     * exactly as given.
     */
    public DialogKonfirmasiAnipay setDataKonfirm(String namaProduk, int imgRsc, String noPonsel, String deskripsi) {
        namaProdukTxt.setText(namaProduk);
        deskripsiTxt.setText(deskripsi);
        imgProduk.setImageResource(imgRsc);
        noPonselTxt.setText(noPonsel);
        return this;
    }

    class BatalClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    }
}
