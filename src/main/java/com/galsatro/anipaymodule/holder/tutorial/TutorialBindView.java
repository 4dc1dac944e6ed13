/*
 * Builds an accordion of top-up tutorial banks in which at most one row is expanded at a time.
 * bindView compares each position with mExpandedPosition to toggle the icon, background and inner
 * list, and a header click flips that field before calling the item listener. Each holder owns a
 * nested RecyclerView with its own BaseRecyclerAdapter using SubTutorialBindView. Sub-item clicks
 * there are forwarded to this binder's sub-item listener, and the inner list is filled only while
 * its row is expanded.
 */
package com.galsatro.anipaymodule.holder.tutorial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.tutorial.JenisToupBean;
import com.galsatro.anipaymodule.bean.tutorial.TutorialTopupBean;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TutorialBindView extends AttachViewHolder<TutorialBindView.TutorialTopupViewHolder> {

    /**
     * Holds the one expanded position, or -1 when all rows are collapsed.
     */
    private int mExpandedPosition = -1;

    @Override
    public void bindView(TutorialTopupViewHolder holder, int position, Object entity) {
        TutorialTopupBean bean = (TutorialTopupBean) entity;
        final boolean isExpanded = position == mExpandedPosition;
        holder.bankImg.setImageResource(bean.getImgResource());
        holder.expanImg.setImageResource(isExpanded ? R.drawable.ic_remove_black_24dp : R.drawable.ic_add_black_24dp);
        holder.recyclerView.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        holder.headerlayout.setBackgroundColor(isExpanded ? ContextCompat.getColor(holder.itemView.getContext(), R.color.light_gray_anipay) : ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
        holder.headerlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicking the expanded row sets -1 to collapse it; clicking another row moves the
                // expansion there, e.g. from 2 to 5. Views change only when rows are rebound. The
                // field is updated before the listener runs, so a listener that refreshes the list
                // sees the new state.
                mExpandedPosition = isExpanded ? -1 : position;
                listener.onClicked(v, position);
            }
        });
        // Collapsed rows keep whatever list they last held, hidden by the GONE visibility above.
        if (isExpanded) {
            holder.setDataList(bean.getBankList());
        }
    }

    public class TutorialTopupViewHolder extends RecyclerView.ViewHolder {

        LinearLayout headerlayout, mainLayout;
        RelativeLayout listLayout;
        ImageView bankImg, expanImg;
        RecyclerView recyclerView;

        BaseRecyclerAdapter adapter;
        /**
         * Backing list of the inner adapter. setDataList changes it in place instead of replacing
         * it, because the adapter was built around this instance.
         */
        List<JenisToupBean> list;

        public TutorialTopupViewHolder(View v) {
            super(v);
            headerlayout = v.findViewById(R.id.headerlayout);
            bankImg = v.findViewById(R.id.bankImg);
            recyclerView = v.findViewById(R.id.recyclerView);
            mainLayout = v.findViewById(R.id.mainLayout);
            expanImg = v.findViewById(R.id.expanImg);
            listLayout = v.findViewById(R.id.listLayout);

            setupAdapter(v.getContext());
        }


        private void setupAdapter(Context context) {
            list = new ArrayList<>();
            adapter = new BaseRecyclerAdapter(list)
                    .onCreateVHolder(new SubTutorialBindView().
                            setOnSubItemClicked(new OnClikerListener() {
                                @Override
                                public void onClicked(View v, int pos) {
                                    // This resolves to the outer binder's listener1 and reads it
                                    // on each click, so setOnSubItemClicked may be called after
                                    // holders exist.
                                    listener1.onClicked(v, pos);
                                }
                            }));
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);

            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context,
                    DividerItemDecoration.VERTICAL);
            recyclerView.addItemDecoration(dividerItemDecoration);

        }

        public void setDataList(List<JenisToupBean> data) {
            list.clear();
            // A null data list leaves the inner list empty.
            if (data != null) {
                list.addAll(data);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private OnClikerListener listener, listener1;

    /**
     * Both setters return this so they can be chained when the binder is created.
     */
    public TutorialBindView setOnItemClicked(OnClikerListener listener) {
        this.listener = listener;
        return this;
    }

    public TutorialBindView setOnSubItemClicked(OnClikerListener listener) {
        this.listener1 = listener;
        return this;
    }

    @Override
    public TutorialTopupViewHolder onCreateVH(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tutorial_bank, parent, false);

        return new TutorialTopupViewHolder(view);
    }

    public interface OnClikerListener {
        void onClicked(View v, int pos);
    }
}
