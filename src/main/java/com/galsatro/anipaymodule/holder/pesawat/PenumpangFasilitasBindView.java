/*
 * Inflates item_penumpang_fasilitas for each row and caches its outbound and return containers and
 * labels in a holder.
 */
package com.galsatro.anipaymodule.holder.pesawat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

public class PenumpangFasilitasBindView extends AttachViewHolder<PenumpangFasilitasBindView.DaftarBandaraViewHolder> {

    @Override
    public DaftarBandaraViewHolder onCreateVH(ViewGroup parent, int viewType) {
        return new DaftarBandaraViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_penumpang_fasilitas,parent,false));
    }

    @Override
    public void bindView(DaftarBandaraViewHolder holder, int position, Object data) {
    }

    /**
     * The fields are package-private, so code in this package can reach the looked-up views
     * directly through the holder.
     */
    public class DaftarBandaraViewHolder extends RecyclerView.ViewHolder {

        LinearLayout pergiLayout;
        LinearLayout pulangLayout;
        TextView pergiTxt;
        TextView pulangTxt;

        /**
         * Each lookup runs once, when the row layout is inflated, so all four ids must exist in
         * item_penumpang_fasilitas.
         */
        public DaftarBandaraViewHolder(View itemView) {
            super(itemView);

            pergiLayout = itemView.findViewById(R.id.pergiLayout);

            pulangLayout = itemView.findViewById(R.id.pulangLayout);
            pergiTxt = itemView.findViewById(R.id.pergiTxt);
            pulangTxt = itemView.findViewById(R.id.pulangTxt);
        }
    }
}
