/*
 * Attaches NominalBindView at construction, so each instance is ready to set on a RecyclerView
 * without further setup; the list passed in goes straight to BaseRecyclerAdapter.
 */
package com.galsatro.anipaymodule.fitur.transaksi.token_pln.adapter;

import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.galsatro.anipaymodule.holder.others.NominalBindView;
import com.galsatro.anipaymodule.pojos.anipay.pulsa.HargaPublicResponsePojo;

import java.util.List;

/**
 * The token denominations, each row bound by NominalBindView.
 */
public class NominalAnipayAdapter extends BaseRecyclerAdapter<HargaPublicResponsePojo.Data2> {

    public NominalAnipayAdapter(List<HargaPublicResponsePojo.Data2> list) {
        super(list);
        onCreateVHolder(new NominalBindView());
    }
}
