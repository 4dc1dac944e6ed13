/*
 * Loads the sender list through SenderRemittancePresenter, which answers through the View
 * callbacks: rows arrive in onListSenderSuccess, while errors and loading states go to
 * LoadingAnipayView. listData is shared with the adapter, so the list is changed in place and the
 * adapter notified rather than replaced. Tapping a row hands that row back to the caller. A
 * RESULT_OK return from the add form fetches the list again, and an expired session clears the
 * task and restarts at login verification.
 */
package com.galsatro.anipaymodule.fitur.transaksi.remittance.sender;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.holder.remittance.SenderBindView;
import com.galsatro.anipaymodule.pojos.anipay.remittance.sender.response.RegisterRemittanceResponsePojo;
import com.galsatro.anipaymodule.pojos.anipay.remittance.sender.response.SenderListResponsePojo;
import com.galsatro.anipaymodule.presenter.remittance.sender.SenderRemittancePresenter;
import com.galsatro.anipaymodule.widget.LoadingAnipayView;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.bradetro.appmodule.base.dialog.DialogPesan;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick a remittance sender from the server list, or add one through
 * TambahSenderActivity. The chosen sender goes back to the caller as the "dataSender" extra, with
 * RESULT_OK.
 */
public class SenderRemittanceAnipayActivity extends BaseActivity<SenderRemittancePresenter> implements SenderRemittancePresenter.View {
  /**
   * Request code for the add-sender form, matched in onActivityResult to decide when to reload.
   */
  private static final int REQUEST_TAMBAH_SENDER = 1;

  /**
   * The same list object the adapter was built with; assigning a new list here would leave the
   * adapter showing the old one.
   */
  private List<SenderListResponsePojo.Datum_> listData;
  private BaseRecyclerAdapter adapter;
  RecyclerView recyclerView;
  Toolbar toolBar;
  LoadingAnipayView loadingView;
  Button tambahBtn;

  @Override
  protected SenderRemittancePresenter initPresenter() {
    return new SenderRemittancePresenter(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sender_remittance_anipay);
    recyclerView = $(R.id.recyclerView);
    toolBar = $(R.id.toolBar);
    loadingView = $(R.id.loadingView);
    tambahBtn = $(R.id.tambahBtn);

    setSupportActionBar(toolBar);
    getSupportActionBar().setTitle("Pilih Pengirim");
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    listData = new ArrayList<>();
    adapter = new BaseRecyclerAdapter(listData).onCreateVHolder(new SenderBindView());
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    adapter.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
      @Override
      public void onItemClicked(View view, int position, boolean isLongTap, int viewId) {
        // The caller's own launching intent is reused as the result carrier, with the tapped row's
        // sender attached under "dataSender".
        setResult(RESULT_OK, getIntent().putExtra("dataSender", listData.get(position)));
        finish();
      }
    });

    // Started for a result so that onActivityResult can reload the list after a save.
    tambahBtn.setOnClickListener(v -> startActivityForResult(getIntent(TambahSenderActivity.class), REQUEST_TAMBAH_SENDER));
    // A retry from the loading view's error state runs the same fetch as the first load.
    loadingView.setOnLoadAgain(view -> presenter.tampilDataSender());

    presenter.tampilDataSender();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A sender saved in the form shows up in the list fetched again.
    if (requestCode == REQUEST_TAMBAH_SENDER && resultCode == RESULT_OK) {
      presenter.tampilDataSender();
    }
  }

  @Override
  public boolean onSupportNavigateUp() {
    onBackPressed();
    return super.onSupportNavigateUp();
  }

  @Override
  public void onListSenderSuccess(SenderListResponsePojo response) {
    // Cleared first so a reload, after adding a sender or retrying, replaces the rows instead of
    // appending duplicates; a null data list leaves the list empty.
    listData.clear();
    if (response.getData2() != null) {
      listData.addAll(response.getData2());
    }
    adapter.notifyDataSetChanged();
  }

  @Override public void onRegisterSuccess(RegisterRemittanceResponsePojo response) { }

  @Override public void onLsitSenderError(String message) { loadingView.onError(message); }

  @Override public void onStatusFailed(String message) { loadingView.showMsgOnly(message); }

  @Override public void onLoadingShow() { loadingView.show(); }

  @Override public void onLoadingHide() { loadingView.hide(); }

  @Override public void onShowProgress() { }

  @Override public void onHideProgress() { }

  @Override public void onUpdateApp() { }

  @Override public void onErrorMsg(String message) { showMessage(DialogPesan.GAGAL, message); }

  /**
   * NEW_TASK together with CLEAR_TASK drops every screen in the back stack, so back cannot return
   * here once the user is sent to log in again.
   */
  @Override public void onSessionExpired() { startActivity(getIntent(VerifikasiLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)); }
}
