package com.galsatro.paybmt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.database.SqliteHelperAnipay;
import com.galsatro.anipaymodule.fitur.home.HomeAnipayActivity;
import com.galsatro.anipaymodule.fitur.login.LoginAnipayActivity;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/** Moving through the app's screens as a person does, with replies from the stand-in backend. */
public class Screens {
    /** Waits for the screen the activity starts next, checks its class and opens it. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = started(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static Intent started(Activity from) {
        Intent[] started = new Intent[1];
        Backend.await("the screen after " + from.getClass().getSimpleName(),
                () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The login screen with the user's ID and password typed and sent. */
    public static LoginAnipayActivity login(String regNo, String password) {
        LoginAnipayActivity login = Robolectric.buildActivity(LoginAnipayActivity.class).setup().get();
        type(login, R.id.penggunaEdit, regNo);
        type(login, R.id.sandiEdit, password);
        login.findViewById(R.id.masukBtn).performClick();
        return login;
    }

    public static HomeAnipayActivity home(String regNo, String password) {
        return next(login(regNo, password), HomeAnipayActivity.class);
    }

    /** Types the PIN on the PIN pad (DialogPin) once it shows. */
    public static void pin(String digits) {
        Backend.await("the PIN pad", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.key1Layout) != null);
        Dialog pad = ShadowDialog.getLatestDialog();
        int[] keys = {R.id.key0Layout, R.id.key1Layout, R.id.key2Layout, R.id.key3Layout, R.id.key4Layout,
                R.id.key5Layout, R.id.key6Layout, R.id.key7Layout, R.id.key8Layout, R.id.key9Layout};
        for (char digit : digits.toCharArray()) pad.findViewById(keys[digit - '0']).performClick();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits for a message dialog (DialogPesan) with the text and gives it. */
    public static Dialog message(String text) {
        Dialog[] shown = new Dialog[1];
        Backend.await("a message with " + text, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView pesan = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.pesanTxt);
            return pesan != null && pesan.getText().toString().contains(text) && (shown[0] = dialog) != null;
        });
        return shown[0];
    }

    /** Taps the message dialog's button. */
    public static void ok(Dialog dialog) {
        dialog.findViewById(R.id.button).performClick();
    }

    /** Waits for the list's row showing the text and gives it. */
    public static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        Backend.await("a row with " + text, () -> {
            layout(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), text)) return (found[0] = list.getChildAt(i)) != null;
            }
            return false;
        });
        return found[0];
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) return ((TextView) view).getText().toString().contains(text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Pulls the list down: the layout shows its spinner and tells its listener. */
    public static void pull(SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** Scrolls the list to its end until it holds the count of rows, as the next pages come. */
    public static void scrollUntil(RecyclerView list, int count) {
        Backend.await(count + " rows", () -> {
            layout(list);
            list.scrollBy(0, 100_000);
            return list.getAdapter().getItemCount() == count;
        });
    }

    /** Prints the receipt on a paired printer saved in the printer settings; what the printer got. */
    public static String print(View receipt) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        ShadowBluetoothDevice.reset();
        new SqliteHelperAnipay(RuntimeEnvironment.getApplication()).simpanPrinter(printer.getAddress(), "RPP02N", 1);
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).setOutputStream(new PipedOutputStream() {
            @Override
            public void write(byte[] bytes, int offset, int length) {
                printed.write(bytes, offset, length);
            }
        });
        receipt.findViewById(R.id.printLayout).performClick();
        Backend.await("the print", () -> printed.size() > 0);
        return new String(printed.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    /** Saves the history record's receipt as a PDF in Downloads from its menu, opened in a PDF viewer; its text. */
    public static String pdf(Activity detail, String name) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        // FileProvider keeps its roots in a static, which may hold an earlier test's folders.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        shadowOf(detail).clickMenuItem(R.id.action_pdf);
        assertEquals("application/pdf", started(detail).getType());
        return new PdfTextExtractor(new PdfReader(new File(new File(downloads, detail.getPackageName()), name + ".pdf").getPath())).getTextFromPage(1);
    }
}
