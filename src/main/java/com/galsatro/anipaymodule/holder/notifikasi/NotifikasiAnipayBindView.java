/*
 * Shows notifications as rows of subject, content and date-time text. onCreateVH inflates
 * item_notifikasi_anipay and looks up its three text views once per holder. bindView then copies
 * the matching fields of each NotifikasiBean into them, and every row uses that same layout.
 */
package com.galsatro.anipaymodule.holder.notifikasi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.pojos.notifikasi.NotifikasiBean;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

public class NotifikasiAnipayBindView extends AttachViewHolder<NotifikasiAnipayBindView.NotifikasiAnipayViewHolder> {
    @Override
    public void bindView(NotifikasiAnipayViewHolder holder, int position, Object pojo) {

        // The row object must be a NotifikasiBean; any other type throws ClassCastException.
        NotifikasiBean bean = (NotifikasiBean) pojo;

        holder.descTxt.setText(bean.getContent());
        holder.subjectTxt.setText(bean.getSubject());
        holder.tglTxt.setText(bean.getDateTime());


    }

    @Override
    public NotifikasiAnipayViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View rowAnipay = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notifikasi_anipay, parent, false);
        return new NotifikasiAnipayViewHolder(rowAnipay);
    }

    public class NotifikasiAnipayViewHolder extends RecyclerView.ViewHolder {

        /**
         * These views are looked up once in the constructor, so rebinding a recycled row only sets
         * text.
         */
        TextView tglTxt,subjectTxt,descTxt;

        public NotifikasiAnipayViewHolder(View itemView) {
            super(itemView);

            tglTxt = itemView.findViewById(R.id.tglTxt);

            subjectTxt = itemView.findViewById(R.id.subjectTxt);
            descTxt = itemView.findViewById(R.id.descTxt);

        }
    }
}
