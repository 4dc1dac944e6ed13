/*
 * Binds a BookmarkMainBean as a collapsible group header whose body is a nested RecyclerView of
 * its SurahDao bookmarks, with each row drawn by a BookmarkBindView. The bean's selected flag
 * controls whether the list shows and whether the arrow turns, and its edit flag switches the
 * button label and the delete buttons in the child rows. Taps are reported to four listeners set
 * through chained setters; child taps are reported again with the group's position, so the
 * receiver can tell which group was hit.
 */
package com.galsatro.quran.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.quran.R;
import com.galsatro.quran.dao.SurahDao;
import com.galsatro.quran.listener.OnClickItemListener;
import com.galsatro.quran.listener.OnDeleteItemListener;
import com.galsatro.quran.object.BookmarkMainBean;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;

public class MainBookmarkBindView extends AttachViewHolder<MainBookmarkBindView.HolderViewHolder> {

    /**
     * The header, child-item and edit callbacks share OnClickItemListener; delete has its own type
     * because it also carries the group's tipe value.
     */
    private OnClickItemListener onHeaderClickListener, onItemClickedListener, onEditItemListener;
    private OnDeleteItemListener onDeleteItemListener;

    @Override
    public void bindView(MainBookmarkBindView.HolderViewHolder holder, int position, Object object) {
        final BookmarkMainBean value = (BookmarkMainBean) object;

        holder.titleTxt.setText(value.getTitle());
        holder.iconImg.setImageResource(value.getImageIcon());
        holder.recyclerView.setVisibility(value.isSelected() ? View.VISIBLE : View.GONE);
        // Rotates to 90 degrees only when the group is open and has bookmarks, so an open empty
        // group keeps its arrow flat; the same non-empty check gates the edit button below.
        holder.arrowImg.animate().rotation((value.isSelected() && !value.getSurahList().isEmpty()) ? 90f : 0f).start();
        holder.editBtn.setVisibility(value.isSelected() && !value.getSurahList().isEmpty() ? View.VISIBLE : View.INVISIBLE);
        // Shows done only while editing a non-empty group; an empty group in edit mode still reads
        // edit.
        holder.editBtn.setText(value.isEdit() && !value.getSurahList().isEmpty() ? R.string.done : R.string.edit);

        // The edit callback gets only the group position, with null as the item; toggling the edit
        // state is left to the listener.
        holder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onEditItemListener != null)
                    onEditItemListener.onClicked(view, position, null);
            }
        });

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onHeaderClickListener != null) {
                    // An empty group shows a no_records_found toast instead of notifying the
                    // listener, but only when a header listener is set.
                    if (value.getSurahList().isEmpty())
                        Toast.makeText(holder.itemView.getContext(), R.string.no_records_found, Toast.LENGTH_SHORT).show();
                    else
                        onHeaderClickListener.onClicked(view, position, null);
                }
            }
        });

        // A new adapter and child binder are built on every bind, so changes to isEdit or to the
        // surah list appear once the group row is rebound; setExpanded passes the edit flag so the
        // child rows show delete buttons while editing.
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<>(value.getSurahList()).onCreateVHolder(new BookmarkBindView()
                .setExpanded(value.isEdit())
                .setOnClickItemListener(new OnClickItemListener() {
                    @Override
                    public void onClicked(View view, int index, SurahDao obj) {
                        // The child's own index is dropped, and position here is the outer group's
                        // position captured from bindView.
                        if (onItemClickedListener != null)
                            onItemClickedListener.onClicked(view, position, obj);
                    }
                }).setOnDeleteItemListener(new OnClickItemListener() {
                    @Override
                    public void onClicked(View view, int index, SurahDao obj) {
                        // Passes the group's tipe value along with the group position and the
                        // bookmark to be deleted.
                        if (onDeleteItemListener != null)
                            onDeleteItemListener.onClicked(view, position, obj, value.getTipe());
                    }
                }));
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        holder.recyclerView.setAdapter(adapter);
        // Turning off nested scrolling lets the inner list move with the outer list instead of
        // scrolling on its own.
        holder.recyclerView.setNestedScrollingEnabled(false);
    }

    public MainBookmarkBindView setOnHeaderClickListener(OnClickItemListener onHeaderClickListener) {
        this.onHeaderClickListener = onHeaderClickListener;
        return this;
    }

    public MainBookmarkBindView setOnEditItemListener(OnClickItemListener onEditItemListener) {
        this.onEditItemListener = onEditItemListener;
        return this;
    }

    public MainBookmarkBindView setOnDeleteItemListener(OnDeleteItemListener onDeleteItemListener) {
        this.onDeleteItemListener = onDeleteItemListener;
        return this;
    }

    public MainBookmarkBindView setOnItemClickedListener(OnClickItemListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
        return this;
    }

    @Override
    public MainBookmarkBindView.HolderViewHolder onCreateVH(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main_bookmark, viewGroup, false);
        return new HolderViewHolder(view);
    }

    public class HolderViewHolder extends RecyclerView.ViewHolder {

        TextView titleTxt, editBtn;
        LinearLayout mainLayout;
        ImageView iconImg, arrowImg;
        RecyclerView recyclerView;

        public HolderViewHolder(@NonNull View itemView) {
            super(itemView);

            titleTxt = itemView.findViewById(R.id.titleTxt);
            mainLayout = itemView.findViewById(R.id.mainLayout);
            iconImg = itemView.findViewById(R.id.iconImg);
            arrowImg = itemView.findViewById(R.id.arrowImg);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            editBtn = itemView.findViewById(R.id.editBtn);
        }
    }
}
