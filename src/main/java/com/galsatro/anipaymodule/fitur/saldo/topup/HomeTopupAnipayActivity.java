/*
 * Shows the top-up home screen. Stored preferences decide whether the BMT card section and the
 * activation notice are visible. The card and bank buttons lead to other top-up screens, and a
 * list shows four bank tutorial groups, each with its own payment channels. The adapter callbacks
 * share the pos field: tapping a group stores its index and redraws, and a later sub-item tap
 * looks up its channel inside the group at that stored index. The screen slides up on open and
 * slides down on close.
 */
package com.galsatro.anipaymodule.fitur.saldo.topup;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.tutorial.JenisToupBean;
import com.galsatro.anipaymodule.bean.tutorial.TutorialTopupBean;
import com.galsatro.anipaymodule.fitur.saldo.tutorial.DeskripsiActivity;
import com.galsatro.anipaymodule.fitur.saldo.tutorial.TopupSaldoBankActivity;
import com.galsatro.anipaymodule.holder.tutorial.TutorialBindView;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.bradetro.appmodule.base.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

public class HomeTopupAnipayActivity extends BaseActivity<Presenter> {

    RecyclerView recyclerView;
    NestedScrollView scrollView;
    RelativeLayout topupBnisBtn, cardView;
    TextView namaBmtTxt;
    LinearLayout kartuLayout, mainKartuLayout, pesanAktivasiLayout;
    /**
     * Index of the last tapped tutorial group. It starts at 0, so a sub-item tap before any group
     * tap resolves against the first group added in setupAdapter.
     */
    private int pos;
    private BaseRecyclerAdapter adapter;
    private List<TutorialTopupBean> tutorialList;

    @Override
    protected Presenter initPresenter() {
        // No presenter is created because this screen makes no requests of its own.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_topup_anipay);
        // The slide-up entrance pairs with the slide-down exit set in onBackPressed.
        overridePendingTransition(R.anim.slide_up, R.anim.stay_in);
        getSupportActionBar().setTitle("Top Up");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        cardView = $(R.id.cardView);
        topupBnisBtn = $(R.id.topupBnisBtn);
        namaBmtTxt = $(R.id.namaBmtTxt);
        kartuLayout = $(R.id.kartuLayout);
        recyclerView = $(R.id.recyclerView);
        mainKartuLayout = $(R.id.mainKartuLayout);
        scrollView = $(R.id.scrollView);
        pesanAktivasiLayout = $(R.id.pesanAktivasiLayout);
        initSetup();
        setupAdapter();

        // Lets the scroll view take focus ahead of its children, so a child such as the list does
        // not take focus and move the scroll position on open.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusableInTouchMode(true);
    }

