package com.bradetro.tiketmodule.utilities;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the passenger chips of the seat screen's grid: half the space on every side of a chip, so
 * two chips side by side are the whole space apart.
 */
public class SpacesItemKursiDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemKursiDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }
}
