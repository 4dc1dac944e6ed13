/*
 * Shows a scrolling list of four banks, each holding its own list of top-up methods (a title plus
 * an image resource), and opens a description screen for the method the user picks. initSetup
 * builds this nested data and hands it to a generic recycler adapter whose binder reports two
 * kinds of click. A bank-row click stores its position in pos and redraws the list. A sub-item
 * click looks up the method under that stored position and sends its title and image to
 * DeskripsiActivity.
 */
package com.galsatro.anipaymodule.fitur.saldo.tutorial;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.tutorial.JenisToupBean;
import com.galsatro.anipaymodule.bean.tutorial.TutorialTopupBean;
import com.galsatro.anipaymodule.holder.tutorial.TutorialBindView;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TopupSaldoBankActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    private List<TutorialTopupBean> tutorialList;
    private BaseRecyclerAdapter adapter;
    /**
     * Index of the last bank row tapped. It starts at 0, so the first bank is used until a row is
     * clicked, and sub-item clicks read their method list through it.
     */
    int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topup_saldo_bank);
        // The enter animation here is paired with the right_in/right_out exit animation in
        // onBackPressed.
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        // The theme must supply an action bar, or getSupportActionBar returns null and these calls
        // throw.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("BANK Transfer");

        recyclerView = findViewById(R.id.recyclerView);
        initSetup();
    }

    private void initSetup() {
        tutorialList = new ArrayList<>();
        // The order of these adds fixes the positions 0 to 3 that pos refers to.
        tutorialList.add(new TutorialTopupBean(R.drawable.bca, getBcaList()));
        tutorialList.add(new TutorialTopupBean(R.drawable.mandiri, getMandiriList()));
        tutorialList.add(new TutorialTopupBean(R.drawable.bri, getBriList()));
        tutorialList.add(new TutorialTopupBean(R.drawable.bni, getBniList()));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseRecyclerAdapter(tutorialList).onCreateVHolder(new TutorialBindView()
            .setOnItemClicked(new TutorialBindView.OnClikerListener() {
                @Override
                public void onClicked(View view, int position) {
                    // The position is recorded before notifyDataSetChanged rebinds every row, so
                    // the binder sees the new value.
                    pos = position;
                    adapter.notifyDataSetChanged();
                }
            }).setOnSubItemClicked(new TutorialBindView.OnClikerListener() {
                @Override
                public void onClicked(View view, int position) {
                    // position indexes the method list of the bank at pos. For example, pos 3 has
                    // only two methods, so the tapped sub-item must belong to that row, or get
                    // throws IndexOutOfBoundsException.
                    JenisToupBean bean = tutorialList.get(pos).getBankList().get(position);
                    Intent intent = new Intent(TopupSaldoBankActivity.this, DeskripsiActivity.class);
                    intent.putExtra("title", bean.getJudul());
                    intent.putExtra("img", bean.getImgResource());
                    startActivity(intent);
                }
            }));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each helper builds a new list of title and drawable pairs in display order. The four banks
     * get 3, 3, 3 and 2 entries.
     */
    private List<JenisToupBean> getBcaList() {
        List<JenisToupBean> list = new ArrayList<>();
        list.add(new JenisToupBean("ATM BCA", R.drawable.bca_atm_bca));
        list.add(new JenisToupBean("KLIK BCA", R.drawable.bca_bcaklik));
        list.add(new JenisToupBean("m-BCA (BCA Mobile)", R.drawable.bca_m_bca));
        return list;
    }

    private List<JenisToupBean> getMandiriList() {
        List<JenisToupBean> list = new ArrayList<>();
        list.add(new JenisToupBean("ATM MANDIRI", R.drawable.mandiri_atm_mandiri));
        list.add(new JenisToupBean("MOBILE BANKING MANDIRI", R.drawable.mandiri_mbanking_mandiri));
        list.add(new JenisToupBean("INTERNET BANKING MANDIRI", R.drawable.mandiri_i_banking_mandiri));
        return list;
    }

    private List<JenisToupBean> getBriList() {
        List<JenisToupBean> list = new ArrayList<>();
        list.add(new JenisToupBean("ATM BRI", R.drawable.bri_atm_bri));
        list.add(new JenisToupBean("BRI MOBILE SMS", R.drawable.bri_m_sms_bri));
        list.add(new JenisToupBean("i-Banking BRI", R.drawable.bri_i_banking_bri));
        return list;
    }

    private List<JenisToupBean> getBniList() {
        List<JenisToupBean> list = new ArrayList<>();
        list.add(new JenisToupBean("ATM BNI", R.drawable.bni_atm_bni));
        list.add(new JenisToupBean("BNI SMS", R.drawable.bni_sms_bni));
        return list;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is set after super.onBackPressed, so it applies to the closing of this
        // screen.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The toolbar up arrow behaves like the back key, so it gets the same exit animation.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
