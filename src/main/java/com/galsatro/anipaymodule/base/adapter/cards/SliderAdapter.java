/*
 * The base adapter receives the article list first. The single BannerBindView is then registered
 * through onCreateVHolder to build and bind each banner.
 */
package com.galsatro.anipaymodule.base.adapter.cards;

import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.galsatro.anipaymodule.holder.banner.BannerBindView;
import com.galsatro.anipaymodule.pojos.anipay.artikel.ArtikelReponsePojo;

import java.util.List;

/**
 * The home screen's sliding article banners (BannerBindView).
 */
public class SliderAdapter extends BaseRecyclerAdapter<ArtikelReponsePojo.Data2> {

    public SliderAdapter(List<ArtikelReponsePojo.Data2> artikel) {
        super(artikel);
        onCreateVHolder(new BannerBindView());
    }
}
