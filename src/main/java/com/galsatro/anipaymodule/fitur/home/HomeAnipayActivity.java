/*
 * Runs the main screen: a drawer activity that places PageMainAnipay in the main layout, fills the
 * drawer header from PrefManager values, and sends each drawer choice to another screen. Logout
 * goes through a confirmation dialog and then LogoutAnipayPresenter, which reports back through
 * the View callbacks below. On success, those callbacks clear stored preferences and the cached
 * profile, then restart at login in a fresh task. The screen also starts NotifService with a
 * result receiver that shows each pushed notification in a DialogPesan. The public static ISACTIVE
 * flag is set true in onResume and false in onStop and onDestroy.
 */
package com.galsatro.anipaymodule.fitur.home;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.contactus.KontakAnipayActivity;
import com.galsatro.anipaymodule.fitur.home.pages.PageMainAnipay;
import com.galsatro.anipaymodule.fitur.login.LoginAnipayActivity;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.profile.home.ProfilActivityAnipay;
import com.galsatro.anipaymodule.fitur.setting.SettingAnipayActivity;
import com.galsatro.anipaymodule.fitur.tentang.TentangActivity;
import com.galsatro.anipaymodule.pojos.anipay.transaction.post_trx.response.TransactionAnipayResponse;
import com.galsatro.anipaymodule.pojos.notifikasi.NotifSocketResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.logout.LogoutAnipayPresenter;
import com.galsatro.anipaymodule.receiver.NotifResultService;
import com.galsatro.anipaymodule.receiver.NotifService;
import com.galsatro.anipaymodule.utility.orders.ImageAnipayRounded;
import com.galsatro.anipaymodule.utility.profile.DataProfileUtility;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.DialogPesan;

import java.io.File;

public class HomeAnipayActivity extends BaseActivity<LogoutAnipayPresenter> implements NavigationView.OnNavigationItemSelectedListener, LogoutAnipayPresenter.View {

    @Override
    protected LogoutAnipayPresenter initPresenter() {
        // The presenter receives this activity as its View, so logout progress, errors and results
        // come back to the overrides below.
        return new LogoutAnipayPresenter(this);
    }

    /**
     * Request code that lets onActivityResult recognise the result coming back from the profile
     * screen.
     */
    private final int REQUEST_PROFIL = 1;
    /**
     * Static, so it is shared by every instance: true from onResume until the next onStop or
     * onDestroy.
     */
    public static boolean ISACTIVE;
    ImageAnipayRounded fotoImg;
    TextView namaUserTxt, versionTxt, noReqTxt;
    LinearLayout profilBtn;

