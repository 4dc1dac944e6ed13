/*
 * Collects a six-digit PIN in a bottom sheet. A ten-key keypad fills six slot views left to right,
 * a delete key clears them right to left, and once the sixth slot holds a single character the
 * slot texts are joined and handed to the registered listener before the dialog dismisses. The
 * value entered for each key is that key's label text, not a fixed digit. The text of the six
 * slots is the only input state: the click handler writes it, and per-slot text watchers react to
 * it by swapping the slot background. setKonfrimListener must be called before the sixth entry,
 * otherwise nothing is reported and the dialog stays open.
 */
package com.bradetro.appmodule.base.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bradetro.appmodule.R;

public class DialogPin extends BottomSheetDialog {

    /**
     * Stays null until setKonfrimListener is called, and the sixth-slot watcher checks for null
     * before reporting.
     */
    private KonfirmDialogListener listener;
    /**
     * One handler serves all eleven keys. Each keyNLayout id maps to the text of its matching
     * keyNTxt label, and deleteBtn removes the latest entry.
     */
    private View.OnClickListener listeners = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Plain if-else on the view id, so any other id falls through with no effect.
            int idx = view.getId();
            if (idx == R.id.key1Layout) {
                setTextOtp(key1Txt.getText().toString());
            } else if (idx == R.id.key2Layout) {
                setTextOtp(key2Txt.getText().toString());
            } else if (idx == R.id.key3Layout) {
                setTextOtp(key3Txt.getText().toString());
            } else if (idx == R.id.key4Layout) {
                setTextOtp(key4Txt.getText().toString());
            } else if (idx == R.id.key5Layout) {
                setTextOtp(key5Txt.getText().toString());
            } else if (idx == R.id.key6Layout) {
                setTextOtp(key6Txt.getText().toString());
            } else if (idx == R.id.key7Layout) {
                setTextOtp(key7Txt.getText().toString());
            } else if (idx == R.id.key8Layout) {
                setTextOtp(key8Txt.getText().toString());
            } else if (idx == R.id.key9Layout) {
                setTextOtp(key9Txt.getText().toString());
            } else if (idx == R.id.key0Layout) {
                setTextOtp(key0Txt.getText().toString());
            } else if (idx == R.id.deleteBtn) {
                deleteTextOtp();
            }
        }
    };

    private Context context;
    /**
     * Slot views in entry order; their text is both the display and the entered PIN.
     */
    TextView kode1Txt, kode2Txt, kode3Txt, kode4Txt, kode5Txt, kode6Txt;
    TextView key1Txt, key2Txt, key3Txt, key4Txt, key5Txt, key6Txt, key7Txt, key8Txt, key9Txt, key0Txt;
    LinearLayout key1Layout, key2Layout, key3Layout, key4Layout, key5Layout, key6Layout, key7Layout, key8Layout, key9Layout, key0Layout;
    RelativeLayout deleteBtn;

    public DialogPin(@NonNull Context context) {
        super(context, R.style.CustomBottomSheetDialogTheme);
        // The layout is inflated with no parent and set as the sheet's content, and the
        // findViewById calls below look up views inside it.
        setContentView(getLayoutInflater().inflate(R.layout.activity_verifikasi_pin, null));

        kode1Txt = findViewById(R.id.kode1Txt);
        kode2Txt = findViewById(R.id.kode2Txt);
        kode3Txt = findViewById(R.id.kode3Txt);
        kode4Txt = findViewById(R.id.kode4Txt);
        kode5Txt = findViewById(R.id.kode5Txt);
        kode6Txt = findViewById(R.id.kode6Txt);
        key1Txt = findViewById(R.id.key1Txt);
        key2Txt = findViewById(R.id.key2Txt);
        key3Txt = findViewById(R.id.key3Txt);
        key4Txt = findViewById(R.id.key4Txt);
        key5Txt = findViewById(R.id.key5Txt);
        key6Txt = findViewById(R.id.key6Txt);
        key7Txt = findViewById(R.id.key7Txt);
        key8Txt = findViewById(R.id.key8Txt);
        key9Txt = findViewById(R.id.key9Txt);
        key0Txt = findViewById(R.id.key0Txt);
        key1Layout = findViewById(R.id.key1Layout);
        key2Layout = findViewById(R.id.key2Layout);
        key3Layout = findViewById(R.id.key3Layout);
        key4Layout = findViewById(R.id.key4Layout);
        key5Layout = findViewById(R.id.key5Layout);
        key6Layout = findViewById(R.id.key6Layout);
        key7Layout = findViewById(R.id.key7Layout);
        key8Layout = findViewById(R.id.key8Layout);
        key9Layout = findViewById(R.id.key9Layout);
        key0Layout = findViewById(R.id.key0Layout);
        deleteBtn = findViewById(R.id.deleteBtn);
        this.context = context;

        // Must run after the findViewById calls above, since it attaches listeners to those
        // fields.
        initSetup();
    }

    private void initSetup() {
        key1Layout.setOnClickListener(listeners);
        key2Layout.setOnClickListener(listeners);
        key3Layout.setOnClickListener(listeners);
        key4Layout.setOnClickListener(listeners);
        key5Layout.setOnClickListener(listeners);
        key6Layout.setOnClickListener(listeners);
        key7Layout.setOnClickListener(listeners);
        key8Layout.setOnClickListener(listeners);
        key9Layout.setOnClickListener(listeners);
        key0Layout.setOnClickListener(listeners);
        deleteBtn.setOnClickListener(listeners);

        // The watchers for slots one to five only mark a slot as filled, while slot six also
        // submits.
        kode1Txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed length must be exactly one, so a whitespace-only or multi-character
                // label leaves the background unchanged. Clearing a slot fires this too, but
                // length zero fails the test, so the empty-slot background comes from
                // deleteTextOtp instead.
                if (kode1Txt.getText().toString().trim().length() == 1) {
                    kode1Txt.setBackgroundResource(R.drawable.icon_white);
                }
            }
        });

        kode2Txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (kode2Txt.getText().toString().trim().length() == 1) {
                    kode2Txt.setBackgroundResource(R.drawable.icon_white);
                }
            }
        });

        kode3Txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (kode3Txt.getText().toString().trim().length() == 1) {
                    kode3Txt.setBackgroundResource(R.drawable.icon_white);
                }
            }
        });

        kode4Txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (kode4Txt.getText().toString().trim().length() == 1) {
                    kode4Txt.setBackgroundResource(R.drawable.icon_white);
                }
            }
        });

        kode5Txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (kode5Txt.getText().toString().trim().length() == 1) {
                    kode5Txt.setBackgroundResource(R.drawable.icon_white);
                }
            }
        });

        kode6Txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires when setTextOtp fills the last slot. deleteTextOtp setting it to "" does
                // not pass this check, so deleting never submits.
                if (kode6Txt.getText().toString().trim().length() == 1) {
                    kode6Txt.setBackgroundResource(R.drawable.icon_white);
                    // Example: slots holding 1, 2, 3, 4, 5, 6 in order give "123456".
                    String inputKode = kode1Txt.getText().toString()
                            + kode2Txt.getText().toString()
                            + kode3Txt.getText().toString()
                            + kode4Txt.getText().toString()
                            + kode5Txt.getText().toString()
                            + kode6Txt.getText().toString();

                    // Without a listener the dialog stays open with all slots full, and setTextOtp
                    // then ignores further keys until delete frees the last slot.
                    if (listener != null) {
                        listener.onKonfirm(inputKode);

                        // The listener runs before dismiss(), and the slot texts are left as they
                        // are.
                        dismiss();
                    }
                }
            }
        });
    }

    /**
     * Puts the key into the first empty slot by checking each slot's length in order. For example,
     * with slots one and two filled, pressing 7 sets slot three to "7", which fires that slot's
     * watcher. With all six full, the key is dropped.
     */
    private void setTextOtp(String key) {
        if (kode1Txt.getText().length() == 0) {
            kode1Txt.setText(key);
            return;
        }

        if (kode2Txt.getText().length() == 0) {
            kode2Txt.setText(key);
            return;
        }

        if (kode3Txt.getText().length() == 0) {
            kode3Txt.setText(key);
            return;
        }

        if (kode4Txt.getText().length() == 0) {
            kode4Txt.setText(key);
            return;
        }

        if (kode5Txt.getText().length() == 0) {
            kode5Txt.setText(key);
            return;
        }

        if (kode6Txt.getText().length() == 0) {
            kode6Txt.setText(key);
            return;
        }
    }

    /**
     * Clears the highest-numbered filled slot and resets it to the circle_white background, since
     * the text watchers only ever apply the filled look. Slots always fill from the left, so this
     * undoes the most recent entry, and with every slot empty it does nothing.
     */
    private void deleteTextOtp() {
        if (kode6Txt.getText().length() > 0) {
            kode6Txt.setText("");
            kode6Txt.setBackgroundResource(R.drawable.circle_white);
            return;
        }

        if (kode5Txt.getText().length() > 0) {
            kode5Txt.setText("");
            kode5Txt.setBackgroundResource(R.drawable.circle_white);
            return;
        }

        if (kode4Txt.getText().length() > 0) {
            kode4Txt.setText("");
            kode4Txt.setBackgroundResource(R.drawable.circle_white);
            return;
        }

        if (kode3Txt.getText().length() > 0) {
            kode3Txt.setText("");
            kode3Txt.setBackgroundResource(R.drawable.circle_white);
            return;
        }

        if (kode2Txt.getText().length() > 0) {
            kode2Txt.setText("");
            kode2Txt.setBackgroundResource(R.drawable.circle_white);
            return;
        }

        if (kode1Txt.getText().length() > 0) {
            kode1Txt.setText("");
            kode1Txt.setBackgroundResource(R.drawable.circle_white);
            return;
        }
    }

    /**
     * Returns this for chaining, and a later call replaces the earlier listener.
     */
    public DialogPin setKonfrimListener(KonfirmDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * onKonfirm receives the joined slot text, which is six characters when each key label is one
     * character long.
     */
    public interface KonfirmDialogListener {
        void onKonfirm(String kode);
        void onLupaPin();
    }
}
