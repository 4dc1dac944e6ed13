/*
 * Serves as the abstract activity base that pairs each screen with a presenter of type P and
 * bundles shared UI helpers. onCreate builds the presenter through the subclass's initPresenter,
 * sets startReady, saves the creation time under "time_active" through PrefManager and forces the
 * Indonesian locale. onDestroy releases the presenter's subscriptions when any remain. The other
 * methods are independent helpers for PIN bottom sheets, message dialogs, toasts, toolbar styling,
 * session-expiry redirects and transition animations.
 */
package com.bradetro.appmodule.base.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.bradetro.appmodule.base.dialog.DialogBottomPIN;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.bradetro.appmodule.base.dialog.DialogPin;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.utilities.WidgetUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Base Activity dengan MVP implemented dan beberapa Override untuk Keefisienan Kodingan.
 */
public abstract class BaseActivity<P extends Presenter> extends AppCompatActivity {
    /**
     * Null until onCreate assigns initPresenter's result, so subclasses should read it only after
     * calling super.onCreate.
     */
    public P presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, so the presenter already exists when a subclass's own
        // onCreate continues past its super call.
        presenter = initPresenter();
        startReady = true;
        // The calendar field was filled at construction. Resetting it makes the saved value the
        // epoch milliseconds of this onCreate, and every activity built on this base writes to the
        // same "time_active" key.
        calendar.setTime(new Date());
        PrefManager.save("time_active",calendar.getTimeInMillis());
        // Applied during onCreate, so resources resolved afterwards, such as a layout a subclass
        // inflates after super.onCreate, use the Indonesian configuration.
        setLocaleID();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each link is checked in turn, so a null presenter, a null holder or a holder with
        // nothing subscribed is skipped without error.
        if(presenter!=null && presenter.getSubcription()!=null && presenter.getSubcription().hasSubscriptions()){
            presenter.getSubcription().unsubscribe();
        }
    }

    /**
     * Becomes true in onCreate right after the presenter is created, and is false before then.
     */
    public boolean startReady = false;

    protected abstract P initPresenter();

    public void disableSecreenShot(boolean b){

    }

    /**
     * Builds a DialogPin but does not show it, so the caller must call show(). Its bottom sheet
     * opens fully expanded with zero peek height, and the callback below keeps it from being
     * dragged down.
     */
    public DialogPin dialogPin2(){
        DialogPin dialogPin = new DialogPin(this);
        BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) dialogPin.findViewById
                (R.id.design_bottom_sheet));
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // With no peek height a collapsed sheet has nothing visible, which is why the collapsed
        // state dismisses the dialog below.
        behavior.setPeekHeight(0);

        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                if (newState == BottomSheetBehavior.STATE_DRAGGING){
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                }


                if (newState == BottomSheetBehavior.STATE_COLLAPSED){dialogPin.dismiss(); }

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        return dialogPin;
    }

    /**
     * Sets language "in" with country "ID" as the JVM default, which affects Locale.getDefault()
     * formatting, and writes it into this activity's resource configuration. On API 17 and above
     * this uses setLocale plus updateConfiguration.
     */
    public void setLocaleID(){
        Locale myLocale = new Locale("in","ID");
        Locale.setDefault(myLocale);
        Resources res =getResources();
        Configuration conf = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            conf.setLocale(myLocale);
            res.updateConfiguration(conf, dm);
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            conf.setLocale(myLocale);
            LocaleList localeList = new LocaleList(myLocale);
            LocaleList.setDefault(localeList);
            conf.setLocales(localeList);
            createConfigurationContext(conf);
        }else{
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
        }
    }

    /**********************************************************************************************
     * [TOOLBAR]
     **********************************************************************************************/
    public void toolbarTransTxtBlack() {
        WidgetUtils.transparentTxtBlackToolbar(BaseActivity.this);
    }

    public void toolbarTransTxtWhite() {
        WidgetUtils.transparentTxtWhiteTToolbar(BaseActivity.this);
    }

    /**********************************************************************************************
     * [MESSAGE]
     **********************************************************************************************/
    public void showLoginExpired(Class clz) {
        // NEW_TASK with CLEAR_TASK finishes every activity in the current task, so clz starts
        // alone and Back cannot return to the screens that were open.
        startActivity(new Intent(this, clz).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        Toast.makeText(this, "Session Expired", Toast.LENGTH_LONG).show();
    }
    /**
     * Generic shorthand for findViewById. The view type is inferred from the assignment, e.g.
     * TextView t = $(id), and a wrong type throws ClassCastException at that assignment.
     */
    public <T extends View> T $(@IdRes int id) {
        return findViewById(id);
    }
    /**
     * This is an overload, so the no-argument Activity.getIntent() still returns the intent that
     * launched this activity.
     */
    public Intent getIntent(Class clz) {
        return new Intent(this, clz);
    }
    public void showMessage(int type, String message) {
        new DialogPesan(this).setTipePesan(type).setPesan(message).show();
    }
    /**
     * Unlike showLoginExpired, this waits for the user. The dialog is made non-cancelable, and its
     * single OK button dismisses it, then clears the task and starts clz.
     */
    public void showDialogSession(final Class clz) {
        DialogPesan dp = new DialogPesan(this)
                .setTipePesan(DialogPesan.INFO)
                .setPesan("Session Anda telah berakhir.\nSilahkan <i>login</i> kembali");
        dp.setCancelable(false);
        dp.setButtonTitle("OK");
        dp.onSubmit(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dp.dismiss();
                startActivity(getIntent(clz).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        });
        dp.show();
    }
    public void screenKeepOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    public void screenKeepOff() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    /**
     * Uses the same expand-only bottom-sheet setup as dialogPin2, but for a DialogBottomPIN, and
     * also returns it without showing it.
     */
    public DialogBottomPIN dialogPin(){
        DialogBottomPIN dialogBottomPIN = new DialogBottomPIN(this);
        BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout)dialogBottomPIN.findViewById(R.id.design_bottom_sheet));
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setPeekHeight(0);

        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                if (newState == BottomSheetBehavior.STATE_DRAGGING){
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                }


                if (newState == BottomSheetBehavior.STATE_COLLAPSED){dialogBottomPIN.dismiss(); }

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        return dialogBottomPIN;
    }

    /**********************************************************************************************
     * [TOAST]
     **********************************************************************************************/
    public void showToast(String Message) {
        Toast.makeText(this, Message, Toast.LENGTH_LONG).show();
    }

    /**********************************************************************************************
     * [TRANSITION]
     **********************************************************************************************/
    public void onShowSlideUp() {
        // overridePendingTransition only affects the transition when called right after
        // startActivity or finish. The first argument animates the incoming window and the second
        // animates the outgoing one.
        overridePendingTransition(com.bradetro.appmodule.R.anim.slide_up, com.bradetro.appmodule.R.anim.stay_in);
    }
    public void onShowSlideDown() {
        overridePendingTransition(com.bradetro.appmodule.R.anim.stay_out, com.bradetro.appmodule.R.anim.slide_down);
    }

    public void onShowSlideLeft() {
        overridePendingTransition(com.bradetro.appmodule.R.anim.left_in, com.bradetro.appmodule.R.anim.left_out);
    }
    public void onShowSlideRight() {
        overridePendingTransition(com.bradetro.appmodule.R.anim.right_in, com.bradetro.appmodule.R.anim.right_out);
    }
    /**
     * Created with the current time at construction and reset to now in onCreate; it is public, so
     * subclasses can reuse it.
     */
    public Calendar calendar = Calendar.getInstance();
}
