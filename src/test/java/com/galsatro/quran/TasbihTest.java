/*
 * Tests the tasbih counter and its list of dhikrs under Robolectric with AppRule. Counts and
 * dhikrs are checked both on screen and in the database through the DAO session. Dialog work
 * posted to the main looper is run before any check.
 */
package com.galsatro.quran;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.paybmt.AppRule;
import com.galsatro.quran.dao.TasbihDao;
import com.galsatro.quran.feature.ListDzikirActivity;
import com.galsatro.quran.feature.TasbeehActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TasbihTest {
    @Rule
    public AppRule appRule = new AppRule();

    /**
     * The text is looked up from the given view, which is the window's decor view for the counter
     * screen.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<TasbihDao> dhikrs() {
        // Clearing the session drops its cached entities, so loadAll reads what the screens wrote
        // rather than objects held from earlier loads.
        Quran.getDaoSession().clear();
        return Quran.getDaoSession().getTasbihDaoDao().loadAll();
    }

    @Test
    public void tasbihCountsAndKeepsItsCount() {
        TasbeehActivity activity = Robolectric.buildActivity(TasbeehActivity.class).setup().get();
        assertEquals("Subhanallah", text(activity.getWindow().getDecorView(), R.id.titleTxt));
        assertEquals("0", text(activity.getWindow().getDecorView(), R.id.countTxt));
        assertEquals("33", text(activity.getWindow().getDecorView(), R.id.totalTxt));
        // The right button adds one and the left takes one away: three taps and one back give 2.
        for (int i = 0; i < 3; i++) activity.findViewById(R.id.rightBtn).performClick();
        activity.findViewById(R.id.leftBtn).performClick();
        assertEquals("2", text(activity.getWindow().getDecorView(), R.id.countTxt));

        // A new activity shows 2, so the count outlives the screen.
        TasbeehActivity again = Robolectric.buildActivity(TasbeehActivity.class).setup().get();
        assertEquals("2", text(again.getWindow().getDecorView(), R.id.countTxt));
        assertEquals("0", text(again.getWindow().getDecorView(), R.id.totalTasbeehTxt));
    }

    /** Opens the option dialog of the list's row and taps one of its buttons. */
    private static void option(RecyclerView list, int position, int button) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Rows are built as view type 0, so the list's rows must all use that type for this to
        // bind them.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        holder.itemView.findViewById(R.id.moreBtn).performClick();
        // The edit and delete buttons sit in the option dialog opened by the more button.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    private static void fillCounter(String name, int plus) {
        android.app.Dialog counter = ShadowDialog.getLatestDialog();
        ((EditText) counter.findViewById(R.id.nameEdit)).setText(name);
        for (int i = 0; i < plus; i++) counter.findViewById(R.id.plusBtn).performClick();
        counter.findViewById(R.id.saveBtn).performClick();
        // The save is followed by idling the main looper, so the list and database show the change
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dhikrIsAddedEditedAndDeleted() {
        ListDzikirActivity activity = Robolectric.buildActivity(ListDzikirActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        shadowOf(activity).clickMenuItem(R.id.action_add);
        // The new dhikr's counter starts from 33, so one plus tap saves a total of 34.
        fillCounter("Alhamdulillah", 1);
        assertEquals(2, list.getAdapter().getItemCount());
        TasbihDao added = dhikrs().get(1);
        assertEquals("Alhamdulillah", added.getTasbeehName());
        assertEquals(34, (int) added.getTotal());

        option(list, 1, R.id.editBtn);
        fillCounter("Allahu Akbar", 0);
        assertEquals("Allahu Akbar", dhikrs().get(1).getTasbeehName());
        // Editing keeps the record's id and changes its name in place rather than adding a new
        // dhikr.
        assertEquals(added.getId(), dhikrs().get(1).getId());

        option(list, 1, R.id.deleteBtn);
        assertEquals(1, list.getAdapter().getItemCount());
        // Deleting takes the row out of both the adapter and the database, leaving the single
        // dhikr the list began with.
        assertEquals(1, dhikrs().size());
    }
}
