/*
 * Reads the facility list from the "fasilitas" extra and shows one row per entry, bound by
 * FasilitasHotelBindView, in a vertical RecyclerView. The list is read once in onCreate and the
 * screen fetches nothing itself. Back and up both leave with the right-slide animation.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.hotel.fasilitas;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.holder.hotel.FasilitasHotelBindView;
import com.galsatro.anipaymodule.pojos.anipay.tiket.hotel.detail.response.DetailHotelResponse;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.bradetro.appmodule.base.presenter.Presenter;

import java.util.ArrayList;

/**
 * Lists every facility of the hotel, passed in the "fasilitas" extra.
 */
public class FasilitasHotelActivity extends BaseActivity<Presenter> {

    RecyclerView recyclerView;

    @Override
    protected Presenter initPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fasilitas_hotel);
        // The entry animation, paired with the right_in/right_out pair that onBackPressed plays.
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        recyclerView = $(R.id.recyclerView);
        getSupportActionBar().setTitle("Fasilitas Hotel");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The extra must hold an ArrayList of AvailFacilitiy. Only the ArrayList part of the cast
        // is checked, so a list with other elements passes here and fails only when rows bind.
        ArrayList<DetailHotelResponse.AvailFacilitiy> fasilitasList =
                (ArrayList<DetailHotelResponse.AvailFacilitiy>) getIntent().getSerializableExtra("fasilitas");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new BaseRecyclerAdapter<>(fasilitasList).onCreateVHolder(new FasilitasHotelBindView()));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
