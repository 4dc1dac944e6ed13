/*
 * Displays a swipeable, full-screen gallery of room photos with a page counter. It reads a list of
 * image strings from the "galeri" intent extra, hands it to ImagesRoomPagerAnipayAdapter inside a
 * ViewPager with a depth transition, and keeps currentTxt in step with the selected page while
 * totalPageTxt shows the list size. The "isShow" extra, which defaults to true, decides whether
 * the counter row is visible, and the toolbar's close icon simply finishes the activity.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.hotel.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.adapter.ImagesRoomPagerAnipayAdapter;
import com.galsatro.anipaymodule.utility.orders.DepthPageTransformer;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.presenter.Presenter;

import java.util.List;

public class RoomFotoAnipayActivity extends BaseActivity<Presenter> {

    TextView currentTxt;
    TextView totalPageTxt;
    ViewPager viewPager;

    Toolbar toolbar;
    LinearLayout totalPageLayout;

    /**
     * Zero-based index of the page last written to currentTxt; its default of 0 matches the "1"
     * that is shown before any swipe.
     */
    int currentPage;
    private ImagesRoomPagerAnipayAdapter imagesPagerAdapter;
    private List<String> getAllPhotoRoom;

    @Override
    protected Presenter initPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_foto_anipay);
        currentTxt = $(R.id.currentTxt);
        totalPageTxt = $(R.id.totalPageTxt);
        viewPager = $(R.id.viewPager);
        toolbar = $(R.id.toolbar);
        totalPageLayout = $(R.id.totalPageLayout);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

        tampilFotoGaleri();
    }

    private void tampilFotoGaleri() {
        Intent intent = getIntent();
        totalPageLayout.setVisibility(getIntent().getBooleanExtra("isShow", true) ? View.VISIBLE : View.GONE);
        // The caller must put a serializable list under "galeri": if the extra is absent the list
        // is null and size() below throws.
        getAllPhotoRoom = (List<String>) intent.getSerializableExtra("galeri");
        imagesPagerAdapter = new ImagesRoomPagerAnipayAdapter(this, getAllPhotoRoom);
        viewPager.setAdapter(imagesPagerAdapter);
        viewPager.setPageTransformer(true, new DepthPageTransformer());

        currentTxt.setText("1");

        totalPageTxt.setText(Integer.toString(getAllPhotoRoom.size()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page indices are zero-based, so the label adds one: selecting the third photo
                // gives i = 2 and shows "3". The check avoids rewriting a value that is already
                // shown.
                if (currentPage != i) {
                    currentTxt.setText(Integer.toString(i + 1));
                    currentPage = i;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
