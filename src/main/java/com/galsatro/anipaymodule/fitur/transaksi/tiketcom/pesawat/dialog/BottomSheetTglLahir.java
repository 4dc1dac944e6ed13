/*
 * Shows a full-screen PopupWindow holding a DatePicker for choosing a birth date. Call setCalendar
 * first: it seeds the picker from the Calendar and registers DateChangedListener. After that, each
 * date change is written back into that same Calendar object, and tglLahir is refreshed as "dd MMM
 * yyyy" text. Tapping the side area dismisses the popup.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.galsatro.anipaymodule.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BottomSheetTglLahir extends PopupWindow {

    Button selesaiBtn;
    DatePicker tglLahirPicker;
    View layout_2;
    RelativeLayout sideLayout;
    LinearLayout mainLayout;
    private Context context;
    /**
     * Uses the device's default locale, so month abbreviations follow the system language.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
    private Calendar calendar;
    private String tglLahir;

    public BottomSheetTglLahir(Context context) {
        this.context = context;
        layout_2 = LayoutInflater.from(context).inflate(R.layout.dialog_tgl_lahir_popup, null, false);
        setContentView(layout_2);
        selesaiBtn = layout_2.findViewById(R.id.selesaiBtn);
        tglLahirPicker = layout_2.findViewById(R.id.tglLahirPicker);
        sideLayout = layout_2.findViewById(R.id.sideLayout);
        mainLayout = layout_2.findViewById(R.id.mainLayout);
        // Full width and height let the side area cover the rest of the screen, so a tap outside
        // the main panel is caught. Focusable lets the popup take input.
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        sideLayout.setOnClickListener(new SideClickListener());
    }

    public BottomSheetTglLahir clickListener(View.OnClickListener listener) {
        selesaiBtn.setOnClickListener(listener);
        return this;
    }

    /**
     * Menampilkan dialog popup
     *
     * @return this > BottomSheetTglLahir
     */
    public BottomSheetTglLahir show() {
        // Anchors on the popup's own content view and centres it, then plays the show animation on
        // the inner panel only.
        showAtLocation(layout_2, Gravity.CENTER, 0, 0);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.popup_show);
        mainLayout.setAnimation(animation);
        return this;
    }

    public String getTglLahir() {
        // Returns null until setCalendar or setTglLahir has been called.
        return tglLahir;
    }

    public void setTglLahir(String tglLahir) {
        this.tglLahir = tglLahir;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public BottomSheetTglLahir setCalendar(Calendar calendar) {
        // Keeps the caller's reference, so later picker changes also change the caller's Calendar.
        this.calendar = calendar;
        // The listener is attached here and not in the constructor, because it writes into this
        // calendar, which would still be null before this call.
        tglLahirPicker.init(getCalendar().get(Calendar.YEAR), getCalendar().get(Calendar.MONTH), getCalendar().get(Calendar.DAY_OF_MONTH), new DateChangedListener());
        setTglLahir(sdf.format(calendar.getTime()));
        return this;
    }

    class DateChangedListener implements DatePicker.OnDateChangedListener {

        @Override
        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // DatePicker months are zero-based, like Calendar's, so they pass through unchanged.
            getCalendar().set(year, monthOfYear, dayOfMonth);
            setTglLahir(sdf.format(getCalendar().getTime()));
        }
    }

    class SideClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            dismiss();
        }
    }
}
