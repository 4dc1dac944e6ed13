/*
 * Shows a searchable list of banks loaded through the presenter, and returns the bank the user
 * taps to the screen that started it. onCreate binds the views, and initSetup builds two lists.
 * listAllData holds every bank from the last response, while listData is the visible subset that
 * the adapter renders and that filter rebuilds on each query change. onSuccess refills both lists
 * and shows the description panel only when a non-empty description arrives. Tapping a row puts
 * that bank into the result as the Serializable extra "data" and finishes.
 */
package com.galsatro.anipaymodule.fitur.transaksi.alhuda;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.holder.remittance.RekBankLainBindView;
import com.galsatro.anipaymodule.pojos.anipay.remittance.transaksi.DaftarRekBankLainResponse;
import com.galsatro.anipaymodule.presenter.remittance.transaksi.DaftarRekeningBankLainPresenter;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.galsatro.anipaymodule.widget.LoadingAnipayView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DaftarRekeningalhudaActivity extends BaseActivity<DaftarRekeningBankLainPresenter> implements DaftarRekeningBankLainPresenter.View {
  /**
   * listData is the same List instance the adapter was built with, so it must be cleared and
   * refilled in place, never reassigned; listAllData is the unfiltered source for filter.
   */
  private List<DaftarRekBankLainResponse.Bank> listData, listAllData;
  private BaseRecyclerAdapter adapter;
  RecyclerView recyclerView;
  SearchView searchView;
  Toolbar toolBar;
  LoadingAnipayView loadingView;
  TextView deskTxt;
  LinearLayout deskLayout;

  @Override
  protected DaftarRekeningBankLainPresenter initPresenter() {
    return new DaftarRekeningBankLainPresenter(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_daftar_rekening_bank_lain);
    recyclerView = $(R.id.recyclerView);
    searchView = $(R.id.searchView);
    toolBar = $(R.id.toolBar);
    loadingView = $(R.id.loadingView);
    deskTxt = $(R.id.deskTxt);
    deskLayout = $(R.id.deskLayout);

    setSupportActionBar(toolBar);
    // getSupportActionBar only returns the toolbar's bar after setSupportActionBar above.
    getSupportActionBar().setTitle("Daftar Bank");
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // Stays hidden until onSuccess receives a non-empty description.
    deskLayout.setVisibility(View.GONE);

    // Must run before the search listener and getRekening, because filter and onSuccess
    // dereference the lists and adapter it creates.
    initSetup();
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String s) { return false; }
      @Override
      public boolean onQueryTextChange(String s) {
        filter(s);
        return true;
      }
    });
    searchView.setQueryHint("Cari...");
    searchView.setIconifiedByDefault(false);
    // Posted so it runs after layout; setIconifiedByDefault(false) expands the field, and this
    // keeps it from starting focused.
    searchView.post(new Runnable() {
      @Override
      public void run() {
        searchView.clearFocus();
      }
    });
    // Retry from the loading view's error state repeats the same request.
    loadingView.setOnLoadAgain(view -> presenter.getRekening());

    presenter.getRekening();

  }

  private void initSetup(){
    listData = new ArrayList<>();
    listAllData = new ArrayList<>();
    adapter = new BaseRecyclerAdapter(listData).onCreateVHolder(new RekBankLainBindView());
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setAdapter(adapter);
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    recyclerView.addItemDecoration(dividerItemDecoration);
    adapter.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
      @Override
      public void onItemClicked(View view, int position, boolean isLongTap, int viewId) {
        // position indexes listData, the filtered list, so the returned bank is the row actually
        // shown. The result reuses the launching intent, and the cast requires Bank to be
        // Serializable.
        setResult(RESULT_OK, getIntent().putExtra("data",  (Serializable) listData.get(position)));

        finish();
      }
    });
  }

  /**
   * Rebuilds the visible list from listAllData on every change, so deleting characters brings back
   * earlier matches. The match is a case-insensitive substring test, so "abc" matches "Bank ABC
   * Utama", and empty text matches every bank.
   */
  private void filter(String text) {
    listData.clear();
    for (DaftarRekBankLainResponse.Bank s : listAllData) {
      if (s.getBankName().toLowerCase().contains(text.toLowerCase())) {
        listData.add(s);
      }
    }
    adapter.notifyDataSetChanged();
  }

  @Override
  public boolean onSupportNavigateUp() {
    onBackPressed();
    return super.onSupportNavigateUp();
  }

  @Override
  public void onSuccess(DaftarRekBankLainResponse response) {
    // Both lists are replaced with the full response, so listData shows every bank regardless of
    // the current query until the text changes again.
    listData.clear();
    listAllData.clear();
    listData.addAll(response.getData2().getBanks());
    listAllData.addAll(response.getData2().getBanks());
    adapter.notifyDataSetChanged();

    // A null or empty description leaves the panel as it was; nothing here hides it again once
    // shown.
    if (response.getData2().getDescription() != null && !response.getData2().getDescription().isEmpty()){
      deskLayout.setVisibility(View.VISIBLE);
      deskTxt.setText(response.getData2().getDescription());
    }
  }

  @Override public void onShowLoading() { loadingView.show(); }

  @Override public void onHideLoading() { loadingView.hide(); }

  @Override public void onShowProgress() {

  }

  @Override
  public void onHideProgress() {

  }

  @Override
  public void onShowMsgOnly(String message) {
    loadingView.showMsgOnly(message);
  }

  @Override
  public void onFailed(String message) {
    loadingView.onError(message);
  }

  @Override public void onUpdateApp() { }

  @Override public void onErrorMsg(String message) {}

  /**
   * The clear-task flag drops this screen and its back stack before the login screen opens.
   */
  @Override public void onSessionExpired() { startActivity(getIntent(VerifikasiLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)); }
}
