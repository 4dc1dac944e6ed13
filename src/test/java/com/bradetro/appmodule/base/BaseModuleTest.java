/*
 * Tests three shared pieces under Robolectric: the PIN entry dialog, the message dialog and the
 * preference store. The dialog tests run on a bare AppCompatActivity made fresh before each test.
 * They drive each dialog only by clicks and setters, then check what it shows or hands on. The
 * preference test needs no activity and uses only PrefManager's static calls. AppRule, a JUnit
 * rule, is applied around every test.
 */
package com.bradetro.appmodule.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bradetro.appmodule.R;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.bradetro.appmodule.base.dialog.DialogPin;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.paybmt.AppRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseModuleTest {
    @Rule
    public AppRule appRule = new AppRule();

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so dialogs built on it can
        // be shown and their views found.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Clicks each view id in the order given, like taps on the PIN pad.
     */
    private void press(DialogPin dialog, int... ids) {
        for (int id : ids) dialog.findViewById(id).performClick();
    }

    @Test
    public void pinDialogHandsOnSixDigitsAfterCorrection() {
        List<String> codes = new ArrayList<>();
        DialogPin dialog = new DialogPin(activity).setKonfrimListener(new DialogPin.KonfirmDialogListener() {
            @Override
            public void onKonfirm(String kode) {
                codes.add(kode);
            }

            @Override
            public void onLupaPin() {
            }
        });
        dialog.show();
        // Trace: 1, 2, delete, 3, 4, 5, 6 leaves 1 3 4 5 6. That is five digits, so nothing may be
        // handed on yet and the dialog must stay open.
        press(dialog, R.id.key1Layout, R.id.key2Layout, R.id.deleteBtn, R.id.key3Layout, R.id.key4Layout,
                R.id.key5Layout, R.id.key6Layout);
        assertTrue(codes.isEmpty());
        assertTrue(dialog.isShowing());
        // The sixth digit completes 134560. The listener must be called exactly once with it, and
        // the dialog must be dismissed.
        press(dialog, R.id.key0Layout);
        assertEquals(List.of("134560"), codes);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void messageDialogStylesEachKindAndBreaksLines() {
        DialogPesan dialog = new DialogPesan(activity);
        Button button = dialog.findViewById(R.id.button);
        ImageView logo = dialog.findViewById(R.id.logoHeaderImg);
        // Each row holds a message kind, the button background expected for it and the header logo
        // expected for it. getCreatedFromResId tells which drawable resource a drawable was
        // inflated from.
        int[][] kinds = {
                {DialogPesan.SUKSES, R.drawable.rounder_button_green_msg, R.drawable.sukses_appmodule_msg},
                {DialogPesan.GAGAL, R.drawable.rounder_appmodule_button, R.drawable.error_appmodule_msg},
                {DialogPesan.WARNING, R.drawable.rounder_appmodule_warning, R.drawable.ic_warning},
                {DialogPesan.INFO, R.drawable.rounder_button_blue_msg, R.drawable.info_appmodule_msg}};
        for (int[] kind : kinds) {
            dialog.setTipePesan(kind[0]);
            assertEquals(kind[1], shadowOf(button.getBackground()).getCreatedFromResId());
            assertEquals(kind[2], shadowOf(logo.getDrawable()).getCreatedFromResId());
        }
        // The expected text shows that '_', '|' and '<br/>' each become a line break, turning one
        // input string into four lines.
        dialog.setPesan("Saldo_tidak cukup|Coba lagi<br/>nanti").show();
        assertEquals("Saldo\ntidak cukup\nCoba lagi\nnanti",
                ((TextView) dialog.findViewById(R.id.pesanTxt)).getText().toString());
        button.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void preferencesOutliveTheirWriterAndLogoutClearsTheSession() {
        // A session value, a user value and a printer choice are stored.
        PrefManager.save("sessionid", "S-1");
        PrefManager.save("username", "0812");
        PrefManager.save("printer_default", "AA:BB");
        assertEquals("S-1", PrefManager.grabString("sessionid"));

        PrefManager.clearAll();
        assertNull(PrefManager.grabString("sessionid"));
        assertNull(PrefManager.grabString("username"));
        // The printer choice must survive clearAll, which only wipes the session keys.
        assertEquals("AA:BB", PrefManager.grabString("printer_default"));
    }
}
