/*
 * The base adapter receives the list first. The single Info_saldo_BindView is then registered
 * through onCreateVHolder to build and bind the rows.
 */
package com.galsatro.anipaymodule.adapter;

import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.galsatro.anipaymodule.bean.listRekeningBean;
import com.galsatro.anipaymodule.holder.others.Info_saldo_BindView;

import java.util.List;

/**
 * The member's accounts as cards (Info_saldo_BindView).
 */
public class ListRekRecycleAdapter extends BaseRecyclerAdapter<listRekeningBean> {

    public ListRekRecycleAdapter(List<listRekeningBean> rekening) {
        super(rekening);
        onCreateVHolder(new Info_saldo_BindView());
    }
}
