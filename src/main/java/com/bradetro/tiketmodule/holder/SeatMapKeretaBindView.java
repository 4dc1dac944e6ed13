/*
 * Builds a train seat grid for a RecyclerView, where each item is a seat bean, a String row label,
 * null or something else. getItemViewType sorts each item into one of six integer codes.
 * onCreateVH inflates a layout for that code, and bindView fills the seat text and sets the click.
 * A seat bean with an empty column becomes a row label; any other seat is available, selected,
 * active or unavailable according to its status and its selected and active flags. Taps reach the
 * SelectSeatListener only for status 0 seats, and only if the listener was set before the holder
 * was bound.
 */
package com.bradetro.tiketmodule.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;
import com.bradetro.tiketmodule.R;
import com.bradetro.tiketmodule.feature.object.kereta.SeatmapBean;

public class SeatMapKeretaBindView extends AttachViewHolder<RecyclerView.ViewHolder> {

    /**
     * These codes tie getItemViewType to onCreateVH, so they must stay distinct. Any code that
     * onCreateVH does not match makes it return null.
     */
    private final int VIEW_EMPTY = 5;
    private final int VIEW_SEAT_AVAILABLE = 2;
    private final int VIEW_SEAT_SELECTED = 4;
    private final int VIEW_SEAT_UNAVAILABLE = 3;
    private final int VIEW_SEAT_ACTIVE = 1;
    private final int VIEW_SEAT_ROW = 6;

    public class SeatRowHolder extends RecyclerView.ViewHolder {

        TextView seatNoTxt;

        public SeatRowHolder(View itemView) {
            super(itemView);

            seatNoTxt = $(itemView, R.id.seatNoTxt);
        }
    }

    public class SeatMapHolder extends RecyclerView.ViewHolder{

        TextView seatNoTxt;

        public SeatMapHolder(View itemView) {
            super(itemView);

            seatNoTxt = $(itemView, R.id.seatNoTxt);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface SelectSeatListener {
        void onSelect(View view, int position);
    }

    /**
     * This is read at bind time only, so a holder bound before setSelectSeatListener keeps a null
     * click listener until it is bound again.
     */
    private SelectSeatListener listener;

    @Override
    public void bindView(final RecyclerView.ViewHolder holder, final int position, Object rawData) {
        if(holder instanceof SeatMapHolder) {
            SeatmapBean.StrukturKursi data = (SeatmapBean.StrukturKursi) rawData;
            if(data != null) {
                SeatMapHolder vh = (SeatMapHolder) holder;
                // The row and column are joined as text, so row "12" and column "B" show "12B".
                vh.seatNoTxt.setText(data.getSeatRow()+data.getSeatCol());
                // Only status 0 seats can be tapped. The else branch clears the listener because a
                // recycled holder may still carry the previous seat's listener. The position is
                // captured when the holder is bound, so it goes stale if items move without a
                // rebind.
                if(data.getStatus() == 0 && listener != null) {
                    vh.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onSelect(view, position);
                        }
                    });
                } else {
                    vh.itemView.setOnClickListener(null);
                }
            }
        }else {
            // A row holder receives either a String label or a seat bean whose column is empty,
            // matching the two paths in getItemViewType.
            if(holder instanceof SeatRowHolder) {
                if(rawData instanceof String) {
                    String data = (String) rawData;
                    if(data != null) {
                        SeatRowHolder vh = (SeatRowHolder) holder;
                        vh.seatNoTxt.setText(data);
                    }
                }else {
                    SeatmapBean.StrukturKursi data = (SeatmapBean.StrukturKursi) rawData;
                    if(data != null) {
                        SeatRowHolder vh = (SeatRowHolder) holder;
                        // Only the seat row is shown; the empty "" prefix makes the concatenation
                        // produce a String.
                        vh.seatNoTxt.setText(""+data.getSeatRow());
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateVH(ViewGroup parent, int viewType) {
        if(viewType == VIEW_SEAT_AVAILABLE) {
            return new SeatMapHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seat_avalaible, parent, false));
        }else if(viewType == VIEW_SEAT_UNAVAILABLE) {
            return new SeatMapHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seat_unavailable, parent, false));
        }else if(viewType == VIEW_SEAT_SELECTED) {
            return new SeatMapHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seat_select, parent, false));
        }else if(viewType == VIEW_SEAT_ACTIVE) {
            return new SeatMapHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seat_active, parent, false));
        }else if(viewType == VIEW_SEAT_ROW) {
            return new SeatRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seat_row, parent, false));
        }else if(viewType == VIEW_EMPTY) {
            // Null or unrecognised items get a bare View with no layout, which acts as a blank
            // cell in the grid.
            return new EmptyViewHolder(new View(parent.getContext()));
        }
        return null;
    }

    @Override
    public int getItemViewType(int position, Object data, int viewType) {
        if(data == null) {
            return VIEW_EMPTY;
        }

        if(data instanceof SeatmapBean.StrukturKursi) {
            SeatmapBean.StrukturKursi strukturKursi = (SeatmapBean.StrukturKursi) data;
            // An empty column marks a row header. getSeatCol must not be null here, or isEmpty
            // throws.
            if(strukturKursi.getSeatCol().isEmpty()) {
                return VIEW_SEAT_ROW;
            }else {
                if(strukturKursi.getStatus() == 0 && !strukturKursi.isSelected() && !strukturKursi.isActived()) { // empty
                    return VIEW_SEAT_AVAILABLE;
                }else {
                    // For a selected seat with status 0 or 1, the active flag decides between
                    // selected and active. For example, status 1, selected and active gives
                    // VIEW_SEAT_ACTIVE. Every other case falls through to unavailable, for example
                    // status 2, or active without being selected.
                    if ((strukturKursi.getStatus() == 0 || strukturKursi.getStatus() == 1) && strukturKursi.isSelected() && !strukturKursi.isActived()) {
                        return VIEW_SEAT_SELECTED;
                    } else if ((strukturKursi.getStatus() == 0 || strukturKursi.getStatus() == 1) && strukturKursi.isSelected() && strukturKursi.isActived()) {
                        return VIEW_SEAT_ACTIVE;
                    }
                }
                return VIEW_SEAT_UNAVAILABLE;
            }
        }else if(data instanceof String) {
            return VIEW_SEAT_ROW;
        }else {
            return VIEW_EMPTY;
        }
    }

    public SeatMapKeretaBindView setSelectSeatListener(SelectSeatListener listener) {
        this.listener = listener;
        return this;
    }
}
