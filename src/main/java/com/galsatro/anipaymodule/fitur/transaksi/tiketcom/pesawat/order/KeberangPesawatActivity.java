/*
 * Shows the flight legs of one booked trip, for viewing only. setupDataInit reads the trip from
 * the "dataBandara" extra, puts the departure and arrival airports in the action bar and lists
 * each schedule in a RecyclerView. Tapping a schedule opens a facilities bottom sheet for that
 * schedule, replacing any sheet already on screen.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.order;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.dialog.BottomSheetFasilitas;
import com.galsatro.anipaymodule.holder.pesawat.FlightInfoBindView;
import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.add_order.response.AddOrderPesawatResponse;
import com.google.gson.Gson;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.bradetro.appmodule.base.presenter.Presenter;

import java.text.DecimalFormat;

/**
 * Takes all its data from intent extras and uses no presenter.
 */
public class KeberangPesawatActivity extends BaseActivity<Presenter> {

    RecyclerView recyclerView;
    TextView bagasiTxt;
    LinearLayout pajakLayout;
    LinearLayout makananLayout;
    LinearLayout bagasiLayout;
    TextView titleTxt;
    private BaseRecyclerAdapter adapter;
    /**
     * Read once in setupDataInit. The click handler indexes its schedule list by adapter position,
     * so the list and the adapter rows must stay in the same order.
     */
    private AddOrderPesawatResponse.ItemDetail dataPenerbangan;
    /**
     * Holds the last sheet opened, so a new tap can dismiss it first.
     */
    private BottomSheetFasilitas bottomSheetFasilitas;
    DecimalFormat df = new DecimalFormat("#,###");
    LinearLayout fasilitasLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keberang_pesawat);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = $(R.id.recyclerView);
        bagasiTxt = $(R.id.bagasiTxt);
        pajakLayout = $(R.id.pajakLayout);
        makananLayout = $(R.id.makananLayout);
        bagasiLayout = $(R.id.bagasiLayout);
        titleTxt = $(R.id.titleTxt);
        fasilitasLayout = $(R.id.fasilitasLayout);
        setupDataInit();
    }

    private void setupDataInit() {
        dataPenerbangan = (AddOrderPesawatResponse.ItemDetail) getIntent().getSerializableExtra("dataBandara");
        // Builds a heading of the form "Name (CODE) → Name (CODE)". Html.fromHtml turns the &rarr
        // entity into the arrow, and string concatenation adds it as plain text.
        String title = dataPenerbangan.getDeparture().getAirportName()
                + " ("+dataPenerbangan.getDeparture().getAirportCode()+") "
                + Html.fromHtml("&rarr") + " "
                + dataPenerbangan.getArrival().getAirportName()
                + " ("+dataPenerbangan.getArrival().getAirportCode()+")";
        getSupportActionBar().setTitle(title);
        // Writes the whole trip as JSON to the debug log.
        Log.d("wajwjawaw",new Gson().toJson(dataPenerbangan));
        adapter = new BaseRecyclerAdapter<>(dataPenerbangan.getSchedules())
                .onCreateVHolder(new FlightInfoBindView()
                        .setOnClickItemListener((view, pos, flag, bundle)->{
                            // A new sheet is made on each tap; dismissing a shown one first keeps
                            // only one on screen.
                            if(bottomSheetFasilitas != null && bottomSheetFasilitas.isShowing()) bottomSheetFasilitas.dismiss();
                            bottomSheetFasilitas = new BottomSheetFasilitas(this);
                            bottomSheetFasilitas.setupData(dataPenerbangan.getSchedules().get(pos));
                            bottomSheetFasilitas.show();
                        }
                ));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        // The on-screen heading comes from the "title" extra, separate from the route in the
        // action bar.
        titleTxt.setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected Presenter initPresenter() {
        return null;
    }

    /**
     * Plays the right-side animations, the reverse of the left-side ones used on open.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    /**
     * The action-bar up arrow behaves like back, so it also runs the exit animation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
