/*
 * Binds TasbihDao rows into the item_tasbeeh layout, showing the name and three counters as text.
 * Each row carries two callbacks set through chained setters: one for a tap on the whole row, one
 * for its "more" button. The first row's "more" button is disabled and drawn grey, so no option
 * callback can fire for position 0.
 */
package com.galsatro.quran.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.quran.R;
import com.galsatro.quran.dao.TasbihDao;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

public class TasbihBindView extends AttachViewHolder<TasbihBindView.ChapterViewHolder> {

    /**
     * Row-tap callback; it is read at bind time, so it must be set before rows are bound to take
     * effect.
     */
    private onClickItemListener listener;
    /**
     * Callback for the per-row "more" button; it is read at click time, so it can be set or
     * replaced after binding.
     */
    private onClickItemListener onOptionListener;

    public TasbihBindView() {

    }

    public interface onClickItemListener {
        void onClicked(View v, int position);
    }

    public class ChapterViewHolder extends RecyclerView.ViewHolder {
        TextView tasbeehNameTxt, countTxt, totalTxt , totalTasbeehTxt;
        ImageButton moreBtn;

        public ChapterViewHolder(View v) {
            super(v);
            tasbeehNameTxt = v.findViewById(R.id.tasbeehNameTxt);
            countTxt = v.findViewById(R.id.countTxt);
            totalTxt = v.findViewById(R.id.totalTxt);
            moreBtn = v.findViewById(R.id.moreBtn);
            totalTasbeehTxt = v.findViewById(R.id.totalTasbeehTxt);
        }
    }

    @Override
    public ChapterViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tasbeeh, parent, false);

        return new ChapterViewHolder(view);
    }

    /**
     * Counts are appended to "" so that setText gets a string and not a resource id.
     */
    @Override
    public void bindView(ChapterViewHolder holder, int position, Object data) {
        TasbihDao tasbih = (TasbihDao) data;

        holder.tasbeehNameTxt.setText(tasbih.getTasbeehName());
        holder.countTxt.setText(tasbih.getCount() + "");
        holder.totalTxt.setText(tasbih.getTotal() + "");
        holder.totalTasbeehTxt.setText(tasbih.getTotalTasbeeh() + "");
        // Position 0 gets a disabled, grey button, and every other row gets an enabled black one.
        // Both properties are set on each bind because holders are reused across positions.
        holder.moreBtn.setEnabled(position != 0);
        holder.moreBtn.setImageResource(position == 0 ? R.drawable.ic_more_vert_grey_24dp
                : R.drawable.ic_more_vert_black_24dp);
        holder.moreBtn.setOnClickListener(v -> {
            if (onOptionListener != null)
                onOptionListener.onClicked(v, position);
        });

        if(listener != null)
            holder.itemView.setOnClickListener(v -> listener.onClicked(v , position));
    }

    public TasbihBindView setOnClickItemListener(onClickItemListener listener) {
        this.listener = listener;
        return this;
    }

    public TasbihBindView setOnClickOptionListener(onClickItemListener listener) {
        this.onOptionListener = listener;
        return this;
    }
}
