/*
 * Shows the number and balance of an e-money card that has been read, and offers a balance update
 * when an amount is pending. The caller must pass the card response and the update flag through
 * initData before the view is created, because initSetup reads dataCard to fill the texts. Tapping
 * the update panel opens UpdateBalanceActivity with the card data and notifies the host
 * CheckBalanceActivity. That screen's result then either closes the host or sends it back to its
 * main page.
 */
package com.galsatro.anipaymodule.fitur.transaksi.emoney.pages;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.transaksi.emoney.CheckBalanceActivity;
import com.galsatro.anipaymodule.fitur.transaksi.emoney.UpdateBalanceActivity;
import com.galsatro.anipaymodule.pojos.anipay.emoney.CekSaldoEmoneyResponse;
import com.bradetro.appmodule.base.activities.BaseFragment;
import com.bradetro.appmodule.base.presenter.Presenter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class PageUpdateSaldo extends BaseFragment <Presenter> {

    LinearLayout updateSaldoBtn;
    TextView saldoTxt, noKartuTxt, msgTxt;
    private boolean isUpdate;
    private CekSaldoEmoneyResponse dataCard;
    private CheckBalanceActivity parent;
    private DecimalFormat df;
    private SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyHHmmss");

    /**
     * Request code that onActivityResult checks to recognise the result of the update screen.
     */
    private final int REQUEST_UPDATE = 1;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_page_update_saldo, container, false);
        updateSaldoBtn = $(v, R.id.updateSaldoBtn);
        saldoTxt = $(v, R.id.saldoTxt);
        noKartuTxt = $(v, R.id.noKartuTxt);
        msgTxt = $(v, R.id.msgTxt);

        initSetup();
        return v;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void initSetup() {
        parent = (CheckBalanceActivity) getActivity();
        // Groups digits with the default locale's separator. For example, a balance of 150000
        // shows as Rp 150,000 where that separator is a comma.
        df = new DecimalFormat("#,###,###,###");

        updateSaldoBtn.setOnClickListener(view -> {
            startActivityForResult(getIntent(UpdateBalanceActivity.class)
                    .putExtra("data", dataCard), REQUEST_UPDATE);
            parent.updateSaldo();
        });

        noKartuTxt.setText(formatCard(dataCard.getData().getCardNo()));
        saldoTxt.setText("Rp "+df.format(dataCard.getData().getCardBalance()));

        // When isUpdate is set, the message includes the pending amount and the update panel is
        // made visible; otherwise only the no-balance message is set.
        if (isUpdate) {
            msgTxt.setText(getString(R.string.pending_saldo)+" Rp "+df.format(dataCard.getData().getPendingAmount()));
            updateSaldoBtn.setVisibility(View.VISIBLE);
        } else {
            msgTxt.setText(getString(R.string.tidak_terdapat_saldo_di_rekenig_emoney_anda));
        }
    }

    /**
     * Returns this so the call can be chained right after construction, before the fragment is
     * shown.
     */
    public PageUpdateSaldo initData(CekSaldoEmoneyResponse result, boolean isUpdate) {
        this.dataCard = result;
        this.isUpdate = isUpdate;
        this.dataCard.getData().getPendingAmount();

        return this;
    }

    // Splits the card number into space-separated groups of four digits
    private String formatCard(String cardNo)
    {
        if (cardNo == null)
            return null;
        // The lookahead leaves out the space after the last group, so 12345678 becomes 1234 5678
        // and 123456 becomes 1234 56.
        return cardNo.replaceAll(".{4}(?!$)", "$0 ");
    }

    @Override
    protected Presenter initPresenter() {
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK finishes the host activity and 1122 returns it to its main page. Any other
        // result code leaves the page unchanged.
        if(resultCode == Activity.RESULT_OK){
            if (requestCode == REQUEST_UPDATE) {
                getActivity().finish();
            }
        } else if (resultCode == 1122) {
            if (requestCode == REQUEST_UPDATE) {
                parent.toMainPage();
            }
        }
    }
}
