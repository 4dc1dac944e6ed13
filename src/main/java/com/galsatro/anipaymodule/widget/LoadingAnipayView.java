/*
 * Full-size white overlay that shows one of three inflated child layouts at a time. The first is a
 * spinner with "Memuat", the second a message with the spinner hidden, the third an error text
 * with a retry button. show, showMsgOnly, onError and hide queue their work with post, so it runs
 * on the UI thread in the order the calls were made. setView swaps the single child. The retry
 * button calls the listener from setOnLoadAgain and then switches back to the spinner.
 */
package com.galsatro.anipaymodule.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatro.anipaymodule.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class LoadingAnipayView extends RelativeLayout {
    private OnClickListener listener;
    private Context context;

    /**
     * Two-argument constructor, so the view can be declared in XML. Being clickable, the overlay
     * consumes taps while visible instead of passing them to views behind it. It starts GONE until
     * a show method runs.
     */
    public LoadingAnipayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        setBackgroundColor(Color.parseColor("#ffffff"));

        setClickable(true);
        setVisibility(View.GONE);
    }

    /**
     * Inflated with a null parent, so the MATCH_PARENT params set below are the ones used when
     * addView attaches it.
     */
    private View errorView(String errorTxt) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        View v = LayoutInflater.from(context).inflate(R.layout.loading_error_layout_anipay, null, false);

        TextView tErrorTxt = v.findViewById(R.id.errorTxt);
        Button muatUlangBtn = v.findViewById(R.id.muatUlangBtn);
        tErrorTxt.setText(errorTxt);
        muatUlangBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick(v);
                // Posted after the listener returns, so anything the listener queued, such as hide
                // or onError, runs before this switch. After hide the spinner is installed but
                // stays GONE. After onError the spinner replaces the new error view.
                post(new Runnable() {
                    @Override
                    public void run() {
                        setView(progresView());
                    }
                });
            }
        });
        v.setLayoutParams(params);

        return v;
    }

    private View progresView() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        View v = LayoutInflater.from(context).inflate(R.layout.loading_view_layout_anipay, null, false);
        v.setLayoutParams(params);

        TextView progresTxt = v.findViewById(R.id.textView);
        progresTxt.setText("Memuat");

        return v;
    }

    /**
     * Reuses the spinner layout but hides the SpinKitView, so only the text shows.
     */
    private View showMsgOnlyView(String errorTxt) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        View v = LayoutInflater.from(context).inflate(R.layout.loading_view_layout_anipay, null, false);
        v.setLayoutParams(params);

        TextView tErrorTxt = v.findViewById(R.id.textView);
        SpinKitView s = v.findViewById(R.id.spinkitLoading);
        s.setVisibility(View.GONE);
        tErrorTxt.setText(errorTxt);

        return v;
    }

    public void show() {
        post(new Runnable() {
            @Override
            public void run() {
                setView(progresView());
                setVisibility(View.VISIBLE);
            }
        });

    }

    public void showMsgOnly(final String errorTxt) {
        post(new Runnable() {
            @Override
            public void run() {
                // Turns each "<br/>" into a line break, so "Failed<br/>Try again" shows on two
                // lines.
                setView(showMsgOnlyView(errorTxt.replace("<br/>", "\n")));
                setVisibility(View.VISIBLE);
            }
        });
    }

    public void hide() {
        post(new Runnable() {
            @Override
            public void run() {
                // Only hides the overlay. The current child stays until the next setView.
                setVisibility(View.GONE);
            }
        });
    }

    public void onError(final String errorTxt) {
        post(new Runnable() {
            @Override
            public void run() {
                setView(errorView(errorTxt.replace("<br/>", "\n")));
                setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Only the error view's retry button calls this listener.
     */
    public void setOnLoadAgain(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Uses the system display density and truncates. For example, 10 dp at density 2.75 gives 27.
     */
    private int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Clearing first keeps exactly one child, so the overlay never stacks layouts.
     */
    private void setView(View view) {
        removeAllViews();
        addView(view);
    }
}
