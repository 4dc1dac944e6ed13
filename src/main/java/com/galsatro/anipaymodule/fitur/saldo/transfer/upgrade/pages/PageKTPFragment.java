/*
 * First page of the upload flow hosted by UploadFotoTransferActivity: the user picks an ID type,
 * KTP or SIM, from a bottom sheet and then photographs that ID. The choice lives in the static
 * UploadFotoTransferActivity.TIPE_ID, which the selfie and submit pages also read, and switchImgId
 * copies it into the parent's activation data as the text "KTP" or "SIM". The photo comes from
 * CameraKtpActivity, possibly routed through KtpPreviewActivity. onActivityResult then stores the
 * returned path as the ID file path and moves the parent's pager on.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.foto.CameraKtpActivity;
import com.galsatro.anipaymodule.fitur.foto.KtpPreviewActivity;
import com.galsatro.anipaymodule.fitur.saldo.transfer.upgrade.UploadFotoTransferActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bradetro.appmodule.base.activities.BaseFragment;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.robydarmansyah.simplepermission.SimplePermission;

public class PageKTPFragment extends BaseFragment<Presenter> {
    LinearLayout selectIdLayout;
    RelativeLayout ambilFotoBtn;
    TextView textBtn;
    ImageView idImg;
    ImageView deskImg;

    private UploadFotoTransferActivity parent;
    private BottomSheetDialog bottomSheetDialog;
    ImageView ktpCheckImg, simCheckImg;

    /**
     * Request code shared by the camera and the preview launches, so both report back through the
     * same checks in onActivityResult.
     */
    private final int REQUEST_FOTO_ID = 1;
    /**
     * Result code that sends the returned "img_path" on to KtpPreviewActivity instead of accepting
     * the photo.
     */
    public static final int RESULT_PREVIEW = 12;

    @Override
    protected Presenter initPresenter() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutInflater = inflater.inflate(R.layout.fragment_page_ktp, container, false);

        // The cast requires UploadFotoTransferActivity as host, and parent must be set before
        // switchImgId runs below, because switchImgId writes into the parent's data.
        parent = (UploadFotoTransferActivity) getActivity();
        selectIdLayout = layoutInflater.findViewById(R.id.selectIdLayout);
        ambilFotoBtn = layoutInflater.findViewById(R.id.ambilFotoBtn);
        textBtn = layoutInflater.findViewById(R.id.textBtn);
        idImg = layoutInflater.findViewById(R.id.idImg);
        deskImg = layoutInflater.findViewById(R.id.deskImg);

        // The dialog is built once per view creation, then the current TIPE_ID is applied so
        // texts, icons and the parent's ID type match a choice made earlier.
        setupBottonSheet();
        switchImgId(UploadFotoTransferActivity.TIPE_ID);

        selectIdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet's own row handlers change TIPE_ID without touching the check marks, so
                // the marks are refreshed before each show; a value other than 0 or 1 leaves both
                // unchecked.
                ktpCheckImg.setImageResource(UploadFotoTransferActivity.TIPE_ID == 0 ? R.drawable.check_on : R.drawable.check_off);
                simCheckImg.setImageResource(UploadFotoTransferActivity.TIPE_ID == 1 ? R.drawable.check_on : R.drawable.check_off);
                bottomSheetDialog.show();
            }
        });

        ambilFotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takeFotoKtp();
            }

        });
        return layoutInflater;
    }

    private void takeFotoKtp() {
        // Requests storage and camera permissions together and opens CameraKtpActivity from the
        // onGranted callback.
        SimplePermission.with(getActivity())
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onRequestResultListener(new SimplePermission.OnRequestResult() {
                    @Override
                    public void onGranted() {
                        startActivityForResult(getIntent(CameraKtpActivity.class), REQUEST_FOTO_ID);
                    }

                    @Override
                    public void onDenied() {

                    }
                });

    }

    private void setupBottonSheet() {
        bottomSheetDialog = new BottomSheetDialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pilih_id, null,false);
        bottomSheetDialog.setContentView(view);
        LinearLayout ktpLayout = view.findViewById(R.id.ktpLayout);
        LinearLayout simLayout = view.findViewById(R.id.simLayout);

        ktpCheckImg = view.findViewById(R.id.ktpCheckImg);
        simCheckImg = view.findViewById(R.id.simCheckImg);

        ktpCheckImg.setImageResource(UploadFotoTransferActivity.TIPE_ID == 0 ? R.drawable.check_on : R.drawable.check_off);
        simCheckImg.setImageResource(UploadFotoTransferActivity.TIPE_ID == 1 ? R.drawable.check_on : R.drawable.check_off);

        // Each row dismisses the sheet, stores its type in the shared TIPE_ID and reapplies it to
        // this page and the parent's data.
        ktpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                UploadFotoTransferActivity.TIPE_ID = 0;
                switchImgId(UploadFotoTransferActivity.TIPE_ID);
            }
        });

        simLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                UploadFotoTransferActivity.TIPE_ID = 1;
                switchImgId(UploadFotoTransferActivity.TIPE_ID);
            }
        });
    }

    /**
     * Maps a type to button text, icons and the NIK type string; for example, id 1 gives "Ambil
     * Foto SIM", sim_icon, group4 and "SIM", and any value other than 0 is treated as SIM.
     */
    private void switchImgId(int id) {
        textBtn.setText(id == 0 ? "Ambil Foto KTP" : "Ambil Foto SIM");
        idImg.setImageResource(id == 0 ? R.drawable.ktp_icon : R.drawable.sim_icon);
        deskImg.setImageResource(id == 0 ? R.drawable.group2: R.drawable.group4);
        parent.getDataAktifasi().setJenisNik(id == 0 ? "KTP" : "SIM");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK (-1) never equals RESULT_TAKE_FOTO (11) or RESULT_PREVIEW (12), so at most one
        // of the two blocks acts on a result.
        if (resultCode == Activity.RESULT_OK) {
            // A RESULT_OK from either the camera or the preview accepts the photo, because both
            // use REQUEST_FOTO_ID.
            if (requestCode == REQUEST_FOTO_ID) {
                parent.getDataAktifasi().setIdFilePath(data.getStringExtra("img_path"));
                parent.nextViewPager();
            }
        }

        // 11: the camera asks for the photo to be retaken
        if (resultCode == UploadFotoTransferActivity.RESULT_TAKE_FOTO) {
            if (requestCode == REQUEST_FOTO_ID) {
                // A retake runs the whole permission-and-camera path again.
                takeFotoKtp();
            }
        }
         else if (resultCode == RESULT_PREVIEW) {
             if (requestCode == REQUEST_FOTO_ID){
                 String path = data.getStringExtra("img_path");
                 // The preview is started with the same request code, so its own accept or retake
                 // result lands in the branches above.
                 startActivityForResult(getIntent(KtpPreviewActivity.class).putExtra("img_path", path), REQUEST_FOTO_ID);
             }
        }
    }


}
