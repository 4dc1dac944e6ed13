/*
 * Collects a booking contact and one entry per passenger for a one-way or round-trip train order,
 * checks them, and then runs a chain of presenter requests that ends on either the seat map or the
 * checkout screen. onCreate binds the views. init reads the trains and search criteria from the
 * launching Intent and fills the summary and the saved contact, and setupPenumpangList builds the
 * passenger rows that IsiPenumpangActivity fills through onActivityResult. Both submit buttons run
 * isDataValid and then either fetch a token first (onTokenSuccess) or call addOrderTrain directly.
 * onAddOrderSuccess then requests the order, and onOrderTrainSuccess branches on isPilihKursi, so
 * that flag must be set before the chain starts.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.order;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.database.SqliteHelperAnipay;
import com.galsatro.anipaymodule.fitur.kode_negara.KodeNegaraAnipayActivity;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.hotel.order.bean.CustomerInfoAnipayBean;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.adapter.PenumpangAnipayAdapter;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.bean.CariKeretaAnipayBean;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.bean.PenumpangInfoAnipayBean;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.denah_kursi.home.KursiKeretaActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.dialog.BottomSheetTitle;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.login.response.CheckOutLoginResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.page_request.response.CheckoutPageResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.kereta.add_order.response.AddOrderTrainResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.kereta.order.response.OrderTrainResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.kereta.pencarian.response.DaftarKeretaAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.tiket.kereta.order.OrderKeretaPresenter;
import com.galsatro.anipaymodule.utility.orders.EmailValidasiAnipay;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.galsatro.anipaymodule.utility.orders.ListViewHeight;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.google.android.material.textfield.TextInputLayout;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.DialogPesan;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the presenter's view: each success callback below starts the next presenter request, so
 * the order of requests is set by these callbacks rather than by a single method.
 */
