/*
 * Last page of the upload flow: it shows the ID and selfie photos whose paths are stored in the
 * parent's activation data, sends that data through RegisterTransferPresenter and reacts to the
 * presenter's View callbacks. The screen is kept on from the send tap until onHideProgress, which
 * also closes the loading dialog. A successful send saves the "transfer_flag" preference as "1"
 * and finishes the host activity. A trash menu item deletes both photo files and returns the pager
 * to its first page, so the documents can be taken again.
 */
package com.galsatro.anipaymodule.fitur.saldo.transfer.upgrade.pages;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.saldo.transfer.upgrade.UploadFotoTransferActivity;
import com.galsatro.anipaymodule.pojos.anipay.transfer.registrasi.response.RegistrasuTransferResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.transfer.register.RegisterTransferPresenter;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bradetro.appmodule.base.activities.BaseFragment;
import com.bradetro.appmodule.base.dialog.DialogPesan;

import java.io.File;

public class PageSubmitFotoFragment extends BaseFragment<RegisterTransferPresenter> implements RegisterTransferPresenter.View {
    TextView selfieTxt;
    TextView idTxt;
    ImageView idImg;
    ImageView selfieImg;
    RelativeLayout kirimBtn;

    private UploadFotoTransferActivity parent;
    private ProgressDialog progressDialog;

    @Override
    protected RegisterTransferPresenter initPresenter() {
        // This fragment is the presenter's View, so submission results arrive in onSuccess,
        // onErrorMsg and the progress and session callbacks below.
        return new RegisterTransferPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutInflater = inflater.inflate(R.layout.fragment_page_submit_foto, container, false);
        // Without this, onCreateOptionsMenu is not called and the delete item never appears.
        setHasOptionsMenu(true);

        parent = (UploadFotoTransferActivity) getActivity();
        selfieTxt = $(layoutInflater, R.id.selfieTxt);
        idTxt = $(layoutInflater, R.id.idTxt);
        idImg = $(layoutInflater, R.id.idImg);
        selfieImg = $(layoutInflater, R.id.selfieImg);
        kirimBtn = $(layoutInflater, R.id.kirimBtn);
        progressDialog = new ProgressDialogLoading(getContext());
        kirimBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The screen stays on while the upload runs; onHideProgress releases it.
                screenKeepOn();
                // Sends the parent's whole activation data, including the ID type and both file
                // paths set by the earlier pages.
                presenter.submitDokumen(parent.getDataAktifasi());
            }
        });

        return layoutInflater;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Rebinds on each visit, because the earlier pages set the paths and TIPE_ID after
            // this view may already exist.
            initSetup();
        }
    }

    @Override
    public void onSuccess(RegistrasuTransferResponse registrasuTransferResponse) {
        DialogPesan dp = new DialogPesan(getContext()).setTipePesan(DialogPesan.SUKSES)
                .setTitleHeader("Kirim Dokumen Berhasil")
                .setPesan("Data Anda sudah kami terima, mohon tunggu admin kami akan melakukan verifikasi data Anda terlebih dahulu.");
        // The flag is saved before the dialog appears, so it persists even if the dialog's button
        // is never tapped.
        PrefManager.save("transfer_flag", "1");
        // With cancel disabled, the submit button is the way out; it closes the dialog and
        // finishes the upload activity.
        dp.setCancelable(false);
        dp.onSubmit(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dp.dismiss();
                parent.finish();
            }
        });
        dp.show();
    }

    @Override
    public void onShowProgress() {
        progressDialog.show();
    }

    @Override
    public void onErrorMsg(String err) {
        showMessage(DialogPesan.GAGAL, err);

    }

    @Override
    public void onHideProgress() {
        // Releases the keep-on set in the send click handler, then closes the loading dialog.
        screenKeepOff();
        progressDialog.dismiss();
    }

    @Override
    public void onSessionExpired() {
        showLoginExpired(VerifikasiLoginActivity.class);
    }

    private void initSetup() {
        // TIPE_ID 0 labels both cards for KTP, and any other value labels them for SIM.
        idTxt.setText(UploadFotoTransferActivity.TIPE_ID == 0 ? "Kartu Tanda Penduduk (KTP)" : "Surat Izin Mengemudi (SIM)");
        selfieTxt.setText(UploadFotoTransferActivity.TIPE_ID == 0 ? "Selfie dengan KTP" : "Selfie dengan SIM");
        // Both images show default_picture while loading and when the stored path cannot be
        // loaded.
        Glide.with(getContext())
                .asBitmap()
                .apply(new RequestOptions().error(R.drawable.default_picture).placeholder(R.drawable.default_picture))
                .load(parent.getDataAktifasi().getIdFilePath())
                .into(idImg);
        Glide.with(getContext())
                .asBitmap()
                .apply(new RequestOptions().error(R.drawable.default_picture).placeholder(R.drawable.default_picture))
                .load(parent.getDataAktifasi().getSelfieFilePath())
                .into(selfieImg);
    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_trash_anipay, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Deletion asks for confirmation first; only the YA button removes anything.
        if (item.getItemId() == R.id.action_delete) {
            AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
            alertDialog.setTitle("Konfirmasi");
            alertDialog.setMessage("Apakah Anda ingin menghapus semua dokumen?");
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "TIDAK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "YA", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // Files that are already gone are skipped, and the pager then returns to
                    // position 0 so both photos are taken again.
                    File file1 = new File(parent.getDataAktifasi().getIdFilePath());
                    File file2 = new File(parent.getDataAktifasi().getSelfieFilePath());
                    if (file1.exists()) file1.delete();
                    if (file2.exists()) file2.delete();
                    parent.setCurrentPosViewPager(0);
                }
            });
            alertDialog.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
