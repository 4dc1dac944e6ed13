/*
 * Second page of the upload flow: the user takes a selfie holding the ID chosen on the KTP page,
 * through CameraSelfieKtpActivity and optionally KtpPreviewActivity. The returned path is stored
 * as the selfie file path in the parent's activation data, and then the parent's pager advances.
 * The texts and illustration follow the static UploadFotoTransferActivity.TIPE_ID. They are reread
 * each time the page becomes visible, because that value can change on the earlier page after this
 * view was created.
 */
package com.galsatro.anipaymodule.fitur.saldo.transfer.upgrade.pages;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.foto.CameraSelfieKtpActivity;
import com.galsatro.anipaymodule.fitur.foto.KtpPreviewActivity;
import com.galsatro.anipaymodule.fitur.saldo.transfer.upgrade.UploadFotoTransferActivity;
import com.bradetro.appmodule.base.activities.BaseFragment;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.robydarmansyah.simplepermission.SimplePermission;

public class PageSelfieFragment extends BaseFragment {
    RelativeLayout ambilFotoBtn;
    ImageView deskImg;
    TextView textBtn;
    private UploadFotoTransferActivity parent;

    /**
     * Shared by the camera and preview launches, so results from both pass through the same checks
     * in onActivityResult.
     */
    private final int REQUEST_FOTO_SELFIE = 1;
    public static final int RESULT_PREVIEW = 12;

    @Override
    protected Presenter initPresenter() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutInflater = inflater.inflate(R.layout.fragment_page_selfie, container, false);

        parent = (UploadFotoTransferActivity) getActivity();
        deskImg = layoutInflater.findViewById(R.id.deskImg);
        textBtn = layoutInflater.findViewById(R.id.textBtn);
        ambilFotoBtn = layoutInflater.findViewById(R.id.ambilFotoBtn);

        ambilFotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takeFotoSelfieKtp();
            }
        });


        return layoutInflater;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshing when the page becomes visible, rather than only in onCreateView, picks up a
        // type change made on the KTP page.
        if (isVisibleToUser) {
            setupInit();
        }
    }

    private void setupInit() {
        // TIPE_ID 0 selects the KTP artwork and text, and any other value selects the SIM ones.
        deskImg.setImageResource(UploadFotoTransferActivity.TIPE_ID == 0 ? R.drawable.group3 : R.drawable.group5);
        textBtn.setText(UploadFotoTransferActivity.TIPE_ID == 0 ? "Ambil foto selfie dengan KTP" : "Ambil foto selfie dengan SIM");
    }

    private void takeFotoSelfieKtp() {
        SimplePermission.with(getActivity())
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onRequestResultListener(new SimplePermission.OnRequestResult() {
                    @Override
                    public void onGranted() {
                        startActivityForResult(getIntent(CameraSelfieKtpActivity.class), REQUEST_FOTO_SELFIE);
                    }

                    @Override
                    public void onDenied() {

                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_FOTO_SELFIE) {
                // RESULT_OK from the camera or from the preview both accept the photo and move the
                // pager on.
                parent.getDataAktifasi().setSelfieFilePath(data.getStringExtra("img_path"));
                parent.nextViewPager();
            }
        }
        // 11: the camera asks for the photo to be retaken
        if (resultCode == UploadFotoTransferActivity.RESULT_TAKE_FOTO) {
            if (requestCode == REQUEST_FOTO_SELFIE) {
                takeFotoSelfieKtp();
            }
        } else if (resultCode == RESULT_PREVIEW) {
            if (requestCode == REQUEST_FOTO_SELFIE) {
                String path = data.getStringExtra("img_path");
                // Reuses REQUEST_FOTO_SELFIE so the preview's accept or retake result is handled
                // by the branches above.
                startActivityForResult(getIntent(KtpPreviewActivity.class).putExtra("img_path", path), REQUEST_FOTO_SELFIE);
            }
        }
    }

}
