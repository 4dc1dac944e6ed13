/*
 * Shows a small popup with three image buttons and reports which one was tapped as an int code
 * through a single OnClickListener. The constructor inflates the layout and wires the buttons
 * once. Each tap reads listener at click time, so setOnClickListener works before or after show,
 * and taps with no listener are ignored.
 */
package com.galsatro.quran.widget;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.galsatro.quran.R;

public class PopupMenuWindow extends PopupWindow {
    private OnClickListener listener;
    View view;
    ImageButton checkedBtn, favoriteBtn, notesBtn;
    /**
     * Pixel offsets added to the point passed to show; for example, (100, 200) places the popup at
     * (130, 230) from the window's top-left under NO_GRAVITY.
     */
    int OFFSET_X = 30;
    int OFFSET_Y = 30;
    public PopupMenuWindow(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_popupmenu_quran, null,false);
        setContentView(view);
        checkedBtn = view.findViewById(R.id.checkedBtn);
        favoriteBtn = view.findViewById(R.id.favoriteBtn);
        notesBtn = view.findViewById(R.id.notesBtn);

        // Each button sends its own fixed code (22, 33 or 44), and the receiver must switch on
        // these same values.
        checkedBtn.setOnClickListener(view -> {
            if (listener != null){
                listener.onClicked(22);
            }
        });
        favoriteBtn.setOnClickListener(view -> {
            if (listener != null){
                listener.onClicked(33);
            }
        });
        notesBtn.setOnClickListener(view -> {
            if (listener != null){
                listener.onClicked(44);
            }
        });

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        setHeight(layoutParams.WRAP_CONTENT);
        layoutParams = view.getLayoutParams();
        setWidth(layoutParams.WRAP_CONTENT);
        // Focusable lets the popup receive key events such as Back instead of the window beneath
        // it.
        setFocusable(true);
    }

    public PopupMenuWindow show(Point point){
        showAtLocation(view,Gravity.NO_GRAVITY, point.x + OFFSET_X, point.y + OFFSET_Y);
        return this;
    }

    public PopupMenuWindow setOnClickListener(OnClickListener listener){
        this.listener = listener;
        return this;
    }

    public interface OnClickListener{
        void onClicked(int v);
    }
}
