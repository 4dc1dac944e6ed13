/*
 * Binds article data as banner cards: onCreateVH inflates one banner layout for every view type,
 * and bindView loads the picture, sets the title and shows the creation time. The timestamp is
 * parsed by sdf1 and printed by sdf2. Both formatters are instance fields, so every bind on this
 * binder shares them.
 */
package com.galsatro.anipaymodule.holder.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.pojos.anipay.artikel.ArtikelReponsePojo;
import com.galsatro.anipaymodule.utility.glidemodule.GlideApp;
import com.bumptech.glide.request.RequestOptions;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class BannerBindView extends AttachViewHolder<BannerBindView.BannerViewHolder> {

    /**
     * The Z is literal text, so sdf1 is set to read the time in UTC. sdf2 renders
     * month names in the default locale.
     */
    private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    {
        sdf1.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    private SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy, HH:mm");


    @Override
    public void bindView(BannerViewHolder holder, int position, Object model) {
        // Banners reuse the article response item type, so the model must be an
        // ArtikelReponsePojo.Data2.
        ArtikelReponsePojo.Data2 value = (ArtikelReponsePojo.Data2) model;

        // Loads through GlideApp with the default picture as both placeholder and error image, so
        // a missing or failing URL still shows an image.
        GlideApp.with(holder.itemView.getContext())
                .load(value.getPicture())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.default_picture)
                        .error(R.drawable.default_picture))
                .into(holder.imageView);

        holder.titleTxt.setText(value.getTitle());
        // When the timestamp does not match sdf1's pattern, the raw created string is shown
        // instead of an empty date.
        try {
            holder.tglTxt.setText(sdf2.format(sdf1.parse(value.getCreated())));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.tglTxt.setText(value.getCreated());
        }
    }

    @Override
    public BannerViewHolder onCreateVH(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_front,parent,false);

        return (new BannerViewHolder(v));
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder{

        ImageView imageView;
        TextView titleTxt, tglTxt;

        public BannerViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.imageView);
            titleTxt = view.findViewById(R.id.titleTxt);
            tglTxt = view.findViewById(R.id.tglTxt);
        }
    }
}
