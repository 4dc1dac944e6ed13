/*
 * Binds one passenger row, showing a running number, the name, the passenger type and a table of
 * extra details built in code. An item with type 1 is shown as "Dewasa" and gets rows for the
 * identity number and the outbound trip, plus a return row when the item is a round trip. Any
 * other type is shown as "Bayi" with an empty table.
 */
package com.galsatro.anipaymodule.holder.kereta;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.PenumpangKeretaBean;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

public class PenumpangTrainBindView extends AttachViewHolder<PenumpangTrainBindView.PenumpangTrainViewHolder> {

    public class PenumpangTrainViewHolder extends RecyclerView.ViewHolder{
        TextView noUrutTxt;
        TextView namaPenumpangTxt;
        TextView tipePenumpangTxt;
        /**
         * Holds detail rows that are rebuilt on every bind, rather than fixed views from the
         * layout.
         */
        TableLayout tablePenumpang;

        public PenumpangTrainViewHolder(View itemView) {
            super(itemView);
            noUrutTxt = itemView.findViewById(R.id.noUrutTxt);
            namaPenumpangTxt = itemView.findViewById(R.id.namaPenumpangTxt);
            tipePenumpangTxt = itemView.findViewById(R.id.tipePenumpangTxt);
            tablePenumpang = itemView.findViewById(R.id.tablePenumpang);
        }
    }

    @Override
    public void bindView(PenumpangTrainViewHolder holder, int position, Object object) {
        final PenumpangKeretaBean item = (PenumpangKeretaBean)object;
        // Numbering starts at one, so position 0 shows "1. ".
        holder.noUrutTxt.setText((position+1) + ". ");
        holder.namaPenumpangTxt.setText(item.getNamaPenumpang());
        // Holders are recycled, so the old rows must be cleared first; without this, rows from
        // earlier passengers would pile up in the table.
        holder.tablePenumpang.removeAllViews();

        // Only type 1 gets detail rows. Any other value, not just one particular code, falls to
        // the "Bayi" branch with the table left empty.
        if (item.getTipe() == 1) {
            holder.tipePenumpangTxt.setText("Dewasa");

            // Each detail row is three TextViews in a TableRow: a label, a " : " separator and the
            // value. The table lines them up as columns.
            TableRow noIdentitasRow = new TableRow(holder.itemView.getContext());
            TextView noIdentitasLabelTxt = new TextView(holder.itemView.getContext());
            noIdentitasLabelTxt.setText("Nomor Indentitas");
            TextView noIdentitasSeparatorTxt = new TextView(holder.itemView.getContext());
            noIdentitasSeparatorTxt.setText(" : ");
            TextView noIdentitasNumberTxt = new TextView(holder.itemView.getContext());
            noIdentitasNumberTxt.setText(item.getNoIdentitas());
            noIdentitasRow.addView(noIdentitasLabelTxt);
            noIdentitasRow.addView(noIdentitasSeparatorTxt);
            noIdentitasRow.addView(noIdentitasNumberTxt);

            TableRow pergiRow = new TableRow(holder.itemView.getContext());
            TextView pergiLabelTxt = new TextView(holder.itemView.getContext());
            // The label comes from the stored round-trip flag, not from the item, so it reads
            // "Pergi" when the flag is true and "Kereta" otherwise.
            pergiLabelTxt.setText(PrefManager.grabBoolean("is_kereta_pulang_pergi") ? "Pergi" : "Kereta");
            TextView pergiSeparatorTxt = new TextView(holder.itemView.getContext());
            pergiSeparatorTxt.setText(" : ");
            TextView pergiTxt = new TextView(holder.itemView.getContext());
            pergiTxt.setText(item.getPergi());
            pergiRow.addView(pergiLabelTxt);
            pergiRow.addView(pergiSeparatorTxt);
            pergiRow.addView(pergiTxt);

            holder.tablePenumpang.addView(noIdentitasRow);
            holder.tablePenumpang.addView(pergiRow);

            // The return row depends on the item's own round-trip flag. The label above and this
            // row can therefore disagree if the stored preference and the item's flag differ.
            if (item.isPulangPergi()) {
                TableRow pulangRow = new TableRow(holder.itemView.getContext());
                TextView pulangLabelTxt = new TextView(holder.itemView.getContext());
                pulangLabelTxt.setText("Pulang");
                TextView pulangSeparatorTxt = new TextView(holder.itemView.getContext());
                pulangSeparatorTxt.setText(" : ");
                TextView pulangTxt = new TextView(holder.itemView.getContext());
                pulangTxt.setText(item.getPulang());
                pulangRow.addView(pulangLabelTxt);
                pulangRow.addView(pulangSeparatorTxt);
                pulangRow.addView(pulangTxt);

                holder.tablePenumpang.addView(pulangRow);

            }
        } else {
            holder.tipePenumpangTxt.setText("Bayi");
        }

    }

    @Override
    public PenumpangTrainViewHolder onCreateVH(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View convertView = inflater.inflate(R.layout.item_penumpang_train, parent, false);
        return new PenumpangTrainViewHolder(convertView);
    }
}
