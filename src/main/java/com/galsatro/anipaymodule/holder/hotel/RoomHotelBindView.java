/*
 * Binds expandable room cards, each a DetailHotelResponse.DataDetailHotel.Result. The bind view
 * keeps one expanded position, and bindView uses it to choose the arrow icon and to show or hide a
 * two-column facility grid. Each holder feeds that grid through its own nested adapter. Clicks on
 * the expand area and on the booking button both go to one OnClickBtn callback. The stored state
 * changes on click, but a card changes only when the adapter binds it again.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.pojos.anipay.tiket.hotel.detail.response.DetailHotelResponse;
import com.bumptech.glide.Glide;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RoomHotelBindView extends AttachViewHolder<RoomHotelBindView.RoomHotelViewHolder> {

    DecimalFormat decimalFormat = new DecimalFormat("#,###,###");
    /**
     * -1 means no card is expanded. Only one position is stored, so expanding a card collapses the
     * previous one the next time that card is bound.
     */
    private int mExpandedPosition = -1;
    private OnClickBtn onClickBtn;

    @Override
    public void bindView(RoomHotelViewHolder holder, int position, Object item) {

        // Read once at bind time, and the click handlers below use this captured value rather than
        // the field's current one.
        final boolean isExpanded = position == mExpandedPosition;

        final DetailHotelResponse.DataDetailHotel.Result result = (DetailHotelResponse.DataDetailHotel.Result) item;

        holder.tarifTxt.setText(decimalFormat.format(new Double(result.getPrice())));

        Glide.with(holder.itemView.getContext()).load(result.getPhotoUrl()).into(holder.roomImg);

        holder.namaHotelTxt.setText(result.getRoomName());
        holder.lainBtn.setImageResource(isExpanded
                ? R.drawable.ic_keyboard_arrow_up_black_24dp
                : R.drawable.ic_keyboard_arrow_down_black_24dp);

        if (result.getWithBreakfasts().equals("1")) {
            holder.sarapanTxt.setText(R.string.txt_termasuk_sarapan);
        } else {
            holder.sarapanTxt.setText(R.string.txt_tidak_termasuk_sarapan);
        }
        holder.currencyTxt.setText(result.getCurrency());
        holder.deskripsiTxt.setText(Html.fromHtml(result.getRoomDescription()));

        // With no facilities, the whole facility section is hidden. Otherwise the grid is refilled
        // on every bind and shown only while the card is expanded.
        if (!result.getRoomFacility().isEmpty()) {
            holder.fasilitasLayout.setVisibility(View.VISIBLE);
            holder.setGridFasilitas(result.getRoomFacility());
            holder.gridFasilitas.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        } else {
            holder.fasilitasLayout.setVisibility(View.GONE);
        }

        holder.lainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the stored position: clicking the expanded card stores -1, and clicking
                // any other card stores its position. For example, clicking position 2 while 4 is
                // expanded stores 2.
                mExpandedPosition = isExpanded ? -1 : position;
                // onClickBtn must be set through setOnClickBtn before any click, because both
                // handlers call it without a null check. The view argument lets the callback tell
                // the expand area apart from pesanBtn.
                onClickBtn.onClicked(view, position);
            }
        });

        holder.pesanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickBtn.onClicked(view, position);
            }
        });
    }

    public RoomHotelBindView setOnClickBtn(OnClickBtn onClickBtn) {
        this.onClickBtn = onClickBtn;
        return this;
    }

    @Override
    public RoomHotelViewHolder onCreateVH(ViewGroup parent, int viewType) {
        return new RoomHotelViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_room_detail_anipay, parent, false));
    }

    /**
     * A nested, non-static facility bind view that inflates fasilitas_kamar_item_anipay. Inside
     * this class, the simple name FasilitasRoomBindView resolves to this class rather than to the
     * top-level class of the same name in this package.
     */
    public class FasilitasRoomBindView extends AttachViewHolder<FasilitasRoomBindView.FasilitasRoomViewHolder> {

        @Override
        public void bindView(FasilitasRoomViewHolder holder, int position, Object item) {
            holder.fasilitasTxt.setText(item.toString());
        }

        @Override
        public FasilitasRoomViewHolder onCreateVH(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fasilitas_kamar_item_anipay, parent, false);

            return new FasilitasRoomViewHolder(view);
        }

        public class FasilitasRoomViewHolder extends RecyclerView.ViewHolder {

            TextView fasilitasTxt;

            public FasilitasRoomViewHolder(View itemView) {
                super(itemView);

                fasilitasTxt = itemView.findViewById(R.id.fasilitasTxt);
            }
        }
    }

    public class RoomHotelViewHolder extends RecyclerView.ViewHolder {

        TextView tarifTxt, namaHotelTxt, sarapanTxt, currencyTxt, deskripsiTxt;
        ImageView roomImg, lainBtn;
        Button pesanBtn;
        LinearLayout lainLayout, targetLayout, fasilitasLayout;
        RecyclerView gridFasilitas;

        /**
         * Each holder owns its own layout manager, adapter and backing list, so the facility grids
         * of different cards never share data.
         */
        GridLayoutManager gridLayoutManager;
        BaseRecyclerAdapter adapter;
        List<String> list = new ArrayList<>();

        public RoomHotelViewHolder(View itemView) {
            super(itemView);

            tarifTxt = itemView.findViewById(R.id.tarifTxt);
            roomImg = itemView.findViewById(R.id.roomImg);
            namaHotelTxt = itemView.findViewById(R.id.namaHotelTxt);
            sarapanTxt = itemView.findViewById(R.id.sarapanTxt);
            currencyTxt = itemView.findViewById(R.id.currencyTxt);
            deskripsiTxt = itemView.findViewById(R.id.deskripsiTxt);
            pesanBtn = itemView.findViewById(R.id.pesanBtn);
            lainLayout = itemView.findViewById(R.id.lainLayout);
            lainBtn = itemView.findViewById(R.id.lainBtn);
            targetLayout = itemView.findViewById(R.id.targetLayout);
            gridFasilitas = itemView.findViewById(R.id.gridFasilitas);
            fasilitasLayout = itemView.findViewById(R.id.fasilitasLayout);

            gridLayoutManager = new GridLayoutManager(itemView.getContext(), 2);
            adapter = new BaseRecyclerAdapter<>(list).onCreateVHolder(new FasilitasRoomBindView());

            gridFasilitas.setLayoutManager(gridLayoutManager);
            gridFasilitas.setAdapter(adapter);

            // With nested scrolling disabled, the outer list scrolls the grid along with the card
            // instead of the grid handling the scroll itself.
            gridFasilitas.setNestedScrollingEnabled(false);
        }

        /**
         * Clears the list passed to the adapter at construction, so entries from the holder's
         * previous room do not remain. It then copies in the given facilities and tells the
         * adapter to redraw.
         */
        public void setGridFasilitas(List<String> data) {
            this.list.clear();
            this.list.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    public interface OnClickBtn {
        void onClicked(View view, int position);
    }

}
