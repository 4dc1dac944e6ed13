/*
 * Shows the PIN-confirmation page: the user types the six digits again on the same slot-and-keypad
 * scheme as the first PIN page, and completing the sixth slot compares the entry with the PIN kept
 * by BuatPinAnipayActivity. A match is sent to BuatPinTrxPresenter to create the transaction PIN.
 * A mismatch wipes all slots and shows a warning. The presenter reports back through the View
 * callbacks: progress show and hide, error, expired session and success. Success stores two
 * preference flags and closes the activity once the user acknowledges the dialog. The progress
 * dialog is built in initSetup, so the progress callbacks depend on onCreateView having run first.
 */
package com.galsatro.anipaymodule.fitur.pin.pages;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.pin.BuatPinAnipayActivity;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.pin.BuatPinTrxPresenter;
import com.bradetro.appmodule.base.activities.BaseFragment;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.bradetro.appmodule.base.dialog.ProgressDialogLoading;

/**
 * Acts as the presenter's View, so every result of the create-PIN request arrives through the
 * callback methods at the bottom of this class.
 */
public class PageKonfirmPIN extends BaseFragment<BuatPinTrxPresenter> implements BuatPinTrxPresenter.View{

    /**
     * Six entry slots, each empty or holding one digit, filled left to right.
     */
    TextView kode1Txt;
    TextView kode2Txt;
    TextView kode3Txt;
    TextView kode4Txt;
    TextView kode5Txt;
    TextView kode6Txt;
    /**
     * Digit buttons; each button's label text is the value entered when it is tapped.
     */
    TextView key1Txt;
    TextView key2Txt;
    TextView key3Txt;
    TextView key4Txt;
    TextView key5Txt;
    TextView key6Txt;
    TextView key7Txt;
    TextView key8Txt;
    TextView key9Txt;
    TextView key0Txt;
    RelativeLayout deleteBtn;

    /**
     * Host activity, which both holds the PIN from the first page and is finished after success.
     */
    private BuatPinAnipayActivity parent;
    /**
     * Loading dialog that onShowProgress and onHideProgress toggle around the presenter request.
     */
    private ProgressDialog progressDialog;

