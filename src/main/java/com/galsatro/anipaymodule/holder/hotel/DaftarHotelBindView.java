/*
 * Binds hotel search results, each a TiketAnipayResponse.ResultDataAnipay, into a single card
 * layout. bindView fills in the price, name, star bar, a shortened location, and the guest rating
 * with a matching background. It also shows a TripAdvisor badge and loads the photos with Glide.
 * Each view is written on every bind, including both branches of each condition, so a recycled
 * card does not keep values from the hotel it showed before.
 */
package com.galsatro.anipaymodule.holder.hotel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.pojos.anipay.tiket.hotel.response.TiketAnipayResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

import java.text.DecimalFormat;

public class DaftarHotelBindView extends AttachViewHolder<DaftarHotelBindView.DaftarHotelViewHolder> {

    /**
     * Groups digits in threes with no fraction, and the price is shown without any currency text,
     * so 1250000 becomes "1,250,000" in a comma locale.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#,###,###");

    @Override
    public void bindView(DaftarHotelViewHolder holder, int position, Object item) {
        TiketAnipayResponse.ResultDataAnipay result = (TiketAnipayResponse.ResultDataAnipay) item;

        // Removes the last dash segment together with the space before the dash. For example,
        // "Kuta - Bali - Indonesia" loses " - Indonesia" and becomes "Kuta - Bali", while a
        // regional value with no dash is used as it is.
        String lokasi = result.getRegional().contains("-") ?
                (result.getRegional().replace(result.getRegional().substring(result.getRegional().lastIndexOf("-") - 1), "")) :
                result.getRegional();
        holder.tarifTxt.setText(decimalFormat.format(new Double(result.getTotalPrice())));

        Glide.with(holder.itemView.getContext())
                .load(result
                        .getPhotoPrimary()
                        //memperbarui URL gambar
                        .replace(".s.", ".l.")
                        .replace(".sq2.", ".l.")
                )
                .apply(new RequestOptions()
                        .placeholder(R.drawable.default_picture)
                        .dontAnimate())
                .into(holder.produkImg);

        holder.namaHotelTxt.setText(result.getName());
        holder.ratingBar.setRating(new Float(result.getStarRating()));
        // Any remaining " -" turns into a comma, so "Kuta - Bali" shows as "Kuta, Bali".
        holder.lokasiTxt.setText(lokasi.replace(" -", ","));
        // An empty rating string means there are no reviews: it shows "No Review" with the empty
        // background. A value such as "8.5" shows "8.5/10" with the normal background.
        holder.ratingTiketTxt.setText(result.getRating().length() > 0 ? result.getRating() + "/10" : "No Review");
        holder.ratingColorLayout.setBackgroundResource(result.getRating().length() > 0
                ? R.drawable.bg_rounder_rating
                : R.drawable.bg_rounder_rating_empty);

        // Without TripAdvisor data, the badge uses the bundled TripAdvisor drawable and "Unrated".
        // With the data, it uses the remote image and the review count in parentheses, such as
        // "(120)".
        if (result.getTripadvisorAvgRating() != null) {
            Glide.with(holder.itemView.getContext())
                    .load(result.getTripadvisorAvgRating().getImageUrl())
                    .apply(new RequestOptions()
                            .dontAnimate())
                    .into(holder.tripAdvisorImg);

            holder.previewCountTxt.setText("(" + result.getTripadvisorAvgRating().getReviewCount() + ")");
        } else {
            Glide.with(holder.itemView.getContext())
                    .load(R.drawable.tripadvisor)
                    .apply(new RequestOptions()
                            .dontAnimate())
                    .into(holder.tripAdvisorImg);

            holder.previewCountTxt.setText("Unrated");
        }
    }

    @Override
    public DaftarHotelViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hotel_list_anipay, parent, false);

        return new DaftarHotelViewHolder(view);
    }

    public class DaftarHotelViewHolder extends RecyclerView.ViewHolder {

        TextView tarifTxt, namaHotelTxt, lokasiTxt, previewCountTxt, ratingTiketTxt;
        ImageView produkImg, tripAdvisorImg;
        RatingBar ratingBar;
        RelativeLayout ratingColorLayout;

        public DaftarHotelViewHolder(View itemView) {
            super(itemView);

            tarifTxt = itemView.findViewById(R.id.tarifTxt);
            produkImg = itemView.findViewById(R.id.produkImg);
            namaHotelTxt = itemView.findViewById(R.id.namaHotelTxt);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            lokasiTxt = itemView.findViewById(R.id.lokasiTxt);
            tripAdvisorImg = itemView.findViewById(R.id.tripAdvisorImg);
            previewCountTxt = itemView.findViewById(R.id.previewCountTxt);
            ratingTiketTxt = itemView.findViewById(R.id.ratingTiketTxt);
            ratingColorLayout = itemView.findViewById(R.id.ratingColorLayout);
        }
    }

}
