/*
 * Binds passenger baggage entries with two layouts chosen by selection state. getItemViewType
 * returns VIEW_ACTIVE for a selected PenumpangBagasiBean and VIEW_INACTIVE otherwise. onCreateVH
 * inflates the active or the inactive layout for that code, and bindView fills the same name and
 * description fields in either one.
 */
package com.galsatro.anipaymodule.holder.pesawat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.pesawat.PenumpangBagasiBean;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

public class PenumpangBagasiBindView extends AttachViewHolder<PenumpangBagasiBindView.DaftarBandaraViewHolder> {

    /**
     * The type codes that getItemViewType and onCreateVH share. Both layouts must contain
     * namaUserTxt and deskTxt, because the holder looks them up the same way for either.
     */
    private final int VIEW_ACTIVE = 1;
    private final int VIEW_INACTIVE = 2;

    @Override
    public void bindView(DaftarBandaraViewHolder holder, int position, Object data) {
        PenumpangBagasiBean bean = (PenumpangBagasiBean) data;

        holder.namaUserTxt.setText(bean.getNamaPenumpang());
        holder.deskTxt.setText(bean.getDeskripsi());
    }

    @Override
    public DaftarBandaraViewHolder onCreateVH(ViewGroup parent, int viewType) {
        if(viewType == VIEW_ACTIVE){
            return new DaftarBandaraViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_penumpang_bagasi_active,parent,false));
        }else if(viewType == VIEW_INACTIVE){
            return new DaftarBandaraViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_penumpang_bagasi_inactive,parent,false));
        }else{
            // Any view type other than the two codes yields null instead of a holder.
            return null;
        }
    }

    @Override
    public int getItemViewType(int position, Object data, int viewType) {

        PenumpangBagasiBean bean = (PenumpangBagasiBean) data;

        if(bean.isSelected()){
            return VIEW_ACTIVE;
        }else{
            return VIEW_INACTIVE;
        }
    }

    /**
     * Used for both the active and the inactive layout.
     */
    public class DaftarBandaraViewHolder extends RecyclerView.ViewHolder {

        TextView namaUserTxt;
        TextView deskTxt;

        public DaftarBandaraViewHolder(View itemView) {
            super(itemView);

            namaUserTxt = itemView.findViewById(R.id.namaUserTxt);
            deskTxt = itemView.findViewById(R.id.deskTxt);
        }
    }
}
