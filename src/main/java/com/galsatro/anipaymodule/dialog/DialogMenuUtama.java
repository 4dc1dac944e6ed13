/*
 * Builds a bottom sheet that offers two photo sources and a three-column grid of menu items,
 * reporting choices through two optional listeners. The constructor wires the fixed buttons.
 * setMenu must be called for the grid to get an adapter, and it rebuilds the adapter on each call.
 * Listeners are read at click time, so they can be set before or after setMenu. Every handled
 * click closes the sheet after notifying the listener, if one is set.
 */
package com.galsatro.anipaymodule.dialog;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.bean.ItemAnipayBean;
import com.galsatro.anipaymodule.holder.others.MenuGridBindView2;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.bradetro.appmodule.R;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DialogMenuUtama extends BottomSheetDialog {


    TextView titleTxt;
    LinearLayout galeriBtn;
    LinearLayout kameraBtn;
    ImageButton closeBtn;
    private OnAmbilFotoListener fotoListener;
    private List<ItemAnipayBean> listItem22;
    private OnClikMenuListener menuListener;
    RecyclerView recyclerViewGrid;

    /**
     * Generic lookup whose return type is inferred from the field it is assigned to, so an id
     * whose view has a different type fails with ClassCastException at the assignment.
     */
    private <T extends View> T findView(View rootView, @IdRes int id) {
        return rootView.findViewById(id);
    }

    public DialogMenuUtama(@NonNull Context context) {
        // The theme, the layout and the view ids come from the appmodule R class imported here,
        // not from this module's R.
        super(context, R.style.CustomBottomSheetDialogTheme);
        View view = getLayoutInflater().inflate(R.layout.dialog_main_menu, null);
        titleTxt = findView(view, R.id.titleTxt);
        galeriBtn = findView(view, R.id.galeriBtn);

        kameraBtn = findView(view, R.id.kameraBtn);
        closeBtn = findView(view, R.id.closeBtn);
        recyclerViewGrid = findView(view, R.id.recyclerViewGrid);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        galeriBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery button reports source 1 and the camera button reports source 2. The
                // sheet closes even when no listener is set.
                if(fotoListener != null){
                    fotoListener.onAmbilFoto(1);
                }
                dismiss();
            }
        });

        kameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fotoListener != null){
                    fotoListener.onAmbilFoto(2);
                }
                dismiss();
            }
        });

        setContentView(view);
    }

    public DialogMenuUtama setMenu(List<ItemAnipayBean> items) {
        // Logs the incoming items, serialized as JSON, under the tag setMenu before building the
        // grid.
        Log.d("setMenu", new Gson().toJson(items));
        // Makes a fresh list copy on each call, so the adapter does not share the caller's list.
        listItem22 = new ArrayList<>();
        listItem22.clear();
        listItem22.addAll(items);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);

        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<>(listItem22)
                .onCreateVHolder(new MenuGridBindView2());
        adapter.setOnItemClicked(new OnClickItemListener());
        recyclerViewGrid.setLayoutManager(gridLayoutManager);
        recyclerViewGrid.setAdapter(adapter);
        // Nested scrolling is turned off so the grid does not send nested scroll events to the
        // enclosing sheet.
        recyclerViewGrid.setNestedScrollingEnabled(false);
        return this;
    }

    public DialogMenuUtama setOnAmbilFotoListener(OnAmbilFotoListener fotoListener) {
        this.fotoListener = fotoListener;
        return this;
    }

    public DialogMenuUtama setOnClickMenu (OnClikMenuListener listener) {
        this.menuListener = listener;
        return this;
    }

    public interface OnAmbilFotoListener {

        void onAmbilFoto(int sumberFoto);
    }

    public interface OnClikMenuListener {
        void onUrutanMenu(
                int urutanMenu
        );
    }

    class OnClickItemListener implements BaseRecyclerAdapter.OnItemClickedListener {
        @Override
        public void onItemClicked(View v, int position, boolean isFavorite, int id) {
             // Grid positions 0 to 5 map to menu numbers 1 to 6. For example, a tap on the third
             // cell (position 2) calls onUrutanMenu(3). Taps at position 6 or beyond neither
             // notify nor dismiss.
             if (position == 0) {
                if(menuListener != null) {
                    menuListener.onUrutanMenu(1);
                }

                 dismiss();
             } else if ( position == 1) {
                 if(menuListener != null) {
                     menuListener.onUrutanMenu(2);
                 }

                 dismiss();
             } else if ( position == 2) {
                 if(menuListener != null) {
                     menuListener.onUrutanMenu(3);
                 }

                 dismiss();
             } else if ( position == 3) {
                 if(menuListener != null) {
                     menuListener.onUrutanMenu(4);
                 }

                 dismiss();
             } else if ( position == 4) {
                 if(menuListener != null) {
                     menuListener.onUrutanMenu(5);
                 }

                 dismiss();
             } else if ( position == 5) {
                 if(menuListener != null) {
                     menuListener.onUrutanMenu(6);
                 }

                 dismiss();
             }

        }
    }

}
