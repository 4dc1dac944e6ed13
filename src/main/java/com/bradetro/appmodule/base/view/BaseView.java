package com.bradetro.appmodule.base.view;

/**
 * What every presenter may ask of its screen.
 */
public interface BaseView {
    void onShowProgress();

    void onHideProgress();

    void onErrorMsg(String msg);

    void onSessionExpired();

    void onUpdateApp();
}
