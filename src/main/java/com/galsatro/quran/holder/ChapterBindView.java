/*
 * Fills an item_surah row from a ChaptersDao with its number, name, aya count, translated name,
 * type and a per-sura drawable. It holds no state and sets no click handling; clicks are wired on
 * the adapter, as PageSurah does.
 */
package com.galsatro.quran.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.quran.R;
import com.galsatro.quran.dao.ChaptersDao;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

public class ChapterBindView extends AttachViewHolder<ChapterBindView.ChapterViewHolder> {

    @Override
    public void bindView(ChapterViewHolder holder, int position, Object object) {
        final ChaptersDao value = (ChaptersDao) object;

        // Appending "" hands setText a CharSequence; a bare int would be read as a string resource
        // id instead of shown as a number.
        holder.suraTxt.setText(value.getSura() + "");
        holder.surahNameTxt.setText(value.getSurahName());
        holder.ayatCountTxt.setText(value.getAyaCount() + "");
        holder.surahTranslateTxt.setText(value.getSurahIndonesia());
        holder.lokasiTxt.setText(value.getType());
        // Uses the same sname_ lookup as the bookmark rows, keyed by sura number; a missing
        // drawable resolves to 0 and shows no image.
        int resId = holder.itemView.getContext().getResources().getIdentifier(holder.itemView.getContext().getPackageName() + ":drawable/sname_" + value.getSura(), null, null);
        holder.imageView.setImageResource(resId);
    }

    @Override
    public ChapterViewHolder onCreateVH(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_surah, viewGroup, false);
        return new ChapterViewHolder(view);
    }

    public class ChapterViewHolder extends RecyclerView.ViewHolder {

        /**
         * The field order here differs from the findViewById order below; each field is matched by
         * its id, not by its position.
         */
        TextView suraTxt, surahNameTxt, surahTranslateTxt, ayatCountTxt, lokasiTxt;
        ImageView imageView;

        public ChapterViewHolder(@NonNull View itemView) {
            super(itemView);

            suraTxt = itemView.findViewById(R.id.suraTxt);
            surahNameTxt = itemView.findViewById(R.id.surahNameTxt);
            surahTranslateTxt = itemView.findViewById(R.id.surahTranslateTxt);
            imageView = itemView.findViewById(R.id.imageView);
            ayatCountTxt = itemView.findViewById(R.id.ayatCountTxt);
            lokasiTxt = itemView.findViewById(R.id.lokasiTxt);
        }
    }

}
