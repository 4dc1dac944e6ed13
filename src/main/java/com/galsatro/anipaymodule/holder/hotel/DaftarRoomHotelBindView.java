/*
 * Binds the rooms offered by one hotel, each a DetailHotelResponse.DataDetailHotel.Result, into
 * item_room_hotel cards. Each card shows the price with currency, a photo, the room name, HTML
 * value-added text and a breakfast line. Two optional listeners, registered through chainable
 * setters, receive clicks: one on the booking button and one on the whole card. Each click reports
 * the position the holder had when it was bound, so the caller looks up the room in its own list.
 */
package com.galsatro.anipaymodule.holder.hotel;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.pojos.anipay.tiket.hotel.detail.response.DetailHotelResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

import java.text.DecimalFormat;

public class DaftarRoomHotelBindView extends AttachViewHolder<DaftarRoomHotelBindView.DaftarRoomHotelViewHolder> {

    /**
     * The pattern groups digits in threes and rounds off fractions. With the currency prefix, a
     * price of 1250000 in IDR reads "IDR 1,250,000" in a comma locale.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#,###,###");

    /**
     * Receives clicks on pesanBtn, while mainListener below receives clicks on mainLayout. Either
     * one may stay null, and then no click listener is attached for it.
     */
    private OnItemClikedListner listener;
    private OnItemClikedListner mainListener;

    @Override
    public void bindView(DaftarRoomHotelViewHolder holder, int position, Object item) {
        DetailHotelResponse.DataDetailHotel.Result result = (DetailHotelResponse.DataDetailHotel.Result) item;

        holder.tarifTxt.setText(result.getCurrency() + " " + decimalFormat.format(new Double(result.getPrice())));

        Glide.with(holder.itemView.getContext())
                .load(result
                        .getPhotoUrl()
                        //memperbarui URL gambar
                        .replace(".s.", ".l.")
                        .replace(".sq2.", ".l.")
                )
                .apply(new RequestOptions()
                        .placeholder(R.drawable.default_picture))
                .into(holder.imageView);

        holder.namaKamarTxt.setText(result.getRoomName());

        // If HTML parsing throws, the description is cleared so the recycled holder does not keep
        // the text it last showed.
        try {
            holder.deskripsiTxt.setText(Html.fromHtml(result.getValueAdded()));
        } catch (Exception e) {
            e.printStackTrace();
            holder.deskripsiTxt.setText("");
        }

        // Only the exact string "1" counts as breakfast included, and any other value, such as
        // "0", shows the not-included text.
        holder.deskripsiLainTxt.setText(result.getWithBreakfasts().equals("1")
                ? "Sarapan pagi termasuk"
                : "Tidak termasuk sarapan");

        // The anonymous listener captures the bound position, so after rows move it keeps
        // reporting that value until the row is bound again.
        if (listener != null) {
            holder.pesanBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClicked(position, view);
                }
            });
        }

        if (mainListener != null) {
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mainListener.onClicked(position, view);
                }
            });
        }
    }

    /**
     * Returns this so both setters can be chained while building the adapter. Set them before rows
     * are bound, because bindView only attaches listeners that are already non-null.
     */
    public DaftarRoomHotelBindView setOnItemCliked(OnItemClikedListner listener) {
        this.listener = listener;
        return this;
    }

    public DaftarRoomHotelBindView setOnMainItemCliked(OnItemClikedListner listener) {
        this.mainListener = listener;
        return this;
    }

    @Override
    public DaftarRoomHotelViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_room_hotel, parent, false);

        return new DaftarRoomHotelViewHolder(view);
    }

    public class DaftarRoomHotelViewHolder extends RecyclerView.ViewHolder {

        TextView namaKamarTxt, deskripsiTxt, tarifTxt, deskripsiLainTxt;
        ImageView imageView;
        Button pesanBtn;
        LinearLayout mainLayout;

        public DaftarRoomHotelViewHolder(View itemView) {
            super(itemView);

            namaKamarTxt = itemView.findViewById(R.id.namaKamarTxt);
            imageView = itemView.findViewById(R.id.imageView);
            deskripsiTxt = itemView.findViewById(R.id.deskripsiTxt);
            tarifTxt = itemView.findViewById(R.id.tarifTxt);
            pesanBtn = itemView.findViewById(R.id.pesanBtn);
            deskripsiLainTxt = itemView.findViewById(R.id.deskripsiLainTxt);
            mainLayout = itemView.findViewById(R.id.mainLayout);
        }
    }

    /**
     * A single callback serves both click targets, and the view argument tells the button apart
     * from the card.
     */
    public interface OnItemClikedListner {
        void onClicked(int position, View view);
    }

}
