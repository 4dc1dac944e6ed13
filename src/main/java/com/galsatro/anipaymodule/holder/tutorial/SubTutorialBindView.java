/*
 * Renders the inner list of top-up methods shown under an expanded tutorial bank row, one title
 * per JenisToupBean. setOnSubItemClicked stores a listener and returns this, so it can be chained
 * while constructing the binder. bindView attaches a click handler to each row that reports the
 * row's position to that listener.
 */
package com.galsatro.anipaymodule.holder.tutorial;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.tutorial.JenisToupBean;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

public class SubTutorialBindView extends AttachViewHolder<SubTutorialBindView.SubTutorialViewHolder> {


    private TutorialBindView.OnClikerListener listener1;

    public SubTutorialBindView setOnSubItemClicked(TutorialBindView.OnClikerListener listener) {
        this.listener1 = listener;
        return this;
    }

    @Override
    public void bindView(SubTutorialViewHolder holder, final int position, Object entity) {
        JenisToupBean bean = (JenisToupBean) entity;
        holder.jenisTxt.setText(bean.getJudul());

        // Each bind replaces the row's previous handler, and position is the value captured at
        // bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at click time, so clicks made before one is set do
                // nothing.
                if (listener1 != null) listener1.onClicked(v,position);
            }
        });
    }

    @Override
    public SubTutorialViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tutorial_desk, parent, false);
        return new SubTutorialViewHolder(view);
    }

    public class SubTutorialViewHolder extends RecyclerView.ViewHolder {

        TextView jenisTxt;

        public SubTutorialViewHolder(View v) {
            super(v);

            jenisTxt = v.findViewById(R.id.jenisTxt);
        }
    }
}
