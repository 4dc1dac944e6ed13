/*
 * Collects the contact person and passenger details for a flight booking and submits them through
 * the presenter. The order detail arrives as the serializable extra dataDetailOrder and drives the
 * rest: passenger slots built from its adult, child and infant counts, the outbound and optional
 * return legs, the fare total and the extra-baggage option. Passenger, area-code and baggage
 * screens are opened with startActivityForResult, and onActivityResult merges their results back,
 * with indexRowPenumpang naming which slot a passenger result fills. The continue button saves the
 * contact through SqliteHelperAnipay, checks completeness, asks for confirmation, then calls
 * requestOrderPesawat.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.order;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.database.SqliteHelperAnipay;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.hotel.order.bean.CustomerInfoAnipayBean;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.bean.PenumpangInfoAnipayBean;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.dialog.BottomSheetTitle;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.fasilitasekstra.FasilitasEkstraActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.kewarganegaraan.AreaKodeFlightActivity;
import com.galsatro.anipaymodule.holder.pesawat.KeberangkatanDetailBindView;
import com.galsatro.anipaymodule.holder.pesawat.PenumpangPesawatBindView;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.login.response.CheckOutLoginResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.page_request.response.CheckoutPageResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.add_order.response.AddOrderPesawatResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.add_order.response.AddOrderPesawatResponseOld;
import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.captcha.response.LionCaptchaResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.order.response.OrderPesawatResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.tiket.pesawat.order.OrderPenerbanganPresenter;
import com.galsatro.anipaymodule.utility.orders.EmailValidasiAnipay;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.galsatro.anipaymodule.widget.LoadingAnipayView;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.google.android.material.textfield.TextInputLayout;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.bradetro.appmodule.base.dialog.DialogPesan;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's View: the presenter drives the checkout chain through the callbacks
 * below, where a token result triggers the captcha request and a checkout page result triggers
 * checkOutLogin with the current contact fields.
 */
public class OrderPenerbanganActivity extends BaseActivity<OrderPenerbanganPresenter> implements OrderPenerbanganPresenter.View {

    EditText namaLengkapEdit, kodeNegaraEdit, ponselEdit, emailEdit, titleEdit;
    Button lanjutBtn;
    TextView totalPriceTxt, bagasiDeskTxt, pesanBagasiTxt;
    LinearLayout mainLayout, fasilitasEkstraLayout, kontakLayout;
    SwitchCompat switchKontak;
    RecyclerView listViewPenumpang, keberangkatanView;
    /**
     * Request code for both passenger-detail forms, used by row taps and by the contact switch;
     * onActivityResult writes the returned bean into namaPenumpangList at indexRowPenumpang.
     */
    private static int REQUEST_PENUMPANG = 1;
    /**
     * Request code for the area-code picker; its result replaces kodeNegara.
     */
    private static int REQUEST_KODE_NEGARA = 2;
    private SqliteHelperAnipay helper;
    TextInputLayout emailInput, ponselInput, namaDepanInput;
    private CustomerInfoAnipayBean customerData;
    /**
     * Set while building the passenger slots to the last 1-based index of each group, so each ends
     * equal to its count, or stays 0 when a count is 0.
     */
    private int jmlDewasa, jmlAnak, jmlBayi;
    private BottomSheetTitle bottomTitleDialog;
    private List<String> listTitle;
    /**
     * kodeNegara holds the calling code without a plus sign; it is shown with a plus and put in
     * front of the phone number on submit, e.g. 62 and 8123456 give 628123456. currency is read
     * from the first outbound fare in hitungHarga.
     */
    private String kodeNegara, currency;
    private ArrayList<PenumpangInfoAnipayBean> namaPenumpangList;
    LoadingAnipayView loadingAnipayView;
    private AddOrderPesawatResponse orderDetail;
    NestedScrollView scrollView;
    private ProgressDialog progressDialog;
    private BaseRecyclerAdapter penumpangAnipayAdapter, keberangkatanAdapter;
    /**
     * Slot the next passenger result fills; set to the tapped row position, or to 0 when the
     * contact switch pre-fills the first adult.
     */
    private int indexRowPenumpang;
    private List<AddOrderPesawatResponse.ItemDetail> listKeberangkatan;
    private DecimalFormat df;
    /**
     * Flight fare sum without baggage, fixed once hitungHarga runs; totalBayar is this plus the
     * current baggage sum, so reopening the baggage screen recomputes the total instead of adding
     * to it.
     */
    private double totalHargaPesawat;
    private double totalBayar;

    @Override
    protected OrderPenerbanganPresenter initPresenter() {
        return new OrderPenerbanganPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupUI has to run before initSetup, because initSetup and the helpers it calls read the
        // view fields bound there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_penerbangan);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        setupUI();
        initSetup();
    }

