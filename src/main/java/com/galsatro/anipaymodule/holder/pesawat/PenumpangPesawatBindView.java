/*
 * Shows one passenger row per PenumpangInfoAnipayBean. onCreateVH inflates list_item_penumpang,
 * and the holder looks up its two text views once. bindView then fills them from the bean each
 * time the row is bound. The action label depends on the bean's completeness flag: Ubah for a
 * finished passenger, Isi Data for one still missing data.
 */
package com.galsatro.anipaymodule.holder.pesawat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.bean.PenumpangInfoAnipayBean;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

public class PenumpangPesawatBindView extends AttachViewHolder<PenumpangPesawatBindView.PenumpangPesawatViewHolder> {


    @Override
    public void bindView(PenumpangPesawatViewHolder holder, int position, Object entity) {
        // The adapter must hand this binder only PenumpangInfoAnipayBean items; any other type
        // fails this cast.
        PenumpangInfoAnipayBean bean = (PenumpangInfoAnipayBean) entity;
        holder.penumpangTxt.setText(bean.getLabelPenumpang());
        if (bean.isKomplit()) {
            holder.textUbah.setText("Ubah");
        } else {
            holder.textUbah.setText("Isi Data");
        }
    }

    @Override
    public PenumpangPesawatViewHolder onCreateVH(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_penumpang, parent, false);

        return new PenumpangPesawatViewHolder(view);
    }


    public class PenumpangPesawatViewHolder extends RecyclerView.ViewHolder {
        TextView textUbah, penumpangTxt;

        public PenumpangPesawatViewHolder(View v) {
            super(v);
            textUbah = v.findViewById(R.id.textUbah);
            penumpangTxt = v.findViewById(R.id.penumpangTxt);

        }
    }

}
