/*
 * Shows countries as rows with a dialling code and a name followed by its short code. onCreateVH
 * inflates item_kode_negara_anipay and looks up both text views once per holder. bindView builds
 * the two display strings from each KodeNegaraAnipayBean.
 */
package com.galsatro.anipaymodule.holder.others;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.KodeNegaraAnipayBean;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

public class KodeNegaraBindView extends AttachViewHolder<KodeNegaraBindView.KodeNegaraViewHolder> {

    @Override
    public void bindView(KodeNegaraViewHolder holder, int position, Object pojo) {
        KodeNegaraAnipayBean bean = (KodeNegaraAnipayBean) pojo;
        // The code is prefixed with a plus sign, so phone code 44 shows as "+44".
        holder.textView_code.setText("+"+bean.getPhoneCode());
        // A name of "United Kingdom" with name code "gb" shows as "United Kingdom (GB)".
        // toUpperCase follows the default locale, and a null name code throws
        // NullPointerException.
        holder.textView_countryName.setText(bean.getName()+" ("+bean.getNameCode().toUpperCase()+")");
    }

    @Override
    public KodeNegaraViewHolder onCreateVH(ViewGroup parent, int viewType) {
        return new KodeNegaraViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kode_negara_anipay, parent, false));
    }

    public class KodeNegaraViewHolder extends RecyclerView.ViewHolder {

        TextView textView_code, textView_countryName;

        public KodeNegaraViewHolder(View itemView) {
            super(itemView);
            textView_code = itemView.findViewById(R.id.textView_code);
            textView_countryName = itemView.findViewById(R.id.textView_countryName);
        }
    }
}
