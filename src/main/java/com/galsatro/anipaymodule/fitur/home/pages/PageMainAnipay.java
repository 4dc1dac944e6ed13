/*
 * Drives the wallet home screen: balance, an account-card carousel, an article carousel, two icon
 * menus, a saved-recipient strip and a prayer-time card. onCreateView wires the views, menus,
 * bottom sheets and carousels, then asks the presenter for accounts and articles. The presenter
 * answers through the View callbacks, which fill the shared lists and notify their adapters.
 * onResume re-reads location, balance and the SQLite recipients. Location comes from saved
 * preferences, GPSTracker, or a Google settings check followed by the fused last location; it
 * feeds a prayer calculation whose countdown redraws the card. Transfer entries route on the
 * stored transfer_flag.
 */
package com.galsatro.anipaymodule.fitur.home.pages;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.adapter.ListRekRecycleAdapter;
import com.galsatro.anipaymodule.app.AppReflection;
import com.galsatro.anipaymodule.base.adapter.cards.SliderAdapter;
import com.galsatro.anipaymodule.bean.ItemAnipayBean;
import com.galsatro.anipaymodule.bean.listRekeningBean;
import com.galsatro.anipaymodule.bean.listsaldoBean;
import com.galsatro.anipaymodule.database.SqliteHelperAnipay;
import com.galsatro.anipaymodule.fitur.artikel.DetailArtikelActivity;
import com.galsatro.anipaymodule.fitur.artikel.SemuaArtikelActivity;
import com.galsatro.anipaymodule.fitur.contactus.KontakAnipayActivity;
import com.galsatro.anipaymodule.fitur.home.HomeAnipayActivity;
import com.galsatro.anipaymodule.fitur.info_rekening.InfoRekeningActivity;
import com.galsatro.anipaymodule.fitur.islamic.ArahKiblatActivity;
import com.galsatro.anipaymodule.fitur.islamic.JadwalSholatActivity;
import com.galsatro.anipaymodule.fitur.kategori.KategoriAnipayActivity;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.notifikasi.NotifikasiAnipayActivity;
import com.galsatro.anipaymodule.fitur.pintrx.ValidasiEmailPinActivity;
import com.galsatro.anipaymodule.fitur.profile.home.ProfilActivityAnipay;
import com.galsatro.anipaymodule.fitur.qr.QrCodeAnipayActivity;
import com.galsatro.anipaymodule.fitur.riwayat.RiwayatAnipayActivity;
import com.galsatro.anipaymodule.fitur.saldo.topup.HomeTopupAnipayActivity;
import com.galsatro.anipaymodule.fitur.saldo.transfer.bmt.KirimSaldoBmtActivity;
import com.galsatro.anipaymodule.fitur.saldo.transfer.pesan.PesanApproveTransferActivity;
import com.galsatro.anipaymodule.fitur.saldo.transfer.transaksi.MainTransferActivity;
import com.galsatro.anipaymodule.fitur.saldo.transfer.upgrade.UploadFotoTransferActivity;
import com.galsatro.anipaymodule.fitur.transaksi.bpjs.BpjsKesehatanAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.paketdata.PaketDataAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.pdam.PdamListActivity;
import com.galsatro.anipaymodule.fitur.transaksi.pln.PlnAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.pulsa.pulsa.PulsaPrabayarAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.remittance.cash_account.CashToAccountAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.token_pln.TokenPlnAnipayActivity;
import com.galsatro.anipaymodule.fitur.update.UpdateAppActivity;
import com.galsatro.anipaymodule.holder.banner.BannerBindView;
import com.galsatro.anipaymodule.holder.others.Info_saldo_BindView;
import com.galsatro.anipaymodule.holder.others.MenuGridBindView;
import com.galsatro.anipaymodule.holder.others.RemitanceBindView;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.artikel.ArtikelReponsePojo;
import com.galsatro.anipaymodule.pojos.anipay.listsaldo.ListRekeningResponse;
import com.galsatro.anipaymodule.pojos.anipay.rekeningdb;
import com.galsatro.anipaymodule.pojos.anipay.saldo.user.response.CekSaldoAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.saldo.SaldoAnipayPresenter;
import com.galsatro.anipaymodule.services.LoadAlarmsService;
import com.galsatro.anipaymodule.utility.GPSTracker;
import com.galsatro.anipaymodule.utility.orders.ImageAnipayRounded;
import com.galsatro.anipaymodule.utility.orders.SpacesItemDecoration;
import com.galsatro.quran.feature.QuranActivity;
import com.galsatro.quran.feature.TasbeehActivity;
import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.bradetro.appmodule.base.activities.BaseFragment;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.galsatro.anipaymodule.widget.LoadingAnipayView;
import com.kogitune.activity_transition.ActivityTransitionLauncher;
import com.robydarmansyah.simplepermission.SimplePermission;
import com.robydarmansyah.waktusholatlib.CalculationMethod;
import com.robydarmansyah.waktusholatlib.CalculationParameters;
import com.robydarmansyah.waktusholatlib.Coordinates;
import com.robydarmansyah.waktusholatlib.DateComponents;
import com.robydarmansyah.waktusholatlib.Prayer;
import com.robydarmansyah.waktusholatlib.PrayerTimes;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Presenter-backed fragment that is also its own Google API connection listener and
 * location-settings result callback, so the location flow started in ambilLocation comes back here
 * through onConnected, onResult and the failure callbacks.
 */
public class PageMainAnipay extends BaseFragment<SaldoAnipayPresenter> implements SaldoAnipayPresenter.View, GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult> {

    TextView newNamaProfilTxt;
    ImageAnipayRounded NewfotoImgProfil;
    LinearLayout layout_newprofil;
    TextView saldoTxtnew;
    RelativeLayout layoutJawalSholat;
    NestedScrollView scrollView;
    /**
     * menuAdapter serves the four-column service grid and menuAdapter2 the three-column Islamic
     * grid; both are rebuilt in preparedItems, which runs on every onCreateView.
     */
    private BaseRecyclerAdapter menuAdapter, menuAdapter2;
    /**
     * Backing list of the article carousel; created in setupViewPager and only appended to by
     * onArtikelSucces, so bannerAdapter positions index straight into it.
     */
    private List<ArtikelReponsePojo.Data2> artikelList;
    private BaseRecyclerAdapter bannerAdapter;
    private SliderAdapter sliderAdapter;
    private DecimalFormat decimalFormat;
    /**
     * Paired by index with NAMA_ITEMS: entry i of both arrays becomes one grid cell, so the two
     * must keep the same length (eight here) and order. Clicks are routed by the drawable ID, not
     * by position.
     */
    private int[] IMAGE_ITEMS = {
            R.drawable.transfer,
            R.drawable.pulsa_prabayar,
            R.drawable.paket_data,
            R.drawable.token_pln,
            R.drawable.pln,
            R.drawable.pdam,
            R.drawable.cooplink_change_password,
            R.drawable.ic_keyboard_arrow_right_blue_24dp
    };
    /**
     * Built during construction, before the fragment has a context of its own, which is why the
     * labels are looked up through getStr rather than the fragment's getString.
     */
    private String[] NAMA_ITEMS = {"Transfer", getStr(R.string.pulsa_prabayar), getStr(R.string.paket_data_text), getStr(R.string.token_listrik), getStr(R.string.listrik), getStr(R.string.pdam), "Ubah/Lupa Pin", "lainnya"};

