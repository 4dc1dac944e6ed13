/*
 * Collects the contact details and the per-passenger data for a train booking, then submits the
 * order through the presenter. The chosen train legs arrive as a map in the "kereta" intent extra.
 * The passenger rows are built from adult and infant counts read from preferences. Tapping a row,
 * or turning on the contact switch, opens IsiDataPenumpangActivity for a result. indexRowPenumpang
 * records which row was opened so that onActivityResult writes the returned data back into that
 * row. The continue button runs isDataValid, saves the contact as JSON and, after a confirm
 * dialog, calls addOrderKereta. The presenter's callbacks then show or hide progress, show errors,
 * or open the order detail screen.
 */
package com.bradetro.tiketmodule.feature.kereta.penumpang;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.bradetro.appmodule.base.dialog.BottomSheetOption;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.bradetro.appmodule.base.dialog.ProgressDialogLoading;
import com.galsatro.anipaymodule.utility.orders.EmailValidasiAnipay;
import com.bradetro.tiketmodule.R;
import com.bradetro.tiketmodule.feature.kereta.kereta.detail.DetailKeretaActivity;
import com.bradetro.tiketmodule.feature.kereta.order.DetailOrderKeretaActivity;
import com.bradetro.tiketmodule.feature.object.kereta.DetailKeretaBean;
import com.bradetro.tiketmodule.holder.kereta.DetailKeretaBindView;
import com.bradetro.tiketmodule.holder.kereta.PenumpangBindView;
import com.bradetro.tiketmodule.object.CustomerInfoBean;
import com.bradetro.tiketmodule.object.PenumpangInfoBean;
import com.bradetro.tiketmodule.pojos.kereta.order.OrderKeretaResponsePojo;
import com.bradetro.tiketmodule.preference.PrefManager;
import com.bradetro.tiketmodule.presenter.kereta.OrderKeretaPresenter;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PenumpangKeretaActivity extends BaseActivity<OrderKeretaPresenter> implements OrderKeretaPresenter.View {

    /**
     * Builds the order presenter with this activity as its View, so the presenter's progress,
     * error and success callbacks can reach the methods further down.
     */
    @Override
    protected OrderKeretaPresenter initPresenter(){
        return new OrderKeretaPresenter(this);
    }

    RecyclerView detailKeretaView;

    EditText titelEdit;

    TextInputLayout namaDepanInput;

    EditText namaLengkapEdit;

    EditText kodeNegaraEdit;

    TextInputLayout ponselInput;

    EditText ponselEdit;

    TextInputLayout emailInput;

    EditText emailEdit;

    TextInputLayout titleInput;

    SwitchCompat switchKontak;

    RecyclerView listPenumpangView;

    Button lanjutBtn;

    private ProgressDialog progressDialog;

    private PrefManager prefManager;

    private List<DetailKeretaBean> detailKeretaList;

    /**
     * Legs keyed by Integer, as received in the intent. The list built from them is used by
     * position: index 0 is treated as the departure leg and index 1 as the return leg.
     */
    private HashMap<Integer, DetailKeretaBean> kereta;

    /**
     * Adult rows come first, then infant rows. Index 0 is always adult 1, which is the row the
     * contact switch fills.
     */
    private ArrayList<PenumpangInfoBean> namaPenumpangList;

    private Integer dewasa;

    private Integer bayi;

    private BaseRecyclerAdapter penumpangAdapter;

    private BaseRecyclerAdapter detailKeretaAdapter;

    /**
     * Row whose edit screen is open. It is set before each startActivityForResult and read back in
     * onActivityResult, so at most one edit can be in flight at a time.
     */
    private int indexRowPenumpang;

    private BottomSheetOption bottomTitleDialog;

    private final int REQUEST_PENUMPANG = 11;

    /**
     * Parses a leg's date string joined to its time string: eight date digits followed by four
     * time digits.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_penumpang_kereta);
        onShowSlideLeft();
        prefManager = new PrefManager(this);
        // Views are bound before initSetup, because the setup code attaches adapters and listeners
        // to them.
        detailKeretaView = $(R.id.detailKeretaView);
        titelEdit = $(R.id.titelEdit);
        namaDepanInput = $(R.id.namaDepanInput);
        namaLengkapEdit = $(R.id.namaLengkapEdit);
        kodeNegaraEdit = $(R.id.kodeNegaraEdit);
        ponselInput = $(R.id.ponselInput);
        ponselEdit = $(R.id.ponselEdit);
        emailInput = $(R.id.emailInput);
        emailEdit = $(R.id.emailEdit);
        titleInput = $(R.id.titleInput);
        switchKontak = $(R.id.switchKontak);
        listPenumpangView = $(R.id.listPenumpangView);
        lanjutBtn = $(R.id.lanjutBtn);
        getSupportActionBar().setTitle(R.string.title_data_penumpang);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initSetup();
    }

    private void initSetup(){
        // The title sheet is built before titelEdit gets its click listener, so bottomTitleDialog
        // is never null when it is tapped.
        setupTitleDialog();
        progressDialog = new ProgressDialogLoading(this);
        progressDialog.setMessage("Permintaan sedang diproses, mohon tunggu...");
        kereta = (HashMap<Integer, DetailKeretaBean>) getIntent().getSerializableExtra("kereta");
        detailKeretaList = new ArrayList<>();
        // Copies the map's values into a list in keySet iteration order. That order decides which
        // leg sits at index 0.
        for (int key : kereta.keySet()) {
            detailKeretaList.add(kereta.get(key));
        }
        detailKeretaAdapter = new BaseRecyclerAdapter<>(detailKeretaList).onCreateVHolder(new DetailKeretaBindView());
        detailKeretaView.setLayoutManager(new LinearLayoutManager(this));
        detailKeretaView.setAdapter(detailKeretaAdapter);
        detailKeretaView.setNestedScrollingEnabled(false);
        detailKeretaView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        detailKeretaAdapter.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View view, int position, boolean isButtonClick, int type) {
                // The first row opens the detail screen with tipe 1; any later row opens it with
                // tipe 2.
                startActivity(getIntent(DetailKeretaActivity.class)
                        .putExtra("kereta", (Serializable) detailKeretaList.get(position))
                        .putExtra("tipe", (position == 0 ? 1 : 2)));
            }
        });
        switchKontak.setOnCheckedChangeListener(checkedChangeListener);
        titelEdit.setOnClickListener(onClickListener);
        lanjutBtn.setOnClickListener(onClickListener);
        setupPenumpangList();
        setupDataCustomer();
    }

    /**
     * Prefills the contact form from the JSON that isDataValid saved on an earlier continue. If no
     * entry exists, the fields stay empty.
     */
    private void setupDataCustomer(){
        if(prefManager.checkExist("data_customer_kereta")){
            CustomerInfoBean dataCustomer = new Gson().fromJson(prefManager.grabString("data_customer_kereta"), CustomerInfoBean.class);
            namaLengkapEdit.setText(dataCustomer.getNamaLengkap());
            emailEdit.setText(dataCustomer.getEmail());
            ponselEdit.setText(dataCustomer.getNoPonsel());
            titelEdit.setText(dataCustomer.getTitle());
        }
    }

    /**
     * Builds one row per passenger with label "<type> n" and type 1 for adults, 2 for infants. For
     * example, dewasa 2 and bayi 1 give Dewasa 1 (1), Dewasa 2 (1) and Bayi 1 (2).
     */
    private void setupPenumpangList(){
        namaPenumpangList = new ArrayList<>();
        dewasa = prefManager.grabInteger("jml_penumpang_dewasa");
        bayi = prefManager.grabInteger("jml_penumpang_bayi");
        for(int i = 0; i < dewasa; i++){
            namaPenumpangList.add(new PenumpangInfoBean(getString(R.string.penumpang_dewasa)+" "+(i+1), 1));
        }
        for(int i = 0; i < bayi; i++){
            namaPenumpangList.add(new PenumpangInfoBean(getString(R.string.penumpang_bayi)+" "+(i+1), 2));
        }
        penumpangAdapter = new BaseRecyclerAdapter<>(namaPenumpangList).onCreateVHolder(new PenumpangBindView());
        listPenumpangView.setLayoutManager(new LinearLayoutManager(this));
        listPenumpangView.setAdapter(penumpangAdapter);
        listPenumpangView.setNestedScrollingEnabled(false);
        penumpangAdapter.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View view, int position, boolean isButtonClick, int type) {
                // Departure time of the first leg, passed to the edit screen as millis. If parsing
                // fails, the calendar keeps the current time.
                Calendar tglPergi = Calendar.getInstance();
                try {
                    tglPergi.setTime(sdf.parse(detailKeretaList.get(0).getDepDate() + detailKeretaList.get(0).getDepTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Stored before launching, so the result lands on the tapped row.
                indexRowPenumpang = position;
                startActivityForResult(getIntent(IsiDataPenumpangActivity.class)
                        .putExtra("data", (Serializable) namaPenumpangList.get(position))
                        .putExtra("tgl", tglPergi.getTimeInMillis()), REQUEST_PENUMPANG);
            }
        });
    }

    /**
     * One listener shared by the continue button and the title field, dispatched on the view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.lanjutBtn){
                // The confirm dialog only appears once every check in isDataValid has passed.
                if(!isDataValid()){
                    return;
                }
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PenumpangKeretaActivity.this);
                final AlertDialog dialog = alertDialogBuilder.create();
                dialog.setMessage("Mohon pastikan data yang diisi sudah benar. Anda akan melanjutkan ke proses pembayaran.");
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, "YA", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Counts are sent as strings. The return class id is taken from index 1
                        // only when the round-trip flag in preferences is set, and is an empty
                        // string otherwise. The same flag is passed again as the last argument.
                        presenter.addOrderKereta(
                                dewasa+"",
                                bayi+"",
                                detailKeretaList.get(0).getTrainClassId(),
                                prefManager.grabBoolean("is_kereta_pulang_pergi") ? detailKeretaList.get(1).getTrainClassId() : "",
                                namaPenumpangList,
                                namaLengkapEdit.getText().toString(),
                                ponselEdit.getText().toString(),
                                emailEdit.getText().toString(),
                                prefManager.grabBoolean("is_kereta_pulang_pergi")
                        );
                    }
                });
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "TIDAK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Not cancelable, so only YA or TIDAK can close the dialog.
                dialog.setCancelable(false);
                dialog.show();
            } else if(v.getId() == R.id.titelEdit){
                bottomTitleDialog.show();
            }
        }
    };

    private void setupTitleDialog(){
        ArrayList<String> titelList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.titel_array)));
        // Picking an entry writes its text into titelEdit and closes the sheet.
        bottomTitleDialog = new BottomSheetOption(this).setTitle(getString(R.string.text_title)).setupDate(titelList).setOnPilihListsner(new BottomSheetOption.OnPilihListener() {
            @Override
            public void onValue(int position, String title) {
                titelEdit.setText(title);
                bottomTitleDialog.dismiss();
            }
        });
    }

    /**
     * Switching on copies the contact's title and name into row 0 and opens its edit screen with
     * "disable" set to 1. Switching off clears row 0 back to an empty, incomplete adult 1.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(!isChecked){
                namaPenumpangList.get(0).setLabelPenumpang("Penumpang Dewasa 1");
                namaPenumpangList.get(0).setTitel("");
                namaPenumpangList.get(0).setNoIdentitas("");
                namaPenumpangList.get(0).setNamaLengkap("");
                namaPenumpangList.get(0).setKomplit(false);
                penumpangAdapter.notifyDataSetChanged();
            } else {
                // All three contact fields must be non-empty before row 0 can be copied.
                if(namaLengkapEdit.getText().length() > 0 && ponselEdit.getText().length() > 0 && emailEdit.getText().length() > 0){
                    indexRowPenumpang = 0;
                    PenumpangInfoBean data = namaPenumpangList.get(indexRowPenumpang);
                    // Row 0 is marked incomplete until the edit screen returns RESULT_OK. A cancel
                    // therefore leaves it incomplete, and onActivityResult then undoes the switch.
                    data.setKomplit(false);
                    data.setLabelPenumpang("Penumpang Dewasa 1");
                    data.setTitel(titelEdit.getText().toString());
                    data.setNamaLengkap(namaLengkapEdit.getText().toString());
                    data.setNoIdentitas("");
                    startActivityForResult(getIntent(IsiDataPenumpangActivity.class)
                            .putExtra("data", data)
                            .putExtra("disable", 1), REQUEST_PENUMPANG);
                } else {
                    // setChecked(false) fires this listener again with isChecked false, which
                    // resets row 0 through the first branch.
                    switchKontak.setChecked(false);
                    showMessage(DialogPesan.WARNING,"Mohon lengkapi detail kontak terlebih dahulu");
                }
            }
        }
    };

    /**
     * Runs the checks in stages: empty fields, then contact format, then save, then passenger
     * completeness, digits in names and duplicates. It shows a message and returns false at the
     * first stage that fails.
     */
    private boolean isDataValid(){
        List<String> errorMessage = new ArrayList<>();
        boolean isSuccess = true;
        // All four emptiness checks run, rather than stopping at the first, so every empty field
        // shows its own error at once.
        if(!isValidTitle()){
            isSuccess = false;
        }
        if(!isValidNama()){
            isSuccess = false;
        }
        if(!isValidPonsel()){
            isSuccess = false;
        }
        if(!isValidEmail()){
            isSuccess = false;
        }
        if(!isSuccess){
            return false;
        }
        // names containing any digit are rejected
        if(namaLengkapEdit.getText().length() > 0 && namaLengkapEdit.getText().toString().trim().matches("((?=.*\\d).{0,100})")){
            showMessage(DialogPesan.WARNING, "Informasi Kontak : Nama harus berupa huruf");
            return false;
        }
        // Needs at least 6 characters, all of them digits. For example, "+12345" fails because of
        // the plus sign.
        if(ponselEdit.getText().length() < 6 || !ponselEdit.getText().toString().matches("[0-9]+")){
            showMessage(DialogPesan.WARNING, "Informasi Kontak : Format telepon yang Anda masukan salah");
            return false;
        }
        if(!EmailValidasiAnipay.isValid(emailEdit.getText().toString())){
            showMessage(DialogPesan.WARNING, "Informasi Kontak : Format kontak email tidak sesuai");
            return false;
        }
        CustomerInfoBean cust = new CustomerInfoBean(
                namaLengkapEdit.getText().toString(),
                titelEdit.getText().toString(),
                emailEdit.getText().toString(),
                ponselEdit.getText().toString()
        );
        // The contact is saved here, before any passenger check, so it is kept for the next visit
        // even if a passenger check fails below.
        String jsonCust = new Gson().toJson(cust);
        prefManager.save("data_customer_kereta", jsonCust);
        // Every row must have come back from the edit screen with RESULT_OK; the first incomplete
        // row stops validation.
        for(int i = 0; i < namaPenumpangList.size(); i++){
            if(!namaPenumpangList.get(i).isKomplit()){
                showMessage(DialogPesan.WARNING, "Data penumpang wajib diisi");
                return false;
            }
        }
        isSuccess = true;
        // Unlike the earlier checks, this loop collects every offending row before reporting. Rows
        // with an empty name are skipped.
        for(int i = 0; i < namaPenumpangList.size(); i++){
            PenumpangInfoBean data = namaPenumpangList.get(i);
            if(data.getNamaLengkap().length() > 0){
                if(data.getTipe() == 1){
                    if(data.getNamaLengkap().matches("((?=.*\\d).{0,100})")){
                        isSuccess = false;
                        errorMessage.add("Dewasa "+(i + 1)+" : Nama harus berupa huruf");
                    }
                }
                if(data.getTipe() == 2){
                    if(data.getNamaLengkap().matches("((?=.*\\d).{0,100})")){
                        isSuccess = false;
                        // Infant numbering subtracts the adult count. With dewasa 2, row i = 2 is
                        // reported as "Bayi 1".
                        errorMessage.add("Bayi "+(i + 1 - dewasa)+" : Nama harus berupa huruf");
                    }
                }
            }
        }
        if(!isSuccess) {
            String realMessage = "";
            Iterator iterator = errorMessage.iterator();
            while (iterator.hasNext()) {
                realMessage = realMessage + (String) iterator.next() + ", ";
            }
            // The messages are joined with ", " and the trailing separator is cut off. For
            // example, two errors give "A, B".
            showMessage(DialogPesan.INFO, realMessage.length() > 0 ? realMessage.substring(0, realMessage.length() - 2) : "");
            return false;
        }
        // Each row is compared with every other row, but only against adult rows (tipe 1). Names
        // are compared after trimming and IDs exactly. An infant named like an adult is rejected,
        // while two infants with the same name pass.
        for(int i = 0; i < namaPenumpangList.size(); i++){
            PenumpangInfoBean data1 = namaPenumpangList.get(i);
            String namaLengkap = data1.getNamaLengkap().trim();
            String noIdentitas = data1.getNoIdentitas();
            for(int j = 0; j < namaPenumpangList.size(); j++){
                if(i == j){
                    continue;
                }
                PenumpangInfoBean data2 = namaPenumpangList.get(j);
                if(data2.getTipe() == 1){
                    if(namaLengkap.equals(data2.getNamaLengkap().trim())){
                        showMessage(DialogPesan.WARNING, "Nama tidak boleh sama dalam 1 pesanan (Dewasa)");
                        return false;
                    }
                    if(noIdentitas.equals(data2.getNoIdentitas())){
                        showMessage(DialogPesan.WARNING, "Nomor ID tidak boleh sama dalam 1 pesanan (Dewasa)");
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Each of the four field checks sets an error on its TextInputLayout when the text is empty,
     * and otherwise turns the error display off so an earlier error disappears.
     */
    private boolean isValidTitle(){
        if(titelEdit.getText().toString().isEmpty()){
            titleInput.setError("Titel tidak boleh kosong");
            return false;
        } else {
            titleInput.setErrorEnabled(false);
            return true;
        }
    }

    private boolean isValidNama(){
        if(namaLengkapEdit.getText().toString().isEmpty()){
            namaDepanInput.setError("Nama tidak boleh kosong");
            return false;
        } else {
            namaDepanInput.setErrorEnabled(false);
            return true;
        }
    }

    private boolean isValidPonsel(){
        if(ponselEdit.getText().toString().isEmpty()){
            ponselInput.setError("Nomor telepon tidak boleh kosong");
            return false;
        } else {
            ponselInput.setErrorEnabled(false);
            return true;
        }
    }

    private boolean isValidEmail(){
        if(emailEdit.getText().toString().isEmpty()){
            emailInput.setError("Email tidak boleh kosong");
            return false;
        } else {
            emailInput.setErrorEnabled(false);
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with the passenger request code updates a row. Every other result goes to
        // the else branch, whatever its request code.
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == REQUEST_PENUMPANG){
                // The returned bean's fields are copied into the existing row object, which stays
                // the one held by the adapter's list. Only then is the row marked complete.
                PenumpangInfoBean conversionResult = (PenumpangInfoBean) data.getSerializableExtra("data");
                namaPenumpangList.get(indexRowPenumpang).setTitel(conversionResult.getTitel());
                namaPenumpangList.get(indexRowPenumpang).setNoIdentitas(conversionResult.getNoIdentitas());
                namaPenumpangList.get(indexRowPenumpang).setNamaLengkap(conversionResult.getNamaLengkap());
                namaPenumpangList.get(indexRowPenumpang).setLabelPenumpang(conversionResult.getLabelPenumpang());
                namaPenumpangList.get(indexRowPenumpang).setTglLahir(conversionResult.getTglLahir());
                namaPenumpangList.get(indexRowPenumpang).setKomplit(true);
                penumpangAdapter.notifyDataSetChanged();
            }
        } else {
            // Undoes a switch-on whose edit screen did not return OK. It clears row 0 and turns
            // the switch off, which fires the listener once more to reset and notify again.
            if(switchKontak.isChecked() && !namaPenumpangList.get(0).isKomplit()){
                namaPenumpangList.get(0).setLabelPenumpang("Penumpang Dewasa 1");
                namaPenumpangList.get(0).setTitel("");
                namaPenumpangList.get(0).setNoIdentitas("");
                namaPenumpangList.get(0).setNamaLengkap("");
                namaPenumpangList.get(0).setTglLahir("");
                switchKontak.setChecked(false);
                penumpangAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The slide-right transition is requested after the default back handling.
        super.onBackPressed();
        onShowSlideRight();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The toolbar up arrow goes through onBackPressed, so it gets the same transition.
            case android.R.id.home:
                onBackPressed();
            return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSessionExpired() {
        
    }

    @Override
    public void onShowProgress() {
        // Shown while the presenter's order request runs; onHideProgress dismisses it.
        progressDialog.show();
    }

    @Override
    public void onErrorMsg(String error) {
        // Presenter errors are shown as a failure message; the form keeps its data.
        showMessage(DialogPesan.GAGAL, error);
    }

    @Override
    public void onSuccess(OrderKeretaResponsePojo object) {
        // Opens the order detail screen with the presenter's response. This activity is not
        // finished, so it stays behind it.
        startActivity(getIntent(DetailOrderKeretaActivity.class)
                .putExtra("data", object));
    }

    @Override
    public void onHideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void onUpdateApp() {

    }
}
