/*
 * Lets the user search hotels by name or city and open the details of a chosen hotel. A submitted
 * query, together with the DataCariAnipayBean from the "dataCari" extra, goes to
 * PencarianHotelPresenter.cariHotel. The presenter answers through onShowProgress, onHideProgress,
 * onSuccess, onNotFound or onErrorMsg. Results live in listData, which the adapter wraps, so the
 * callbacks clear and refill it in place and then notify the adapter. The cariLayout hint shows
 * until the first onHideProgress hides it.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.hotel.pencarian;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.DataCariAnipayBean;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.hotel.detail.HotelDetailAnipayActivity;
import com.galsatro.anipaymodule.holder.hotel.DaftarHotelBindView;
import com.galsatro.anipaymodule.pojos.anipay.tiket.hotel.response.TiketAnipayResponse;
import com.galsatro.anipaymodule.presenter.tiket.hotel.pencarian.PencarianHotelPresenter;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PencarianHotelAnipayActivity extends BaseActivity<PencarianHotelPresenter> implements PencarianHotelPresenter.View {

    Toolbar toolbar;
    SearchView searchView;
    RecyclerView listView;
    RelativeLayout loadingLayout;
    RelativeLayout cariLayout;
    RelativeLayout cariNotFoundLayout;

    private BaseRecyclerAdapter adapter;
    private DataCariAnipayBean dataCariBean;
    /**
     * The adapter is built on this list object, so it must be changed in place and never
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<TiketAnipayResponse.ResultDataAnipay> listData;

    @Override
    protected PencarianHotelPresenter initPresenter() {
        return new PencarianHotelPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pencarian_hotel_anipay);

        toolbar = findViewById(R.id.toolbar);
        searchView = findViewById(R.id.searchView);
        listView = findViewById(R.id.listView);
        loadingLayout = findViewById(R.id.loadingLayout);
        cariLayout = findViewById(R.id.cariLayout);
        cariNotFoundLayout = findViewById(R.id.cariNotFoundLayout);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(R.string.title_cari_hotel_activity);

        // The screen starts with the search hint visible and the not-found message hidden.
        cariLayout.setVisibility(View.VISIBLE);
        cariNotFoundLayout.setVisibility(View.GONE);

        // setting search view
        searchView.setQueryHint("Cari hotel atau kota...");
        // Keeps the search field expanded instead of collapsing it to an icon.
        searchView.setIconifiedByDefault(false);
        // clearFocus is posted so it runs after the view is set up, and the search field does not
        // start out focused.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                searchView.clearFocus();
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The keyboard is hidden before searching; returning true tells SearchView the
                // submit has been handled.
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(PencarianHotelAnipayActivity.this);
                presenter.cariHotel(query,dataCariBean);

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to SearchView, so no search runs while the
                // user types.
                return false;
            }
        });

        // This is read before any submit can reach the listener, because onCreate finishes on the
        // UI thread first. If the extra is missing, null is passed to the presenter as is.
        dataCariBean= (DataCariAnipayBean) getIntent().getSerializableExtra("dataCari");
        // listData is created here, so this must run before any presenter callback touches it.
        setupAdapter();
    }

    @Override
    public void onSuccess(TiketAnipayResponse tiketAnipayResponse) {
        // New results replace the old ones instead of being appended.
        listData.clear();
        listData.addAll(tiketAnipayResponse.getData().getResult());
        adapter.notifyDataSetChanged();
        cariNotFoundLayout.setVisibility(View.GONE);
    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onNotFound() {
        listData.clear();
        adapter.notifyDataSetChanged();
        // The list is emptied first, so stale results never show beside the not-found message.
        cariNotFoundLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShowProgress() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onErrorMsg(String message) {
        // The loading layout is hidden here directly, before the failure dialog is shown.
        loadingLayout.setVisibility(View.GONE);
        showMessage(DialogPesan.GAGAL, message);
    }

    @Override
    public void onHideProgress() {
        loadingLayout.setVisibility(View.GONE);
        // Also hides the search hint; nothing in this screen shows it again.
        cariLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSessionExpired() {
        Intent intent = new Intent(this, VerifikasiLoginActivity.class);
        startActivity(intent);
    }

    private void setupAdapter() {
        listData = new ArrayList<>();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(mLayoutManager);

        adapter = new BaseRecyclerAdapter(listData)
                .onCreateVHolder(new DaftarHotelBindView());
        listView.setAdapter(adapter);
        listView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        adapter.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View view, int position, boolean isLongPress, int mode) {
                searchView.clearFocus();
                Intent intent = new Intent(PencarianHotelAnipayActivity.this, HotelDetailAnipayActivity.class);
                Bundle bundle = new Bundle();
                // The position indexes listData directly, which matches the row clicked because
                // the adapter wraps this same list.
                bundle.putSerializable("data", (Serializable) listData.get(position));
                bundle.putSerializable("dataCari",dataCariBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // Up closes the screen with finish, without a custom transition.
                finish();
                break;
            default:
                return super.onOptionsItemSelected(menuItem);
        }

        return true;
    }

}