    /**
     * Paired by index with NAMA_ITEMS_ISLAMI; three icons fill exactly one row of the three-column
     * grid.
     */
    private int[] IMAGE_ITEMS_ISLAMI = {
            R.drawable.quran_ic,
            R.drawable.arah_kiblat_ic,
            R.drawable.tasbih,
    };
    private String[] NAMA_ITEMS_ISLAMI = {"Quran", "Arah Kiblat", "Tasbih"};

    private List<ItemAnipayBean> listItem, listItem2;
    /**
     * Host activity cast in onCreateView; it backs the SQLite helper and the permission request in
     * openArahKiblat, and the permission denial path finishes it.
     */
    private HomeAnipayActivity parent;

    RecyclerView recyclerView;
    RecyclerView recyclerView2;

    LinearLayout lihatSemuaBtn;

    TextView totalSaldoTxt;
    LinearLayout depositLayout;
    SpinKitView progressSaldo;
    LinearLayout terimaBtn;
    LinearLayout topupBtn;
    LinearLayout bayarBtn;
    LinearLayout riwayatBtn;
    ImageView rightArrow;
    RecyclerView bannerView;
    LoadingAnipayView loadingView;
    LinearLayout semuaArtikelBtn;

    // persiapan penetapan waktu sholat otomatis
    private final int REQUEST_JADWAL = 22;
    /**
     * Request code for the profile screen; onActivityResult reloads the profile photo only for
     * this code with a RESULT_OK (-1) result.
     */
    private final int REQUEST_PROFIL = 1;
    private int currentPbayarBtnosition;
    /**
     * Recreated on each location attempt. The Google API failure and settings callbacks also call
     * showSettingsAlert on it, relying on ambilLocation having assigned it before it built the API
     * client.
     */
    private GPSTracker gpsTracker;
    private double longitude, latitude;
    private String fajr, sunrise, dhuhr, asr, maghrib, isha;
    /**
     * At most one countdown runs at a time: setupTimeWait cancels the previous timer before
     * starting a new one, and onDestroy cancels the last.
     */
    private CountDownTimer countDownTimer;
    /**
     * Today's prayer times, recomputed by generatePrayerTime each time checkWaktuSholat runs.
     */
    private PrayerTimes prayerTimes;
    //bottomsheet
    private BottomSheetDialog bottomSheetDialog, bottomSheetKirimDialog;

    /**
     * Items of the account-card carousel. Entries are tagged by their first constructor field:
     * "tab", "dep", "pby", or "R17" for the single placeholder card added when the user is not
     * registered.
     */
    private List<listRekeningBean> rekeningList;
    private BaseRecyclerAdapter remitanceAdapter, saldoAdapter;
    /**
     * listRekening backs the saved-recipient strip and is refilled in refreshrekening;
     * ceklistRekening is read once in onCreateView, only to set the strip's first visibility.
     */
    private List<rekeningdb>listRekening,ceklistRekening;

    RecyclerView recyclerViewmenu;

    listsaldoBean listsaldoBean;
    TextView totalcardtv;
    ListRekRecycleAdapter adapter2;

    private SimpleDateFormat sdff = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
    /**
     * 24-hour format for the prayer clock shown on the card, so a time of 6:05 PM prints as 18:05.
     */
    private SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");

    /**
     * SQLite access for saved recipient accounts; getlistNorek is read in onCreateView, in
     * preparedItems and on each resume.
     */
    private SqliteHelperAnipay  helper;

    RecyclerView remetence;
    LinearLayout remetencelay;
    LinearLayout newTrfButton;

