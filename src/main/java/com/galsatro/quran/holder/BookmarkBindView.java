/*
 * Binds one bookmarked SurahDao into an item_bookmark row, pairing it with its ChaptersDao row to
 * get the name shown. The expanded flag and both listeners are set through chained setters before
 * the binder is handed to an adapter, and they apply to every row that adapter binds. Row clicks
 * and delete-button clicks are forwarded with the bound position and SurahDao; with no listener
 * set, the taps do nothing.
 */
package com.galsatro.quran.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.quran.Quran;
import com.galsatro.quran.R;
import com.galsatro.quran.dao.ChaptersDao;
import com.galsatro.quran.dao.ChaptersDaoDao;
import com.galsatro.quran.dao.SurahDao;
import com.galsatro.quran.listener.OnClickItemListener;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

public class BookmarkBindView extends AttachViewHolder<BookmarkBindView.HolderViewHolder> {

    /**
     * Both listeners share the OnClickItemListener type, but the delete one fires only from
     * deleteBtn.
     */
    private OnClickItemListener onClickItemListener, onDeleteItemListener;
    private boolean isExpand = false;

    @Override
    public void bindView(HolderViewHolder holder, final int position, Object object) {
        final SurahDao value = (SurahDao) object;
        // Looks up the chapter whose Sura equals the bookmark's surah number; the name set below
        // comes from this row, so exactly one matching row is expected.
        final ChaptersDao model = (ChaptersDao) Quran.getDaoSession().getChaptersDaoDao().queryBuilder().where(ChaptersDaoDao.Properties.Sura.eq(value.getSurah())).unique();

        holder.ayatTxt.setText(holder.itemView.getContext().getString(R.string.ayat) + " : " + value.getAyat() + " (Juz " + value.getJuz() + ")");
        holder.surahTxt.setText(model.getSurahName());
        // Builds a drawable name such as sname_2 for surah 2 and resolves it at runtime;
        // getIdentifier returns 0 when no such drawable exists, which leaves the image empty.
        int resId = holder.itemView.getContext().getResources().getIdentifier(holder.itemView.getContext().getPackageName() + ":drawable/sname_" + value.getSurah(), null, null);
        holder.imageView.setImageResource(resId);
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
        // when edit mode toggles.
        holder.deleteBtn.setVisibility(isExpand ? View.VISIBLE : View.INVISIBLE);
        // Hides the separator only under the last row: with 3 bookmarks, positions 0 and 1 show it
        // and position 2 does not.
        holder.separatorView.setVisibility(position == getList().size()-1 ? View.GONE : View.VISIBLE);

        holder.deleteBtn.setOnClickListener(view -> {
            if (onDeleteItemListener != null)
                onDeleteItemListener.onClicked(view, position, value);
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickItemListener != null)
                    onClickItemListener.onClicked(view, position, value);
            }
        });

    }

    public BookmarkBindView setExpanded(boolean isExpand) {
        this.isExpand = isExpand;
        return this;
    }

    public BookmarkBindView setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
        return this;
    }

    public BookmarkBindView setOnDeleteItemListener(OnClickItemListener onDeleteItemListener) {
        this.onDeleteItemListener = onDeleteItemListener;
        return this;
    }

    @Override
    public HolderViewHolder onCreateVH(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bookmark, viewGroup, false);
        return new HolderViewHolder(view);
    }

    public class HolderViewHolder extends RecyclerView.ViewHolder {

        TextView surahTxt, ayatTxt;
        ImageView imageView;
        ImageButton deleteBtn;
        View separatorView;

        public HolderViewHolder(@NonNull View itemView) {
            super(itemView);

            surahTxt = itemView.findViewById(R.id.surahTxt);
            imageView = itemView.findViewById(R.id.imageView);
            ayatTxt = itemView.findViewById(R.id.ayatTxt);
            separatorView = itemView.findViewById(R.id.separatorView);
            deleteBtn = itemView.findViewById(R.id.deleteBtn);
        }
    }

}
