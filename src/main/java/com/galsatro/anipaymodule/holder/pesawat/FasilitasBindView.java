/*
 * Lists facility entries, each an icon with a description. onCreateVH inflates
 * item_pesawat_fasilitas, and bindView casts the row data to FasilitasBean, sets its description
 * text and shows the drawable whose resource id getImgResource returns. The holder reuses the name
 * DaftarBandaraViewHolder but holds only these two views.
 */
package com.galsatro.anipaymodule.holder.pesawat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.bean.FasilitasBean;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

public class FasilitasBindView extends AttachViewHolder<FasilitasBindView.DaftarBandaraViewHolder> {

    @Override
    public void bindView(DaftarBandaraViewHolder holder, int position, Object data) {
        FasilitasBean bandara = (FasilitasBean) data;
        holder.deskripsiTxt.setText(bandara.getDeskripsi());
        // setImageResource takes a resource id, so getImgResource has to return a drawable
        // resource id such as an R.drawable constant, not a bitmap or an image path.
        holder.imageIconView.setImageResource(bandara.getImgResource());
    }

    @Override
    public DaftarBandaraViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pesawat_fasilitas, parent, false);
        return new DaftarBandaraViewHolder(view);
    }

    public class DaftarBandaraViewHolder extends RecyclerView.ViewHolder {
        TextView deskripsiTxt;
        ImageView imageIconView;

        public DaftarBandaraViewHolder(@NonNull View itemView) {
            super(itemView);
            deskripsiTxt = itemView.findViewById(R.id.deskripsiTxt);
            imageIconView = itemView.findViewById(R.id.imageIconView);
        }
    }
}