    /**
     * Uses the app-wide context from AppReflection, so it works from field initializers; a
     * fragment's own getContext() is null until it is attached.
     */
    @NonNull
    private String getStr(int p) {
        return AppReflection.getContext().getString(p);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host must be HomeAnipayActivity; any other host makes this cast throw
        // ClassCastException.
        parent = (HomeAnipayActivity) getActivity();
        View rootView = inflater.inflate(R.layout.fragment_page_main_anipay_v2, container, false);
        // Grouping pattern with no fraction digits for the balance text; see onSuccess for how
        // amounts are rounded.
        decimalFormat = new DecimalFormat("#,###,###");
        scrollView = $(rootView, R.id.scrollView);
        recyclerView = $(rootView, R.id.recyclerView);
        lihatSemuaBtn = $(rootView, R.id.lihatSemuaBtn);
        totalSaldoTxt = $(rootView, R.id.totalSaldoTxt);
        depositLayout = $(rootView, R.id.depositLayout);
        progressSaldo = $(rootView, R.id.progressSaldo);
        terimaBtn = $(rootView, R.id.terimaBtn);
        topupBtn = $(rootView, R.id.topupBtn);
        bayarBtn = $(rootView, R.id.bayarBtn);
        riwayatBtn = $(rootView, R.id.riwayatBtn);
        rightArrow = $(rootView, R.id.rightArrow);
        bannerView = $(rootView, R.id.bannerView);
        loadingView = $(rootView, R.id.loadingView);
        semuaArtikelBtn = $(rootView, R.id.semuaArtikelBtn);
        layoutJawalSholat = $(rootView, R.id.layoutJawalSholat);
        recyclerViewmenu = $(rootView, R.id.recyclerViewmenu);
        saldoTxtnew = $(rootView, R.id.saldoTxtnew);
        NewfotoImgProfil = $(rootView, R.id.NewfotoImgProfil);
        newNamaProfilTxt = $(rootView, R.id.newNamaProfilTxt);
        layout_newprofil = $(rootView, R.id.layout_newprofil);
        // initilaze sql helper
        helper = new SqliteHelperAnipay(parent);
        totalcardtv = $(rootView, R.id.totalcardtv);
        recyclerView2 = $(rootView, R.id.recyclerView2);
        remetence = $(rootView, R.id.remetence);
        remetencelay = $(rootView, R.id.remetencelay);
        newTrfButton = $(rootView, R.id.newTrfButton);
        // Shows the stored full name at once, before any network response arrives.
        newNamaProfilTxt.setText(PrefManager.grabString("fullname"));

        newTrfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mencegah klik berulang dalam waktu kurang dari 1 detik
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                // Records the accepted tap. With taps at 5000 ms and 5600 ms of uptime, the second
                // sees a gap of 600 ms, below 1000, and is ignored; a tap at 6100 ms passes.
                // elapsedRealtime does not jump when the wall clock is changed.
                mLastClickTime = SystemClock.elapsedRealtime();
                // Routes on transfer_flag: empty or "0" opens the activation sheet, "1" or "3"
                // opens the approval-message screen, and "2" goes straight to the bank-account
                // transfer screen. Any other value does nothing. Unlike bayarBtn and the grid's
                // Transfer cell, this button skips the send-choice sheet for "2".
                if (PrefManager.grabString("transfer_flag").equals("") || PrefManager.grabString("transfer_flag").equals("0")) {
                    bottomSheetDialog.show();
                } else if (PrefManager.grabString("transfer_flag").equals("1") || PrefManager.grabString("transfer_flag").equals("3")) {
                    startActivity(new Intent(getActivity(), PesanApproveTransferActivity.class));
                } else if (PrefManager.grabString("transfer_flag").equals("2")) {
                    startActivity(new Intent(getActivity(), CashToAccountAnipayActivity.class));
                }
            }
        });

        layout_newprofil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started for a result so onActivityResult can reload the photo when the profile
                // screen returns RESULT_OK.
                startActivityForResult(new Intent(getContext(), ProfilActivityAnipay.class), REQUEST_PROFIL);
            }
        });

        //cek list rekening apakah ada isi atau tidak untuk menampilkan layout remitence.
        ceklistRekening = new ArrayList<rekeningdb>();

        // Sets the recipient strip's visibility from the database before the first resume;
        // refreshrekening repeats the same check on every onResume.
        ceklistRekening.addAll(helper.getlistNorek());
        if (ceklistRekening.size()>0) {
            remetencelay.setVisibility(View.VISIBLE);
        } else {
            remetencelay.setVisibility(View.GONE);
        }

        // The answer arrives through onSuccessTabung or onNotRegistered, which write into
        // rekeningList and saldoAdapter. Those are created by setupViewPager below, so the
        // response must not be delivered before this method finishes.
        presenter.GET_LIST_REKENING();
        // Order matters here: initSetup builds listRekening and remitanceAdapter through
        // preparedItems, which refreshrekening needs in onResume, and setupBottomSheet must create
        // both sheets before any transfer tap can show them.
        initSetup();
        setupBottomSheet();
        setupViewPager();

        return rootView;
    }

    private void initSetup() {
        // Starts the location flow first, so the prayer area already shows the loading, retry or
        // prayer-card layout while the rest of the screen is wired.
        ambilLocation();
        preparedItems();
        // Uses the photo file path saved in preferences when one exists; otherwise the bundled
        // user icon is shown.
        if (PrefManager.checkExist("foto_path")) {
            Glide.with(this).asBitmap().load(new File(PrefManager.grabString("foto_path"))).into(NewfotoImgProfil);
        } else {
            Glide.with(this).asBitmap().load(R.drawable.user_icon).into(NewfotoImgProfil);
        }


        lihatSemuaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), KategoriAnipayActivity.class));
            }
        });
        // Makes the scroll view itself focusable in touch mode and offers it focus before its
        // children, so focus lands on the container rather than inside a nested list.
        scrollView.setFocusableInTouchMode(true);
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        riwayatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RiwayatAnipayActivity.class));
            }
        });
        topupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), HomeTopupAnipayActivity.class));
            }
        });
        bayarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same transfer_flag routing as newTrfButton, except that "2" opens the
                // send-choice sheet instead of going straight to the bank transfer screen.
                if (PrefManager.grabString("transfer_flag").equals("") || PrefManager.grabString("transfer_flag").equals("0")) {
                    bottomSheetDialog.show();
                } else if (PrefManager.grabString("transfer_flag").equals("1") || PrefManager.grabString("transfer_flag").equals("3")) {
                    startActivity(new Intent(getActivity(), PesanApproveTransferActivity.class));
                } else if (PrefManager.grabString("transfer_flag").equals("2")) {
                    bottomSheetKirimDialog.show();
                }

            }
        });
        terimaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the QR screen with a transition that starts from the tapped view.
                ActivityTransitionLauncher.with(getActivity()).from(v).launch(new Intent(getActivity(), QrCodeAnipayActivity.class));
            }
        });
        // Hidden until onArtikelSucces receives at least one article.
        semuaArtikelBtn.setVisibility(View.GONE);
        semuaArtikelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(getIntent(SemuaArtikelActivity.class));
            }
        });
        // The result is appended to artikelList in onArtikelSucces. That list and its adapter are
        // created in setupViewPager, which runs after this method.
        presenter.getArtikel("all", "", "8", "0");
    }

    private void setupViewPager() {
        // Creates the lists that the presenter callbacks write into; both must exist before
        // onArtikelSucces, onSuccessTabung or onNotRegistered run.
        artikelList = new ArrayList<>();
        rekeningList = new ArrayList<>();
        bannerAdapter = new BaseRecyclerAdapter(artikelList).onCreateVHolder(new BannerBindView());
        bannerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        bannerView.setAdapter(bannerAdapter);
        bannerAdapter.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View itemView, int position, boolean active, int pool) {
                // Passes the tapped article to the detail screen as a Serializable extra under
                // "data".
                startActivity(getIntent(DetailArtikelActivity.class).putExtra("data", (Serializable) artikelList.get(position)));
            }

        });
        bannerView.addItemDecoration(new SpacesItemDecoration((int) getResources().getDimension(R.dimen.size_8)));
        // Snaps the horizontal carousel so one card settles in place after each fling; the account
        // carousel below gets the same treatment.
        new PagerSnapHelper().attachToRecyclerView(bannerView);

        saldoAdapter = new BaseRecyclerAdapter(rekeningList)
                .onCreateVHolder(new Info_saldo_BindView());

        recyclerViewmenu.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewmenu.setAdapter(saldoAdapter);
        saldoAdapter.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View itemView, int position, boolean active, int pool) {
                // The "R17" card is the placeholder added by onNotRegistered. It has no account
                // detail to open, so taps on it are ignored.
                if (!rekeningList.get(position).getJenisSimpanan().equals("R17")) {
                    Log.d("onItemClicked", new Gson().toJson(rekeningList.get(position).getTABsahirrp()));
                    Intent intent = new Intent(getContext(), InfoRekeningActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole bean goes to InfoRekeningActivity as a Serializable under "data",
                    // including its type tag.
                    bundle.putSerializable("data", (Serializable) rekeningList.get(position));

                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        recyclerViewmenu.addItemDecoration(new SpacesItemDecoration((int) getResources().getDimension(R.dimen.size_8)));
        new PagerSnapHelper().attachToRecyclerView(recyclerViewmenu);
    }


    /**
     * Uptime in milliseconds of the last accepted newTrfButton tap. 0 means no tap yet, so the
     * first tap passes once the device has been up for at least a second.
     */
    private long mLastClickTime = 0;


    // set tombol get lokasi
    private void showBtnRefreshSholat(boolean flag) {
        // The prayer area holds one child at a time. true swaps in a retry button that runs
        // ambilLocation again; false draws the prayer card from the current latitude and
        // longitude.
        if (flag) {
            layoutJawalSholat.removeAllViews();
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_button_get_location, null);
            LinearLayout getLocationBtn = view.findViewById(R.id.layoutGetLocBtn);
            getLocationBtn.setOnClickListener(v -> ambilLocation());
            layoutJawalSholat.addView(view);
        } else {
            setLayoutSholat();
        }
    }

    // set layout jadwal sholat
    private void setLayoutSholat() {
        // Saves the coordinates the card is built from, so a later ambilLocation can reuse them
        // when device location is turned off.
        PrefManager.save("latitude","" + latitude);
        PrefManager.save("longitude","" + longitude);


        layoutJawalSholat.removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_jadwal_sholat, null);
        LinearLayout mainSholatLayout = view.findViewById(R.id.mainSholatLayout);
        TextView timeTxt = view.findViewById(R.id.timeTxt);
        TextView jamSholatTxt = view.findViewById(R.id.jamSholatTxt);
        TextView waktuSholatTxt = view.findViewById(R.id.waktuSholatTxt);
        ImageView hubungiIV = view.findViewById(R.id.hubungiIV);
        ImageView notifIV = view.findViewById(R.id.notifIV);
        hubungiIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), KontakAnipayActivity.class));
            }
        });
        notifIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), NotifikasiAnipayActivity.class));
            }
        });

        // Fills the three text views and starts the countdown. The timer's onFinish calls this
        // method again, so the card redraws itself at each prayer boundary.
        checkWaktuSholat(timeTxt, waktuSholatTxt, jamSholatTxt);

        mainSholatLayout.setOnClickListener(v -> {
            // Opens the full prayer schedule for a result with REQUEST_JADWAL.
            startActivityForResult(new Intent(getActivity(), JadwalSholatActivity.class), REQUEST_JADWAL);
        });

        layoutJawalSholat.addView(view);
    }

    // set layout loading sholat
    private void showLayoutLoadingSholat() {
        // Placeholder shown while a location fix is pending; getFusedLocation or the GPSTracker
        // branch later replaces it with the card or the retry button.
        layoutJawalSholat.removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_loading_sholat, null);
        layoutJawalSholat.addView(view);
    }

    // fungsi untuk mendapatkan perbandingan waktu
    private long getMillis(Date before, Date after) {
        // Returns the first argument's time minus the second's, in milliseconds. Callers pass the
        // target time first and now second, so a future target gives a positive wait: target
        // 18:45:00 with now 18:40:00 gives 300000.
        Calendar calBefore = Calendar.getInstance();
        calBefore.setTime(after);
        Calendar calAfter = Calendar.getInstance();
        calAfter.setTime(before);

        return calAfter.getTimeInMillis() - calBefore.getTimeInMillis();
    }

    // mengecek waktu sholat berdasarkan waktu sekarang atau saat ini
    private void checkWaktuSholat(TextView timeTxt, TextView namaSholatTxt, TextView jamSholatTxt) {
        String tempNamaSholat, tempJamSholat;
        long millis;
        // Recomputes today's times from the current coordinates before choosing what to show.
        generatePrayerTime();
        // No current prayer: the card shows the next one and counts down to it.
        if (prayerTimes.currentPrayer().name().equals(Prayer.NONE.name())) {
            tempNamaSholat = prayerTimes.nextPrayer().name();
            tempJamSholat = sdf2.format(prayerTimes.timeForPrayer(prayerTimes.nextPrayer()));

            millis = getMillis(prayerTimes.timeForPrayer(prayerTimes.nextPrayer()), new Date());
            if (millis > 0) setupTimeWait(millis, timeTxt);
        } else if (!prayerTimes.nextPrayer().name().equals(Prayer.NONE.name())) {
            Date dateAfter15Minute = addMinutes(prayerTimes.timeForPrayer(prayerTimes.currentPrayer()), 15);
            Date now = new Date();

            // Example: a current prayer at 12:00 gives a cutoff of 12:15. At 12:20 this branch
            // shows the next prayer; at 12:10 the else branch keeps showing the current one.
            if (now.after(dateAfter15Minute)) {
                tempNamaSholat = prayerTimes.nextPrayer().name();
                tempJamSholat = sdf2.format(prayerTimes.timeForPrayer(prayerTimes.nextPrayer()));

                millis = getMillis(prayerTimes.timeForPrayer(prayerTimes.nextPrayer()), new Date());
                if (millis > 0) setupTimeWait(millis, timeTxt);
            } else {

                tempNamaSholat = prayerTimes.currentPrayer().name();
                tempJamSholat = sdf2.format(prayerTimes.timeForPrayer(prayerTimes.currentPrayer()));
                timeTxt.setText(R.string.sekarang);

                millis = getMillis(dateAfter15Minute, new Date());
                // Counts down to the 15-minute cutoff without a text view, so only onFinish
                // matters: it redraws the card, which then falls into the next-prayer branch. With
                // the 12:00 example and now at 12:10, the wait is 300000 ms.
                if (millis > 0) setupTimeWait(millis, null);
            }
        } else {
            // No next prayer today, so the last prayer of the day is current. Tomorrow's times are
            // computed for the day after that prayer's date, to find the next Subuh.
            Date dateAfter15Minute = addMinutes(prayerTimes.timeForPrayer(prayerTimes.currentPrayer()), 15);
            Coordinates coordinate = new Coordinates(latitude, longitude);
            // Adding the day through Calendar rolls over month and year ends, so a last prayer on
            // the final day of a month yields components for the first day of the next month.
            DateComponents dateComp = DateComponents.from(addDay(prayerTimes.timeForPrayer(prayerTimes.currentPrayer())));
            CalculationParameters params = CalculationMethod.KEMENAG.getParameters();
            PrayerTimes prayTimesTomorrow = new PrayerTimes(coordinate, dateComp, params);
            Date now = new Date();

            if (now.after(dateAfter15Minute)) {
                // More than 15 minutes past the last prayer: the card shows Subuh with tomorrow's
                // fajr time and counts down to it.
                tempNamaSholat = Prayer.Subuh.name();
                tempJamSholat = sdf2.format(prayTimesTomorrow.fajr);

                millis = getMillis(prayTimesTomorrow.fajr, now);
                if (millis > 0) setupTimeWait(millis, timeTxt);

            } else {
                // Within 15 minutes of the last prayer: the card names Isya with today's isha time
                // until the cutoff.
                tempNamaSholat = Prayer.Isya.name();
                tempJamSholat = sdf2.format(prayerTimes.isha);
                timeTxt.setText(R.string.sekarang);

                millis = getMillis(dateAfter15Minute, new Date());
                if (millis > 0) setupTimeWait(millis, null);
            }
        }

        // The clock text is prefixed with a comma and a space so it reads after the prayer name,
        // for example ", 18:05".
        namaSholatTxt.setText(tempNamaSholat);
        jamSholatTxt.setText(", " + tempJamSholat);

        // Starts the alarm-loading service every time the card is drawn, including each
        // timer-triggered redraw.
        LoadAlarmsService.launchLoadAlarmsService(getContext());
    }

    // fungsi to tambah menit terhadap objek date
    private Date addMinutes(Date date, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, minute);
        return calendar.getTime();
    }

    // fungsi to tambah hari terhadap objek date
    private Date addDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    // mengatur hitung mundur countdown waktu
    private void setupTimeWait(long wait, TextView timeTxt) {
        // Cancels any running countdown first, so only the newest wait can fire onFinish and
        // redraw the card.
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new CountDownTimer(wait, 1000) {
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time for display. 3725000 ms is 3725 s, so seconds are 5,
                // minutes 62 mod 60 = 2 and hours 1, shown as 01:02:05. Hours wrap at 24.
                long second = (millisUntilFinished / 1000) % 60;
                long minute = (millisUntilFinished / (1000 * 60) % 60);
                long hour = (millisUntilFinished / (1000 * 60 * 60) % 24);
                // A null text view means a silent timer that only waits for onFinish.
                if (timeTxt != null) {
                    timeTxt.setText(String.format("%02d:%02d:%02d", hour, minute, second));
                }
            }

            public void onFinish() {
                // Redraws the whole prayer card, which recomputes which prayer to show and starts
                // the next countdown.
                setLayoutSholat();
            }
        };
        countDownTimer.start();
    }

    /**
     * Reports whether device location is on, treating an unreadable setting as off.
     */
    private boolean isLocationEnabled() {
        int locationMode = 0;
        String locationProviders;
        // From KitKat on, the single LOCATION_MODE setting decides, and any mode other than off
        // counts as enabled. Before that, location counts as on when the allowed-providers string
        // is non-empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(getContext().getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            locationProviders = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    // ambil lokasi user dari GPS android
    private void ambilLocation() {
        /* jika lokasi pada user disable dan
        * pada preferences tersimpan lat dan lon
        * maka langsung ambil dari preference,
        * selain itu ambil lokasi dari GPS atau Google API
        * */
        if (!isLocationEnabled() && PrefManager.checkExist("latitude") && PrefManager.checkExist("longitude")) {
            // In this class these strings are written as "" + double by setLayoutSholat or
            // getFusedLocation, so they parse back to the same values.
            latitude = new Double(PrefManager.grabString("latitude"));
            longitude = new Double(PrefManager.grabString("longitude"));
            showBtnRefreshSholat(false);
        } else {
            // Shown at once so the prayer area is not blank while a fix is fetched.
            showLayoutLoadingSholat();

            gpsTracker = new GPSTracker(getContext());

            // When GPSTracker already has a position, the card is drawn from it right away and the
            // Google API path is skipped.
            if (gpsTracker.canGetLocation()) {
                latitude = gpsTracker.getLatitude();
                longitude = gpsTracker.getLongitude();
                // Coordinates within 0.001 of zero on both axes are treated as "no fix". For example,
                // a tracker returning 0.0 and 0.0 gets the retry button instead of a prayer card.
                if (Math.abs(latitude) < 0.001 && Math.abs(longitude) < 0.001) {
                    showBtnRefreshSholat(true);
                } else {
                    showBtnRefreshSholat(false);
                }
            } else {
                // Drops any client left from an earlier attempt before building a new one, so
                // repeated calls from onResume or the retry button keep a single connection.
                if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
                // Connection results come back to this fragment: onConnected checks location
                // settings, and a failure or suspension shows the settings alert.
                mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this).build();
                mGoogleApiClient.connect();
                //Google API For Getting the Current Location
                locationRequest = LocationRequest.create();
                // onConnected builds its settings request from this field, so it must be set
                // before that callback arrives. Updates are asked for every 30000 ms at high
                // accuracy, with a fastest rate of 5000 ms.
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                locationRequest.setInterval(30 * 1000);
                locationRequest.setFastestInterval(5 * 1000);
            }
        }
    }

    // fungsi to generate waktu sholat dengan objek PrayerTimes
    private void generatePrayerTime() {
        Log.d("longlat", "long= " + longitude + " - lang= " + latitude);
        // Builds today's times with the KEMENAG parameter set for the current coordinates and
        // keeps them in prayerTimes. The six string fields hold the same times as 12-hour clock
        // text, for example 06:05 PM.
        Coordinates coordinate = new Coordinates(latitude, longitude);
        DateComponents dateComp = DateComponents.from(new Date());
        CalculationParameters params = CalculationMethod.KEMENAG.getParameters();
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        prayerTimes = new PrayerTimes(coordinate, dateComp, params);

        sunrise = sdf.format(prayerTimes.sunrise);
        dhuhr = sdf.format(prayerTimes.dhuhr);
        asr = sdf.format(prayerTimes.asr);
        maghrib = sdf.format(prayerTimes.maghrib);
        isha = sdf.format(prayerTimes.isha);
        fajr = sdf.format(prayerTimes.fajr);
    }

    /**
     * Computes fajr at the given coordinates for the calendar day after now, using the same
     * parameter set as generatePrayerTime.
     */
    private Date fajrTommorow(double Lat, double Long){
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        Coordinates coordinate = new Coordinates(Lat, Long);
        DateComponents dateComp = DateComponents.from(calendar.getTime());
        CalculationParameters params = CalculationMethod.KEMENAG.getParameters();
        PrayerTimes prayerTimes = new PrayerTimes(coordinate, dateComp, params);

        return prayerTimes.fajr;
    }
    //- ===========================bottom sheet
    private void setupBottomSheet() {
        // Both sheets are built once per view creation and kept in fields; click handlers only
        // call show() on them.
        View sheetView = getLayoutInflater().inflate(R.layout.dialog_aktivasi_transfer, null);
        bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialog.setContentView(sheetView);
        RelativeLayout submitBtn = sheetView.findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                // The activation sheet's submit button closes the sheet and opens the photo upload
                // screen.
                startActivity(new Intent(getActivity(), UploadFotoTransferActivity.class));
            }
        });

        View sheetViewKirim = getLayoutInflater().inflate(R.layout.dialog_kirim_saldo_trx, null);
        // The send-choice sheet uses a custom bottom sheet theme, unlike the activation sheet.
        bottomSheetKirimDialog = new BottomSheetDialog(getContext(),R.style.CustomBottomSheetDialogTheme);
        bottomSheetKirimDialog.setContentView(sheetViewKirim);
        ImageButton closeBtn = sheetViewKirim.findViewById(R.id.closeBtn);
        LinearLayout kirimUserBtn = sheetViewKirim.findViewById(R.id.kirimUserBtn);
        LinearLayout kirimRekBtn = sheetViewKirim.findViewById(R.id.kirimRekBtn);
        LinearLayout kirimRekBankBtn = sheetViewKirim.findViewById(R.id.kirimRekBankBtn);
        LinearLayout rekBmtLayout = sheetViewKirim.findViewById(R.id.rekBmtLayout);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetKirimDialog.dismiss();
            }
        });
        // The BMT-account option appears only when a BMT name is stored, that name is not the
        // fixed admin name (compared in lower case), and active_flag is "1". With active_flag "0"
        // it is hidden; with any other value the layout's own visibility stays.
        if (PrefManager.grabString("nama_bmt")!=null && PrefManager.grabString("nama_bmt").length() > 0 && !PrefManager.grabString("nama_bmt").toLowerCase().equals("admin bmt rowasia")) {
            Log.d("altiflag", new Gson().toJson(PrefManager.grabString("nama_bmt")));
            if (PrefManager.grabString("active_flag").equals("1")) {
                rekBmtLayout.setVisibility(View.VISIBLE);
            } else if (PrefManager.grabString("active_flag").equals("0")) {
                rekBmtLayout.setVisibility(View.GONE);
            }

        } else {
            rekBmtLayout.setVisibility(View.GONE);
        }
        // Each choice dismisses the sheet before opening its screen, so returning to this page
        // does not show the sheet again.
        kirimRekBankBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetKirimDialog.dismiss();
                startActivity(new Intent(getActivity(), CashToAccountAnipayActivity.class));
            }
        });
        kirimUserBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetKirimDialog.dismiss();
                startActivity(new Intent(getActivity(), MainTransferActivity.class));
            }
        });
        kirimRekBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetKirimDialog.dismiss();
                startActivity(getIntent(KirimSaldoBmtActivity.class));
            }
        });
    }


    /**
     * Runs after onCreateView and on each return to the page: it refreshes the location and prayer
     * card, asks for the balance, and reloads saved recipients.
     */
    @Override
    public void onResume() {
        super.onResume();
        ambilLocation();
        presenter.cekSaldoAnipay();
        refreshrekening();
    }
    /**
     * Reloads saved recipients from SQLite into the same list object the adapter already holds, so
     * the adapter stays bound to it. It needs listRekening and remitanceAdapter from
     * preparedItems. An empty result hides the strip.
     */
    public void refreshrekening(){
        listRekening.clear();
        listRekening.addAll( helper.getlistNorek());
        //cek list rekening apakah ada isi atau tidak untuk menampilkan layout remitence.
        if (listRekening.size() ==0) {
            remetencelay.setVisibility(View.GONE);
        } else {
            remetencelay.setVisibility(View.VISIBLE);
        }

        Log.d("listRekening221", new Gson().toJson(listRekening));
        remitanceAdapter.notifyDataChanged();
    }

    // fungsi untuk setup item di grid menu dan grid data rekening
    public void preparedItems() {

        //set up menu atas di menu page
        listItem = new ArrayList<>();
        // Builds one cell per index from the paired arrays; if IMAGE_ITEMS were longer than
        // NAMA_ITEMS this loop would throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < IMAGE_ITEMS.length; i++) {
            listItem.add(new ItemAnipayBean(NAMA_ITEMS[i], IMAGE_ITEMS[i]));
        }
        // Four columns, so the eight cells make two rows.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        menuAdapter = new BaseRecyclerAdapter(listItem).onCreateVHolder(new MenuGridBindView());
        // Clicks are handled by OnClickItemListener, which reads listItem.
        menuAdapter.setOnItemClicked(new OnClickItemListener());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(menuAdapter);
        // Nested scrolling is off so the grid scrolls with the outer NestedScrollView instead of
        // on its own.
        recyclerView.setNestedScrollingEnabled(false);

        // set up items di menu islami
        listItem2 = new ArrayList<>();
        for (int i = 0; i < IMAGE_ITEMS_ISLAMI.length; i++) {
            listItem2.add(new ItemAnipayBean(NAMA_ITEMS_ISLAMI[i], IMAGE_ITEMS_ISLAMI[i]));
        }
        final GridLayoutManager layoutManager2 = new GridLayoutManager(getContext(), 3);
        menuAdapter2 = new BaseRecyclerAdapter(listItem2).onCreateVHolder(new MenuGridBindView());
        menuAdapter2.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View itemView, int position, boolean isSelected, int subPosition) {

                // Dispatch is by the cell's drawable ID, so reordering the arrays does not change
                // where a cell leads.
                int image = listItem2.get(position).getImage();
                if (image == R.drawable.pulsa_prabayar) {
                    startActivity(getIntent(PulsaPrabayarAnipayActivity.class));
                } else if (image == R.drawable.token_pln) {
                    startActivity(getIntent(TokenPlnAnipayActivity.class));
                } else if (image == R.drawable.paket_data) {
                    startActivity(getIntent(PaketDataAnipayActivity.class));
                } else if (image == R.drawable.pln) {
                    startActivity(getIntent(PlnAnipayActivity.class));
                } else if (image == R.drawable.pdam) {
                    startActivity(getIntent(PdamListActivity.class));
                } else if (image == R.drawable.bpjs_anipay) {
                    startActivity(getIntent(BpjsKesehatanAnipayActivity.class));
                } else if (image == R.drawable.quran_ic) {
                    startActivity(getIntent(QuranActivity.class));
                } else if (image == R.drawable.tasbih) {
                    startActivity(getIntent(TasbeehActivity.class));
                } else if (image == R.drawable.arah_kiblat_ic) {
                    // Location permission is requested first; see openArahKiblat.
                    openArahKiblat();
                } else if (image == R.drawable.transfer) {
                    // Same transfer_flag routing as the Transfer cell in OnClickItemListener.
                    if (PrefManager.grabString("transfer_flag").equals("") || PrefManager.grabString("transfer_flag").equals("0")) {
                        bottomSheetDialog.show(); // jika transfer flag ada isi 0 sheet dialog muncul
                    } else if (PrefManager.grabString("transfer_flag").equals("1") || PrefManager.grabString("transfer_flag").equals("3")) {
                        startActivity(new Intent(getActivity(), PesanApproveTransferActivity.class));
                    } else if (PrefManager.grabString("transfer_flag").equals("2")) {
                        bottomSheetKirimDialog.show();
                    }
                } else if (image == R.drawable.ic_keyboard_arrow_right_blue_24dp) {
                    startActivity(new Intent(getActivity(), KategoriAnipayActivity.class));
                }


            }

        });

        recyclerView2.setLayoutManager(layoutManager2);
        recyclerView2.setAdapter(menuAdapter2);
        recyclerView2.setNestedScrollingEnabled(false);


        // setup list rekening remitance
        listRekening = new ArrayList<>();
        // Seeds the recipient list from SQLite; refreshrekening later refills this same list
        // object.
        listRekening.addAll(helper.getlistNorek());
        Log.d("listRekening", new Gson().toJson(listRekening));
        final GridLayoutManager layoutManager3 = new GridLayoutManager(getContext(), 3);
        remitanceAdapter = new BaseRecyclerAdapter(listRekening).onCreateVHolder(new RemitanceBindView());
        remetence.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        remitanceAdapter.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View itemView, int position, boolean isSelected, int subPosition) {
                // Prefills the bank transfer screen with the tapped recipient's bank code, bank
                // name, account number and owner name.
                startActivity(getIntent(CashToAccountAnipayActivity.class)
                        .putExtra("kodebank", listRekening.get(position).getKode_bank())
                        .putExtra("namabank", listRekening.get(position).getNama_bank())
                        .putExtra("norekowner", listRekening.get(position).getNorek_owner())
                        .putExtra("getNama_owner", listRekening.get(position).getNama_owner())
                );
            }
        });
        remetence.setAdapter(remitanceAdapter);
        remetence.setNestedScrollingEnabled(false);
    }


    /**
     * Supplies the presenter, which reports back to this fragment through the View callbacks
     * below.
     */
    @Override
    protected SaldoAnipayPresenter initPresenter() {
        return new SaldoAnipayPresenter(this);
    }

    @Override
    public void onUpdateApp() {

    }

    /**
     * Replaces the carousel with a single placeholder card: type "R17" with the response
     * description in the name field and every other field empty. The card click handler ignores
     * this type.
     */
    @Override
    public void onNotRegistered(ResponseTrx responseTrx) {
        rekeningList.clear();
        // The constructor takes 33 strings by position, annotated one per line, so the order here
        // must match the bean's constructor exactly.
        rekeningList.add(new listRekeningBean(
                //jenissimpanan
                "R17",
                // kdloc
                "",
                // kdprd
                "",
                //ket
                "",
                //nama
                "",
                //nobilyet
                "",
                //nocif
                "",
                //nodep
                "",
                //nomawal
                "",
                // nomrp
                "",
                // tgljtempo
                "",
                //coll
                "",
                //jw
                "",
                //kdloc pby
                "",
                //kdprd pby
                "",
                //ket pby
                "",
                //mdlawal
                "",
                //mgnawal
                "",
                //nama pby
                "",
                //nocif pby
                "",
                //nokontrak
                "",
                //osmdl
                "",
                //osmgn
                "",
                //sts
                "",
                // tgleff
                "",
                //tglexp
                "",
                //codeprd
                "",
                //nama tab
                responseTrx.getDescription(),
                //namaprd
                "",
                //notab
                "",
                //sahirp
                "",
                //pembayaran
                "",
                //sisaTag
                ""));
        saldoAdapter.notifyDataSetChanged();
    }

    /**
     * Turns the account response into carousel cards: savings first, then deposits, then
     * financing. Each card is tagged by type and fills only its own fields. Cards are appended to
     * whatever rekeningList already holds; only onNotRegistered clears it.
     */
    @Override
    public void onSuccessTabung(ListRekeningResponse response) {

        ListRekeningResponse.Data data;
        data = response.getData();

        // Savings cards fill product code, name, product name, account number and balance; all
        // deposit and financing fields stay empty.
        for (int i = 0; i < response.getData().getListRekening().getTab().size(); i++) {
            rekeningList.add(new listRekeningBean(
                    //jenissimpanan
                    "tab",
                    // kdloc
                    "",
                    // kdprd
                    "",
                    //ket
                    "",
                    //nama
                    "",
                    //nobilyet
                    "",
                    //nocif
                    "",
                    //nodep
                    "",
                    //nomawal
                    "",
                    // nomrp
                    "",
                    // tgljtempo
                    "",
                    //coll
                    "",
                    //jw
                    "",
                    //kdloc pby
                    "",
                    //kdprd pby
                    "",
                    //ket pby
                    "",
                    //mdlawal
                    "",
                    //mgnawal
                    "",
                    //nama pby
                    "",
                    //nocif pby
                    "",
                    //nokontrak
                    "",
                    //osmdl
                    "",
                    //osmgn
                    "",
                    //sts
                    "",
                    // tgleff
                    "",
                    //tglexp
                    "",
                    //codeprd
                    data.getListRekening().getTab().get(i).getKodeprd(),
                    //nama
                    data.getListRekening().getTab().get(i).getNama(),
                    //namaprd
                    data.getListRekening().getTab().get(i).getNamaprd(),
                    //notab
                    data.getListRekening().getTab().get(i).getNotab(),
                    //sahirp
                    data.getListRekening().getTab().get(i).getSahirrp(),
                    //pembayaran
                    "",
                    //sisaTag
                    ""));
        }

        // tambahkan data deposito data.getListRekening().getDep()
        for (int i = 0; i < response.getData().getListRekening().getDep().size(); i++) {
            // Deposit cards fill location through due date from the deposit item and leave the
            // financing and savings fields empty.
            rekeningList.add(new listRekeningBean(
                    //jenis simpanan
                    "dep",
                    //kdloc
                    data.getListRekening().getDep().get(i).getKdloc(),
                    //kdprd
                    data.getListRekening().getDep().get(i).getKdprd(),
                    // ket
                    data.getListRekening().getDep().get(i).getKet(),
                    //nama
                    data.getListRekening().getDep().get(i).getNama(),
                    //nobilyet
                    data.getListRekening().getDep().get(i).getNobilyet(),
                    //nocif
                    data.getListRekening().getDep().get(i).getNocif(),
                    //nodep
                    data.getListRekening().getDep().get(i).getNodep(),
                    //nomawal
                    data.getListRekening().getDep().get(i).getNomawal(),
                    //nomrp
                    data.getListRekening().getDep().get(i).getNomrp(),
                    //tgljtempo
                    data.getListRekening().getDep().get(i).getTgljtempo(),
                    //coll
                    "",
                    //jw
                    "",
                    //kdloc pby
                    "",
                    //kdprd pby
                    "",
                    //ket pby
                    "",
                    //mdlawal
                    "",
                    //mgnawal
                    "",
                    //nama pby
                    "",
                    //nocif pby
                    "",
                    //nokontrak
                    "",
                    //osmdl
                    "",
                    //osmgn
                    "",
                    //sts
                    "",
                    //tgl eff
                    "",
                    //tgl exp
                    "",
                    //code prd
                    "",
                    //nama tab
                    "",
                    //namaprd
                    "",
                    //notab
                    "",
                    //sahir
                    "",
                    //pembayaran
                    "",
                    //sisa tag
                    ""));
        }
        //tambahkan data pembiayaan data.getListRekening().getPby()
        for (int i = 0; i < response.getData().getListRekening().getPby().size(); i++) {
            // Financing cards fill the financing fields plus payment and remaining bill from the
            // item; the savings and deposit fields stay empty.
            rekeningList.add(new listRekeningBean(
                    //jenis simpanan
                    "pby",
                    //kdloc
                    "",
                    //kdprd
                    "",
                    // ket
                    "",
                    //nama
                    "",
                    //nobilyet
                    "",
                    //nocif
                    "",
                    //nodep
                    "",
                    //nomawal
                    "",
                    //nomrp
                    "",
                    //tgljtempo
                    "",
                    //coll
                    data.getListRekening().getPby().get(i).getColl(),
                    //jw
                    data.getListRekening().getPby().get(i).getJw(),
                    //kdloc pby
                    data.getListRekening().getPby().get(i).getKdloc(),
                    //kdprd pby
                    data.getListRekening().getPby().get(i).getKdprd(),
                    //ket pby
                    data.getListRekening().getPby().get(i).getKet(),
                    //mdlawal
                    data.getListRekening().getPby().get(i).getMdlawal(),
                    //mgnawal
                    data.getListRekening().getPby().get(i).getMgnawal(),
                    //nama pby
                    data.getListRekening().getPby().get(i).getNama(),
                    //nocif pby
                    data.getListRekening().getPby().get(i).getNocif(),
                    //nokontrak
                    data.getListRekening().getPby().get(i).getNokontrak(),
                    //osmdl
                    data.getListRekening().getPby().get(i).getOsmdlc(),
                    //osmgn
                    data.getListRekening().getPby().get(i).getOsmgnc(),
                    //sts
                    data.getListRekening().getPby().get(i).getStsrec(),
                    //tgl eff
                    data.getListRekening().getPby().get(i).getTgleff(),
                    //tgl exp
                    data.getListRekening().getPby().get(i).getTglexp(),
                    //code prd
                    "",
                    //nama tab
                    "",
                    //namaprd
                    "",
                    //notab
                    "",
                    //sahir
                    "",
                    //pembayaran
                    data.getListRekening().getPby().get(i).getPembayaran(),
                    //sisa tag
                    data.getListRekening().getPby().get(i).getSisaTagihan()));
        }

        // Shows the card count; for example 2 savings, 1 deposit and no financing show 3.
        totalcardtv.setText(String.valueOf(rekeningList.size()));
        Log.d("rekeningList", new Gson().toJson(rekeningList));
        saldoAdapter.notifyDataSetChanged();

        Log.d("onSuccessTabung", new Gson().toJson(response));
    }


    /**
     * Balance callback: stores the VA status, then shows the balance in both balance views.
     */
    @Override
    public void onSuccess(CekSaldoAnipayResponse pojo) {
        // simpan status VA ke preferences
        PrefManager.save("status_VA", pojo.getData().getBnisvaStatus());

        // The balance string is parsed to a Double and formatted with no decimals using the
        // default locale's grouping. "1500000" gives 1,500,000 in an English locale, and 1234.5
        // rounds half-even to 1,234. A non-numeric balance throws NumberFormatException.
        totalSaldoTxt.setText(decimalFormat.format(new Double(pojo.getData().getSaldo())));
        saldoTxtnew.setText(decimalFormat.format(new Double(pojo.getData().getSaldo())));
    }

    @Override
    public void updateApp() {
        startActivity(new Intent(getActivity(), UpdateAppActivity.class));
    }


    @Override
    public void onShowLoading() {
        loadingView.show();
    }

    @Override
    public void onHideLoading() {
        loadingView.hide();
    }

    @Override
    public void onFailure(String message) {
        loadingView.onError(message);
    }

    /**
     * Appends the returned articles to the carousel list and shows the see-all button only when
     * the list is non-empty.
     */
    @Override
    public void onArtikelSucces(ArtikelReponsePojo artikelPojo) {
        artikelList.addAll(artikelPojo.getData2());
        bannerAdapter.notifyDataChanged();
        semuaArtikelBtn.setVisibility(artikelList.isEmpty() ? View.GONE : View.VISIBLE);
    }


    /**
     * Swaps the balance area for a spinner while the balance loads; onHideProgress swaps them
     * back.
     */
    @Override
    public void onShowProgress() {
        progressSaldo.setVisibility(View.VISIBLE);
        depositLayout.setVisibility(View.GONE);
    }

    @Override
    public void onErrorMsg(String message) {
        Log.d("Error msg", message);
    }

    @Override
    public void onHideProgress() {
        progressSaldo.setVisibility(View.GONE);
        depositLayout.setVisibility(View.VISIBLE);
    }

    /**
     * An expired session opens login verification.
     */
    @Override
    public void onSessionExpired() {
        startActivity(new Intent(getActivity(), VerifikasiLoginActivity.class));
    }


    // meminta pengaktifan lokasi melalui Google API
    private int REQUEST_CHECK_SETTINGS = 100;
    /**
     * Client for the Google location-settings check; replaced on each ambilLocation that gets past
     * GPSTracker, and disconnected in onDestroy.
     */
    protected GoogleApiClient mGoogleApiClient;
    protected LocationRequest locationRequest;

    /**
     * Result of the settings check made in onConnected. SUCCESS reads the fused last location, and
     * RESOLUTION_REQUIRED shows the system dialog to turn location on. SETTINGS_CHANGE_UNAVAILABLE
     * and a failed dialog launch fall back to the GPSTracker settings alert. Other codes do
     * nothing, leaving the loading layout.
     */
    @Override
    public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                getFusedLocation();
                break;

            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    // The dialog is started on the host activity with REQUEST_CHECK_SETTINGS
                    // (100); onActivityResult treats a RESULT_OK answer by retrying GPSTracker.
                    status.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                    gpsTracker.showSettingsAlert();
                }
                break;

            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                gpsTracker.showSettingsAlert();
                break;
        }
    }

    /**
     * Reads the last known fused location once, without asking for updates. A fix is saved to
     * preferences as text, copied to the fields and drawn as the card; a null fix is only logged,
     * so the loading layout stays until another attempt.
     */
    @SuppressLint("MissingPermission")
    private void getFusedLocation() {

        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getContext());
        fusedLocationProviderClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    PrefManager.save("latitude","" + location.getLatitude());
                    PrefManager.save("longitude",""+  location.getLongitude());
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                    showBtnRefreshSholat(false);
                } else {
                    Log.d("location null", "location null");
                }
            }
        });
    }




    /**
     * Once connected, asks whether the current settings satisfy locationRequest; the answer comes
     * back to onResult on this fragment.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        LocationSettingsRequest.Builder locationBuilder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        locationBuilder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, locationBuilder.build());
        result.setResultCallback(this);
    }

    /**
     * A suspended or failed connection falls back to the GPSTracker settings prompt.
     */
    @Override
    public void onConnectionSuspended(int i) {
        gpsTracker.showSettingsAlert();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        gpsTracker.showSettingsAlert();
    }

    // handle request result location
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK (-1) after the settings dialog means location was turned on, so GPSTracker is
        // retried with the same near-zero check as ambilLocation. If it still cannot get a
        // location, the loading layout stays.
        if (requestCode == REQUEST_CHECK_SETTINGS && resultCode == -1) {
            gpsTracker = new GPSTracker(getContext());
            if (gpsTracker.canGetLocation()) {
                latitude = gpsTracker.getLatitude();
                longitude = gpsTracker.getLongitude();
                if (Math.abs(latitude) < 0.001 && Math.abs(longitude) < 0.001) {
                    showBtnRefreshSholat(true);
                } else {
                    showBtnRefreshSholat(false);
                }
            }

        }

        // After the profile screen returns RESULT_OK, the photo is reloaded from the stored
        // foto_path.
        if (resultCode == -1) {
            if (requestCode == REQUEST_PROFIL) {
                Glide.with(this)
                        .load(new File(PrefManager.grabString("foto_path")))
                        .into(NewfotoImgProfil);


            }
        }
    }


    /**
     * Requests fine and coarse location through the host activity. Granting opens the qibla
     * screen, while denial finishes the host activity and so closes the whole home screen.
     */
    private void openArahKiblat() {
        SimplePermission.with(parent)
                .request(new String[]{"android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION"})
                .onRequestResultListener(new SimplePermission.OnRequestResult() {

                    @Override
                    public void onGranted() {
                        startActivity(new Intent(parent, ArahKiblatActivity.class));
                    }

                    @Override
                    public void onDenied() {
                        parent.finish();
                    }

                });
    }

    /**
     * Stops the countdown so its onFinish cannot redraw views of a destroyed fragment, and
     * disconnects the API client when it is connected.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) countDownTimer.cancel();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }


    /**
     * Click handler for the four-column service grid. It looks up the tapped cell in listItem and
     * dispatches on its drawable ID, mirroring the Islamic grid's dispatch but with the PIN-change
     * branch in place of BPJS.
     */
    class OnClickItemListener implements BaseRecyclerAdapter.OnItemClickedListener {

        @Override
        public void onItemClicked(View itemView, int position, boolean isSelected, int subPosition) {
            int image = listItem.get(position).getImage();
            if (image == R.drawable.pulsa_prabayar) {
                startActivity(getIntent(PulsaPrabayarAnipayActivity.class));
            } else if (image == R.drawable.token_pln) {
                startActivity(getIntent(TokenPlnAnipayActivity.class));
            } else if (image == R.drawable.paket_data) {
                startActivity(getIntent(PaketDataAnipayActivity.class));
            } else if (image == R.drawable.pln) {
                startActivity(getIntent(PlnAnipayActivity.class));
            } else if (image == R.drawable.pdam) {
                startActivity(getIntent(PdamListActivity.class));
            } else if (image == R.drawable.cooplink_change_password) {
                startActivity(getIntent(ValidasiEmailPinActivity.class));
            } else if (image == R.drawable.quran_ic) {
                startActivity(getIntent(QuranActivity.class));
            } else if (image == R.drawable.tasbih) {
                startActivity(getIntent(TasbeehActivity.class));
            } else if (image == R.drawable.arah_kiblat_ic) {
                openArahKiblat();
            } else if (image == R.drawable.transfer) {
                // Transfer cell: same transfer_flag routing as bayarBtn, so "2" shows the
                // send-choice sheet.
                if (PrefManager.grabString("transfer_flag").equals("") || PrefManager.grabString("transfer_flag").equals("0")) {
                    bottomSheetDialog.show(); // jika transfer flag ada isi 0 sheet dialog muncul
                } else if (PrefManager.grabString("transfer_flag").equals("1") || PrefManager.grabString("transfer_flag").equals("3")) {
                    startActivity(new Intent(getActivity(), PesanApproveTransferActivity.class));
                } else if (PrefManager.grabString("transfer_flag").equals("2")) {
                    bottomSheetKirimDialog.show();
                }
            } else if (image == R.drawable.ic_keyboard_arrow_right_blue_24dp) {
                startActivity(new Intent(getActivity(), KategoriAnipayActivity.class));
            }


        }
    }

}
