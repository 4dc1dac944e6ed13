/*
 * Shows the e-money card-reading start screen inside CheckBalanceActivity and picks one of three
 * panels from the device's NFC state. onCreateView binds the views and calls initSetup. initSetup
 * records whether the hardware has NFC, builds a loading dialog with a cancel button, and wires
 * the enable button to the system NFC settings screen. onResume then checks whether NFC is
 * switched on and shows only the matching panel, so the screen is refreshed when the user returns
 * from settings.
 */
package com.galsatro.anipaymodule.fitur.transaksi.emoney.pages;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.transaksi.emoney.CheckBalanceActivity;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.bradetro.appmodule.base.activities.BaseFragment;
import com.bradetro.appmodule.base.presenter.Presenter;

public class PageMainEmoney extends BaseFragment <Presenter> {
    ImageView imageView;
    LinearLayout tempelKatuLayout, nfcNotFoundLayout, nfcNotActiveLayout;
    Button aktifNfcBtn;
    private CheckBalanceActivity parent;


    private boolean isNfcSupport;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_page_main_emoney, container, false);
        imageView = $(v, R.id.imageView);
        tempelKatuLayout = $(v, R.id.tempelKatuLayout);
        nfcNotFoundLayout = $(v, R.id.nfcNotFoundLayout);
        nfcNotActiveLayout = $(v, R.id.nfcNotActiveLayout);
        aktifNfcBtn = $(v, R.id.aktifNfcBtn);
        // Must run after the views are bound, because it attaches the click listener to
        // aktifNfcBtn.
        initSetup();
        return v;
    }

    private void initSetup() {
        // The host must be a CheckBalanceActivity; any other activity makes this cast throw
        // ClassCastException.
        parent = (CheckBalanceActivity) getActivity();
        // Hardware support is read once here, while the enabled state is read again on every
        // resume because the user can toggle it.
        isNfcSupport = getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC);

        progressDialog = new ProgressDialogLoading(getContext());
        progressDialog.setMessage("Memproses.\nHarap tunggu...");
        // The negative button only dismisses the dialog and starts no other work.
        progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "BATAL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        aktifNfcBtn.setOnClickListener(view -> startActivity(new Intent(Settings.ACTION_NFC_SETTINGS)));
    }

    /**
     * Returns false when the device has no default adapter, so a missing adapter is treated the
     * same as NFC being off.
     */
    private boolean isNFCEnabled() {
        NfcManager nfcManager = (NfcManager) getContext().getSystemService(Context.NFC_SERVICE);
        NfcAdapter adapter = nfcManager.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Exactly one panel stays visible. The card prompt shows when NFC is on, the not-active
        // panel when NFC is supported but off, and the not-found panel when the device has no NFC.
        if (isNfcSupport) {
            if (!isNFCEnabled()) {
                tempelKatuLayout.setVisibility(View.GONE);
                nfcNotFoundLayout.setVisibility(View.GONE);
                nfcNotActiveLayout.setVisibility(View.VISIBLE);
            } else {
                tempelKatuLayout.setVisibility(View.VISIBLE);
                nfcNotFoundLayout.setVisibility(View.GONE);
                nfcNotActiveLayout.setVisibility(View.GONE);
            }
        } else {
            tempelKatuLayout.setVisibility(View.GONE);
            nfcNotFoundLayout.setVisibility(View.VISIBLE);
            nfcNotActiveLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected Presenter initPresenter() {
        return null;
    }
}
