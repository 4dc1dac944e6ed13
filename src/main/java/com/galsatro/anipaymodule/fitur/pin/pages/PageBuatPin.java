/*
 * Collects a new six-digit PIN from an on-screen keypad and hands it to the hosting
 * BuatPinAnipayActivity. Each digit key passes its own label text to setTextOtp, which fills the
 * leftmost empty slot, and the delete key empties the rightmost filled slot. A text watcher on
 * each slot swaps its background to a dot once it holds one character. When the sixth slot fills,
 * its watcher joins the six slots into the PIN, stores it on the activity and asks the activity to
 * move its pager forward. The slot and key fields are set in onCreateView and then read by every
 * listener, so initSetup has to run after they are all bound.
 */
package com.galsatro.anipaymodule.fitur.pin.pages;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.pin.BuatPinAnipayActivity;
import com.bradetro.appmodule.base.activities.BaseFragment;
import com.bradetro.appmodule.base.presenter.Presenter;

/**
 * Uses no presenter: all of its work is local view state plus two calls on the parent activity.
 */
public class PageBuatPin extends BaseFragment<Presenter> {

    /**
     * The kode fields are the six PIN slots, filled strictly left to right; each holds either
     * nothing or one digit.
     */
    TextView kode1Txt;
    TextView kode2Txt;
    TextView kode3Txt;
    TextView kode4Txt;
    TextView kode5Txt;
    TextView kode6Txt;
    /**
     * The key fields are the digit buttons; the text shown on each button is the value written
     * into a slot, so the layout text decides the digit.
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
     * Host activity that receives the finished PIN; taken in onCreateView and used only once the
     * sixth slot fills.
     */
    private BuatPinAnipayActivity parent;

    /**
     * Returns null because this page never calls a presenter.
     */
    @Override
    protected Presenter initPresenter() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page_buat_pin, container, false);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than BuatPinAnipayActivity.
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
        // Runs after all seventeen views are bound, because it attaches listeners to each of them.
        initSetup();
        return view;
    }

    private void initSetup() {
        // All ten digit keys and the delete button share one listener, which tells them apart by
        // view id.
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

        // Slots 1 to 5 only switch to the dot image when a digit arrives; emptying a slot matches
        // no branch here, so deleteTextOtp has to restore the dash image itself.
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
                // Filling the last slot is the signal that the PIN is complete; setTextOtp only
                // reaches this slot after slots 1 to 5 are already filled.
                if (kode6Txt.getText().toString().trim().length() == 1) {
                    kode6Txt.setBackgroundResource(R.drawable.ic_dot);
                    // Concatenates the slots in order, e.g. slots 1,2,3,4,5,6 give "123456".
                    String kode = kode1Txt.getText().toString()
                            + kode2Txt.getText().toString()
                            + kode3Txt.getText().toString()
                            + kode4Txt.getText().toString()
                            + kode5Txt.getText().toString()
                            + kode6Txt.getText().toString();

                    // The PIN is stored before the pager moves, so the next page can read it
                    // through the activity. The slots are not cleared, so if the user comes back,
                    // deletes the last digit and types another, this branch runs again and
                    // overwrites the stored PIN.
                    parent.setNewPin(kode);
                    parent.nextViewPager();
                }
            }
        });
    }

    /**
     * Maps the tapped view's id to an action; an id that matches no key does nothing.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int idx = view.getId();
            if (idx == R.id.key1Txt) {
                // Passes the button's label text, not a fixed digit, into the next free slot.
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
     * Writes the key into the first slot whose text is empty. Example: with slots "4","7" and the
     * rest empty, pressing 9 fills slot 3. With all six slots filled every branch fails, so
     * further key presses are ignored.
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
     * Clears the rightmost non-empty slot by scanning from slot 6 down to slot 1, e.g. "4","7","9"
     * becomes "4","7". Clearing fires that slot's watcher with empty text, which changes nothing,
     * so the dash background is set here. When all slots are empty the call has no effect.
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

}
