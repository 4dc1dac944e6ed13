package com.bradetro.loadingbutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that shows it is busy: while loading it can't be pressed again and says so, and it
 * gets its own text back when loading stops.
 */
public class ButtonLoad extends AppCompatButton {
    private CharSequence text;
    private boolean loading;

    public ButtonLoad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoading() {
        if (loading) return;
        loading = true;
        text = getText();
        setText("Mohon tunggu...");
        setClickable(false);
    }

    public void stopLoading() {
        if (!loading) return;
        loading = false;
        setText(text);
        setClickable(true);
    }
}
