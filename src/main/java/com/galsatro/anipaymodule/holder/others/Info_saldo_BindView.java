/*
 * Fills an account summary card from a listRekeningBean, choosing the headline, the number and the
 * visible parts from the account kind string. bindView branches on "tab", "dep", "pby" and "R17",
 * setting the headline and number text and showing or hiding the balance layout and the detail
 * link. BannerViewHolder saves the headline's layout gravity when it is created, so the "tab"
 * branch can put it back on a recycled holder that the "pby" branch re-centred. A kind matching
 * none of the four branches changes nothing on the holder.
 */
package com.galsatro.anipaymodule.holder.others;

import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.listRekeningBean;
import com.google.gson.Gson;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

public class Info_saldo_BindView extends AttachViewHolder<Info_saldo_BindView.BannerViewHolder> {


    @Override
    public void bindView(BannerViewHolder holder, int position, Object pojo) {
        listRekeningBean bean = (listRekeningBean) pojo;

        // Logs the account kind on every bind.
        Log.d("listsaldovalue", "jenisSimpanan=" + bean.getJenisSimpanan());

        // "tab" restores the saved gravity, shows the detail link and the balance layout, and
        // fills the headline with the product name and the number field with the account number.
        if (bean.getJenisSimpanan().equals("tab")) {
            holder.jnsSimpanHd.setGravity(holder.jnsSimpanGravity);
            holder.LihatDetail.setVisibility(View.VISIBLE);
            holder.saldolay.setVisibility(View.VISIBLE);
            holder.jnsSimpanHd.setText(bean.getTABnamaprd());
            holder.norekHD.setText(bean.getTABnotab());
        } else if (bean.getJenisSimpanan().equals("dep")) {
            // Uses a fixed headline and the deposit number, and hides the balance layout.
            holder.jnsSimpanHd.setText("DEPOSITO");
            holder.norekHD.setText(bean.getDepNodep());
            holder.saldolay.setVisibility(View.GONE);

        } else if (bean.getJenisSimpanan().equals("pby")) {
            // Centres the headline before showing a fixed label and the contract number.
            holder.jnsSimpanHd.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            holder.jnsSimpanHd.setText("PEMBIAYAAN");
            holder.norekHD.setText(bean.getPBYnokontrak());
            holder.saldolay.setVisibility(View.GONE);

        } else if (bean.getJenisSimpanan().equals("R17")) {
            // Hides both the detail link and the balance layout; setting the number to an empty
            // string clears any number a recycled holder still shows.
            holder.LihatDetail.setVisibility(View.GONE);
            holder.jnsSimpanHd.setText(bean.getTABnama());
            holder.norekHD.setText("");
            holder.saldolay.setVisibility(View.GONE);

        }


    }

    @Override
    public BannerViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View rowKategori = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saldo_front, parent, false);
        return new BannerViewHolder(rowKategori);
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        TextView LihatDetail, titleTxt, tglTxt, saldohold, jnsSimpanHd, norekHD;
        ImageView imageView;
        LinearLayout saldolay, laycolor;
        /**
         * Read from the layout in the constructor, before any bind changes the headline's gravity.
         */
        int jnsSimpanGravity;

        public BannerViewHolder(View itemView) {
            super(itemView);
            LihatDetail = itemView.findViewById(R.id.LihatDetail);
            imageView = itemView.findViewById(R.id.imageView);
            titleTxt = itemView.findViewById(R.id.titleTxt);
            tglTxt = itemView.findViewById(R.id.tglTxt);
            saldohold = itemView.findViewById(R.id.saldohold);
            jnsSimpanHd = itemView.findViewById(R.id.jnsSimpanHd);
            jnsSimpanGravity = jnsSimpanHd.getGravity();
            norekHD = itemView.findViewById(R.id.norekHD);
            laycolor = itemView.findViewById(R.id.laycolor);
            saldolay = itemView.findViewById(R.id.saldolay);


        }
    }
}
