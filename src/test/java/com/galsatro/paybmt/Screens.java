package com.galsatro.paybmt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.home.HomeAnipayActivity;
import com.galsatro.anipaymodule.fitur.login.LoginAnipayActivity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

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
}
