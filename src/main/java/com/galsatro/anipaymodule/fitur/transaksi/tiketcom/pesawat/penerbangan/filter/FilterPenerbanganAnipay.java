/*
 * Shows flight filter options as checkboxes and lets the user change a FilterPesawatBean that the
 * caller passes in. initSetup copies each flag of the bean into its checkbox. The apply button
 * copies every checkbox state back into the same bean, returns it under "filter" with RESULT_OK
 * and closes the screen. Leaving through the toolbar's close button or the back key sets no
 * result. The screen slides up when it opens and slides down when it closes.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.penerbangan.filter;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.bean.FilterPesawatBean;

public class FilterPenerbanganAnipay extends AppCompatActivity {

    /**
     * These three checkboxes select the number of transit stops: direct, one transit or two.
     */
    CheckBox directCheck;
    CheckBox transit1Check;
    CheckBox transit2Check;
    CheckBox checkboxJam1; //berangkat
    CheckBox checkboxJam2; //berangkat
    CheckBox checkboxJam3; //berangkat
    CheckBox checkboxJam4; //berangkat

    CheckBox checkboxRetJam1; //pulang
    CheckBox checkboxRetJam2; //pulang
    CheckBox checkboxRetJam3; //pulang
    CheckBox checkboxRetJam4; //pulang

    /**
     * One checkbox per airline. Each maps to a flag of the same name in FilterPesawatBean.
     */
    CheckBox airasiaCheck;
    CheckBox citilinkCheck;
    CheckBox garudaCheck;
    CheckBox lionCheck;
    CheckBox sriwijayaCheck;

    RelativeLayout terapkanBtn;

    /**
     * This bean comes from the "filter" intent extra and is changed in place when the user applies
     * the filter. It is then sent back under the same key.
     */
    private FilterPesawatBean filterBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_penerbangan_anipay);
        // Pairs the slide-up enter animation with the slide-down exit set in onBackPressed.
        overridePendingTransition(R.anim.slide_up, R.anim.stay_in);
        getSupportActionBar().setTitle("Filter");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A close icon replaces the usual up arrow, because leaving this way discards any checkbox
        // changes.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

        directCheck        = findViewById(R.id.directCheck);
        transit1Check      = findViewById(R.id.transit1Check);
        transit2Check      = findViewById(R.id.transit2Check);
        checkboxJam1       = findViewById(R.id.checkboxJam1);
        checkboxJam2       = findViewById(R.id.checkboxJam2);
        checkboxJam3       = findViewById(R.id.checkboxJam3);
        checkboxJam4       = findViewById(R.id.checkboxJam4);
        checkboxRetJam1 = findViewById(R.id.checkboxRetJam1);
        checkboxRetJam2 = findViewById(R.id.checkboxRetJam2);
        checkboxRetJam3 = findViewById(R.id.checkboxRetJam3);
        checkboxRetJam4 = findViewById(R.id.checkboxRetJam4);
        airasiaCheck = findViewById(R.id.airasiaCheck);
        citilinkCheck = findViewById(R.id.citilinkCheck);
        garudaCheck = findViewById(R.id.garudaCheck);
        lionCheck = findViewById(R.id.lionCheck);
        sriwijayaCheck = findViewById(R.id.sriwijayaCheck);

        terapkanBtn = findViewById(R.id.terapkanBtn);

        // The bean is written only when this button is tapped, so toggling checkboxes alone
        // changes nothing for the caller.
        terapkanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterBean.setDirectCheck(directCheck.isChecked());
                filterBean.setTransit1Check(transit1Check.isChecked());
                filterBean.setTransit2Check(transit2Check.isChecked());
                filterBean.setCheckboxJam1(checkboxJam1.isChecked());
                filterBean.setCheckboxJam2(checkboxJam2.isChecked());
                filterBean.setCheckboxJam3(checkboxJam3.isChecked());
                filterBean.setCheckboxJam4(checkboxJam4.isChecked());

                filterBean.setCheckboxRetJam1(checkboxRetJam1.isChecked());
                filterBean.setCheckboxRetJam2(checkboxRetJam2.isChecked());
                filterBean.setCheckboxRetJam3(checkboxRetJam3.isChecked());
                filterBean.setCheckboxRetJam4(checkboxRetJam4.isChecked());

                filterBean.setAirasiaCheck(airasiaCheck.isChecked());
                filterBean.setCitilinkCheck(citilinkCheck.isChecked());
                filterBean.setGarudaCheck(garudaCheck.isChecked());
                filterBean.setLionCheck(lionCheck.isChecked());
                filterBean.setSriwijayaCheck(sriwijayaCheck.isChecked());

                // The launching intent is reused as the result, and its "filter" extra is replaced
                // with the updated bean.
                setResult(RESULT_OK, getIntent().putExtra("filter", filterBean));
                // Closes the screen through onBackPressed so that the slide-down exit animation
                // also plays after applying.
                onBackPressed();
            }
        });

        initSetup();
    }

    private void initSetup(){
        // The caller must put a FilterPesawatBean under "filter". Every line below reads from this
        // bean.
        filterBean = (FilterPesawatBean) getIntent().getSerializableExtra("filter");

        directCheck.setChecked(filterBean.isDirectCheck());
        transit1Check.setChecked(filterBean.isTransit1Check());
        transit2Check.setChecked(filterBean.isTransit2Check());

        checkboxJam1.setChecked(filterBean.isCheckboxJam1());
        checkboxJam2.setChecked(filterBean.isCheckboxJam2());
        checkboxJam3.setChecked(filterBean.isCheckboxJam3());
        checkboxJam4.setChecked(filterBean.isCheckboxJam4());

        checkboxRetJam1.setChecked(filterBean.isCheckboxRetJam1());
        checkboxRetJam2.setChecked(filterBean.isCheckboxRetJam2());
        checkboxRetJam3.setChecked(filterBean.isCheckboxRetJam3());
        checkboxRetJam4.setChecked(filterBean.isCheckboxRetJam4());

        airasiaCheck.setChecked(filterBean.isAirasiaCheck());
        citilinkCheck.setChecked(filterBean.isCitilinkCheck());
        garudaCheck.setChecked(filterBean.isGarudaCheck());
        lionCheck.setChecked(filterBean.isLionCheck());
        sriwijayaCheck.setChecked(filterBean.isSriwijayaCheck());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the activity finishes, so the closing animation replaces the default one.
        overridePendingTransition(R.anim.stay_out, R.anim.slide_down);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Only the close icon is handled here, and it leaves without setting a result. Other menu
        // items go to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
