/*
 * Shows the user's current balance above a grid of payment and top-up categories, and opens the
 * matching transaction screen when a tile is tapped. onCreate looks up the views and calls
 * preparedItems, which pairs the parallel name and drawable arrays into list items and binds them
 * to a three-column grid. Each onResume asks the presenter for the balance, and the presenter
 * answers through the View callbacks, switching the spinner and the balance block and filling in
 * the formatted amount. A tap is dispatched on the tapped item's drawable id, not on its position
 * in the grid.
 */
package com.galsatro.anipaymodule.fitur.kategori;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.app.AppReflection;
import com.galsatro.anipaymodule.bean.ItemAnipayBean;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.transaksi.bpjs.BpjsKesehatanAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.brizzi.BrizziSaldoActivity;
import com.galsatro.anipaymodule.fitur.transaksi.dana.DanaActivity;
import com.galsatro.anipaymodule.fitur.transaksi.donasi.DonasiActivityActivity;
import com.galsatro.anipaymodule.fitur.transaksi.emoney.CheckBalanceActivity;
import com.galsatro.anipaymodule.fitur.transaksi.emoney.EMoneyAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.gopay.GopaySaldoActivity;
import com.galsatro.anipaymodule.fitur.transaksi.internet.InternetAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.isaku.IsakuSaldoActivity;
import com.galsatro.anipaymodule.fitur.transaksi.linkaja.LinkAjaActivity;
import com.galsatro.anipaymodule.fitur.transaksi.multi_finance.MultiFinanceAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.ovo.OvoSaldoActivity;
import com.galsatro.anipaymodule.fitur.transaksi.paketdata.PaketDataAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.pdam.PdamListActivity;
import com.galsatro.anipaymodule.fitur.transaksi.pln.PlnAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.pulsa.pulsa.PulsaPascaBayarAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.pulsa.pulsa.PulsaPrabayarAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.remittance.cash_account.CashToAccountAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.shopee.ShopeeSaldoActivity;
import com.galsatro.anipaymodule.fitur.transaksi.telkom.TelkomAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.token_pln.TokenPlnAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tv.TvBerbayarAnipayActivity;
import com.galsatro.anipaymodule.holder.others.MenuGridBindView;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.pojos.anipay.artikel.ArtikelReponsePojo;
import com.galsatro.anipaymodule.pojos.anipay.listsaldo.ListRekeningResponse;
import com.galsatro.anipaymodule.pojos.anipay.saldo.user.response.CekSaldoAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.saldo.SaldoAnipayPresenter;
import com.github.ybq.android.spinkit.SpinKitView;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.bradetro.appmodule.base.dialog.DialogPesan;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view, but only the balance, progress and session-expiry callbacks
 * change this screen; the other callbacks are left empty.
 */
public class KategoriAnipayActivity extends BaseActivity<SaldoAnipayPresenter> implements SaldoAnipayPresenter.View {

    LinearLayout depositLayout;
    TextView totalSaldoTxt;
    RecyclerView recyclerView;
    NestedScrollView scrollView;
    SpinKitView progressSaldo;

    /**
     * Reads strings through the context from AppReflection rather than through this activity,
     * because it is called from field initializers, which run before onCreate.
     */
    @NonNull
    private String getStr(int id) {
        return AppReflection.getContext().getString(id);
    }

    private DecimalFormat decimalFormat;

    @Override
    protected SaldoAnipayPresenter initPresenter() {
        return new SaldoAnipayPresenter(this);
    }

    private BaseRecyclerAdapter menuAdapter;