    private void setupUI() {
        namaLengkapEdit = $(R.id.namaLengkapEdit);
        kodeNegaraEdit = $(R.id.kodeNegaraEdit);
        ponselEdit = $(R.id.ponselEdit);
        emailEdit = $(R.id.emailEdit);
        titleEdit = $(R.id.titelEdit);
        lanjutBtn = $(R.id.lanjutBtn);
        totalPriceTxt = $(R.id.totalPriceTxt);
        mainLayout = $(R.id.mainLayout);
        switchKontak = $(R.id.switchKontak);
        listViewPenumpang = $(R.id.listViewPenumpang);
        keberangkatanView = $(R.id.keberangkatanView);
        loadingAnipayView = $(R.id.loadingView);
        emailInput = $(R.id.emailInput);
        ponselInput = $(R.id.ponselInput);
        namaDepanInput = $(R.id.namaDepanInput);
        scrollView = $(R.id.scrollView);
        kontakLayout = $(R.id.kontakLayout);
        bagasiDeskTxt = $(R.id.bagasiDeskTxt);
        pesanBagasiTxt = $(R.id.pesanBagasiTxt);
    }

    private void initSetup() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.form_pemesanan);
        helper = new SqliteHelperAnipay(this);
        progressDialog = new ProgressDialogLoading(this);
        progressDialog.setMessage("Pemintaan Anda sedang diproses.\nHarap tunggu...");
        // The setup steps below all read nested data from this object, so the launching screen is
        // expected to pass it under this key.
        orderDetail = (AddOrderPesawatResponse) getIntent().getSerializableExtra("dataDetailOrder");
        kodeNegara = "62";
        kodeNegaraEdit.setText("+" + kodeNegara);
        // Bound here rather than in setupUI, but it must be set before setupAdapterKeberangkatan,
        // which may make it visible and attaches its click handler. Hidden by default, so it
        // appears only when extra baggage can be added.
        fasilitasEkstraLayout = $(R.id.fasilitasEkstraLayout);
        bagasiDeskTxt.setText(getString(R.string.tambah_kapasitas_bagasi));
        fasilitasEkstraLayout.setVisibility(View.GONE);
        // setupTitleSpinner writes the default title Tuan before tampilDataCustomer runs, so a
        // saved salutation replaces the default, just as a saved calling code replaces 62.
        // setupPenumpangList must precede any use of slot 0 by the switch listener.
        setupTitleSpinner();
        tampilDataCustomer();
        setupPenumpangList();
        setupAdapterKeberangkatan();
        switchKontak.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch off clears the first adult slot and marks it incomplete, so
                // the contact no longer stands in as a passenger. This branch also runs when the
                // code itself calls setChecked(false) from a checked state, since the listener
                // fires on any state change.
                if (!isChecked) {
                    // The listener already runs on the main thread, so runOnUiThread executes this
                    // block at once.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            namaPenumpangList.get(0).setLabelPenumpang("Penumpang Dewasa 1");
                            namaPenumpangList.get(0).setTitel("");
                            namaPenumpangList.get(0).setNoIdentitas("");
                            namaPenumpangList.get(0).setNamaLengkap("");
                            namaPenumpangList.get(0).setKomplit(false);
                            namaPenumpangList.get(0).setTglLahir("");
                            namaPenumpangList.get(0).setKewarganegaraan("");
                            namaPenumpangList.get(0).setNomorPaspor("");
                            namaPenumpangList.get(0).setPasporNamaNegara("");
                            namaPenumpangList.get(0).setTglBelakuPaspor("");
                            namaPenumpangList.get(0).setNamaBelakang("");
                            namaPenumpangList.get(0).setPasporKodeNegara("");
                            namaPenumpangList.get(0).setNamaNegara("");
                            penumpangAnipayAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // Turning it on needs name, phone and email filled; otherwise the switch is
                    // reset, which re-enters this listener with isChecked false and clears slot 0.
                    // When filled, slot 0 gets the contact's title and name with identity fields
                    // blanked, and indexRowPenumpang is set to 0 so the returned form lands in the
                    // first adult slot.
                    if (namaLengkapEdit.getText().length() > 0 && ponselEdit.getText().length() > 0 && emailEdit.getText().length() > 0) {
                        indexRowPenumpang = 0;
                        PenumpangInfoAnipayBean data = namaPenumpangList.get(0);
                        data.setKomplit(false);
                        data.setLabelPenumpang("Penumpang Dewasa 1");
                        data.setTitel(titleEdit.getText().toString());
                        data.setNamaLengkap(namaLengkapEdit.getText().toString());
                        data.setNoIdentitas("");
                        data.setTglLahir("");
                        data.setKewarganegaraan("");
                        // The preference is_inteternational picks the international form; only the
                        // domestic form receives disable set to 1. Both get the first leg's
                        // departure date as tgl_berangkat.
                        Intent intent = PrefManager.grabBoolean("is_inteternational") ? getIntent(IsiPenumpangInternasionalActivity.class)
                                : getIntent(IsiPenumpangPesawatActivity.class).putExtra("disable", 1);
                        startActivityForResult(intent.putExtra("data", data).putExtra("tgl_berangkat",
                                orderDetail.getData().getData().getDetails().get(0).getDepartureDate()).putExtra("title", "Detail Penumpang Dewasa"),
                                REQUEST_PENUMPANG);
                    } else {
                        switchKontak.setChecked(false);
                        showMessage(DialogPesan.WARNING, "Harap lengkapi detail kontak");
                    }
                }
            }
        });
        mainLayout.setOnClickListener(listener);
        kodeNegaraEdit.setOnClickListener(listener);
        lanjutBtn.setOnClickListener(listener);
        titleEdit.setOnClickListener(listener);
        ponselEdit.setFilters(new InputFilter[]{inputFilter});
    }

    private void setupAdapterKeberangkatan() {
        listKeberangkatan = new ArrayList<>();
        // Only the first item of each leg's details is listed; details index 0 is the outbound leg
        // and index 1, read only for round trips, is the return leg.
        AddOrderPesawatResponse.ItemDetail i = orderDetail.getData().getData().getDetails().get(0).getItemDetails().get(0);
        listKeberangkatan.add(i);
        // The extra-facility row shows when either leg's first schedule allows additional baggage
        // and the option data carries baggage for that direction; one qualifying leg is enough.
        boolean isFasilitasEkstra = false;
        // JIKA TERSEDIA BAGASI TAMBAHAN, MENAMPILKAN FASILITAS EKSTRA
        if (i.getSchedules().get(0).getBaggage().getAdditionalBaggage() && orderDetail.getData().getData().getOptionData().getDepartureBaggage() != null) {
            isFasilitasEkstra = true;
        }
        // The preference is_pesawat_pulang_pergi marks a round trip; hitungHarga reads the same
        // flag to add the return fares, so both places depend on details index 1 together.
        if (PrefManager.grabBoolean("is_pesawat_pulang_pergi")) {
            AddOrderPesawatResponse.ItemDetail iPulang = orderDetail.getData().getData().getDetails().get(1).getItemDetails().get(0);
            listKeberangkatan.add(iPulang);

            // UNTUK MENENTUKAN APAKAH TAMPIL FASILITAS EKSTRA ATAU TIDAK
            if (iPulang.getSchedules().get(0).getBaggage().getAdditionalBaggage() && orderDetail.getData().getData().getOptionData().getReturnBaggage() != null) {
                isFasilitasEkstra = true;
            }
        }
        if (isFasilitasEkstra) {
            fasilitasEkstraLayout.setVisibility(View.VISIBLE);
        }
        fasilitasEkstraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Baggage is chosen per passenger, so every slot must be complete first. The
                // passenger list is sent out and comes back under the same key, handled in
                // onActivityResult as REQUEST_BAGASI.
                if (chekPenumpang()) {
                    startActivityForResult(getIntent(FasilitasEkstraActivity.class)
                                    .putExtra("option_data", orderDetail.getData().getData().getOptionData())
                                    .putExtra("detail_pesawat", orderDetail.getData().getData())
                                    .putExtra("penumpang", namaPenumpangList)
                            , 100);
                }
            }
        });
        // Row 0 is the outbound leg and row 1 the return leg, which is why position 0 gets the
        // departure title and any other position the return title.
        keberangkatanAdapter = new BaseRecyclerAdapter(listKeberangkatan).onCreateVHolder(new KeberangkatanDetailBindView().setOnItemCliked(new KeberangkatanDetailBindView.ItemClickedListener() {
            @Override
            public void itemClicked(View view, int position) {
                startActivity(new Intent(OrderPenerbanganActivity.this, KeberangPesawatActivity.class).putExtra("dataBandara", (Serializable) listKeberangkatan.get(position)).putExtra("title", position == 0 ? getString(R.string.keberangkatan) : getString(R.string.kepulangan)));
            }
        }));
        keberangkatanView.setLayoutManager(new LinearLayoutManager(this));
        keberangkatanView.setAdapter(keberangkatanAdapter);
        // The value 1 is the vertical orientation constant, giving a divider between rows; nested
        // scrolling is turned off so the list moves with the outer NestedScrollView.
        keberangkatanView.addItemDecoration(new DividerItemDecoration(this, 1));
        keberangkatanView.setNestedScrollingEnabled(false);
        // df must exist before hitungHarga and before any baggage result, since both format
        // totalBayar with it; grouping separators follow the default locale, e.g. 1250000 shows as
        // 1,250,000 under an English locale.
        df = new DecimalFormat("#,###,###");
        hitungHarga();
    }

    /**
     * Sums the total fare of every fare entry in the first fare detail of the outbound leg, plus
     * the return leg on a round trip. Each total is cut to an int before adding, so 750000.75
     * counts as 750000. Example: outbound fares 500000 and 400000 and a return fare 300000 give
     * totalHargaPesawat 1200000, shown as the currency, a space, then the grouped number.
     */
    private void hitungHarga() {
        currency = orderDetail.getData().getData().getDetails().get(0).getFareDetails().get(0).getFares().get(0).getCurrency();
        double totalHargaPergi = 0;
        double totalHargaPulang = 0;
        for (AddOrderPesawatResponse.Fare f : orderDetail.getData().getData().getDetails().get(0).getFareDetails().get(0).getFares()) {
            totalHargaPergi += f.getTotalFare().getTotal().intValue();
        }
        if (PrefManager.grabBoolean("is_pesawat_pulang_pergi")) {
            for (AddOrderPesawatResponse.Fare f : orderDetail.getData().getData().getDetails().get(1).getFareDetails().get(0).getFares()) {
                totalHargaPulang += f.getTotalFare().getTotal().intValue();
            }
        }
        totalHargaPesawat = totalHargaPergi + totalHargaPulang;
        totalBayar = totalHargaPesawat;
        totalPriceTxt.setText(currency + " " + df.format(totalBayar));
    }

    /**
     * Stops at the first slot not marked komplit, shows one warning and returns false; an empty
     * list returns true.
     */
    private boolean chekPenumpang() {
        for (int i = 0; i < namaPenumpangList.size(); i++) {
            if (!namaPenumpangList.get(i).isKomplit()) {
                showMessage(DialogPesan.WARNING, "Harap lengkapi data penumpang terlebih dahulu");
                return false;
            }
        }
        return true;
    }

    /**
     * Runs the three empty-field checks first so all three inputs show their errors together; if
     * any fails it scrolls to the bottom of the contact block and returns false. Otherwise it
     * checks name, phone and email formats in that order and reports only the first failure.
     */
    private boolean isDataValid() {
        boolean isValid = true;
        List<String> pesanNama = new ArrayList<>();
        boolean isValidNama = isValidNama();
        if (!isValidNama)
            isValid = false;
        boolean isValidPonsel = isValidPonsel();
        if (!isValidPonsel)
            isValid = false;
        boolean isValidEmail = isValidEmail();
        if (!isValidEmail)
            isValid = false;
        if (isValid) {
            // The pattern matches a whole string of at most 100 characters that contains a digit,
            // so Budi2 is rejected and Budi passes.
            if (namaLengkapEdit.getText().length() > 0 && namaLengkapEdit.getText().toString().trim().matches("((?=.*\\d).{0,100})")) {
                showMessage(DialogPesan.WARNING, "Informasi Kontak : Nama harus berupa huruf");
                isValid = false;
            } else if (ponselEdit.getText().length() < 6 || !ponselEdit.getText().toString().matches("[0-9]+")) {
                showMessage(DialogPesan.WARNING, "Informasi Kontak : Format telepon yang Anda masukan salah");
                isValid = false;
            } else if (!EmailValidasiAnipay.isValid(emailEdit.getText().toString())) {
                showMessage(DialogPesan.INFO, "Informasi Kontak : Format kontak email tidak sesuai");
                isValid = false;
            } else {
                // The contact is saved before the passenger loop; when the save reports false, the
                // completeness loop is skipped and validation goes on with the name checks.
                if (helper.simpanCustomerDataAnipay(titleEdit.getText().toString(), namaLengkapEdit.getText().toString(),
                        "", kodeNegara, ponselEdit.getText().toString(),
                        emailEdit.getText().toString())) {
                    customerData = helper.getCustomerTiketcomAnipay();
                    for (int i = 0; i < namaPenumpangList.size(); i++) {
                        if (!namaPenumpangList.get(i).isKomplit()) {
                            showMessage(DialogPesan.INFO, "Data penumpang harus diisi");
                            return false;
                        }
                    }
                }
                // Every passenger name is checked with the same digit pattern, and each failure
                // adds a message instead of returning, so all offending passengers are reported in
                // one dialog.
                boolean isValidNamaPenumpang = true;
                int dewasa = 1;
                int bayi = 1;
                int anak = 1;
                for (int i = 0; i < namaPenumpangList.size(); i++) {
                    PenumpangInfoAnipayBean info = namaPenumpangList.get(i);
                    if (info.getNamaLengkap().length() > 0) {
                        if (info.getTipe() == 1 && info.getNamaLengkap().matches("((?=.*\\d).{0,100})")) {
                            pesanNama.add("Dewasa " + dewasa + " : Nama harus berupa huruf");
                            isValidNamaPenumpang = false;
                        }
                        if (info.getTipe() == 2 && info.getNamaLengkap().matches("((?=.*\\d).{0,100})")) {
                            pesanNama.add("Bayi " + bayi + " : Nama harus berupa huruf");
                            isValidNamaPenumpang = false;
                        }
                        if (info.getTipe() == 3 && info.getNamaLengkap().matches("((?=.*\\d).{0,100})")) {
                            pesanNama.add("Anak " + anak + " : Nama harus berupa huruf");
                            isValidNamaPenumpang = false;
                        }
                    }
                }
                // With names accepted, each pair of distinct slots of the same type is compared by
                // trimmed full name and by identity number; the first match shows a warning and
                // returns false.
                if (isValidNamaPenumpang) {
                    for (int i = 0; i < namaPenumpangList.size(); i++) {
                        PenumpangInfoAnipayBean info = namaPenumpangList.get(i);
                        String nama = info.getNamaLengkap().trim();
                        String noId = info.getNoIdentitas();
                        int tipe = info.getTipe();
                        for (int j = 0; j < namaPenumpangList.size(); j++) {
                            if (i != j) {
                                PenumpangInfoAnipayBean info2 = namaPenumpangList.get(j);
                                if (tipe == info2.getTipe()) {
                                    if (nama.equals(info2.getNamaLengkap().trim())) {
                                        showMessage(DialogPesan.WARNING, "Nama tidak boleh sama dalam 1 pesanan (Dewasa)");
                                        return false;
                                    }
                                    if (noId.equals(info2.getNoIdentitas())) {
                                        showMessage(DialogPesan.WARNING, "Nomor ID tidak boleh sama dalam 1 pesanan (Dewasa)");
                                        return false;
                                    }
                                }
                            }
                        }
                    }
                    return isValid;
                } else {
                    // Joins the messages with a comma and a space, then drops the trailing
                    // separator, e.g. two entries A and B become A, B; an empty list gives an
                    // empty message.
                    String pesan = "";
                    for (String s : pesanNama) {
                        pesan += s + ", ";
                    }
                    showMessage(DialogPesan.INFO, pesan.length() > 0 ? pesan.substring(0, pesan.length() - 2) : pesan);
                    return false;
                }
            }
        } else
            scrollView.scrollTo(0, kontakLayout.getBottom());
        return false;
    }

    /**
     * Each of these three checks either sets the error on its TextInputLayout or disables it, so a
     * field fixed since the last attempt loses its old error.
     */
    private boolean isValidNama() {
        if (namaLengkapEdit.getText().toString().isEmpty()) {
            namaDepanInput.setError("Nama tidak boleh kosong");
            return false;
        } else
            namaDepanInput.setErrorEnabled(false);
        return true;
    }

    private boolean isValidPonsel() {
        if (ponselEdit.getText().toString().isEmpty()) {
            ponselInput.setError("Nomor telepon tidak boleh kosong");
            return false;
        } else
            ponselInput.setErrorEnabled(false);
        return true;
    }

    private boolean isValidEmail() {
        if (emailEdit.getText().toString().isEmpty()) {
            emailInput.setError("Email tidak boleh kosong");
            return false;
        } else
            emailInput.setErrorEnabled(false);
        return true;
    }

    @Override
    public void onCheckOutLoginSuccess(CheckOutLoginResponse result) {

    }

    @Override
    public void onAddOrderPesawat(AddOrderPesawatResponseOld result) {
        // This callback and onNextOrder both continue by asking the presenter for the order with
        // no arguments.
        presenter.requestOrderPesawat();
    }

    @Override
    public void onPageRequestSuccess(CheckoutPageResponse result) {
        // Passes the next checkout URI from the page response along with the current contact
        // fields; the phone goes with the calling code in front and no plus sign.
        presenter.checkOutLogin(result.getData().getNextCheckoutUri(), namaLengkapEdit.getText().toString(), "",
                emailEdit.getText().toString(), kodeNegara + ponselEdit.getText().toString(),
                titleEdit.getText().toString());
    }

    @Override
    public void onNextOrder() {
        presenter.requestOrderPesawat();
    }

    @Override
    public void onOrderPesawat(OrderPesawatResponse result) {

    }

    @Override
    public void onTokenSuccess(String tokenAPI) {
        // The token is stored under token_pesawat before the captcha request starts.
        PrefManager.save("token_pesawat", tokenAPI);
        presenter.lionChaptcha();
    }

    @Override
    public void onLionChaptchaSuccess(LionCaptchaResponse result) {

    }

    @Override
    public void onShowProgress() {
        // Checking isShowing keeps repeated progress callbacks from calling show on a dialog that
        // is already open.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public void onErrorMsg(String message) {
        showMessage(DialogPesan.GAGAL, message);
    }

    @Override
    public void onHideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void onSessionExpired() {
        // Opens login verification without finishing this screen.
        startActivity(new Intent(this, VerifikasiLoginActivity.class));
    }

    @Override
    public void onUpdateApp() {

    }

    /**
     * Slots are added adults first, then children, then infants, with types 1, 3 and 2; e.g. 2
     * adults, 1 child and 1 infant give Penumpang Dewasa 1, Penumpang Dewasa 2, Penumpang Anak 1
     * and Penumpang Bayi 1. The first slot is the one the contact switch fills.
     */
    private void setupPenumpangList() {
        namaPenumpangList = new ArrayList<>();
        Integer dewasa = orderDetail.getData().getData().getPassengerForm().getCountAdult();
        Integer anak = orderDetail.getData().getData().getPassengerForm().getCountChild();
        Integer bayi = orderDetail.getData().getData().getPassengerForm().getCountInfant();
        for (int i = 0; i < dewasa; i++) {
            jmlDewasa = i + 1;
            namaPenumpangList.add(new PenumpangInfoAnipayBean("Penumpang Dewasa " + (i + 1), 1));
        }
        for (int i = 0; i < anak; i++) {
            jmlAnak = i + 1;
            namaPenumpangList.add(new PenumpangInfoAnipayBean("Penumpang Anak " + (i + 1), 3));
        }
        for (int i = 0; i < bayi; i++) {
            jmlBayi = i + 1;
            namaPenumpangList.add(new PenumpangInfoAnipayBean("Penumpang Bayi " + (i + 1), 2));
        }
        penumpangAnipayAdapter = new BaseRecyclerAdapter(namaPenumpangList).onCreateVHolder(new PenumpangPesawatBindView());
        listViewPenumpang.setLayoutManager(new LinearLayoutManager(this));
        listViewPenumpang.setAdapter(penumpangAnipayAdapter);
        listViewPenumpang.setNestedScrollingEnabled(false);
        penumpangAnipayAdapter.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View view, int position, boolean isPress, int requestCode) {
                // Type 1 opens as an adult form, 2 as an infant and 3 as a child; any other type
                // gets an empty title.
                String title = namaPenumpangList.get(position).getTipe() == 1 ? "Detail Penumpang Dewasa" :
                        namaPenumpangList.get(position).getTipe() == 2 ? "Detail Penumpang Bayi"
                                : namaPenumpangList.get(position).getTipe() == 3 ? "Detail Penumpang Anak" : "";
                Intent intent = PrefManager.grabBoolean("is_inteternational") ? getIntent(IsiPenumpangInternasionalActivity.class)
                        : getIntent(IsiPenumpangPesawatActivity.class);
                startActivityForResult(intent.putExtra("data", (Serializable) namaPenumpangList.get(position))
                                .putExtra("tgl_berangkat", orderDetail.getData().getData().getDetails().get(0).getDepartureDate()).putExtra("title", title),
                        REQUEST_PENUMPANG);
                // Recorded after the launch call, which is fine because the result arrives later
                // in onActivityResult, and that is where this index picks the slot.
                indexRowPenumpang = position;
            }
        });
    }

    /**
     * Fills the contact fields from the saved customer row when one exists; without one, the
     * defaults set earlier stay, calling code 62 and title Tuan.
     */
    private void tampilDataCustomer() {
        customerData = helper.getCustomerTiketcomAnipay();
        if (customerData != null) {
            kodeNegara = customerData.getKodeNegara();
            namaLengkapEdit.setText(customerData.getFirstName());
            emailEdit.setText(customerData.getEmail());
            ponselEdit.setText(customerData.getPhone());
            kodeNegaraEdit.setText("+" + kodeNegara);
            titleEdit.setText(customerData.getSalutation());
        }
    }

    /**
     * The bottom sheet offers the three titles; a pick writes the displayed value into titleEdit
     * and closes the sheet.
     */
    private void setupTitleSpinner() {
        listTitle = new ArrayList<>();
        listTitle.add("Tuan");
        listTitle.add("Nyonya");
        listTitle.add("Nona");
        titleEdit.setText(listTitle.get(0));
        bottomTitleDialog = new BottomSheetTitle(this);
        bottomTitleDialog.setDataList(listTitle);
        bottomTitleDialog.clickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                titleEdit.setText(bottomTitleDialog.valueToDisplay());
                bottomTitleDialog.dismiss();
            }
        });
    }

    /**
     * One listener serves the continue button, the calling-code field, the title field and taps on
     * the background layout, dispatching by view id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.lanjutBtn) {
                // Only checks that name, phone and email are non-empty. The contact row is then
                // written through the helper, and only a true result lets the flow continue; a
                // false result ends the click without a message.
                if (namaLengkapEdit.getText().length() > 0 && ponselEdit.getText().length() > 0
                        && emailEdit.getText().length() > 0) {
                    if (helper.simpanCustomerDataAnipay(titleEdit.getText().toString(), namaLengkapEdit.getText().toString(),
                            "", kodeNegara, ponselEdit.getText().toString(),
                            emailEdit.getText().toString())) {
                        // Email format is checked after the save, then every passenger slot must
                        // be complete; either failure shows a warning and stops before the
                        // confirmation dialog appears.
                        if (!EmailValidasiAnipay.isValid(emailEdit.getText().toString())) {
                            showMessage(DialogPesan.WARNING, "Format email salah. Harap periksa kembali.");
                            return;
                        }
                        customerData = helper.getCustomerTiketcomAnipay();
                        for (int i = 0; i < namaPenumpangList.size(); i++) {
                            if (!namaPenumpangList.get(i).isKomplit()) {
                                showMessage(DialogPesan.WARNING, "Harap lengkapi data penumpang");
                                return;
                            }
                        }
                        final AlertDialog dialog = new AlertDialog.Builder(OrderPenerbanganActivity.this).create();
                        dialog.setMessage("Pastikan data yang Anda isi sudah benar. Anda akan melanjutkan ke halaman pembayaran.");
                        // Only the positive button submits: the presenter gets the passenger list,
                        // the insurance flag, the contact data with the full phone number, the
                        // calling code, the cart id and the three passenger counts as strings.
                        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "YA", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                AddOrderPesawatResponse.Data_ data = orderDetail.getData().getData();
                                presenter.requestOrderPesawat(namaPenumpangList, data.getInsuranceAvailable(), namaLengkapEdit.getText().toString(),
                                        "", emailEdit.getText().toString(), kodeNegara + ponselEdit.getText().toString(), "", titleEdit.getText().toString(), kodeNegara,
                                        orderDetail.getData().getCartId(), data.getPassengerForm().getCountAdult() + "", data.getPassengerForm().getCountChild() + "",
                                        data.getPassengerForm().getCountInfant() + "");
                                paramDialogInterface.dismiss();
                            }
                        });
                        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "TIDAK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                paramDialogInterface.dismiss();
                            }
                        });
                        dialog.show();
                    }
                } else {
                    showMessage(DialogPesan.WARNING, getString(R.string.txt_data_blm_lengkap_periksa_kembali));
                }
            } else if (id == R.id.kodeNegaraEdit) {
                // The picker receives the area-code list from the order's option data.
                startActivityForResult(getIntent(AreaKodeFlightActivity.class).putExtra("data",
                        orderDetail.getData().getData().getOptionData().getAreaCode()), REQUEST_KODE_NEGARA);
            } else if (id == R.id.mainLayout) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(OrderPenerbanganActivity.this);
            } else if (id == R.id.titelEdit) {
                bottomTitleDialog.show();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result is routed by request code; any other result, from any request, goes to the
        // final branch, which undoes a pre-filled first slot.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PENUMPANG) {
                // Fields are copied onto the existing bean instead of replacing it, so the slot
                // keeps its type and any baggage choices, and it is then marked komplit.
                // onActivityResult already runs on the main thread, so runOnUiThread executes the
                // block immediately.
                final PenumpangInfoAnipayBean dataPenumpang = (PenumpangInfoAnipayBean) data.getSerializableExtra("data");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        namaPenumpangList.get(indexRowPenumpang).setTitel(dataPenumpang.getTitel());
                        namaPenumpangList.get(indexRowPenumpang).setNoIdentitas(dataPenumpang.getNoIdentitas());
                        namaPenumpangList.get(indexRowPenumpang).setNamaLengkap(dataPenumpang.getNamaLengkap());
                        namaPenumpangList.get(indexRowPenumpang).setLabelPenumpang(dataPenumpang.getLabelPenumpang());
                        namaPenumpangList.get(indexRowPenumpang).setTglLahir(dataPenumpang.getTglLahir());
                        namaPenumpangList.get(indexRowPenumpang).setKewarganegaraan(dataPenumpang.getKewarganegaraan());
                        namaPenumpangList.get(indexRowPenumpang).setNomorPaspor(dataPenumpang.getNomorPaspor());
                        namaPenumpangList.get(indexRowPenumpang).setNamaBelakang(dataPenumpang.getNamaBelakang());
                        namaPenumpangList.get(indexRowPenumpang).setTglBelakuPaspor(dataPenumpang.getTglBelakuPaspor());
                        namaPenumpangList.get(indexRowPenumpang).setPasporNamaNegara(dataPenumpang.getPasporNamaNegara());
                        namaPenumpangList.get(indexRowPenumpang).setPasporKodeNegara(dataPenumpang.getPasporKodeNegara());
                        namaPenumpangList.get(indexRowPenumpang).setNamaNegara(dataPenumpang.getNamaNegara());
                        namaPenumpangList.get(indexRowPenumpang).setKomplit(true);
                        penumpangAnipayAdapter.notifyDataSetChanged();
                    }
                });
            } else if (requestCode == REQUEST_KODE_NEGARA) {
                // Removes plus signs so the picked code is stored without one, e.g. +65 becomes
                // 65, and the display adds a single plus back.
                kodeNegara = data.getStringExtra("kode").replace("+", "");
                kodeNegaraEdit.setText("+" + kodeNegara);
            } else if (requestCode == REQUEST_BAGASI) {
                // The baggage screen returns the whole passenger list, which replaces the current
                // contents. Each chosen outbound or return baggage counts once and adds its price
                // cut to an int; e.g. two outbound picks at 150000 and one return pick at 200000
                // give a count of 3 and 500000, so totalBayar becomes totalHargaPesawat plus
                // 500000.
                double totalHargaBagasi = 0;
                // KITA KONFIGURASI KEMBALI LIST NAMA PENUMPANG
                int totalBagasiTersedia = 0;
                namaPenumpangList.clear();
                namaPenumpangList.addAll((ArrayList) data.getSerializableExtra("penumpang"));
                for (int i = 0; i < namaPenumpangList.size(); i++) {
                    if (namaPenumpangList.get(i).getBagasiTambahanPergi() != null) {
                        totalBagasiTersedia = totalBagasiTersedia + 1;
                        totalHargaBagasi = totalHargaBagasi + namaPenumpangList.get(i).getBagasiTambahanPergi().getPrice().intValue();
                    }
                    if (namaPenumpangList.get(i).getBagasiTambahanPulang() != null) {
                        totalBagasiTersedia = totalBagasiTersedia + 1;
                        totalHargaBagasi = totalHargaBagasi + namaPenumpangList.get(i).getBagasiTambahanPulang().getPrice().intValue();
                    }
                }
                totalBayar = totalHargaPesawat + totalHargaBagasi;
                totalPriceTxt.setText(currency + " " + df.format(totalBayar));
                bagasiDeskTxt.setText(totalBagasiTersedia + " bagasi tambahan ekstra");
                // Once a baggage result has come back, the row's action text changes to Ubah.
                pesanBagasiTxt.setText("Ubah");
            }
        } else {
            // A cancelled form opened by the contact switch leaves slot 0 incomplete, so it is
            // cleared and the switch unchecked; that setChecked call re-enters the switch
            // listener, which clears the slot again and refreshes the list.
            if (switchKontak.isChecked() && !namaPenumpangList.get(0).isKomplit()) {
                namaPenumpangList.get(0).setLabelPenumpang("Penumpang Dewasa 1");
                namaPenumpangList.get(0).setTitel("");
                namaPenumpangList.get(0).setNoIdentitas("");
                namaPenumpangList.get(0).setNamaLengkap("");
                namaPenumpangList.get(0).setTglLahir("");
                namaPenumpangList.get(0).setKewarganegaraan("");
                namaPenumpangList.get(0).setNomorPaspor("");
                namaPenumpangList.get(0).setNamaBelakang("");
                namaPenumpangList.get(0).setTglBelakuPaspor("");
                namaPenumpangList.get(0).setPasporNamaNegara("");
                namaPenumpangList.get(0).setNamaNegara("");
                namaPenumpangList.get(0).setPasporKodeNegara("");
                switchKontak.setChecked(false);
            }
        }
    }

    // Menolak angka 0 sebagai digit pertama nomor ponsel
    private InputFilter inputFilter = new InputFilter() {
        // Drops an insertion only when it lands at offset 0 and is exactly 0; pasting 0812 at the
        // start passes, because the whole inserted text is compared. Returning null leaves the
        // input unchanged.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (dstart == 0 && source.subSequence(start, end).toString().equals("0"))
                return "";
            return null;
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation is set after super, mirroring the left_in and left_out animation used
        // on entry.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    /**
     * Must equal the literal 100 passed when the extra-facility screen starts, or its result would
     * not reach the baggage branch.
     */
    private final int REQUEST_BAGASI = 100;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow enabled in initSetup is handled like the back key, so the same exit
        // animation plays.
        int ID = item.getItemId();
        switch (ID) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
