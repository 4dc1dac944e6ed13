/*
 * Supplies a RecyclerView with one cell per grid position of a car's seat map. getItemViewType
 * sorts each item into one of four view types. onCreateVH inflates the matching layout, or a blank
 * spacer for empty positions, and bindView writes the seat label only into real seat cells. The
 * three seat layouts must all contain a view with id seatNoTxt.
 */
package com.galsatro.anipaymodule.holder.kereta;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.SeatMapBean;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

/**
 * One cell of a car's seat grid: an empty cell where no seat is (null), else the seat's number
 * ("12A") on a free, chosen or taken background.
 */
public class SeatMapBindView extends AttachViewHolder<RecyclerView.ViewHolder> {

    /**
     * View type for a null item, meaning no seat at this grid position; it gets a blank spacer
     * instead of an inflated layout.
     */
    private static final int VIEW_EMPTY = 0;
    private static final int VIEW_SEAT_AVAILABLE = 1;
    private static final int VIEW_SEAT_SELECTED = 2;
    private static final int VIEW_SEAT_UNAVAILABLE = 3;

    /**
     * Inner, not static, so the enclosing class's $ finder is reachable. Instances are only made
     * inside onCreateVH.
     */
    public class SeatHolder extends RecyclerView.ViewHolder {

        TextView seatNoTxt;

        public SeatHolder(View itemView) {
            super(itemView);
            seatNoTxt = $(itemView, R.id.seatNoTxt);
        }
    }

    /**
     * Spacer holders fail the instanceof check and are left as is. RecyclerView reuses holders
     * only within one view type, so a SeatHolder is only bound to a non-null seat, and the cast is
     * then safe.
     */
    @Override
    public void bindView(RecyclerView.ViewHolder holder, int position, Object data) {
        if (holder instanceof SeatHolder) {
            SeatMapBean.StrukturKursi kursi = (SeatMapBean.StrukturKursi) data;
            ((SeatHolder) holder).seatNoTxt.setText(kursi.getSeatRow() + kursi.getSeatCol());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateVH(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_SEAT_AVAILABLE) {
            return new SeatHolder(inflater.inflate(R.layout.item_seat_avalaible, parent, false));
        } else if (viewType == VIEW_SEAT_SELECTED) {
            return new SeatHolder(inflater.inflate(R.layout.item_seat_select, parent, false));
        } else if (viewType == VIEW_SEAT_UNAVAILABLE) {
            return new SeatHolder(inflater.inflate(R.layout.item_seat_unavailable, parent, false));
        }
        // Any type that isn't a seat type, VIEW_EMPTY included, ends up here. Giving the spacer
        // the seat_size height keeps rows with gaps as tall as full rows.
        View empty = new View(parent.getContext());
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                parent.getResources().getDimensionPixelSize(R.dimen.seat_size)));
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(empty) {
        };
    }

    /**
     * The checks run in order and selection wins over status. A selected seat whose status is 1
     * still gets VIEW_SEAT_SELECTED.
     */
    @Override
    public int getItemViewType(int position, Object data, int size) {
        if (data == null) {
            return VIEW_EMPTY;
        }
        SeatMapBean.StrukturKursi kursi = (SeatMapBean.StrukturKursi) data;
        if (kursi.isSelected()) {
            return VIEW_SEAT_SELECTED;
        }
        // Only status 0 counts as free. Any other value, 1 or -1 alike, is shown as taken.
        return kursi.getStatus() == 0 ? VIEW_SEAT_AVAILABLE : VIEW_SEAT_UNAVAILABLE;
    }
}
