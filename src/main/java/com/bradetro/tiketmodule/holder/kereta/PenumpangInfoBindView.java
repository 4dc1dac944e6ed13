/*
 * Shows one train passenger as a list row with a sequence number, name and type label, then fills
 * a TableLayout with rows built in code for that passenger. The view holder records how many rows
 * the inflated layout already has. bindView trims the table back to that count before adding new
 * rows, so a recycled holder never keeps rows from an earlier passenger. Type 1 shows "Dewasa"
 * with identity number, departure and, for round trips, return rows. Any other type shows "Bayi"
 * with a birth date row.
 */
package com.bradetro.tiketmodule.holder.kereta;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;
import com.bradetro.tiketmodule.R;
import com.bradetro.tiketmodule.feature.object.kereta.PenumpangKeretaBean;
import com.bradetro.tiketmodule.preference.PrefManager;

public class PenumpangInfoBindView extends AttachViewHolder<PenumpangInfoBindView.PenumpangInfoViewHolder> {
    private PrefManager prefManager;
    @Override
    public void bindView(PenumpangInfoViewHolder holder, int position, Object object) {
        // The item must be a PenumpangKeretaBean, or the cast throws ClassCastException.
        PenumpangKeretaBean bean = (PenumpangKeretaBean) object;

        // Position is zero-based, so position 0 is shown as "1. ".
        holder.noUrutTxt.setText((position + 1) + ". ");
        holder.namaPenumpangTxt.setText(bean.getNamaPenumpang());
        // Removes only the rows added by an earlier bind, keeping the layout's own rows. For
        // example, with baseRowCount 2 and 5 children it removes 3 rows starting at index 2. On a
        // fresh holder the count is 0, so nothing is removed.
        holder.tablePenumpang.removeViews(holder.baseRowCount, holder.tablePenumpang.getChildCount() - holder.baseRowCount);

        // Only tipe 1 takes this branch; every other value, 0 included, falls to the "Bayi"
        // branch.
        if (bean.getTipe() == 1) {
            holder.tipePenumpangTxt.setText("Dewasa");
            // Each detail row holds three TextViews: a label, a " : " separator and the value.
            TableRow tblRowNoIdentitas = new TableRow(holder.itemView.getContext());
            TextView lblNoIdentitas = new TextView(holder.itemView.getContext());

            lblNoIdentitas.setText("Nomor Identitas");

            TextView lblDotIdent = new TextView(holder.itemView.getContext());

            lblDotIdent.setText(" : ");

            TextView lblNoIdentitasVal = new TextView(holder.itemView.getContext());

            lblNoIdentitasVal.setText(bean.getNoIdentitas());

            tblRowNoIdentitas.addView(lblNoIdentitas);
            tblRowNoIdentitas.addView(lblDotIdent);
            tblRowNoIdentitas.addView(lblNoIdentitasVal);

            TableRow tblRowPergi = new TableRow(holder.itemView.getContext());
            TextView lblPergi = new TextView(holder.itemView.getContext());

            lblPergi.setText("Pergi");

            TextView lblDotPergi = new TextView(holder.itemView.getContext());

            lblDotPergi.setText(" : ");

            TextView lblPergiVal = new TextView(holder.itemView.getContext());

            lblPergiVal.setText(bean.getPergi());

            tblRowPergi.addView(lblPergi);
            tblRowPergi.addView(lblDotPergi);
            tblRowPergi.addView(lblPergiVal);

            // The order of these calls sets the display order: identity number first, then
            // departure.
            holder.tablePenumpang.addView(tblRowNoIdentitas);
            holder.tablePenumpang.addView(tblRowPergi);

            // The return row is added only for round trips, so a one-way adult gets two dynamic
            // rows and a round-trip adult gets three.
            if (bean.isPulangPergi()) {
                TableRow tblRowPulang = new TableRow(holder.itemView.getContext());
                TextView lblPulang = new TextView(holder.itemView.getContext());

                lblPulang.setText("Pulang");

                TextView lblDotPulang = new TextView(holder.itemView.getContext());

                lblDotPulang.setText(" : ");

                TextView lblPulangVal = new TextView(holder.itemView.getContext());

                lblPulangVal.setText(bean.getPulang());

                tblRowPulang.addView(lblPulang);
                tblRowPulang.addView(lblDotPulang);
                tblRowPulang.addView(lblPulangVal);

                holder.tablePenumpang.addView(tblRowPulang);
            }
        } else {
            holder.tipePenumpangTxt.setText("Bayi");
            // An infant gets a single dynamic row, the birth date.
            TableRow tblRowTglLahir = new TableRow(holder.itemView.getContext());
            TextView lblTglLahir = new TextView(holder.itemView.getContext());

            lblTglLahir.setText("Tanggal Lahir");

            TextView lblDotPergi = new TextView(holder.itemView.getContext());

            lblDotPergi.setText(" : ");

            TextView lblTglLahirVal = new TextView(holder.itemView.getContext());

            lblTglLahirVal.setText(bean.getTglLahir());

            tblRowTglLahir.addView(lblTglLahir);
            tblRowTglLahir.addView(lblDotPergi);
            tblRowTglLahir.addView(lblTglLahirVal);

            holder.tablePenumpang.addView(tblRowTglLahir);
        }
    }

    @Override
    public PenumpangInfoViewHolder onCreateVH(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new PenumpangInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_penumpang_info_train, parent, false));
    }
    public class PenumpangInfoViewHolder extends RecyclerView.ViewHolder {
        TextView noUrutTxt, namaPenumpangTxt, tipePenumpangTxt;
        TableLayout tablePenumpang;
        int baseRowCount;

        public PenumpangInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            noUrutTxt = $(itemView, R.id.noUrutTxt);
            namaPenumpangTxt = $(itemView, R.id.namaPenumpangTxt);
            tipePenumpangTxt = $(itemView, R.id.tipePenumpangTxt);
            tablePenumpang = $(itemView, R.id.tablePenumpang);
            // Read once in the constructor, before any bind adds rows, so the count covers only
            // the rows defined in the layout file.
            baseRowCount = tablePenumpang.getChildCount();
        }
    }
}
