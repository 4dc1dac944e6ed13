/*
 * Shows a bottom sheet that lists DaftarBMTResponse entries with a live name search and hands the
 * tapped entry back through OnValueListener. It keeps two lists: dataAllList holds everything
 * passed to setupData, and dataList holds the rows currently shown, which the adapter reads
 * directly. Typing refilters dataList from dataAllList. A tap reports the row at that position in
 * the filtered list and then closes the sheet.
 */
package com.galsatro.anipaymodule.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.holder.bmt.BmtListBindView;
import com.galsatro.anipaymodule.pojos.anipay.bmt.DaftarBMTResponse;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DialogDaftarBmt extends BottomSheetDialog {

    private RecyclerView recyclerView;

    private OnValueListener onValueListener;
    private BaseRecyclerAdapter adapter;
    private List<DaftarBMTResponse.Data2> dataList;
    private List<DaftarBMTResponse.Data2> dataAllList;
    private ImageButton closeBtn;
    SearchView searchView;


    public DialogDaftarBmt(@NonNull Context context) {
        super(context, R.style.CustomBottomSheetDialogTheme);
        View view = getLayoutInflater().inflate(R.layout.dialog_daftar_bmt, null);
        setContentView(view);
        recyclerView = view.findViewById(R.id.recyclerView);
        closeBtn = view.findViewById(R.id.closeBtn);
        searchView = view.findViewById(R.id.searchView);

        closeBtn.setOnClickListener( (view1) -> {
            dismiss();
        });

        searchView.setQueryHint("Cari...");
        searchView.setIconifiedByDefault(false);

        // Clearing focus is posted so that it runs after the field has been set up, and the sheet
        // then opens without the search field focused.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                searchView.clearFocus();
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Each text change posts its own filter run 200 ms later on this thread's looper.
                // Earlier runs are not cancelled, so they run in order and the last text decides
                // the final list.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        filter(newText);
                    }
                }, 200L);

                return true;
            }
        });

        initSetup();
    }

    /**
     * Does a case-insensitive substring match on getNamaLengkap, so an empty query matches every
     * row and restores the full list. For example, the query "abc" keeps a row named "XABCY".
     */
    private void filter(String s) {
        // The list is cleared and refilled in place because the adapter holds this same list
        // object.
        dataList.clear();
        for(DaftarBMTResponse.Data2 row: dataAllList) {
            if(row.getNamaLengkap().toLowerCase().contains(s.toLowerCase()) ) {
                dataList.add(row);
            }
        }
        adapter.notifyDataChanged();
    }

    private void initSetup() {
        dataList = new ArrayList<>();
        dataAllList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseRecyclerAdapter<DaftarBMTResponse.Data2>(dataList)
                .onCreateVHolder(new BmtListBindView());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClicked((v, position, isFavorite, id) -> {
           if(onValueListener != null) {
               // position indexes the filtered dataList, which matches what the adapter shows. If
               // no listener is set, a tap neither reports a row nor dismisses the sheet.
               onValueListener.onValue(dataList.get(position));
               dismiss();
           }
        });
    }

    /**
     * Copies the given rows into both lists. Calling it again replaces earlier data and shows
     * every row, even while search text remains.
     */
    public void setupData(List<DaftarBMTResponse.Data2> dataList){
        this.dataList.clear();
        this.dataAllList.clear();
        this.dataAllList.addAll(dataList);
        this.dataList.addAll(dataList);
        adapter.notifyDataChanged();
    }

    public DialogDaftarBmt setOnValueListener(OnValueListener onValueListener) {
        this.onValueListener = onValueListener;
        return this;
    }

    public interface OnValueListener {
        void onValue(DaftarBMTResponse.Data2 dataBmtResponse);
    }
}