    private void initSetup() {
        // The card section is hidden when the stored name is null, empty, or equal (ignoring case)
        // to the one fixed admin name checked here; otherwise that name is shown.
        if(PrefManager.grabString("nama_bmt") == null || PrefManager.grabString("nama_bmt").length() <= 0 || PrefManager.grabString("nama_bmt").toLowerCase().equals("admin bmt rowasia")) {
            mainKartuLayout.setVisibility(View.GONE);
        } else {
            mainKartuLayout.setVisibility(View.VISIBLE);
            namaBmtTxt.setText(PrefManager.grabString("nama_bmt"));
        }

        // The activation message is visible unless status_VA is exactly "1".
        pesanAktivasiLayout.setVisibility(PrefManager.grabString("status_VA").equals("1") ? View.GONE : View.VISIBLE);

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the flags "1" and "0" lead anywhere; any other value makes the tap do
                // nothing.
                if(PrefManager.grabString("active_flag").equals("1")) {
                    startActivity(new Intent(HomeTopupAnipayActivity.this, TopupSaldoBmtActivity.class));
                } else if(PrefManager.grabString("active_flag").equals("0")) {
                    startActivity(new Intent(HomeTopupAnipayActivity.this, PesanTopupActivity.class));
                }
            }
        });

        topupBnisBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeTopupAnipayActivity.this, TopupSaldoBankActivity.class));
            }
        });
    }

    private void setupAdapter() {
        tutorialList = new ArrayList<>();
        // The order of these adds fixes each group's index, which is the value later stored in pos
        // and used to pick the group.
        tutorialList.add(new TutorialTopupBean(R.drawable.bca, getBcaList()));
        tutorialList.add(new TutorialTopupBean(R.drawable.mandiri, getMandiriList()));
        tutorialList.add(new TutorialTopupBean(R.drawable.bri, getBriList()));
        tutorialList.add(new TutorialTopupBean(R.drawable.bni, getBniList()));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseRecyclerAdapter<TutorialTopupBean>(tutorialList)
                .onCreateVHolder(new TutorialBindView().setOnItemClicked(new TutorialBindView.OnClikerListener() {
                    @Override
                    public void onClicked(View view, int pos) {
                        // Records the tapped group before redrawing every row, so the sub-item
                        // listener below knows which group's channels are meant.
                        HomeTopupAnipayActivity.this.pos = pos;
                        adapter.notifyDataSetChanged();
                    }
                }).setOnSubItemClicked(new TutorialBindView.OnClikerListener() {
                    @Override
                    public void onClicked(View view, int pos) {
                        // Here pos is the sub-item index, while the outer field picks the group;
                        // e.g. tapping the third group and then its second entry reads
                        // tutorialList.get(2).getBankList().get(1).
                        JenisToupBean bean = tutorialList.get(HomeTopupAnipayActivity.this.pos).getBankList().get(pos);
                        // The entry's title and image resource travel as extras to the description
                        // screen.
                        Intent intent = new Intent(HomeTopupAnipayActivity.this, DeskripsiActivity.class);
                        intent.putExtra("title", bean.getJudul());
                        intent.putExtra("img", bean.getImgResource());
                        startActivity(intent);
                    }
                }));
        recyclerView.setAdapter(adapter);
        // Turns off the list's own nested scrolling so that it moves with the enclosing
        // NestedScrollView.
        recyclerView.setNestedScrollingEnabled(false);
    }

    private String addSeparatorStr(String cardNo) {
        StringBuilder strB = new StringBuilder(cardNo);

        int offset = 0;
        for (int i = 0; i < cardNo.length() / 4; i++) {
            strB.insert((i + 1) * 4 + offset, ' ');
            offset += 1;
        }

        if(strB.toString().length() > 0) {
            return strB.toString().substring(0, strB.toString().length()-1);
        } else {
            return "";
        }
    }

    /**
     * Each entry pairs a channel title with the image resource shown on the description screen.
     */
    private List<JenisToupBean> getBcaList() {
        List<JenisToupBean> bcaList = new ArrayList<>();
        bcaList.add(new JenisToupBean("ATM BCA", R.drawable.bca_atm_bca));
        bcaList.add(new JenisToupBean("KLIK BCA", R.drawable.bca_bcaklik));
        bcaList.add(new JenisToupBean("m-BCA (BCA Mobile)", R.drawable.bca_m_bca));
        return bcaList;
    }

    private List<JenisToupBean> getMandiriList() {
        List<JenisToupBean> mandiriList = new ArrayList<>();
        mandiriList.add(new JenisToupBean("ATM MANDIRI", R.drawable.mandiri_atm_mandiri));
        mandiriList.add(new JenisToupBean("MOBILE BANKING MANDIRI", R.drawable.mandiri_mbanking_mandiri));
        mandiriList.add(new JenisToupBean("INTERNET BANKING MANDIRI", R.drawable.mandiri_i_banking_mandiri));
        return mandiriList;
    }

    private List<JenisToupBean> getBriList() {
        List<JenisToupBean> briList = new ArrayList<>();
        briList.add(new JenisToupBean("ATM BRI", R.drawable.bri_atm_bri));
        briList.add(new JenisToupBean("BRI MOBILE SMS", R.drawable.bri_m_sms_bri));
        briList.add(new JenisToupBean("i-Banking BRI", R.drawable.bri_i_banking_bri));
        return briList;
    }

    private List<JenisToupBean> getBniList() {
        List<JenisToupBean> bniList = new ArrayList<>();
        bniList.add(new JenisToupBean("ATM BNI", R.drawable.bni_atm_bni));
        bniList.add(new JenisToupBean("BNI SMS", R.drawable.bni_sms_bni));
        return bniList;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super so that this exit animation replaces the default one.
        overridePendingTransition(R.anim.stay_out, R.anim.slide_down);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's close icon acts like back, so it plays the same exit animation.
        if(id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
