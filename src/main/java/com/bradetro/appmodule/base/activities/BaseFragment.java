/*
 * Gives fragments the same presenter lifecycle as the activity bases: onCreate creates the
 * presenter through initPresenter, and onDestroy unsubscribes its holder when it has
 * subscriptions. The helpers reach the host through getActivity() or getContext(), so they need
 * the fragment to be attached.
 */
package com.bradetro.appmodule.base.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.bradetro.appmodule.base.presenter.Presenter;

/**
 * Base Fragment dengan MVP implemented dan beberapa Override untuk Efisiensi Kodingan.
 */
public abstract class BaseFragment<P extends Presenter> extends Fragment {
    public P presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than with the view, so one presenter serves the fragment
        // instance even if its view is destroyed and rebuilt.
        presenter = initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter!=null && presenter.getSubcription()!=null && presenter.getSubcription().hasSubscriptions()){
            presenter.getSubcription().unsubscribe();
        }
    }

    protected abstract P initPresenter();

    /**********************************************************************************************
     * [MESSAGE]
     **********************************************************************************************/
    public void showLoginExpired(Class clz) {
        startActivity(new Intent(getActivity(), clz).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        Toast.makeText(getContext(), "Session Expired", Toast.LENGTH_LONG).show();
    }
    public void showToast(String Message) {
        Toast.makeText(getContext(), Message, Toast.LENGTH_LONG).show();
    }
    /**
     * Takes the root view explicitly, e.g. the one inflated in onCreateView, because the
     * fragment's own view may not exist yet.
     */
    public <T extends View> T $(View v, @IdRes int id) {
        return v.findViewById(id);
    }
    public Intent getIntent(Class clz) {
        return new Intent(getActivity(), clz);
    }
    public void showMessage(int type, String message) {
        new DialogPesan(getContext()).setTipePesan(type).setPesan(message).show();
    }
    public void screenKeepOn() {
        // The flag is set on the host activity's window, so it stays in effect after this fragment
        // leaves until screenKeepOff or the activity clears it.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    public void screenKeepOff() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
