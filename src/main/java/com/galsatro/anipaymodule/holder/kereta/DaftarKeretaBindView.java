/*
 * Binds one train search result per list row, showing the train, class, times, duration, total
 * price and a seat-availability label. onCreateVH inflates the row layout and builds a holder that
 * caches its views, and bindView fills that holder from a DataTrain item. A row with zero
 * availability is greyed out and disabled, while any other row gets a click listener if one was
 * set. setOnClickListener must run before rows are bound, because bindView reads the listener only
 * at bind time.
 */
package com.galsatro.anipaymodule.holder.kereta;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.pojos.anipay.tiket.kereta.pencarian.response.DaftarKeretaAnipayResponse;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

import java.text.DecimalFormat;

public class DaftarKeretaBindView extends AttachViewHolder<DaftarKeretaBindView.DaftarKeretaViewHolder> {

    /**
     * Optional callback for row taps; stays null until setOnClickListener is called, and while
     * null no row gets a click listener.
     */
    private ClickItemListener listener;

    /**
     * Looks up every child view once when the row is inflated, so bindView only sets text and
     * colours.
     */
    public class DaftarKeretaViewHolder extends RecyclerView.ViewHolder {
        TextView keretaTxt;
        TextView kelasTxt;
        TextView jamBerangkatTxt;
        TextView durasiTxt;
        TextView jamTibaTxt;
        TextView hargaTxt;
        TextView sisaKursiTxt;
        RelativeLayout mainLayout;

        public DaftarKeretaViewHolder(View itemView) {
            super(itemView);
            keretaTxt = itemView.findViewById(R.id.keretaTxt);
            kelasTxt = itemView.findViewById(R.id.kelasTxt);
            jamBerangkatTxt = itemView.findViewById(R.id.jamBerangkatTxt);
            durasiTxt = itemView.findViewById(R.id.durasiTxt);
            jamTibaTxt = itemView.findViewById(R.id.jamTibaTxt);
            hargaTxt = itemView.findViewById(R.id.hargaTxt);
            sisaKursiTxt = itemView.findViewById(R.id.sisaKursiTxt);
            mainLayout = itemView.findViewById(R.id.mainLayout);
        }
    }


    DecimalFormat formatter;

    public DaftarKeretaBindView() {
        formatter = new DecimalFormat("#,###,###");
    }

    @Override
    public void bindView(DaftarKeretaViewHolder holder, int position, Object object) {
        // The cast throws ClassCastException if the adapter passes any object other than a
        // DataTrain.
        final DaftarKeretaAnipayResponse.DataTrain item = (DaftarKeretaAnipayResponse.DataTrain) object;
        // The position is captured here, so the click callback reports the position the row had
        // when it was bound.
        final int finalPosition = position;
        holder.keretaTxt.setText(item.getTrainName() + " (" + item.getTrainId() + ")");
        holder.kelasTxt.setText(item.getClassNameLang() + " (" + item.getSubclassName() + ")");
        holder.jamBerangkatTxt.setText(item.getDepartureTime());
        holder.durasiTxt.setText(item.getDuration());
        holder.jamTibaTxt.setText(item.getArrivalTime());
        holder.hargaTxt.setText(item.getPriceTotal());

        // Availability 0 marks the train as full: the row is disabled and shows "Penuh" in red on
        // a grey background.
        if (item.getDetailAvailability() == 0){
            holder.itemView.setEnabled(false);
            holder.sisaKursiTxt.setText("Penuh");
            holder.sisaKursiTxt.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.md_red_500));
            holder.itemView.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.md_grey_300));
        } else {
            holder.itemView.setEnabled(true);
            // Rows bound before a listener is set keep no click handler until they are bound
            // again.
            if (listener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClicked(v, finalPosition);
                    }
                });
            }

            // Resolves the theme's selectableItemBackground attribute to a resource id, so the
            // inner layout shows the standard touch ripple or highlight.
            TypedValue outValue = new TypedValue();
            holder.itemView.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            holder.mainLayout.setBackgroundResource(outValue.resourceId);

            // Any availability below 50 other than 0, including a negative one, shows a count in
            // green; for example 12 gives "Tersedia 12 kursi", while 80 leaves the label empty.
            if (item.getDetailAvailability() < 50) {
                String sisaKursi = item.getDetailAvailability() + " kursi";
                holder.sisaKursiTxt.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.md_green_500));
                holder.sisaKursiTxt.setText("Tersedia " + sisaKursi);
            } else {
                holder.sisaKursiTxt.setText("");
            }
        }

    }

    @Override
    public DaftarKeretaViewHolder onCreateVH(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View convertView = inflater.inflate(R.layout.list_daftar_kereta_anipay, parent, false);
        return new DaftarKeretaViewHolder(convertView);
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public DaftarKeretaBindView setOnClickListener(ClickItemListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ClickItemListener {
        void onItemClicked(View v, int position);
    }
}
