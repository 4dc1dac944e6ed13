/*
 * Fills an item_juz row from a JuzBean with a "Juz N" label, the bean's ayat value, and the name
 * and translated name of the ChaptersDao the bean carries. It keeps no state and adds no click
 * handling.
 */
package com.galsatro.quran.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.quran.R;
import com.galsatro.quran.object.JuzBean;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

public class JuzBindView extends AttachViewHolder<JuzBindView.ChapterViewHolder> {

    @Override
    public void bindView(ChapterViewHolder holder, int position, Object object) {
        final JuzBean value = (JuzBean) object;

        holder.juzTxt.setText("Juz " + value.getId());
        holder.countTxt.setText(value.getAyat());
        // getChaptersDao() must return a non-null chapter here, because both name fields are read
        // from that one chapter.
        holder.suratTxt.setText(value.getChaptersDao().getSurahName());
        holder.suratTranslateTxt.setText(value.getChaptersDao().getSurahIndonesia());
    }

    @Override
    public ChapterViewHolder onCreateVH(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_juz, viewGroup, false);
        return new ChapterViewHolder(view);
    }

    /**
     * It has the same name as the holder in ChapterBindView, but it holds only the four item_juz
     * text views.
     */
    public class ChapterViewHolder extends RecyclerView.ViewHolder {

        TextView juzTxt, countTxt, suratTxt, suratTranslateTxt;

        public ChapterViewHolder(@NonNull View itemView) {
            super(itemView);

            juzTxt = itemView.findViewById(R.id.juzTxt);
            countTxt = itemView.findViewById(R.id.countTxt);
            suratTxt = itemView.findViewById(R.id.suratTxt);
            suratTranslateTxt = itemView.findViewById(R.id.suratTranslateTxt);
        }
    }

}
