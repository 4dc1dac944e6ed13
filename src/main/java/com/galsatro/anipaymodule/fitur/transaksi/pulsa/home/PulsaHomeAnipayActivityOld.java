/*
 * Shows a two-row menu of phone credit top-up options and opens the chosen payment screen.
 * onCreate sets up the action bar, then preparedGridMenu pairs IMAGE_ITEMS and NAMA_ITEMS by index
 * into beans for MenuItemAnipayAdapter. A row click reads the bean's icon resource back and picks
 * the activity from it. The back key and the home icon both leave with a slide-down transition.
 */
package com.galsatro.anipaymodule.fitur.transaksi.pulsa.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.adapter.MenuItemAnipayAdapter;
import com.galsatro.anipaymodule.bean.MenuItemAnipayBean;
import com.galsatro.anipaymodule.fitur.transaksi.pulsa.pulsa.PulsaPascaBayarAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.pulsa.pulsa.PulsaPrabayarAnipayActivity;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

public class PulsaHomeAnipayActivityOld extends BaseActivity<Presenter> {
    /**
     * Paired by index with NAMA_ITEMS, so index 0 joins pulsa_pascabayar with "PULSA PRABAYAR".
     * Because clicks route on the icon, reordering one array without the other changes which
     * screen a label opens.
     */
    private  int[] IMAGE_ITEMS = {
            R.drawable.pulsa_pascabayar,
            R.drawable.pulsa_prabayar
    };

    private String[] NAMA_ITEMS = {
            "PULSA PRABAYAR",
            "PULSA PASCABAYAR"
    };

    private MenuItemAnipayAdapter adapter;

    private List<MenuItemAnipayBean> listItem;

    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pulsa_home_anipay);
        onShowSlideUp();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_home_pulsa_activity);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

        listView = $(R.id.listView);
        preparedGridMenu();
    }


    @Override
    protected Presenter initPresenter() {
        // This screen only navigates, so it has no presenter.
        return null;
    }

    private void preparedGridMenu() {
        listItem = new ArrayList<>();
        // The loop is bounded by IMAGE_ITEMS.length, so NAMA_ITEMS must be at least as long or the
        // index throws.
        for(int i=0;i<IMAGE_ITEMS.length;i++){
            listItem.add(new MenuItemAnipayBean(NAMA_ITEMS[i],IMAGE_ITEMS[i]));
        }
        adapter = new MenuItemAnipayAdapter(this, listItem);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener());
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Routing goes by icon resource, not position. The pulsa_pascabayar row opens
            // PulsaPrabayarAnipayActivity, the pulsa_prabayar row opens
            // PulsaPascaBayarAnipayActivity, and any other icon does nothing.
            final int iconImg = listItem.get(position).getIconImg();
            if (iconImg == R.drawable.pulsa_pascabayar) {

                startActivity(new Intent(PulsaHomeAnipayActivityOld.this, PulsaPrabayarAnipayActivity.class));
            } else if (iconImg == R.drawable.pulsa_prabayar) {

                startActivity(new Intent(PulsaHomeAnipayActivityOld.this, PulsaPascaBayarAnipayActivity.class));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide-down transition is applied after super.onBackPressed has started finishing the
        // activity.
        onShowSlideDown();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The close icon in the action bar takes the same exit path as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
