package com.galsatro.anipaymodule.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * The registration pages, in the order given; they carry no titles.
 */
public class RegistrasiPagerAdapter extends ViewPagerAnipayAdapter {

    public RegistrasiPagerAdapter(FragmentManager fm, List<Fragment> pages) {
        super(fm);
        for (Fragment page : pages) {
            addFragment(page, null);
        }
    }
}