    /**
     * Parallel to NAMA_ITEMS_PROD: the drawable at index i and the name at index i form one tile,
     * and both arrays hold 20 entries.
     */
    private int[] IMAGE_ITEMS_PROD = {R.drawable.pulsa_prabayar, R.drawable.pulsa_pascabayar, R.drawable.paket_data, R.drawable.token_pln, R.drawable.pln, R.drawable.telkom, R.drawable.pdam, R.drawable.tv, R.drawable.internet, R.drawable.bpjs_anipay, R.drawable.donasi, R.drawable.ic_go_pay, R.drawable.ic_ovo, R.drawable.shopee, R.drawable.ic_emoney, R.drawable.ic_dana, R.drawable.ic_isaku, R.drawable.ic_brizzi, R.drawable.ic_link_aja, R.drawable.ic_update_saldo};

    private String[] NAMA_ITEMS_PROD = {getStr(R.string.pulsa_prabayar), getStr(R.string.tagihan_pascabayar), getStr(R.string.paket_data_text), getStr(R.string.token_listrik), getStr(R.string.listrik), getStr(R.string.telkom_text), getStr(R.string.pdam), getStr(R.string.tv_berlangganan), getStr(R.string.internet_text), getStr(R.string.bpjs_kesehatan), getStr(R.string.donasi_txt), getStr(R.string.saldo_gopay_txt), getStr(R.string.saldo_ovo_text), getStr(R.string.saldo_shopee), getStr(R.string.topup_emoney), getStr(R.string.topup_dana), "i.saku", "Brizzi", getStr(R.string.topup_link_aja), "Update e-Money"};

    /**
     * Parallel to NAMA_ITEMS_DEV, 23 entries each: the production set plus train, hotel and plane
     * tiles inserted before the update-balance tile.
     */
    private int[] IMAGE_ITEMS_DEV = {R.drawable.pulsa_prabayar, R.drawable.pulsa_pascabayar, R.drawable.paket_data, R.drawable.token_pln, R.drawable.pln, R.drawable.telkom, R.drawable.pdam, R.drawable.tv, R.drawable.internet, R.drawable.bpjs_anipay, R.drawable.donasi, R.drawable.ic_go_pay, R.drawable.ic_ovo, R.drawable.shopee, R.drawable.ic_emoney, R.drawable.ic_dana, R.drawable.ic_isaku, R.drawable.ic_brizzi, R.drawable.ic_link_aja, R.drawable.kereta, R.drawable.hotel, R.drawable.pesawat, R.drawable.ic_update_saldo};

    private String[] NAMA_ITEMS_DEV = {getStr(R.string.pulsa_prabayar), getStr(R.string.tagihan_pascabayar), getStr(R.string.paket_data_text), getStr(R.string.token_listrik), getStr(R.string.listrik), getStr(R.string.telkom_text), getStr(R.string.pdam), getStr(R.string.tv_berlangganan), getStr(R.string.internet_text), getStr(R.string.bpjs_kesehatan), getStr(R.string.donasi_txt), getStr(R.string.saldo_gopay_txt), getStr(R.string.saldo_ovo_text), getStr(R.string.saldo_shopee), getStr(R.string.topup_emoney), getStr(R.string.topup_dana), "i.saku", "Brizzi", getStr(R.string.topup_link_aja), "KERETA (Soon)", "HOTEL (Soon)", "PESAWAT (Soon)", "Update e-Money"};

    /**
     * IMAGE_ITEMS and NAMA_ITEMS pick which set is shown and must be switched together, because
     * preparedItems walks IMAGE_ITEMS' length and reads NAMA_ITEMS at the same index, so a shorter
     * name array throws ArrayIndexOutOfBoundsException.
     */
    private int[] IMAGE_ITEMS = IMAGE_ITEMS_PROD;

    private String[] NAMA_ITEMS = NAMA_ITEMS_PROD;

