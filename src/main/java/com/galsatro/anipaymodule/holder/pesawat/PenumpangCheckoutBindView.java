/*
 * Renders one passenger per row on a checkout list. bindView numbers the row, shows the
 * passenger's name and type, and rebuilds a table with one row for each entry in the
 * PenumpangPesawatBean's detail list.
 */
package com.galsatro.anipaymodule.holder.pesawat;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.pesawat.PenumpangPesawatBean;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

public class PenumpangCheckoutBindView extends AttachViewHolder<PenumpangCheckoutBindView.PenumpangCheckout> {
    @Override
    public void bindView(PenumpangCheckout holder, int position, Object data) {
        PenumpangPesawatBean bean = (PenumpangPesawatBean) data;

        // Positions start at zero, so position 0 shows "1. " and position 4 shows "5. ".
        holder.noUrutTxt.setText((position + 1)+ ". ");
        holder.namaPenumpangTxt.setText(bean.getNamaPenumpang());
        holder.tipePenumpangTxt.setText(bean.getTipe());

        // recycled holders still carry the rows of the previous passenger
        holder.detailTblView.removeAllViews();
        // Each detail becomes a TableRow of three TextViews: the title, a " : " separator and the
        // value in black. An empty list leaves the table empty.
        for(PenumpangPesawatBean.DetailPenumpang item : bean.getDetailList()){
            // Rows are built in code with the item view's context, so apart from the value colour
            // they use TextView defaults.
            TableRow row = new TableRow(holder.itemView.getContext());

            TextView titleTxt = new TextView(holder.itemView.getContext());
            TextView separatorTxt = new TextView(holder.itemView.getContext());
            TextView valueTxt = new TextView(holder.itemView.getContext());
            valueTxt.setTextColor(Color.BLACK);

            titleTxt.setText(item.getTitle());
            valueTxt.setText(item.getValue());
            separatorTxt.setText(" : ");

            row.addView(titleTxt);
            row.addView(separatorTxt);
            row.addView(valueTxt);

            holder.detailTblView.addView(row);
        }

    }

    @Override
    public PenumpangCheckout onCreateVH(ViewGroup parent, int viewType) {
        return new PenumpangCheckout(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_penumpang_pesawat,parent,false));
    }

    /**
     * Holds the fixed views of item_penumpang_pesawat. The table's contents are not cached here
     * and are rebuilt on every bind.
     */
    public class PenumpangCheckout extends RecyclerView.ViewHolder {

        TextView noUrutTxt;
        TextView namaPenumpangTxt;
        TextView tipePenumpangTxt;
        TableLayout detailTblView;

        public PenumpangCheckout(View itemView) {
            super(itemView);

            noUrutTxt = itemView.findViewById(R.id.noUrutTxt);
            namaPenumpangTxt = itemView.findViewById(R.id.namaPenumpangTxt);
            tipePenumpangTxt = itemView.findViewById(R.id.tipePenumpangTxt);
            detailTblView = itemView.findViewById(R.id.detailTblView);
        }
    }
}
