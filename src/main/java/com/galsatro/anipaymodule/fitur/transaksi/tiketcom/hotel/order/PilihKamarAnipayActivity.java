/*
 * Shows the rooms of one hotel passed in through the intent extras and lets the user book a room
 * or open its details. setDataRoom builds the list once from the "room_list", "dataCari" and
 * "policy" extras. Booking goes through AddOrderHotelPresenter, which reports back through this
 * activity's View callbacks. When a stored hotel order id exists, the chosen room's book URI is
 * kept in bookUri and the old order is deleted first; onDeleteOrder then adds the new order, so
 * those two presenter calls must run in that order.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.hotel.order;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.DataCariAnipayBean;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.hotel.detail.RoomDetailAnipaylActivity;
import com.galsatro.anipaymodule.holder.hotel.DaftarRoomHotelBindView;
import com.galsatro.anipaymodule.pojos.anipay.tiket.hotel.detail.response.DetailHotelResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.hotel.response.TiketAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.tiket.hotel.order.AddOrderHotelPresenter;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.bradetro.appmodule.base.dialog.DialogPesan;

import java.io.Serializable;
import java.util.ArrayList;

public class PilihKamarAnipayActivity extends BaseActivity<AddOrderHotelPresenter> implements AddOrderHotelPresenter.View {

    TextView detailInap;
    RecyclerView listView;
    RelativeLayout loadingLayout;
    TextView textLoading;

    private BaseRecyclerAdapter adapter;
    private ArrayList<DetailHotelResponse.DataDetailHotel.Result> roomList;
    private ArrayList<DetailHotelResponse.DataDetailHotel.Policy> policyList;
    private DataCariAnipayBean dataCariBean;
    /**
     * A non-cancelable dialog stays up while the presenter checks availability, so the user cannot
     * dismiss it midway.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds the book URI of the room picked while an older order exists, between the deleteOrder
     * call and onDeleteOrder, which reads it.
     */
    private String bookUri;

    @Override
    protected AddOrderHotelPresenter initPresenter() {
        return new AddOrderHotelPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pilih_kamar_anipay);
        // Plays the slide-in animation; onBackPressed plays the matching reverse pair.
        overridePendingTransition(R.anim.left_in, R.anim.left_out);

        detailInap = findViewById(R.id.detailInap);
        listView = findViewById(R.id.listView);
        loadingLayout = findViewById(R.id.loadingLayout);
        textLoading = findViewById(R.id.textLoading);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = new ProgressDialogLoading(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Memeriksa Ketersediaan.\nMohon Tunggu...");

        // Must come after the views are found, because it sets the action bar title and attaches
        // the adapter to listView.
        setDataRoom();
    }


    @Override
    public void onSuccess(TiketAnipayResponse response) {
        // Opens the order detail screen with no extras; the response object is not passed on.
        Intent intent = new Intent(this, DetailOrderHotelAnipayActivity.class);
        startActivity(intent);
    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onDeleteOrder() {
        // This is the second step of replacing an order: once the old order is gone, the room
        // remembered in onClicked is booked.
        presenter.addOrderHotel(bookUri);
    }

    @Override
    public void onShowProgress() {
        // The guard keeps repeated progress callbacks from calling show on a dialog that is
        // already visible.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

    }

    @Override
    public void onErrorMsg(String message) {
        showMessage(DialogPesan.GAGAL, message);
    }

    @Override
    public void onHideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void onSessionExpired() {
        // Sends the user to login verification; finish is not called, so this screen stays in the
        // back stack.
        Intent intent = new Intent(this, VerifikasiLoginActivity.class);
        startActivity(intent);
    }

    private void setDataRoom() {
        Intent bundle = getIntent();
        getSupportActionBar().setTitle(bundle.getStringExtra("title"));
        // The address is parsed as HTML, so any markup in it is rendered in the subtitle rather
        // than shown as text.
        getSupportActionBar().setSubtitle(Html.fromHtml(bundle.getStringExtra("address")));

        // Copies the "room_list" extra into a new list. The extra is required, because
        // constructing an ArrayList from a null collection throws NullPointerException.
        roomList = new ArrayList<DetailHotelResponse.DataDetailHotel.Result>((ArrayList) bundle.getSerializableExtra("room_list"));
        dataCariBean = (DataCariAnipayBean) getIntent().getSerializableExtra("dataCari");

        // policyList stays null when there is no "policy" extra; the detail click handler checks
        // for that before looping.
        if ((ArrayList) getIntent().getSerializableExtra("policy") != null)
            policyList = (ArrayList) getIntent().getSerializableExtra("policy");

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new BaseRecyclerAdapter(roomList)
                .onCreateVHolder(new DaftarRoomHotelBindView()
                        .setOnItemCliked(new DaftarRoomHotelBindView.OnItemClikedListner() {
                            @Override
                            public void onClicked(int position, View item) {

                                // an existing order is deleted first; the new one is added in onDeleteOrder
                                if (PrefManager.grabString("order_id_hotel").length()>0){
                                    // The URI is saved now because onDeleteOrder receives no
                                    // position to look the room up again.
                                    bookUri = roomList.get(position).getBookUri();
                                    presenter.deleteOrder(PrefManager.grabString("order_id_hotel"));
                                }else{
                                    // With no stored order id, the chosen room is booked directly.
                                    presenter.addOrderHotel(roomList.get(position).getBookUri());
                                }
                            }
                        }).setOnMainItemCliked(new DaftarRoomHotelBindView.OnItemClikedListner() {
                            @Override
                            public void onClicked(int position, View item) {
                                // "-" is what the detail screen gets when no policy name matches
                                // the room.
                                String policy = "-";
                                if (policyList != null) {
                                    for (DetailHotelResponse.DataDetailHotel.Policy data : policyList) {
                                        // Room and policy names are compared case-insensitively,
                                        // and the loop does not break, so the last match wins. For
                                        // example, room "Deluxe" with policies "DELUXE" and
                                        // "deluxe" takes the tiers of "deluxe".
                                        if (roomList.get(position).getRoomName().toLowerCase().equals(data.getName().toLowerCase())) {
                                            // The two policy tiers are joined with a newline into
                                            // one text extra.
                                            policy = data.getTierOne() + "\n" + data.getTierTwo();
                                        }
                                    }
                                }

                                startActivity(
                                        new Intent(PilihKamarAnipayActivity.this, RoomDetailAnipaylActivity.class)
                                                .putExtra("data", (Serializable) roomList.get(position))
                                                .putExtra("dataCari", dataCariBean)
                                                .putExtra("policy", policy)
                                );
                            }
                        }));

        listView.setLayoutManager(mLayoutManager);
        listView.setAdapter(adapter);
        listView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The reverse animation is set after super, so it applies to the closing transition.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow goes through onBackPressed, so it plays the same exit animation;
                // the method then returns true to mark the item handled.
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }
}
