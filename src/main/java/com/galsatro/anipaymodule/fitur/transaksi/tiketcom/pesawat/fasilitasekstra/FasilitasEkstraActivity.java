/*
 * Lets the user buy extra checked baggage per passenger for the outbound leg and, when the shared
 * preference flag "is_pesawat_pulang_pergi" is true, for the return leg as well. The order detail,
 * the baggage options and the passenger beans come from intent extras. Two pick lists, aligned by
 * index with the passengers, hold each choice. A horizontal passenger list moves indexPenumpang,
 * which tells each sheet pick where to land; every pick then recomputes the total and rewrites
 * that passenger's card. Saving copies the picks into the beans and returns them with RESULT_OK.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.fasilitasekstra;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.pesawat.PenumpangBagasiBean;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.bean.PenumpangInfoAnipayBean;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.dialog.BottomSheetBagasi;
import com.galsatro.anipaymodule.holder.pesawat.PenumpangBagasiBindView;
import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.add_order.response.AddOrderPesawatResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.utility.orders.SpacesItemDecoration2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.bradetro.appmodule.base.presenter.Presenter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Views are bound with $ in onCreate, and initSetup must run after all of them are assigned,
 * because it writes to them immediately.
 */
public class FasilitasEkstraActivity extends BaseActivity<Presenter> {
    LinearLayout pergiLayout;
    ImageView iconPergiImg;
    TextView maskapaiPergiTxt;
    TextView dariPergiTxt;
    TextView tujuanPergiTxt;
    TextView bagasiPergiTxt;
    RecyclerView recyclerPenumpangView;
    LinearLayout pulangLayout;
    ImageView iconPulangImg;
    TextView maskapaiPulangTxt;
    TextView dariPulangTxt;
    TextView tujuanPulangTxt;
    TextView bagasiPulangTxt;
    TextView subtotalTxt;
    TextView deskripsiPergiTxt;
    TextView notesPergiTxt;
    LinearLayout pergiOptionLayout;
    Button simpanBtn;
    LinearLayout pulangOptionLayout;
    TextView notesPulangTxt;
    TextView deskripsiPulangTxt;

    /**
     * Index 0 of getDetails() is read as the outbound leg and index 1 as the return leg, each
     * through its first item detail and first schedule.
     */
    private AddOrderPesawatResponse.Data_ detailPesawat;
    /**
     * A null departure or return option list makes that leg show only its free allowance.
     */
    private AddOrderPesawatResponse.OptionData optionData;

    private BaseRecyclerAdapter adapter;
    /**
     * One card model per passenger, in the same order as namaPenumpangList.
     */
    private List<PenumpangBagasiBean> penumpangBagasiList;

