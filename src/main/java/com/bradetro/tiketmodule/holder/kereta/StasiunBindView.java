/*
 * Shows one station in a list row, putting the station name and station code into two TextViews
 * that the holder looks up once.
 */
package com.bradetro.tiketmodule.holder.kereta;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;
import com.bradetro.tiketmodule.R;
import com.bradetro.tiketmodule.object.DaftarStasiunBean;

public class StasiunBindView extends AttachViewHolder<StasiunBindView.StasiunViewHolder> {
    @Override
    public void bindView(StasiunViewHolder holder, int position, Object object) {
        // The item must be a DaftarStasiunBean, or the cast throws ClassCastException.
        DaftarStasiunBean bean = (DaftarStasiunBean) object;

        holder.namaStasiunTxt.setText(bean.getNamaStasiun());
        holder.kodeEdit.setText(bean.getKodeStasiun());

    }

    @Override
    public StasiunViewHolder onCreateVH(ViewGroup parent, int viewType) {
        return new StasiunViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daftar_stasiun, parent, false));
    }

    public class StasiunViewHolder extends RecyclerView.ViewHolder {
        TextView namaStasiunTxt, kodeEdit;

        public StasiunViewHolder(View itemView) {
            super(itemView);

            // Views are found with findViewById directly; both ids must exist in
            // item_daftar_stasiun.
            namaStasiunTxt = itemView.findViewById(R.id.namaStasiunTxt);
            kodeEdit = itemView.findViewById(R.id.kodeEdit);
        }
    }
}