public class OrderKeretaAnipayActivity extends BaseActivity<OrderKeretaPresenter>
        implements OrderKeretaPresenter.View {

    EditText namaLengkapEdit, ponselEdit, emailEdit, kodeNegaraEdit, titelEdit;
    Button lanjutBtn, pilihKursiBtn;
    LinearLayout berangkatLayout, mainLayout, keretaPulangLayout, pulangLayout, kontakLayout;
    TextView tujuanTxt, tglBerangkatTxt, kelasKeretaTxt, totalPriceTxt, tujuanPulangTxt,
            tglpulangTxt, kelasKeretaPulangTxt, kenerangkatanTitle, kepulanganTitle;
    SwitchCompat switchKontak;
    ListView listViewPenumpang;
    NestedScrollView scrollView;
    TextInputLayout emailInput, ponselInput, namaDepanInput;
    private BottomSheetTitle bottomTitleDialog;


    /**
     * Search criteria from the Intent extra "stasiun"; its adult and infant counts are parsed into
     * dewasa and bayi and decide how many passenger rows exist.
     */
    private CariKeretaAnipayBean dataStasiun;
    /**
     * returnTrain is only read from the Intent when the "is_kereta_pulang_pergi" preference is
     * true; on one-way trips it stays null but is still put into the bundles sent onward.
     */
    private DaftarKeretaAnipayResponse.DataTrain departureTrain, returnTrain;

    private AlertDialog konfirmDialog;
    private ProgressDialog progressDialog;
    private OrderTrainResponse dataOrderTrain;
    private CustomerInfoAnipayBean customerData;
    private SqliteHelperAnipay helper;
    /**
     * Holds adults first (tipe 1) and then infants (tipe 2), so row 0 is the first adult whenever
     * at least one adult was searched; the adapter holds this same list, so edits followed by
     * notifyDataSetChanged redraw the rows.
     */
    private ArrayList<PenumpangInfoAnipayBean> namaPenumpangList;
    private PenumpangAnipayAdapter penumpangAnipayAdapter;
    private SimpleDateFormat dtFormat;
    /**
     * Boxed counts; they are turned into strings with dewasa + "" for addOrderTrain, and dewasa
     * alone is sent as the seat count.
     */
    private Integer dewasa, bayi;
    /**
     * Stored without the plus sign and placed before the phone digits when ordering, e.g. "62" and
     * "81234567" give "6281234567"; the field shows it as "+62".
     */
    private String kodeNegara;
    private List<String> listTitle;


    /**
     * Set before each submit chain starts and read when the order arrives, to choose between the
     * seat map and checkout; it also decides whether onHidepilihKursiProgreess dismisses the
     * progress dialog.
     */
    private boolean isPilihKursi = false;
    /**
     * Row currently open in IsiPenumpangActivity; onActivityResult writes the returned passenger
     * into this row, so it must be set before the result comes back.
     */
    private int indexRowPenumpang;
    private static int REQUEST_PENUMPANG = 0x0001;
    private static int REQUEST_KODE_NEGARA = 0x0002;

    /**
     * Rejects a lone "0" inserted at the very start of the phone field by returning an empty
     * replacement, so typing "0812" leaves "812"; pasting "0812" at once is accepted because the
     * inserted text is not exactly "0". Returning null keeps the input unchanged.
     */
    private InputFilter inputFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (dstart == 0 && source.subSequence(start, end).toString().equals("0"))
                return "";
            return null;
        }
    };

    @Override
    protected OrderKeretaPresenter initPresenter() {
        return new OrderKeretaPresenter(this);
    }

    /**
     * Copies the contact person into passenger row 0 when switched on, and clears row 0 when
     * switched off.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            if (!b) {
                // The listener already runs on the UI thread, so runOnUiThread runs this reset at
                // once before the list is refreshed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        namaPenumpangList.get(0).setLabelPenumpang("Penumpang Dewasa 1");
                        namaPenumpangList.get(0).setTitel("");
                        namaPenumpangList.get(0).setNoIdentitas("");
                        namaPenumpangList.get(0).setNamaLengkap("");
                        namaPenumpangList.get(0).setKomplit(false);
                        penumpangAnipayAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                // Copying is only allowed once name, phone and email are all non-empty; otherwise
                // the switch is turned back off.
                if (namaLengkapEdit.getText().length() > 0 && ponselEdit.getText().length() > 0 &&
                        emailEdit.getText().length() > 0) {
                    // Points the pending result at row 0 and keeps it incomplete until
                    // IsiPenumpangActivity returns RESULT_OK; a cancel is undone in
                    // onActivityResult.
                    indexRowPenumpang = 0;
                    final PenumpangInfoAnipayBean bean = namaPenumpangList.get(0);
                    bean.setKomplit(false);
                    bean.setLabelPenumpang("Penumpang Dewasa 1");
                    bean.setTitel(titelEdit.getText().toString());
                    bean.setNamaLengkap(namaLengkapEdit.getText().toString());
                    bean.setNoIdentitas("");

                    Intent intentPenumpang = new Intent(OrderKeretaAnipayActivity.this, IsiPenumpangActivity.class);
                    // The "disable" flag with value 1 is only sent on this path and not from a
                    // list row click.
                    intentPenumpang.putExtra("data", bean)
                            .putExtra("disable", 1);
                    startActivityForResult(intentPenumpang, REQUEST_PENUMPANG);
                } else {
                    // Unchecking fires this listener again with false, which also clears row 0.
                    switchKontak.setChecked(false);
                    showMessage(DialogPesan.WARNING, "Mohon lengkapi detail kontak");
                }
            }
        }
    };

    /**
     * Single click handler shared by the layout, both train summaries, both buttons, the country
     * code field and the title field, dispatched by view id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.mainLayout) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(OrderKeretaAnipayActivity.this);
            } else if (view.getId() == R.id.berangkatLayout) {
                Intent i = getIntent(KeberangkatanKeretaActivity.class);
                Bundle b = new Bundle();
                // The detail screen title depends on whether the trip is round-trip.
                if (PrefManager.grabBoolean("is_kereta_pulang_pergi")) {
                    b.putSerializable("title", "Kereta Keberangkatan");
                } else {
                    b.putSerializable("title", "Detail Kereta");
                }
                b.putSerializable("DataTrain", departureTrain);
                i.putExtras(b);
                startActivity(i);
            } else if (view.getId() == R.id.pulangLayout) {
                Intent i = getIntent(KeberangkatanKeretaActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("title", "Kereta Kepulangan");
                b.putSerializable("DataTrain", returnTrain);
                i.putExtras(b);
                startActivity(i);
            } else if (view.getId() == R.id.pilihKursiBtn) {
                // Seat selection starts the same order chain as lanjutBtn but without the
                // confirmation dialog; isPilihKursi = true makes onOrderTrainSuccess open the seat
                // map instead of checkout.
                if (isDataValid()) {
                    isPilihKursi = true;
                    // "order_kereta" becomes true after the first successful order, so later
                    // submissions first call requestTokenTiket, and onTokenSuccess then makes this
                    // same addOrderTrain call.
                    if (PrefManager.grabBoolean("order_kereta")) {
                        presenter.requestTokenTiket();
                    } else {
                        // The phone is sent with its country code in front, and the departure
                        // timestamp is multiplied by 1000 (seconds to milliseconds) before it is
                        // formatted as yyyy-MM-dd.
                        presenter.addOrderTrain(departureTrain, dataStasiun, returnTrain, dewasa + "", bayi + "",
                                emailEdit.getText().toString(), namaLengkapEdit.getText().toString(),
                                "", kodeNegara + ponselEdit.getText().toString(), titelEdit.getText().toString(),
                                dtFormat.format(new Date(departureTrain.getDepartureTimestamp() * 1000L)), namaPenumpangList);
                    }
                }
            } else if (view.getId() == R.id.kodeNegaraEdit) {
                startActivityForResult(getIntent(KodeNegaraAnipayActivity.class),
                        REQUEST_KODE_NEGARA);
            } else if (view.getId() == R.id.lanjutBtn) {
                if (isDataValid()) {
                    // The positive button is set again on every press, replacing the earlier
                    // listener; it clears isPilihKursi so the chain ends at checkout.
                    konfirmDialog.setButton(AlertDialog.BUTTON_POSITIVE, "YA", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            isPilihKursi = false;
                            if (PrefManager.grabBoolean("order_kereta")) {
                                presenter.requestTokenTiket();
                            } else {
                                presenter.addOrderTrain(departureTrain, dataStasiun, returnTrain, dewasa + "", bayi + "",
                                        emailEdit.getText().toString(), namaLengkapEdit.getText().toString(),
                                        "", kodeNegara + ponselEdit.getText().toString(), titelEdit.getText().toString(),
                                        dtFormat.format(new Date(departureTrain.getDepartureTimestamp() * 1000L)), namaPenumpangList);
                            }
                        }
                    });
                    konfirmDialog.show();
                }
            } else if (view.getId() == R.id.titelEdit) {
                bottomTitleDialog.show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before init, because init writes into the summary and contact
        // fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_kereta_anipay);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        getSupportActionBar().setTitle(R.string.title_isi_data_order_kereta_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        helper = new SqliteHelperAnipay(this);

        tujuanTxt = $(R.id.tujuanTxt);
        tglBerangkatTxt = $(R.id.tglBerangkatTxt);
        kelasKeretaTxt = $(R.id.kelasKeretaTxt);
        namaLengkapEdit = $(R.id.namaLengkapEdit);
        ponselEdit = $(R.id.ponselEdit);
        emailEdit = $(R.id.emailEdit);
        lanjutBtn = $(R.id.lanjutBtn);
        totalPriceTxt = $(R.id.totalPriceTxt);
        mainLayout = $(R.id.mainLayout);
        switchKontak = $(R.id.switchKontak);
        berangkatLayout = $(R.id.berangkatLayout);
        listViewPenumpang = $(R.id.listViewPenumpang);
        pilihKursiBtn = $(R.id.pilihKursiBtn);
        kodeNegaraEdit = $(R.id.kodeNegaraEdit);
        keretaPulangLayout = $(R.id.keretaPulangLayout);
        pulangLayout = $(R.id.pulangLayout);
        tujuanPulangTxt = $(R.id.tujuanPulangTxt);
        tglpulangTxt = $(R.id.tglpulangTxt);
        kelasKeretaPulangTxt = $(R.id.kelasKeretaPulangTxt);
        titelEdit = $(R.id.titelEdit);
        emailInput = $(R.id.emailInput);
        ponselInput = $(R.id.ponselInput);
        namaDepanInput = $(R.id.namaDepanInput);
        scrollView = $(R.id.scrollView);
        kontakLayout = $(R.id.kontakLayout);
        kenerangkatanTitle = $(R.id.kenerangkatanTitle);
        kepulanganTitle = $(R.id.kepulanganTitle);

        // Uses the device's default locale and time zone for the travel date sent with the order.
        dtFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Default country code, kept unless tampilDataCustomer finds a saved contact.
        kodeNegara = "62";
        kodeNegaraEdit.setText("+" + kodeNegara);

        progressDialog = new ProgressDialogLoading(this);
        // Built once and reused; the negative button only closes the dialog, and the positive
        // button is attached on each lanjutBtn press.
        konfirmDialog = new AlertDialog.Builder(this).create();
        konfirmDialog.setMessage("Mohon pastikan data yang diisi sudah benar." +
                " Anda akan melanjutkan ke proses pembayaran tanpa memilih kursi.");
        konfirmDialog.setCancelable(false);
        konfirmDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "TIDAK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // init must run before setupPenumpangList, which reads dataStasiun that init assigns.
        init();
        switchKontak.setOnCheckedChangeListener(checkedChangeListener);
        mainLayout.setOnClickListener(listener);
        berangkatLayout.setOnClickListener(listener);
        pulangLayout.setOnClickListener(listener);
        pilihKursiBtn.setOnClickListener(listener);
        kodeNegaraEdit.setOnClickListener(listener);
        lanjutBtn.setOnClickListener(listener);
        titelEdit.setOnClickListener(listener);

        setupPenumpangList();
        // setFilters replaces any filters the layout declared on the phone field with just the
        // leading-zero filter.
        ponselEdit.setFilters(new InputFilter[]{inputFilter});
    }

    private void init() {
        // The pattern has grouping but no fraction digits, so a total of 350000 prints as
        // "350,000" (the separator follows the default locale), and fractions are rounded away.
        DecimalFormat formatter = new DecimalFormat("#,###,###");

        Intent intent = getIntent();
        departureTrain = (DaftarKeretaAnipayResponse.DataTrain) intent.getSerializableExtra("departure");
        dataStasiun = (CariKeretaAnipayBean) intent.getSerializableExtra("stasiun");

        // Round-trip total is the sum of both trains' clean prices, e.g. 150000 + 200000 gives
        // "IDR 350,000".
        if (PrefManager.grabBoolean("is_kereta_pulang_pergi")) {
            kenerangkatanTitle.setText("Keberangkatan");
            returnTrain = (DaftarKeretaAnipayResponse.DataTrain) intent.getSerializableExtra("return");
            setupDataKeretaPulang();
            double total = departureTrain.getPriceTotalClean().doubleValue() + returnTrain.getPriceTotalClean().doubleValue();
            totalPriceTxt.setText("IDR " + formatter.format(total));
        } else {
            // One-way formats the departure price directly and hides the return section.
            totalPriceTxt.setText("IDR " + formatter.format(departureTrain.getPriceTotalClean()));
            keretaPulangLayout.setVisibility(View.GONE);
            kenerangkatanTitle.setText("Detail Kereta");
        }

        // The title spinner sets "Tuan" first, so tampilDataCustomer can then overwrite it and the
        // country code with a saved contact.
        setupTitleSpinner();
        tampilDataCustomer();
        setupDataKereta();
    }

    @Override
    public void onAddOrderSuccess(AddOrderTrainResponse addOrderTrainResponse) {
        // The add-order response itself is not used; only its success moves the chain on to
        // requesting the order.
        presenter.requestOrderTrain();
    }

    @Override
    public void onPageRequestSuccess(CheckoutPageResponse checkoutPageResponse) {
        // Depends on dataOrderTrain set in onOrderTrainSuccess and customerData reloaded in
        // isDataValid, both of which happen earlier in the chain.
        presenter.checkOutLogin(checkoutPageResponse.getData().getNextCheckoutUri(),
                dataOrderTrain, customerData);
    }

    @Override
    public void onCheckOutLoginSuccess(CheckOutLoginResponse data) {
        // Hands the order, both trains (return is null on one-way) and the contact to the checkout
        // screen.
        Bundle b = new Bundle();
        b.putSerializable("data_order", dataOrderTrain);
        b.putSerializable("departure", departureTrain);
        b.putSerializable("return", returnTrain);
        b.putSerializable("customerData", customerData);
        startActivity(getIntent(CheckoutPesananKeretaActivity.class).putExtras(b));
    }

    @Override
    public void onOrderTrainSuccess(OrderTrainResponse dataOrderTrain) {
        // Marks that an order exists, so the next submission fetches a fresh token first.
        PrefManager.save("order_kereta", true);
        this.dataOrderTrain = dataOrderTrain;

        if (isPilihKursi) {
            Bundle b = new Bundle();
            ArrayList<PenumpangInfoAnipayBean> bayiList = new ArrayList<>();
            // Only infant rows are sent to the seat map, and the seat count is the adult count;
            // e.g. 2 adults and 1 infant give jml_kursi 2 and one entry in penumpang_bayi.
            for (PenumpangInfoAnipayBean data : namaPenumpangList) {
                if (data.getTipe() == 2) {
                    bayiList.add(data);
                }
            }
            b.putSerializable("data_order", dataOrderTrain);
            b.putSerializable("departure", departureTrain);
            b.putSerializable("return", returnTrain);
            b.putSerializable("stasiun", dataStasiun);
            b.putSerializable("customerData", customerData);
            b.putSerializable("penumpang_bayi", bayiList);
            b.putInt("jml_kursi", dewasa);

            Intent intent = getIntent(KursiKeretaActivity.class);
            intent.putExtras(b);
            startActivity(intent);
        } else {
            // The direct-checkout path continues through onPageRequestSuccess and
            // onCheckOutLoginSuccess.
            presenter.checkoutPageRequest(dataOrderTrain.getData().getCheckout());
        }

    }

    @Override
    public void onTokenSuccess(String token) {
        // Saves the token under "token_kereta" and then places the order with the form's current
        // values, the same call the buttons make when no earlier order exists.
        PrefManager.save("token_kereta", token);
        presenter.addOrderTrain(departureTrain, dataStasiun, returnTrain, dewasa + "", bayi + "",
                emailEdit.getText().toString(), namaLengkapEdit.getText().toString(),
                "", kodeNegara + ponselEdit.getText().toString(), titelEdit.getText().toString(),
                dtFormat.format(new Date(departureTrain.getDepartureTimestamp() * 1000L)),
                namaPenumpangList);
    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onHidepilihKursiProgreess() {
        // Only the seat-selection flow dismisses the dialog here; the checkout flow leaves it to
        // the other hide callback.
        if (isPilihKursi) {
            progressDialog.dismiss();
        }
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
        // Opens login verification on top of this screen without finishing it.
        startActivity(new Intent(this, VerifikasiLoginActivity.class));
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows its own message:
     * empty contact fields, digits in the contact name, phone format, email format, then (after
     * the contact is saved) incomplete passengers, digits in passenger names, and duplicates
     * within the same passenger type.
     */
    private boolean isDataValid() {
        List<String> pesan = new ArrayList<String>();

        boolean validPenumpang = true;
        // The non-short-circuit & makes all three checks run, so every empty field shows its error
        // at once.
        if (isValidNama() & isValidPonsel() & isValidEmail()) {
            // The regex matches any text of up to 100 characters that contains a digit, so "Budi2"
            // is rejected while "Budi" passes.
            if ((namaLengkapEdit.getText().length() > 0) && !namaLengkapEdit.getText().toString().
                    trim().matches("((?=.*\\d).{0,100})")) {
                // At least six characters, all digits: "81234" fails, "812345" passes, and
                // "+62812" fails because of the plus sign.
                if ((ponselEdit.getText().length() >= 6) && ponselEdit.getText().toString().matches("[0-9]+")) {
                    if (!EmailValidasiAnipay.isValid(emailEdit.getText().toString())) {
                        showMessage(DialogPesan.WARNING, "Informasi Kontak : Format kontak email tidak sesuai");
                        return false;
                    } else {
                        // customerData is reloaded and passenger completeness checked only when
                        // saving the contact returns true; if the save fails, validation carries
                        // on to the name checks.
                        if (helper.simpanCustomerDataAnipay(titelEdit.getText().toString(),
                                namaLengkapEdit.getText().toString(),
                                "",
                                kodeNegara, ponselEdit.getText().toString(),
                                emailEdit.getText().toString())) {
                            customerData = helper.getCustomerTiketcomAnipay();
                            // Stops at the first incomplete row, so a single unfilled passenger
                            // blocks submission.
                            for (int row = 0; row < namaPenumpangList.size(); row++) {
                                if (namaPenumpangList.get(row).isKomplit()) {
                                    validPenumpang = true;
                                } else {
                                    validPenumpang = false;
                                    break;
                                }
                            }
                            if (!validPenumpang) {
                                showMessage(DialogPesan.WARNING, "Data penumpang harus diisi");
                                return false;
                            }
                        }

                        // validasi nama penumpang
                        boolean validDepan = true;
                        // Only rows with a name are checked; the messages name "Dewasa 1" and
                        // "Bayi 1" whichever row failed.
                        for (int row = 0; row < namaPenumpangList.size(); row++) {
                            PenumpangInfoAnipayBean bean = namaPenumpangList.get(row);
                            if (bean.getNamaLengkap().length() > 0) {
                                if (bean.getTipe() == 1 && bean.getNamaLengkap().
                                        matches("((?=.*\\d).{0,100})")) {
                                    pesan.add("Dewasa 1 : Nama harus berupa huruf");
                                    validDepan = false;
                                }
                                if (bean.getTipe() == 2 && bean.getNamaLengkap().
                                        matches("((?=.*\\d).{0,100})")) {
                                    pesan.add("Bayi 1 : Nama harus berupa huruf");
                                    validDepan = false;
                                }
                            }
                        }

                        if (!validDepan) {
                            // Joins the messages with ", " and removes the trailing separator,
                            // e.g. two failures give "Dewasa 1 : ..., Bayi 1 : ...".
                            String fixMsg = "";
                            for (String msg : pesan) {
                                fixMsg += msg + ", ";
                            }
                            if (fixMsg.length() > 0) fixMsg = fixMsg.substring(0, fixMsg.length() - 2);
                            showMessage(DialogPesan.INFO, fixMsg);
                            return false;
                        }
                        // nama dan nomor ID tidak boleh sama untuk penumpang dengan tipe yang sama
                        for (int z = 0; z < namaPenumpangList.size(); z++) {
                            String nama1 = "";
                            String noIdentitas1 = "";
                            int tipe = 1;
                            PenumpangInfoAnipayBean bean = namaPenumpangList.get(z);
                            nama1 = bean.getNamaLengkap().trim();
                            noIdentitas1 = bean.getNoIdentitas();
                            tipe = bean.getTipe();

                            for (int j = 0; j < namaPenumpangList.size(); j++) {
                                if (z != j) {
                                    PenumpangInfoAnipayBean data = namaPenumpangList.get(j);
                                    String nama2 = data.getNamaLengkap().trim();
                                    String noIdentitas2 = data.getNoIdentitas();
                                    if (tipe == data.getTipe()) {
                                        if (nama1.equals(nama2)) {
                                            showMessage(DialogPesan.WARNING, "Nama tidak boleh sama dalam 1 pesanan (Dewasa)");
                                            return false;
                                        }
                                        // Infants carry no ID number, so only adults' IDs
                                        // are compared.
                                        if (tipe == 1 && noIdentitas1.equals(noIdentitas2)) {
                                            showMessage(DialogPesan.WARNING, "Nomor ID tidak boleh sama dalam 1 pesanan (Dewasa)");
                                            return false;
                                        }
                                    }
                                }
                            }
                        }

                        return true;
                    }
                } else {
                    showMessage(DialogPesan.WARNING, "Informasi Kontak : Format telepon yang Anda masukan salah");
                    return false;
                }
            } else {
                showMessage(DialogPesan.WARNING, "Informasi Kontak : Nama harus berupa huruf");
                return false;
            }
        } else {
            // A field was empty, so the form scrolls to the bottom of the contact block where the
            // errors are shown.
            scrollView.scrollTo(0, kontakLayout.getBottom());
            return false;
        }
    }

    private boolean isValidNama() {
        // Only an empty string fails; text made only of spaces passes here and reaches the later
        // checks.
        if (namaLengkapEdit.getText().toString().isEmpty()) {
            namaDepanInput.setError("Nama tidak boleh kosong");
            return false;
        } else {
            // Clears any earlier error so that a fixed field no longer shows it.
            namaDepanInput.setErrorEnabled(false);
        }
        return true;
    }

    private boolean isValidPonsel() {
        if (ponselEdit.getText().toString().isEmpty()) {
            ponselInput.setError("Nomor telepon tidak boleh kosong");
            return false;
        } else {
            ponselInput.setErrorEnabled(false);
        }
        return true;
    }

    private boolean isValidEmail() {
        if (emailEdit.getText().toString().isEmpty()) {
            emailInput.setError("Email tidak boleh kosong");
            return false;
        } else {
            emailInput.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Builds one row per searched passenger, e.g. adult "2" and infant "1" give "Penumpang Dewasa
     * 1", "Penumpang Dewasa 2" and "Penumpang Bayi 1"; parseInt throws if the counts are not
     * numeric.
     */
    private void setupPenumpangList() {
        namaPenumpangList = new ArrayList<>();
        dewasa = Integer.parseInt(dataStasiun.getAdult());
        bayi = Integer.parseInt(dataStasiun.getInfant());

        for (int i = 0; i < dewasa; i++) {
            namaPenumpangList.add(new PenumpangInfoAnipayBean("Penumpang Dewasa " + (i + 1), 1));
        }
        for (int i = 0; i < bayi; i++) {
            namaPenumpangList.add(new PenumpangInfoAnipayBean("Penumpang Bayi " + (i + 1), 2));
        }

        penumpangAnipayAdapter = new PenumpangAnipayAdapter(this, namaPenumpangList);
        listViewPenumpang.setAdapter(penumpangAnipayAdapter);
        ListViewHeight.setHeightBasedOnChildren(listViewPenumpang);

        listViewPenumpang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the passenger form for the tapped row along with the departure timestamp
                // as "tgl"; the index is stored so the result lands back in the same row.
                Intent intent = getIntent(IsiPenumpangActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("data", namaPenumpangList.get(position));
                b.putLong("tgl", departureTrain.getDepartureTimestamp());

                intent.putExtras(b);
                startActivityForResult(intent, REQUEST_PENUMPANG);
                indexRowPenumpang = position;
            }
        });
    }

    private void setupDataKereta() {
        // Shows each station as name plus code, e.g. "Gambir (GMR)", joined by an arrow built from
        // an HTML entity and turned into plain text by the string concatenation.
        String departureStation = departureTrain.getDepartureStationName() +
                " (" + departureTrain.getDepartureStation() + ")";
        String arrivalStation = departureTrain.getArrivalStationName() + " (" +
                departureTrain.getArrivalStation() + ")";

        tujuanTxt.setText(departureStation + " " + Html.fromHtml("&rarr") + " " + arrivalStation);
        // The train line holds the train name and id, then a line break, then the class and
        // subclass.
        tglBerangkatTxt.setText(departureTrain.getFormattedScheduleDate() + ", " + departureTrain.getDepartureTime());
        kelasKeretaTxt.setText(departureTrain.getTrainName() + " (" + departureTrain.getTrainId() + ")\n" +
                departureTrain.getClassNameLang() + " (" + departureTrain.getSubclassName() + ")");
    }

    /**
     * Same layout as setupDataKereta, applied to the return train; called only on round-trips,
     * since returnTrain is null otherwise.
     */
    private void setupDataKeretaPulang() {
        String departureStation = returnTrain.getDepartureStationName() +
                " (" + returnTrain.getDepartureStation() + ")";
        String arrivalStation = returnTrain.getArrivalStationName() + " (" +
                returnTrain.getArrivalStation() + ")";
        tujuanPulangTxt.setText(departureStation + " " + Html.fromHtml("&rarr") + " " + arrivalStation);
        tglpulangTxt.setText(returnTrain.getFormattedScheduleDate() + ", " + returnTrain.getDepartureTime());
        kelasKeretaPulangTxt.setText(returnTrain.getTrainName() + " (" + returnTrain.getTrainId() + ")\n" +
                returnTrain.getClassNameLang() + " (" + returnTrain.getSubclassName() + ")");
    }

    private void tampilDataCustomer() {
        // Loads the locally stored contact; when it is null, the default country code and the
        // default title stay in place.
        customerData = helper.getCustomerTiketcomAnipay();
        if (customerData != null) {
            kodeNegara = customerData.getKodeNegara();
            namaLengkapEdit.setText(customerData.getFirstName());
            emailEdit.setText(customerData.getEmail());
            ponselEdit.setText(customerData.getPhone());
            kodeNegaraEdit.setText("+" + kodeNegara);
            titelEdit.setText(customerData.getSalutation());
        }
    }

    /**
     * Three fixed salutations with the first as default; picking one in the bottom sheet copies it
     * into titelEdit and closes the sheet.
     */
    private void setupTitleSpinner() {
        listTitle = new ArrayList<>();
        listTitle.add("Tuan");
        listTitle.add("Nyonya");
        listTitle.add("Nona");

        titelEdit.setText(listTitle.get(0));
        bottomTitleDialog = new BottomSheetTitle(this);
        bottomTitleDialog.setDataList(listTitle);
        bottomTitleDialog.clickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                titelEdit.setText(bottomTitleDialog.valueToDisplay());
                bottomTitleDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK either fills the edited passenger row or stores the chosen country code
        // without its plus sign.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PENUMPANG) {
                PenumpangInfoAnipayBean pi = (PenumpangInfoAnipayBean) data.getSerializableExtra("data");
                // Row 0 is always an adult, so its birth date is not copied; the other rows
                // (adults or infants) also take tglLahir.
                if (indexRowPenumpang == 0) {
                    namaPenumpangList.get(indexRowPenumpang).setTitel(pi.getTitel());
                    namaPenumpangList.get(indexRowPenumpang).setNoIdentitas(pi.getNoIdentitas());
                    namaPenumpangList.get(indexRowPenumpang).setNamaLengkap(pi.getNamaLengkap());
                    namaPenumpangList.get(indexRowPenumpang).setLabelPenumpang(pi.getLabelPenumpang());
                    namaPenumpangList.get(indexRowPenumpang).setKomplit(true);
                    penumpangAnipayAdapter.notifyDataSetChanged();
                } else {
                    namaPenumpangList.get(indexRowPenumpang).setTitel(pi.getTitel());
                    namaPenumpangList.get(indexRowPenumpang).setNoIdentitas(pi.getNoIdentitas());
                    namaPenumpangList.get(indexRowPenumpang).setNamaLengkap(pi.getNamaLengkap());
                    namaPenumpangList.get(indexRowPenumpang).setLabelPenumpang(pi.getLabelPenumpang());
                    namaPenumpangList.get(indexRowPenumpang).setTglLahir(pi.getTglLahir());
                    namaPenumpangList.get(indexRowPenumpang).setKomplit(true);
                    penumpangAnipayAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == REQUEST_KODE_NEGARA) {
                kodeNegara = data.getStringExtra("kode");
                kodeNegaraEdit.setText("+" + kodeNegara);
            }
        } else {
            // Any non-OK result, including a cancelled country code pick, undoes a half-finished
            // copy of the contact into row 0 and turns the switch off, which resets row 0 again
            // through the listener.
            if (switchKontak.isChecked()) {
                if (!namaPenumpangList.get(0).isKomplit()) {
                    namaPenumpangList.get(0).setLabelPenumpang("Penumpang Dewasa 1");
                    namaPenumpangList.get(0).setTitel("");
                    namaPenumpangList.get(0).setNoIdentitas("");
                    namaPenumpangList.get(0).setNamaLengkap("");
                    switchKontak.setChecked(false);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The slide-right transition runs after the default back handling, for both the back key
        // and the toolbar arrow.
        super.onBackPressed();
        onShowSlideRight();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow goes through onBackPressed so it uses the same transition.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