    /**
     * Both dialogs are built once in setupDialog. onShowProgress, onHideProgress and the logout
     * menu item all rely on that having run.
     */
    private ProgressDialog progressDialog;
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_anipay_bak);

        Toolbar toolBar = findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);

        // Non-null here because setSupportActionBar just installed the toolbar as the action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        versionTxt = findViewById(R.id.versionTxt);
        // For example, a versionName of 1.4 shows as "v1.4". If the package lookup fails, the text
        // is empty.
        versionTxt.setText(setVersionName());

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolBar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(actionBarDrawerToggle);
        // Without syncState, the toolbar icon would not match the drawer's current open or closed
        // state.
        actionBarDrawerToggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        setupWidgetHeader(navigationView);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.mainLayout, new PageMainAnipay()).commit();

        // Must run in onCreate because the logout menu item and the presenter callbacks use the
        // dialogs it builds.
        setupDialog();

        // Pushed notifications: NotifService hands them to this screen while it is in front.
        startService(new Intent(this, NotifService.class).putExtra("receiver", new NotifResultService(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // The notification object arrives as the serializable "msg" entry in the result
                // bundle.
                NotifSocketResponse msg = (NotifSocketResponse) resultData.getSerializable("msg");
                // On the main thread whichever thread hands the result on.
                runOnUiThread(() -> new DialogPesan(HomeAnipayActivity.this).setTitleHeader(msg.getSubject())
                        .setTipePesan(DialogPesan.INFO).setTgl(msg.getDatetime()).setPesan(msg.getDescription()).show());
            }
        }));
    }

    private void setupWidgetHeader(NavigationView navigationView) {
        View view = navigationView.getHeaderView(0);
        profilBtn = view.findViewById(R.id.profilBtn);
        fotoImg = view.findViewById(R.id.fotoImg);
        namaUserTxt = view.findViewById(R.id.namaUserTxt);
        noReqTxt = view.findViewById(R.id.noReqTxt);

        //setup data
        noReqTxt.setText(PrefManager.grabString("username"));
        // Both header texts come straight from stored preferences: the username goes in noReqTxt
        // and the full name in namaUserTxt.
        namaUserTxt.setText(PrefManager.grabString("fullname"));

        profilBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is closed before opening the profile, so it is shut when the user
                // returns.
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);

                Intent intent = new Intent(HomeAnipayActivity.this, ProfilActivityAnipay.class);
                // Started for a result so onActivityResult can reload the header photo after the
                // profile screen closes.
                startActivityForResult(intent, REQUEST_PROFIL);
            }
        });

        // Uses the stored photo file when a path has been saved. Otherwise it shows the bundled
        // user icon.
        if(PrefManager.checkExist("foto_path")){
            Glide.with(this).asBitmap().load(new File(PrefManager.grabString("foto_path"))).into(fotoImg);
        }else{
            Glide.with(this).asBitmap().load(R.drawable.user_icon).into(fotoImg);
        }

    }



    private void setupDialog() {
        progressDialog = new ProgressDialogLoading(HomeAnipayActivity.this);
        // Not cancelable, so the user cannot dismiss it while the logout request is still running.
        progressDialog.setCancelable(false);

        alertDialog = new AlertDialog.Builder(HomeAnipayActivity.this).create();
        alertDialog.setTitle("Konfirmasi");
        alertDialog.setMessage("Apakah Anda ingin log keluar?");
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "TIDAK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Only the YA button starts the logout request; TIDAK just closes the dialog.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "YA", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                presenter.logoutUserAnipay();
            }
        });
    }

    private String setVersionName() {
        String output = "";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            output = "v" + pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Counts back presses for the press-twice-to-exit behaviour in onBackPressed.
     */
    int clickCount = 0;

    @Override
    public void onBackPressed() {
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // A first press shows a toast and sets the counter to 1, and a handler resets it to 0
            // after 3000 ms. For example, presses at 0 s and 2 s leave the app, while presses at 0
            // s and 4 s show the toast twice.
            if (clickCount == 0) {
                Toast.makeText(getApplicationContext(), "Ketuk sekali lagi untuk menutup", Toast.LENGTH_SHORT).show();
                clickCount++;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickCount = 0;
                    }
                }, 3000);
            } else
                super.onBackPressed();

        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Any item id not listed still falls through to close the drawer and return true.
        if (id == R.id.nav_setting) {
            Intent intent = new Intent(HomeAnipayActivity.this, SettingAnipayActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_tentang) {
            Intent intent = new Intent(HomeAnipayActivity.this, TentangActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_keluar) {
            alertDialog.show();
        } else if (id == R.id.nav_rate) {
            // Opens the store page for this app's own package name.
            Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse("market://details?id=" + this.getPackageName()));
            startActivity(goToMarket);
        } else if (id == R.id.nav_kontak) {
            Intent intent = new Intent(HomeAnipayActivity.this, KontakAnipayActivity.class);
            startActivity(intent);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the chosen item as handled and selected.
        return true;
    }

    @Override
    public void onSuccess(TransactionAnipayResponse body) {
        // Stored login data and the cached account are wiped before leaving, so the login screen
        // starts with no session.
        PrefManager.clearAll();
        DataProfileUtility.getInstance().setDataAkun(null);

        Intent intent = new Intent(HomeAnipayActivity.this, LoginAnipayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // NEW_TASK combined with CLEAR_TASK removes the existing back stack, so pressing back from
        // login cannot return to this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent);
        finish();
    }

    @Override
    public void onUpdateApp() {
    }

    @Override
    public void onShowProgress() {
        progressDialog.show();
    }

    @Override
    public void onErrorMsg(String msg) {
        showMessage(DialogPesan.GAGAL, msg);
    }

    @Override
    public void onHideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void onSessionExpired() {
        // Opens verification on top of this screen without finishing it.
        Intent intent = new Intent(HomeAnipayActivity.this, VerifikasiLoginActivity.class);
        startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads the header photo only when the profile screen returns RESULT_OK for
        // REQUEST_PROFIL.
        if(resultCode == RESULT_OK){
            if(requestCode == REQUEST_PROFIL){

                //update
                Glide.with(this).load(new File(PrefManager.grabString("foto_path"))).into(fotoImg);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        ISACTIVE = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        ISACTIVE = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ISACTIVE = false;
    }
}
