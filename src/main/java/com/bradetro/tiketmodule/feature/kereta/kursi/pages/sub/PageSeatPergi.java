/*
 * Shows one seat grid: a RecyclerView with a GridLayoutManager of maxColumn columns, filled from
 * dataList through SeatMapKeretaBindView. setup supplies every value, and onCreateView then builds
 * the adapter and grid from them. A tapped seat is reported to the listener as this page's index
 * plus the adapter position.
 */
package com.bradetro.tiketmodule.feature.kereta.kursi.pages.sub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.appmodule.base.activities.BaseFragment;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.tiketmodule.R;
import com.bradetro.tiketmodule.holder.SeatMapKeretaBindView;
import com.bradetro.tiketmodule.listener.SeatSelectedListener;

import java.util.List;

public class PageSeatPergi extends BaseFragment<Presenter>{
    RecyclerView recyclerView;
    /**
     * maxColumn is both the grid's span count and the width multiplier; GridLayoutManager rejects
     * a span below 1. index tells the listener which page a tap came from.
     */
    private int maxColumn, index;
    private List<Object> dataList;
    private BaseRecyclerAdapter adapter;
    private SeatSelectedListener seatSelectedListener;

    @Override
    protected Presenter initPresenter() {
        return null;
    }

    /**
     * Must run before the view is created. The values live only in fields, which is why
     * SeatMapKeretaActivity keeps the system from rebuilding these pages.
     */
    public PageSeatPergi setup(int maxColumn, int index, List<Object> dataList, SeatSelectedListener seatSelectedListener){
        this.maxColumn = maxColumn;
        this.index = index;
        this.dataList = dataList;
        this.seatSelectedListener = seatSelectedListener;

        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page_seat, container, false);
        recyclerView = $(view, R.id.recyclerView);
        initSetup();
        return view;
    }

    private void initSetup(){
        adapter = new BaseRecyclerAdapter<>(dataList)
                .onCreateVHolder(new SeatMapKeretaBindView()
                .setSelectSeatListener(new SeatMapKeretaBindView.SelectSeatListener() {
            @Override
            public void onSelect(View view, int position) {
                // The listener is optional; with null, taps are ignored.
                if(seatSelectedListener != null){
                    seatSelectedListener.onSelectedSeat(index, position);
                }
            }
        }));
        // The grid width is fixed to exactly the columns it holds: for example, a seat_size of
        // 40px with maxColumn 5 gives 200px.
        recyclerView.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.seat_size) * maxColumn;
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), maxColumn));
        recyclerView.setAdapter(getAdapter());
    }

    /**
     * Null until onCreateView has run initSetup.
     */
    public BaseRecyclerAdapter getAdapter() {
        return adapter;
    }
}
