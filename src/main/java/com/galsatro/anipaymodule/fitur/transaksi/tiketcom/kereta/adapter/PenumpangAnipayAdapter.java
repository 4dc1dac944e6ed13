/*
 * A ListView adapter over a passenger list owned by the caller. The reference is kept, not copied,
 * so the caller's edits appear after notifyDataSetChanged. getView reuses row views and fills each
 * row's label and action text from the bean's completeness flag.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.bean.PenumpangInfoAnipayBean;

import java.util.ArrayList;

/**
 * The passenger rows of the train order form: each passenger's label, and "Ubah" once its data is
 * complete or "Isi Data" while it is not.
 */
public class PenumpangAnipayAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<PenumpangInfoAnipayBean> list;

    public PenumpangAnipayAdapter(Context context, ArrayList<PenumpangInfoAnipayBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place in the list, not the
        // passenger.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the ListView offers no reused row; a reused row gets both text views
        // overwritten below, so no stale text survives.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_penumpang, parent, false);
        }
        PenumpangInfoAnipayBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.penumpangTxt)).setText(bean.getLabelPenumpang());
        ((TextView) convertView.findViewById(R.id.textUbah)).setText(bean.isKomplit() ? "Ubah" : "Isi Data");
        return convertView;
    }
}