    /**
     * Backs the grid adapter, so the position in a click callback is also an index into this list.
     */
    private List<ItemAnipayBean> listItem;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kategori_anipay);

        onShowSlideLeft();

        // The pattern has grouping but no fraction digits, so 1250000 prints as 1,250,000 with the
        // default locale's separator, and fractions are rounded half-even, so 1500.5 prints as
        // 1,500.
        decimalFormat = new DecimalFormat("#,###,###");
        scrollView = $(R.id.scrollView);
        recyclerView = $(R.id.recyclerView);

        toolbar = $(R.id.toolbar);

        totalSaldoTxt = $(R.id.totalSaldoTxt);
        depositLayout = $(R.id.depositLayout);
        progressSaldo = $(R.id.progressSaldo);
        // setSupportActionBar must come first: getSupportActionBar returns the toolbar only after
        // this call, and the next two lines depend on it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_semua_kategori);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run after recyclerView has been looked up, because preparedItems configures it
        // directly.
        preparedItems();

        // Lets the scroll view take focus ahead of its children, so a child such as the grid does
        // not claim focus first when the screen opens.
        scrollView.setFocusableInTouchMode(true);
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    public void preparedItems() {
        listItem = new ArrayList<>();
        // Builds one item per drawable. With the production arrays that is 20 tiles, so the
        // three-column grid below shows seven rows, the last holding two tiles.
        for (int i = 0; i < IMAGE_ITEMS.length; i++) {
            listItem.add(new ItemAnipayBean(NAMA_ITEMS[i], IMAGE_ITEMS[i]));
        }

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);

        // The adapter wraps listItem itself, so a later change to the list shows in the grid only
        // after the adapter is notified.
        menuAdapter = new BaseRecyclerAdapter<>(listItem).onCreateVHolder(new MenuGridBindView());
        menuAdapter.setOnItemClicked(new MenuItemClickListener());

        /* recyclerview */
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(menuAdapter);
        // Turns off the grid's own nested scrolling so the whole page, balance header included,
        // scrolls as one in the NestedScrollView.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void updateApp() {

    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    @Override
    public void onSuccess(CekSaldoAnipayResponse response) {
        // Stores the virtual-account status under the "status_VA" preference key, where other
        // screens can read it, before showing the balance.
        PrefManager.save("status_VA", response.getData().getBnisvaStatus());
        // The balance is boxed into a Double and run through decimalFormat, so the text shows
        // grouped whole units without decimals.
        totalSaldoTxt.setText(decimalFormat.format(new Double(response.getData().getSaldo())));
    }

    @Override
    public void onSuccessTabung(ListRekeningResponse response) {

    }

    /**
     * The spinner and the balance block take turns: one is VISIBLE while the other is GONE, and
     * onHideProgress swaps them back.
     */
    @Override
    public void onShowProgress() {
        progressSaldo.setVisibility(View.VISIBLE);
        depositLayout.setVisibility(View.GONE);
    }

    @Override
    public void onHideProgress() {
        progressSaldo.setVisibility(View.GONE);
        depositLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onErrorMsg(String msg) {

    }

    @Override
    public void onSessionExpired() {
        // Opens login verification on top of this activity without finishing it, so this screen
        // stays in the back stack.
        startActivity(getIntent(VerifikasiLoginActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for the balance on every resume, not only on first creation, so the amount is
        // fetched again when the user comes back from a transaction screen.
        presenter.cekSaldoAnipay();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, so it acts while this activity is finishing.
        onShowSlideRight();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // Sends the toolbar's up arrow through onBackPressed so it behaves like the system
                // back key, slide included.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Chooses the target screen by the tapped item's drawable id, so each tile needs its own
     * drawable. Two tiles with the same drawable would open the same screen, and a drawable that
     * matches no branch does nothing when tapped.
     */
    class MenuItemClickListener implements BaseRecyclerAdapter.OnItemClickedListener {

        @Override
        public void onItemClicked(View view, int position, boolean isLongClick, int type) {
            // The position comes from the adapter built on listItem, so it indexes that list
            // directly.
            ItemAnipayBean data = listItem.get(position);
            int imagePosition = data.getImage();

            if (imagePosition == R.drawable.transfer) {
                startActivity(getIntent(CashToAccountAnipayActivity.class));
            } else if (imagePosition == R.drawable.hotel) {
                // Hotel, plane and train tiles exist only in the DEV arrays; here they show an
                // info dialog instead of opening a screen.
                showMessage(DialogPesan.INFO, "Fitur dalam pengembangan");
            } else if (imagePosition == R.drawable.pesawat) {
                showMessage(DialogPesan.INFO, "Fitur dalam pengembangan");
            } else if (imagePosition == R.drawable.kereta) {
                showMessage(DialogPesan.INFO, "Fitur dalam pengembangan");
            } else if (imagePosition == R.drawable.ic_emoney) {
                // The e-Money tile opens the top-up screen, while the separate update-balance tile
                // further down opens CheckBalanceActivity.
                startActivity(getIntent(EMoneyAnipayActivity.class));
            } else if (imagePosition == R.drawable.ic_go_pay) {
                startActivity(getIntent(GopaySaldoActivity.class));
            } else if (imagePosition == R.drawable.ic_ovo) {
                startActivity(getIntent(OvoSaldoActivity.class));
            } else if (imagePosition == R.drawable.pulsa_prabayar) {
                startActivity(getIntent(PulsaPrabayarAnipayActivity.class));
            } else if (imagePosition == R.drawable.pulsa_pascabayar) {
                startActivity(getIntent(PulsaPascaBayarAnipayActivity.class));
            } else if (imagePosition == R.drawable.paket_data) {
                startActivity(getIntent(PaketDataAnipayActivity.class));
            } else if (imagePosition == R.drawable.token_pln) {
                startActivity(getIntent(TokenPlnAnipayActivity.class));
            } else if (imagePosition == R.drawable.pln) {
                startActivity(getIntent(PlnAnipayActivity.class));
            } else if (imagePosition == R.drawable.telkom) {
                startActivity(getIntent(TelkomAnipayActivity.class));
            } else if (imagePosition == R.drawable.pdam) {
                // The water-bill tile opens a list screen first, unlike most other tiles, which
                // open their transaction screen directly.
                startActivity(getIntent(PdamListActivity.class));
            } else if (imagePosition == R.drawable.tv) {
                startActivity(getIntent(TvBerbayarAnipayActivity.class));
            } else if (imagePosition == R.drawable.internet) {
                startActivity(getIntent(InternetAnipayActivity.class));
            } else if (imagePosition == R.drawable.multi_finance) {
                startActivity(getIntent(MultiFinanceAnipayActivity.class));
            } else if (imagePosition == R.drawable.bpjs_anipay) {
                startActivity(getIntent(BpjsKesehatanAnipayActivity.class));
            } else if (imagePosition == R.drawable.donasi) {
                startActivity(getIntent(DonasiActivityActivity.class));
            } else if (imagePosition == R.drawable.ic_emoney1) {
                startActivity(getIntent(EMoneyAnipayActivity.class));
            } else if (imagePosition == R.drawable.ic_update_saldo) {
                // Reached by the "Update e-Money" tile, the last entry in both the production and
                // DEV arrays.
                startActivity(getIntent(CheckBalanceActivity.class));

            } else if (imagePosition == R.drawable.ic_dana) {
                startActivity(getIntent(DanaActivity.class));
            } else if (imagePosition == R.drawable.ic_link_aja) {
                startActivity(getIntent(LinkAjaActivity.class));
            } else if (imagePosition == R.drawable.shopee) {
                startActivity(getIntent(ShopeeSaldoActivity.class));
            } else if (imagePosition == R.drawable.ic_isaku) {
                startActivity(getIntent(IsakuSaldoActivity.class));
            } else if (imagePosition == R.drawable.ic_brizzi) {
                startActivity(getIntent(BrizziSaldoActivity.class));
            } else if (imagePosition == R.drawable.ic_action_email) {

            }

        }
    }

    @Override
    public void onArtikelSucces(ArtikelReponsePojo response) {

    }

    @Override
    public void onFailure(String message) {

    }

    @Override
    public void onNotRegistered(ResponseTrx response) {

    }

    @Override
    public void onUpdateApp() {

    }
}
