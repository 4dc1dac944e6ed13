/*
 * Binds article items into a RecyclerView list through the AttachViewHolder base, where a null
 * model stands for a loading row. getItemViewType picks the view type from whether the model is
 * null, onCreateVH inflates the matching layout and holder, and bindView either fills an article
 * row or starts the spinner. An article row gets its picture, its title and its creation time
 * converted from the API timestamp to a display format. A click listener, if set through the
 * chained setter before rows are bound, is called with the bound position.
 */
package com.galsatro.anipaymodule.holder.artikel;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.listener.OnItemClickedListener;
import com.galsatro.anipaymodule.pojos.anipay.artikel.ArtikelReponsePojo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.github.ybq.android.spinkit.SpinKitView;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class ArtikelBindView extends AttachViewHolder<RecyclerView.ViewHolder> {

    /**
     * View type codes that getItemViewType returns and onCreateVH reads back; a null model maps to
     * VIEW_LOADING and any other model to VIEW_FEED.
     */
    private static final int VIEW_FEED = 1;
    private static final int VIEW_LOADING = 2;

    /**
     * Optional; bindView attaches a click handler only when this is non-null at bind time, so it
     * has to be set before rows are bound.
     */
    private OnItemClickedListener listener;

    /**
     * Returns this so the call can be chained where the binder is built.
     */
    public ArtikelBindView setOnClickItemListener(OnItemClickedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The trailing Z is matched as literal text, so sdf1 is set to read the timestamp as UTC.
     * The month name from sdf2 follows the default locale.
     */
    private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    {
        sdf1.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    /**
     * Display format: day, short month name, year, then 24-hour hours and minutes.
     */
    private SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy, HH:mm");


    @Override
    public void bindView(RecyclerView.ViewHolder holder, int position, Object model) {
        // Casting a null model does not throw, so loading rows reach the else branch with value
        // null and never read it.
        ArtikelReponsePojo.Data2 value = (ArtikelReponsePojo.Data2) model;
        if (holder instanceof ArtikelViewHolder) {

            // The same default drawable shows while the picture loads and stays if loading fails.
            RequestBuilder<Drawable> glide = Glide
                    .with(holder.itemView.getContext())
                    .load(value.getPicture())
                    .apply(
                            new RequestOptions()
                                    .placeholder(R.drawable.default_picture)
                                    .error(R.drawable.default_picture)
                    );

            glide.into(((ArtikelViewHolder) holder).imageView);
            ((ArtikelViewHolder) holder).titleTxt.setText(value.getTitle());
            // sdf1 reads the timestamp as UTC and sdf2 prints it in the default time zone; text
            // that does not match the pattern leaves the date blank.
            try {
                ((ArtikelViewHolder) holder).tglTxt.setText(sdf2.format(sdf1.parse(value.getCreated())));
            } catch (ParseException e) {
                ((ArtikelViewHolder) holder).tglTxt.setText("");
                e.printStackTrace();
            }

            if (listener != null) {
                // The listener receives the position passed to this bind call, which is captured
                // here rather than looked up at click time.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClicked(v, position);
                    }
                });
            }
        } else {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateVH(ViewGroup parent, int viewType) {
        // Any view type other than VIEW_FEED gets the loading layout.
        if (viewType == VIEW_FEED) {
            return new ArtikelViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_semua_artikel, parent, false));
        } else {
            return new LoadingViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.progress_layout, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position, Object model, int viewTypeDef) {
        return model == null ? VIEW_LOADING : VIEW_FEED;
    }

    public class ArtikelViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView titleTxt, tglTxt;

        public ArtikelViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView);
            titleTxt = itemView.findViewById(R.id.titleTxt);
            tglTxt = itemView.findViewById(R.id.tglTxt);
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        public SpinKitView progressBar;

        public LoadingViewHolder(View loading) {
            super(loading);
            progressBar = $(loading, R.id.progressBar);
        }
    }
}
