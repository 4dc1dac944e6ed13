/*
 * Runs a two-page registration flow inside a ViewPager. The selected page index is kept in
 * currentPosition by onPageSelected, and back navigation and the action bar title both depend on
 * it. A single UserRegistrationAnipayPojo is created in onCreate and handed out by getData, so the
 * pages fill and submit the same request object. Back and the up button share one path: past the
 * first page they step back one page, and on the first page they close the activity.
 */
package com.galsatro.anipaymodule.fitur.registrasi.home;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.adapter.RegistrasiPagerAdapter;
import com.galsatro.anipaymodule.fitur.registrasi.page.PageRegAkunAnipay;
import com.galsatro.anipaymodule.fitur.registrasi.page.PageRegProfileAnipay;
import com.galsatro.anipaymodule.pojos.anipay.registration.request.UserRegistrationAnipayPojo;
import com.galsatro.anipaymodule.utility.orders.CutomPagerAnipay;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.galsatro.anipaymodule.utility.orders.SwipeDirectionAnipay;
import com.galsatro.anipaymodule.utility.orders.ZoomOutPageTransformer;

import java.util.ArrayList;
import java.util.List;

public class RegistrasiAnipayActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    CutomPagerAnipay viewPager;

    private RegistrasiPagerAdapter adapter;
    private int currentPosition;
    private UserRegistrationAnipayPojo data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registrasi_anipay);

        // Plays the entry animation; onBackPressed plays the reverse pair when the activity closes
        // from the first page.
        overridePendingTransition(R.anim.left_in, R.anim.left_out);

        // The theme must supply an action bar, because getSupportActionBar is dereferenced
        // directly here and in onPageSelected.
        getSupportActionBar().setTitle("Personal Info");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager = findViewById(R.id.viewPager);


        data = new UserRegistrationAnipayPojo();

        preparedViewPager();
    }

    private void preparedViewPager() {
        // This local page list shadows the data field, which keeps the request object from
        // onCreate. List order sets the indexes: profile is 0 and account is 1, matching the
        // titles in onPageSelected.
        List<Fragment> data = new ArrayList<>();
        data.add(new PageRegProfileAnipay());
        data.add(new PageRegAkunAnipay());


        adapter = new RegistrasiPagerAdapter(getSupportFragmentManager(), data);

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.allowSwipeDirection(SwipeDirectionAnipay.left);
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
    }

    /**
     * ViewPager clamps an out-of-range index, so calling this on page 1 asks for 1 + 1 = 2 with
     * two pages and stays on page 1.
     */
    public void nextViewPager() {
        viewPager.setCurrentItem(currentPosition + 1, true);
    }

    public void previousViewPager() {
        // Hides the keyboard before moving back so it does not stay open over the earlier page.
        HideKeyboardAnipayUtility.getInstance().hideKeyboard(this);
        viewPager.setCurrentItem(currentPosition - 1, true);
    }

    @Override
    public void onBackPressed() {
        if (currentPosition == 0) {
            super.onBackPressed();
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        } else {
            previousViewPager();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button reuses the back logic, so it steps back a page or closes the
                // activity exactly as Back does.
                onBackPressed();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions other than 0 and 1 leave the title unchanged.
        currentPosition = position;
        switch (position) {
            case 0:
                getSupportActionBar().setTitle("Personal Info");
                break;

            case 1:
                getSupportActionBar().setTitle("Otentikasi");
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public UserRegistrationAnipayPojo getData() {
        return data;
    }
}