    /**
     * Passes this fragment as the View, which ties the presenter's callbacks to the methods below.
     */
    @Override
    protected BuatPinTrxPresenter initPresenter() {
        return new BuatPinTrxPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page_konfirm_pin, container, false);
        // The cast fails with ClassCastException under any other host activity, and getNewPin and
        // finish both rely on it.
        parent = (BuatPinAnipayActivity) getActivity();
        kode1Txt = $(view, R.id.kode1Txt);
        kode2Txt = $(view, R.id.kode2Txt);
        kode3Txt = $(view, R.id.kode3Txt);
        kode4Txt = $(view, R.id.kode4Txt);
        kode5Txt = $(view, R.id.kode5Txt);
        kode6Txt = $(view, R.id.kode6Txt);
        key1Txt = $(view, R.id.key1Txt);
        key2Txt = $(view, R.id.key2Txt);
        key3Txt = $(view, R.id.key3Txt);
        key4Txt = $(view, R.id.key4Txt);
        key5Txt = $(view, R.id.key5Txt);
        key6Txt = $(view, R.id.key6Txt);
        key7Txt = $(view, R.id.key7Txt);
        key8Txt = $(view, R.id.key8Txt);
        key9Txt = $(view, R.id.key9Txt);
        key0Txt = $(view, R.id.key0Txt);
        deleteBtn = $(view, R.id.deleteBtn);
        initSetup();
        return view;
    }

    private void initSetup() {

        // Built before any key is tapped, so it already exists by the time a complete entry can
        // start a request.
        progressDialog = new ProgressDialogLoading(getContext());

        // One shared listener serves the ten digit keys and the delete button, telling them apart
        // by view id.
        key1Txt.setOnClickListener(listener);
        key2Txt.setOnClickListener(listener);
        key3Txt.setOnClickListener(listener);
        key4Txt.setOnClickListener(listener);
        key5Txt.setOnClickListener(listener);
        key6Txt.setOnClickListener(listener);
        key7Txt.setOnClickListener(listener);
        key8Txt.setOnClickListener(listener);
        key9Txt.setOnClickListener(listener);
        key0Txt.setOnClickListener(listener);
        deleteBtn.setOnClickListener(listener);

        // Slots 1 to 5 only react to gaining a character; an emptied slot keeps its dot until
        // deleteTextOtp or clearText resets the image.
        kode1Txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (kode1Txt.getText().toString().trim().length() == 1) {
                    kode1Txt.setBackgroundResource(R.drawable.ic_dot);
                }
            }
        });

        kode2Txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (kode2Txt.getText().toString().trim().length() == 1) {
                    kode2Txt.setBackgroundResource(R.drawable.ic_dot);
                }
            }
        });

        kode3Txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (kode3Txt.getText().toString().trim().length() == 1) {
                    kode3Txt.setBackgroundResource(R.drawable.ic_dot);
                }
            }
        });

        kode4Txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (kode4Txt.getText().toString().trim().length() == 1) {
                    kode4Txt.setBackgroundResource(R.drawable.ic_dot);
                }
            }
        });

        kode5Txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (kode5Txt.getText().toString().trim().length() == 1) {
                    kode5Txt.setBackgroundResource(R.drawable.ic_dot);
                }
            }
        });

        kode6Txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only a filled sixth slot starts the check; setTextOtp fills it only after slots
                // 1 to 5 hold digits.
                if (kode6Txt.getText().toString().trim().length() == 1) {
                    kode6Txt.setBackgroundResource(R.drawable.ic_dot);
                    // Joins the slots in order, e.g. "1","2","3","4","5","6" gives "123456".
                    String kode = kode1Txt.getText().toString()
                            + kode2Txt.getText().toString()
                            + kode3Txt.getText().toString()
                            + kode4Txt.getText().toString()
                            + kode5Txt.getText().toString()
                            + kode6Txt.getText().toString();

                    // Uses the stored PIN as a regular-expression pattern. For a pattern made only
                    // of digits this succeeds only on an identical string, e.g. "123456" against
                    // "123456" matches and "123465" does not.
                    if (kode.matches(parent.getNewPin())) {
                        presenter.buatPinTransaksi(kode);
                    } else {
                        // Wiping the slots empties kode6Txt from inside its own watcher; the
                        // nested call sees length 0, so it neither loops nor checks again.
                        clearText();
                        showMessage(DialogPesan.WARNING, "Konfirmasi PIN tidak cocok!");
                    }
                }
            }
        });
    }

    /**
     * Routes a tap by view id; unknown ids fall through with no action.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int idx = view.getId();
            if (idx == R.id.key1Txt) {
                // Uses the label text of the tapped key as the digit.
                setTextOtp(key1Txt.getText().toString());
            } else if (idx == R.id.key2Txt) {
                setTextOtp(key2Txt.getText().toString());
            } else if (idx == R.id.key3Txt) {
                setTextOtp(key3Txt.getText().toString());
            } else if (idx == R.id.key4Txt) {
                setTextOtp(key4Txt.getText().toString());
            } else if (idx == R.id.key5Txt) {
                setTextOtp(key5Txt.getText().toString());
            } else if (idx == R.id.key6Txt) {
                setTextOtp(key6Txt.getText().toString());
            } else if (idx == R.id.key7Txt) {
                setTextOtp(key7Txt.getText().toString());
            } else if (idx == R.id.key8Txt) {
                setTextOtp(key8Txt.getText().toString());
            } else if (idx == R.id.key9Txt) {
                setTextOtp(key9Txt.getText().toString());
            } else if (idx == R.id.key0Txt) {
                setTextOtp(key0Txt.getText().toString());
            } else if (idx == R.id.deleteBtn) {
                deleteTextOtp();
            }
        }
    };

    /**
     * Places the key in the leftmost empty slot, e.g. with "5","8" entered, pressing 2 fills slot
     * 3. Once all six slots are filled, presses are ignored.
     */
    private void setTextOtp(String key) {
        if (kode1Txt.getText().length() == 0) {
            kode1Txt.setText(key);
        } else if (kode2Txt.getText().length() == 0) {
            kode2Txt.setText(key);
        } else if (kode3Txt.getText().length() == 0) {
            kode3Txt.setText(key);
        } else if (kode4Txt.getText().length() == 0) {
            kode4Txt.setText(key);
        } else if (kode5Txt.getText().length() == 0) {
            kode5Txt.setText(key);
        } else if (kode6Txt.getText().length() == 0) {
            kode6Txt.setText(key);
        }
    }

    /**
     * Empties every slot and restores the dash image on each one, so the user can re-enter all six
     * digits after a mismatch. Each emptied slot fires its watcher with empty text, which does
     * nothing.
     */
    private void clearText() {
        kode6Txt.setText("");
        kode6Txt.setBackgroundResource(R.drawable.ic_minus);
        kode5Txt.setText("");
        kode5Txt.setBackgroundResource(R.drawable.ic_minus);
        kode4Txt.setText("");
        kode4Txt.setBackgroundResource(R.drawable.ic_minus);
        kode3Txt.setText("");
        kode3Txt.setBackgroundResource(R.drawable.ic_minus);
        kode2Txt.setText("");
        kode2Txt.setBackgroundResource(R.drawable.ic_minus);
        kode1Txt.setText("");
        kode1Txt.setBackgroundResource(R.drawable.ic_minus);
    }


    /**
     * Removes only the last entered digit, scanning from slot 6 back to slot 1, and resets that
     * slot's image by hand because the watchers ignore empty text. It does nothing when every slot
     * is empty.
     */
    private void deleteTextOtp() {
        if (kode6Txt.getText().length() > 0) {
            kode6Txt.setText("");
            kode6Txt.setBackgroundResource(R.drawable.ic_minus);
        } else if (kode5Txt.getText().length() > 0) {
            kode5Txt.setText("");
            kode5Txt.setBackgroundResource(R.drawable.ic_minus);
        } else if (kode4Txt.getText().length() > 0) {
            kode4Txt.setText("");
            kode4Txt.setBackgroundResource(R.drawable.ic_minus);
        } else if (kode3Txt.getText().length() > 0) {
            kode3Txt.setText("");
            kode3Txt.setBackgroundResource(R.drawable.ic_minus);
        } else if (kode2Txt.getText().length() > 0) {
            kode2Txt.setText("");
            kode2Txt.setBackgroundResource(R.drawable.ic_minus);
        } else if (kode1Txt.getText().length() > 0) {
            kode1Txt.setText("");
            kode1Txt.setBackgroundResource(R.drawable.ic_minus);
        }
    }

    /**
     * Shows the loading dialog created in initSetup.
     */
    @Override
    public void onShowProgress() {
        progressDialog.show();
    }

    @Override
    public void onErrorMsg(String msg) {
        showMessage(DialogPesan.GAGAL, msg);
    }

    @Override
    public void onHideProgress() {
        progressDialog.dismiss();
    }

    /**
     * Handles the expired-session result by passing VerifikasiLoginActivity to the base class's
     * expired-login handler.
     */
    @Override
    public void onSessionExpired() {
        showLoginExpired(VerifikasiLoginActivity.class);
    }

    /**
     * Records in preferences that a transaction PIN now exists, then shows a success dialog.
     */
    @Override
    public void onSuccess() {
        PrefManager.save("flag_pin", "1");
        PrefManager.save("is_pin_transaksi", true);

        DialogPesan dp = new DialogPesan(getContext());
        dp.setPesan("Buat PIN Transaksi berhasil");
        dp.setTipePesan(DialogPesan.SUKSES);
        // Not cancelable, so leaving the screen goes through the submit button, which dismisses
        // the dialog and then finishes the host activity.
        dp.setCancelable(false);
        dp.onSubmit(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dp.dismiss();
                parent.finish();
            }
        });
        dp.show();
    }

    /**
     * Implemented with an empty body, so this page takes no action on this callback.
     */
    @Override
    public void onUpdateApp() {

    }
}