    /**
     * Position of the selected passenger card; starts at 0 and indexes penumpangBagasiList,
     * bagasiPergiList and bagasiPulangList alike.
     */
    private int indexPenumpang;
    /**
     * Entry i is passenger i's extra outbound baggage, or null when none is chosen;
     * bagasiPulangList does the same for the return leg.
     */
    private List<AddOrderPesawatResponse.ReturnBaggage> bagasiPergiList;
    private List<AddOrderPesawatResponse.ReturnBaggage> bagasiPulangList;
    /**
     * Both subtotals are reset and recomputed from scratch in hitungSubtotal, never carried across
     * calls.
     */
    private double subtotalPergi;
    private double subtotalPulang;
    private DecimalFormat df;
    /**
     * One sheet is shared by both legs; each tap rebinds its options, title and listener.
     */
    private BottomSheetBagasi dialogBagasi;
    /**
     * Changed in place on save and sent back as the result extra.
     */
    private ArrayList<PenumpangInfoAnipayBean> namaPenumpangList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fasilitas_ekstra);

        getSupportActionBar().setTitle("Bagasi");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pergiLayout = $(R.id.pergiLayout);
        iconPergiImg = $(R.id.iconPergiImg);
        maskapaiPergiTxt = $(R.id.maskapaiPergiTxt);
        dariPergiTxt = $(R.id.dariPergiTxt);
        tujuanPergiTxt = $(R.id.tujuanPergiTxt);
        bagasiPergiTxt = $(R.id.bagasiPergiTxt);
        recyclerPenumpangView = $(R.id.recyclerPenumpangView);
        pulangLayout = $(R.id.pulangLayout);
        iconPulangImg = $(R.id.iconPulangImg);
        maskapaiPulangTxt = $(R.id.maskapaiPulangTxt);
        dariPulangTxt = $(R.id.dariPulangTxt);
        tujuanPulangTxt = $(R.id.tujuanPulangTxt);
        bagasiPulangTxt = $(R.id.bagasiPulangTxt);
        subtotalTxt = $(R.id.subtotalTxt);
        deskripsiPergiTxt = $(R.id.deskripsiPergiTxt);
        notesPergiTxt = $(R.id.notesPergiTxt);
        pergiOptionLayout = $(R.id.pergiOptionLayout);
        simpanBtn = $(R.id.simpanBtn);
        pulangOptionLayout = $(R.id.pulangOptionLayout);
        notesPulangTxt = $(R.id.notesPulangTxt);
        deskripsiPulangTxt = $(R.id.deskripsiPulangTxt);

        initSetup();
    }

    private void initSetup() {

        // Must exist before setupBagasiTemp, whose hitungSubtotal call formats with it; 350000
        // prints as 350,000, using the default locale's grouping symbol.
        df = new DecimalFormat("#,###,###");

        // Both subtotals are still 0 here, so this shows a zero total until the picks are summed.
        subtotalTxt.setText("IDR " + df.format(subtotalPergi + subtotalPulang));
        dialogBagasi = new BottomSheetBagasi(this);

        detailPesawat = (AddOrderPesawatResponse.Data_) getIntent().getSerializableExtra("detail_pesawat");
        optionData = (AddOrderPesawatResponse.OptionData) getIntent().getSerializableExtra("option_data");
        // All three extras are read before setupBagasiTemp, which dereferences each of them.
        namaPenumpangList = (ArrayList) getIntent().getSerializableExtra("penumpang");

        // Order matters: setupBagasiTemp creates the pick lists and the adapter that the info
        // methods, hitungSubtotal and validateBagasi later read.
        setupBagasiTemp();
        initPergiInfo();
        initPulangInfo();

        bagasiPergiTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps while the sheet is open, so its data and listener are not swapped
                // mid-choice.
                if (dialogBagasi.isShowing()) {
                    return;
                }

                dialogBagasi.setupData(optionData.getDepartureBaggage());
                dialogBagasi.setTitleTxt("Bagasi Pergi Tambahan");
                // The pick is stored at the currently selected passenger; the total and that
                // passenger's card text are then refreshed.
                dialogBagasi.setOnClickListener(new BottomSheetBagasi.OnClickListener() {
                    @Override
                    public void onClick(AddOrderPesawatResponse.ReturnBaggage data) {
                        bagasiPergiTxt.setText(data.getLabel());
                        bagasiPergiList.set(indexPenumpang, data);
                        hitungSubtotal();
                        validateBagasi();
                    }
                });
                dialogBagasi.show();
            }
        });

        bagasiPulangTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogBagasi.isShowing()) {
                    return;
                }

                // Same flow as the outbound sheet, but with return options, writing to
                // bagasiPulangList.
                dialogBagasi.setupData(optionData.getReturnBaggage());
                dialogBagasi.setTitleTxt("Bagasi Pulang Tambahan");
                dialogBagasi.setOnClickListener(new BottomSheetBagasi.OnClickListener() {
                    @Override
                    public void onClick(AddOrderPesawatResponse.ReturnBaggage data) {

                        bagasiPulangTxt.setText(data.getLabel());
                        bagasiPulangList.set(indexPenumpang, data);
                        hitungSubtotal();
                        validateBagasi();

                    }
                });
                dialogBagasi.show();
            }
        });

        simpanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only non-null picks are copied back. A passenger with no choice keeps whatever
                // value the bean already had. The order request sends the picked value as
                // departureBagasi / returnBagasi.
                for (int i = 0; i < bagasiPergiList.size(); i++) {
                    if (bagasiPergiList.get(i) != null) {
                        namaPenumpangList.get(i).setBagasiTambahanPergi(bagasiPergiList.get(i));
                        namaPenumpangList.get(i).setDepartureBagasi(bagasiPergiList.get(i).getValue());
                    }

                }

                for (int i = 0; i < bagasiPulangList.size(); i++) {
                    if (bagasiPulangList.get(i) != null) {
                        namaPenumpangList.get(i).setBagasiTambahanPulang(bagasiPulangList.get(i));
                        namaPenumpangList.get(i).setReturnBagasi(bagasiPulangList.get(i).getValue());
                    }
                }

                // Puts the updated list on the launching intent, returns it with RESULT_OK, then
                // closes the screen.
                setResult(RESULT_OK, getIntent().putExtra("penumpang", namaPenumpangList));
                onBackPressed();
            }
        });

    }

    /**
     * Builds the card models and both pick lists, shows the selected passenger's picks, totals
     * them and wires the recycler. It expects at least one passenger, since it reads index 0 of
     * the pick lists.
     */
    private void setupBagasiTemp() {
        penumpangBagasiList = new ArrayList<>();
        bagasiPergiList = new ArrayList<>();
        bagasiPulangList = new ArrayList<>();
        for (int i = 0; i < namaPenumpangList.size(); i++) {
            PenumpangInfoAnipayBean data = namaPenumpangList.get(i);
            PenumpangBagasiBean penumpangBagasi = new PenumpangBagasiBean();
            // Only the first card starts selected, matching indexPenumpang's initial 0.
            if (i == 0) {
                penumpangBagasi.setSelected(true);
            } else {
                penumpangBagasi.setSelected(false);
            }

            // Position 0 gives a title beginning "1. ", followed by the passenger's title and full
            // name.
            penumpangBagasi.setNamaPenumpang((i + 1) + ". " + data.getTitel() + " " + data.getNamaLengkap());

            AddOrderPesawatResponse.ItemDetail pesawat = detailPesawat.getDetails().get(0).getItemDetails().get(0);
            StringBuilder deskripsi = new StringBuilder();
            // When the leg sells extra baggage and options exist, the card shows the bought
            // amount, or 0kg if none. Otherwise it shows the free check-in allowance: qty 20 with
            // measurement kg gives "Pergi: 20kg" through intValue.
            if (pesawat.getSchedules().get(0).getBaggage().getAdditionalBaggage() == true && optionData.getDepartureBaggage() != null) {
                if (data.getBagasiTambahanPergi() != null) {
                    deskripsi.append("Pergi: " + data.getBagasiTambahanPergi().getValue() + "kg");
                } else {
                    deskripsi.append("Pergi: 0kg");
                }
            } else {
                deskripsi.append("Pergi: " + pesawat.getSchedules().get(0).getBaggage().getCheckIn().getQty().intValue() + pesawat.getSchedules().get(0).getBaggage().getCheckIn().getMeasurement());
            }

            // The return line is added only for round trips, after a newline, so the card shows
            // two lines.
            if (PrefManager.grabBoolean("is_pesawat_pulang_pergi") == true) {
                AddOrderPesawatResponse.ItemDetail pesawatPulang = detailPesawat.getDetails().get(1).getItemDetails().get(0);
                if (pesawatPulang.getSchedules().get(0).getBaggage().getAdditionalBaggage() == true && optionData.getReturnBaggage() != null) {
                    if (data.getBagasiTambahanPulang() != null) {
                        deskripsi.append("\n");
                        // The return amount takes the option's own measurement, while the outbound
                        // line appends a fixed "kg".
                        deskripsi.append("Pulang: " + data.getBagasiTambahanPulang().getValue() + data.getBagasiTambahanPulang().getMeasurement());
                    } else {
                        deskripsi.append("\n");
                        deskripsi.append("Pulang: 0kg");
                    }
                } else {
                    deskripsi.append("\n");
                    deskripsi.append("Pulang: " + pesawatPulang.getSchedules().get(0).getBaggage().getCheckIn().getQty().intValue() + pesawatPulang.getSchedules().get(0).getBaggage().getCheckIn().getMeasurement());
                }
            }

            penumpangBagasi.setDeskripsi(deskripsi.toString());
            penumpangBagasiList.add(penumpangBagasi);
        }

        // Seeds the pick lists from each bean's earlier choices, so reopening the screen keeps
        // them; index i stays aligned with passenger i.
        for (PenumpangInfoAnipayBean data : namaPenumpangList) {
            bagasiPergiList.add(data.getBagasiTambahanPergi());
            bagasiPulangList.add(data.getBagasiTambahanPulang());
        }

        // A null pick leaves the field's text as laid out.
        if (bagasiPergiList.get(indexPenumpang) != null) {
            bagasiPergiTxt.setText(bagasiPergiList.get(indexPenumpang).getLabel());
        }

        if (bagasiPulangList.get(indexPenumpang) != null) {
            bagasiPulangTxt.setText(bagasiPulangList.get(indexPenumpang).getLabel());
        }

        // Totals any restored picks before the screen shows.
        hitungSubtotal();

        recyclerPenumpangView.setLayoutManager(new LinearLayoutManager(FasilitasEkstraActivity.this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new BaseRecyclerAdapter(penumpangBagasiList)
                .onCreateVHolder(new PenumpangBagasiBindView());
        recyclerPenumpangView.setAdapter(adapter);
        // Adds a fixed gap between passenger cards.
        recyclerPenumpangView.addItemDecoration(new SpacesItemDecoration2(getResources().getDimensionPixelSize(R.dimen._5sdp)));
        adapter.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View view, int position, boolean b, int i1) {
                // Deselects the old card only when a different one is tapped; tapping the current
                // card just keeps it selected.
                if (indexPenumpang != position) {
                    penumpangBagasiList.get(indexPenumpang).setSelected(false);
                }

                penumpangBagasiList.get(position).setSelected(true);

                // An empty string clears the previous passenger's label when this passenger has no
                // pick.
                if (bagasiPergiList.get(position) != null) {
                    bagasiPergiTxt.setText(bagasiPergiList.get(position).getLabel());
                } else {
                    bagasiPergiTxt.setText("");
                }

                // The return field is refreshed only for round trips; otherwise it is left as it
                // is.
                if (PrefManager.grabBoolean("is_pesawat_pulang_pergi") == true) {
                    if (bagasiPulangList.get(position) != null) {
                        bagasiPulangTxt.setText(bagasiPulangList.get(position).getLabel());
                    } else {
                        bagasiPulangTxt.setText("");
                    }
                }

                // The old index is redrawn before indexPenumpang moves, then the new one, so both
                // cards repaint their selection state.
                adapter.notifyItemChanged(indexPenumpang);
                indexPenumpang = position;
                adapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Rebuilds only the selected passenger's card description, using the same rules as
     * setupBagasiTemp. It reads the live pick lists instead of the beans, so unsaved choices
     * appear at once, then redraws that card.
     */
    private void validateBagasi() {
        StringBuilder deskripsi = new StringBuilder();
        AddOrderPesawatResponse.ItemDetail pesawat = detailPesawat.getDetails().get(0).getItemDetails().get(0);
        if (pesawat.getSchedules().get(0).getBaggage().getAdditionalBaggage() == true && optionData.getDepartureBaggage() != null) {
            if (bagasiPergiList.get(indexPenumpang) != null) {
                deskripsi.append("Pergi: " + bagasiPergiList.get(indexPenumpang).getValue() + "kg");
            } else {
                deskripsi.append("Pergi: 0kg");
            }
        } else {
            deskripsi.append("Pergi: " + pesawat.getSchedules().get(0).getBaggage().getCheckIn().getQty().intValue() + pesawat.getSchedules().get(0).getBaggage().getCheckIn().getMeasurement());
        }

        if (PrefManager.grabBoolean("is_pesawat_pulang_pergi") == true) {
            // Reading details index 1 assumes the round-trip order carries a second leg.
            AddOrderPesawatResponse.ItemDetail pesawatPulang = detailPesawat.getDetails().get(1).getItemDetails().get(0);
            if (pesawatPulang.getSchedules().get(0).getBaggage().getAdditionalBaggage() == true && optionData.getReturnBaggage() != null) {
                if (bagasiPulangList.get(indexPenumpang) != null) {
                    deskripsi.append("\n");
                    deskripsi.append("Pulang: " + bagasiPulangList.get(indexPenumpang).getValue() + bagasiPulangList.get(indexPenumpang).getMeasurement());
                } else {
                    deskripsi.append("\n");
                    deskripsi.append("Pulang: 0kg");
                }
            } else {
                deskripsi.append("\n");
                deskripsi.append("Pulang: " + pesawatPulang.getSchedules().get(0).getBaggage().getCheckIn().getQty().intValue() + pesawatPulang.getSchedules().get(0).getBaggage().getCheckIn().getMeasurement());
            }
        }

        penumpangBagasiList.get(indexPenumpang).setDeskripsi(deskripsi.toString());
        adapter.notifyItemChanged(indexPenumpang);
    }

    /**
     * Fills the outbound header with cities as "Name (CODE)" and the airline name, code and flight
     * number joined by "-".
     */
    private void initPergiInfo() {
        AddOrderPesawatResponse.Departure departure = detailPesawat.getDetails().get(0).getItemDetails().get(0).getDeparture();
        AddOrderPesawatResponse.Arrival arrival = detailPesawat.getDetails().get(0).getItemDetails().get(0).getArrival();

        dariPergiTxt.setText(departure.getCityName() + " (" + departure.getCityCode() + ")");
        tujuanPergiTxt.setText(arrival.getCityName() + " (" + arrival.getCityCode() + ")");

        AddOrderPesawatResponse.ItemDetail pesawat = detailPesawat.getDetails().get(0).getItemDetails().get(0);
        maskapaiPergiTxt.setText(pesawat.getMarketingAirline().getName() + " " + pesawat.getMarketingAirline().getCode() + "-" + pesawat.getSchedules().get(0).getFlightNumber());

        // If extra baggage can be bought, this shows the selected passenger's earlier pick and
        // totals it. Otherwise it shows the free allowance text, which uses the raw qty without
        // intValue, and hides pergiOptionLayout.
        if (pesawat.getSchedules().get(0).getBaggage().getAdditionalBaggage() == true && optionData.getDepartureBaggage() != null) {
            if (namaPenumpangList.get(indexPenumpang).getBagasiTambahanPergi() != null) {
                bagasiPergiTxt.setText(namaPenumpangList.get(indexPenumpang).getBagasiTambahanPergi().getLabel());
                hitungSubtotal();
            }
        } else {
            deskripsiPergiTxt.setText("Kamu punya bagasi gratis " + pesawat.getSchedules().get(0).getBaggage().getCheckIn().getQty() + pesawat.getSchedules().get(0).getBaggage().getCheckIn().getMeasurement());
            pergiOptionLayout.setVisibility(View.GONE);
        }
        // Loads the airline icon; the airplane drawable shows while loading and if loading fails.
        Glide.with(this)
                .load(pesawat.getMarketingAirline().getUrlIcon())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.airplane)
                        .error(R.drawable.airplane)
                )
                .into(iconPergiImg);
    }

    /**
     * Sums price.intValue() over every non-null pick on both legs, dropping any fraction. For
     * example, outbound picks 150000 and null plus a return pick of 200000 give "IDR 350,000".
     */
    private void hitungSubtotal() {
        subtotalPergi = 0;
        subtotalPulang = 0;
        for (AddOrderPesawatResponse.ReturnBaggage data : bagasiPergiList) {
            if (data != null) {
                subtotalPergi += data.getPrice().intValue();
            }
        }
        for (AddOrderPesawatResponse.ReturnBaggage data : bagasiPulangList) {
            if (data != null) {
                subtotalPulang += data.getPrice().intValue();
            }
        }

        subtotalTxt.setText("IDR " + df.format(subtotalPergi + subtotalPulang));
    }

    /**
     * Runs only for round trips and otherwise hides the whole return section; when shown it
     * mirrors initPergiInfo using details index 1.
     */
    private void initPulangInfo() {
        if (PrefManager.grabBoolean("is_pesawat_pulang_pergi") == true) {
            pulangLayout.setVisibility(View.VISIBLE);
            AddOrderPesawatResponse.Departure departure = detailPesawat.getDetails().get(1).getItemDetails().get(0).getDeparture();
            AddOrderPesawatResponse.Arrival arrival = detailPesawat.getDetails().get(1).getItemDetails().get(0).getArrival();

            dariPulangTxt.setText(departure.getCityName() + " (" + departure.getCityCode() + ")");
            tujuanPulangTxt.setText(arrival.getCityName() + " (" + arrival.getCityCode() + ")");

            AddOrderPesawatResponse.ItemDetail pesawat = detailPesawat.getDetails().get(1).getItemDetails().get(0);
            maskapaiPulangTxt.setText(pesawat.getMarketingAirline().getName() + " " + pesawat.getMarketingAirline().getCode() + "-" + pesawat.getSchedules().get(0).getFlightNumber());

            // The same choice as on the outbound leg: show the earlier pick when extras are sold,
            // otherwise show the free allowance and hide pulangOptionLayout.
            if (pesawat.getSchedules().get(0).getBaggage().getAdditionalBaggage() == true && optionData.getReturnBaggage() != null) {
                if (namaPenumpangList.get(indexPenumpang).getBagasiTambahanPulang() != null) {
                    bagasiPulangTxt.setText(namaPenumpangList.get(indexPenumpang).getBagasiTambahanPulang().getLabel());
                    hitungSubtotal();
                }
            } else {
                deskripsiPulangTxt.setText("Kamu punya bagasi gratis " + pesawat.getSchedules().get(0).getBaggage().getCheckIn().getQty() + pesawat.getSchedules().get(0).getBaggage().getCheckIn().getMeasurement());
                pulangOptionLayout.setVisibility(View.GONE);
            }

            Glide.with(this)
                    .load(pesawat.getMarketingAirline().getUrlIcon())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.airplane)
                            .error(R.drawable.airplane)
                    )
                    .into(iconPulangImg);
        } else {
            pulangLayout.setVisibility(View.GONE);
        }

    }

    /**
     * The up arrow closes the screen like back, so leaving this way sets no result here.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * This screen uses no presenter.
     */
    @Override
    protected Presenter initPresenter() {
        return null;
    }
}
