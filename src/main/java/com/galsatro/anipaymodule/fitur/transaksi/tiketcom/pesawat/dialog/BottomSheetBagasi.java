/*
 * Bottom sheet that lists ReturnBaggage options and hands the tapped one to a listener. The
 * constructor inflates the layout, finds the views and builds the adapter before setting the
 * content, so setTitleTxt and setupData can be called right after construction. setupData swaps
 * the list contents and returns the sheet, so it can be chained before show.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.holder.pesawat.BagasiBindView;
import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.add_order.response.AddOrderPesawatResponse;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetBagasi extends BottomSheetDialog {

    TextView titleTxt;
    RecyclerView recyclerView;

    private BaseRecyclerAdapter adapter;
    /**
     * Created with the field so the adapter built in initSetup wraps this same list for the
     * sheet's lifetime.
     */
    private List<AddOrderPesawatResponse.ReturnBaggage> fasilitasList = new ArrayList<>();
    private OnClickListener listener;

    public BottomSheetBagasi(@NonNull Context context) {
        super(context, R.style.CustomBottomSheetDialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bagasi_pesawat, null, false);
        titleTxt = $(view, R.id.titleTxt);
        recyclerView = $(view, R.id.recyclerView);
        initSetup();
        setContentView(view);
    }

    public <T extends View> T $(View view, @IdRes int resId) {
        return view.findViewById(resId);
    }

    private void initSetup() {
        adapter = new BaseRecyclerAdapter<>(fasilitasList).onCreateVHolder(new BagasiBindView());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        // A tap with no listener set does nothing and leaves the sheet open; with one, the sheet
        // closes first and the listener then gets the item at that position.
        adapter.setOnItemClicked((view, position, isSelected, objectId) -> {
            if (listener != null) {
                dismiss();
                listener.onClick(fasilitasList.get(position));
            }
        });
    }

    public interface OnClickListener {
        void onClick(AddOrderPesawatResponse.ReturnBaggage data);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        listener = onClickListener;
    }

    public void setTitleTxt(String title) {
        titleTxt.setText(title);
    }

    /**
     * Clears before adding, so rows from an earlier call do not remain.
     */
    public BottomSheetBagasi setupData(List<AddOrderPesawatResponse.ReturnBaggage> data) {
        fasilitasList.clear();
        fasilitasList.addAll(data);
        adapter.notifyDataChanged();
        return this;
    }

}
