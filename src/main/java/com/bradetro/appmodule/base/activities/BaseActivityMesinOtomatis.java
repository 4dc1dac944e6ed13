/*
 * Provides a leaner presenter-based activity base. onCreate creates the presenter through
 * initPresenter and forces the Indonesian locale, but records no start time or ready flag, and
 * onDestroy releases the presenter's subscriptions when any remain. The other methods are
 * standalone helpers for message dialogs, an expand-only PIN bottom sheet, toasts, session-expiry
 * redirects, the keep-screen-on flag and window transition animations.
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
import com.bradetro.appmodule.base.presenter.Presenter;

import java.util.Locale;

/**
 * Base Activity dengan MVP implemented dan beberapa Override untuk Keefisienan Kodingan.
 */
public abstract class BaseActivityMesinOtomatis<P extends Presenter> extends AppCompatActivity {
    /**
     * Null until onCreate assigns initPresenter's result, so read it in subclasses only after
     * super.onCreate.
     */
    public P presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = initPresenter();
        // Set after super.onCreate, so resources looked up later, including a layout the subclass
        // inflates, use the Indonesian configuration.
        setLocaleID();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards each link, so a null presenter, a missing holder or one with nothing subscribed
        // is skipped without error.
        if(presenter!=null && presenter.getSubcription()!=null && presenter.getSubcription().hasSubscriptions()){
            presenter.getSubcription().unsubscribe();
        }
    }

    /**
     * Called from onCreate; its result becomes presenter and may be null, which onDestroy
     * tolerates.
     */
    protected abstract P initPresenter();

    /**
     * Makes language "in", country "ID" the process default and pushes it into this activity's
     * resources. On API 17 and above this uses setLocale and updateConfiguration; older versions
     * assign the locale field directly.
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
     * [MESSAGE]
     **********************************************************************************************/
    public void showLoginExpired(Class clz) {
        // Clearing the task leaves clz as the only activity, so Back cannot reach the expired
        // screens. The toast follows on this activity's context.
        startActivity(new Intent(this, clz).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        Toast.makeText(this, "Session Expired", Toast.LENGTH_LONG).show();
    }
    /**
     * The return type is inferred from the assignment, so a mismatched view type throws
     * ClassCastException there.
     */
    public <T extends View> T $(@IdRes int id) {
        return findViewById(id);
    }
    /**
     * This is an overload, so the no-argument Activity.getIntent() still returns the launching
     * intent.
     */
    public Intent getIntent(Class clz) {
        return new Intent(this, clz);
    }
    public void showMessage(int type, String message) {
        new DialogPesan(this).setTipePesan(type).setPesan(message).show();
    }
    /**
     * Returns an unshown DialogBottomPIN whose sheet starts expanded with zero peek height. The
     * callback snaps drags back to expanded and dismisses the dialog if the sheet still collapses.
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
    public void screenKeepOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    public void screenKeepOff() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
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
        // Takes effect only when called right after startActivity or finish; the arguments are the
        // enter animation, then the exit animation.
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
}
