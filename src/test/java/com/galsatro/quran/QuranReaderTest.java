/*
 * Tests the Quran reader screens under Robolectric, with AppRule set as a rule on each test.
 * Surahs and juz are checked through the surah list, the reading pager and its verse rows.
 * Bookmarks, favourites and notes are set from a verse's popup menu, shown in the grouped list,
 * and removed there. Rows are never taken from a laid-out list: each check builds and binds a new
 * holder, so it sees what the adapter binds from the data at that moment.
 */
package com.galsatro.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galsatro.anipaymodule.adapter.ViewPagerAnipayAdapter;
import com.galsatro.paybmt.AppRule;
import com.galsatro.quran.dao.BookmarkDao;
import com.galsatro.quran.feature.NoteQuranActivity;
import com.galsatro.quran.feature.QuranActivity;
import com.galsatro.quran.feature.ReadQuranActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QuranReaderTest {
    @Rule
    public AppRule appRule = new AppRule();

    /** The list of the ViewPager's page at the given position. */
    private static RecyclerView pageList(Activity activity, int page) {
        // The screens keep their lists in ViewPager pages. The fragment comes from the adapter, so
        // its view must already exist by the time the activity is set up.
        ViewPager pager = activity.findViewById(R.id.viewPager);
        Fragment fragment = ((ViewPagerAnipayAdapter) pager.getAdapter()).getItem(page);
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    /** A fresh holder of the list's row, bound as the list binds it. */
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A new holder with the row's own view type, bound here, shows headers and markers with
        // their own layouts and does not depend on scrolling.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void surahListShowsAll114WithNamesAndMeanings() {
        QuranActivity activity = Robolectric.buildActivity(QuranActivity.class).setup().get();
        RecyclerView list = pageList(activity, 0);
        // The first page lists every surah; the fourth item of a row is its verse count, 7 for
        // Al-Fatihah.
        assertEquals(114, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("1", text(first, R.id.suraTxt));
        assertEquals("Al-Fatihah", text(first, R.id.surahNameTxt));
        assertEquals("Pembukaan", text(first, R.id.surahTranslateTxt));
        assertEquals("7", text(first, R.id.ayatCountTxt));
        View last = row(list, 113);
        assertEquals("An-Nas", text(last, R.id.surahNameTxt));
        assertEquals("Umat Manusia", text(last, R.id.surahTranslateTxt));
        assertNotNull(((ImageView) last.findViewById(R.id.imageView)).getDrawable());
        // The second page of the same screen has 30 items.
        assertEquals(30, pageList(activity, 1).getAdapter().getItemCount());

        // Positions are zero-based: row 1 is the second surah, and the reader opened with index 1
        // shows Al-Baqarah in the next test.
        row(list, 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadQuranActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("index", -1));
    }

    @Test
    public void readingASurahAndAJuzShowsTheirVerses() {
        ReadQuranActivity surah = Robolectric.buildActivity(ReadQuranActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReadQuranActivity.class).putExtra("index", 1)).setup().get();
        assertEquals("Al-Baqarah", surah.getSupportActionBar().getTitle());
        assertEquals("Juz 1", surah.getSupportActionBar().getSubtitle());
        // The reader keeps one page per surah, so page 1 is Al-Baqarah's.
        RecyclerView verses = pageList(surah, 1);
        // header, bismillah, 286 verses and the markers of juz 2 (2:142) and juz 3 (2:253)
        assertEquals(290, verses.getAdapter().getItemCount());
        assertEquals("286", text(row(verses, 0), R.id.ayatCountTxt));
        View firstVerse = row(verses, 2);
        assertEquals("الٓمٓ \uFD3F\u0661\uFD3E", text(firstVerse, R.id.arabicTxt));
        assertEquals("1. Alif Lām Mīm", text(firstVerse, R.id.translateTxt));
        // Header and bismillah take rows 0 and 1, so verse n sits at row n+1 up to 2:141 at row
        // 142. The juz 2 marker before 2:142 then falls at row 143.
        assertEquals("Juz 2", text(row(verses, 143), R.id.juzTxt));

        ReadQuranActivity juz = Robolectric.buildActivity(ReadQuranActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReadQuranActivity.class)
                        .putExtra("juz_id", 30L).putExtra("is_juz", true)).setup().get();
        assertEquals("An-Naba", juz.getSupportActionBar().getTitle());
        assertEquals("Juz 30", juz.getSupportActionBar().getSubtitle());
        // Opening juz 30 starts the pager on An-Naba, the 78th surah, whose page is at position
        // 77.
        RecyclerView naba = pageList(juz, 77);
        assertEquals("Juz 30", text(row(naba, 0), R.id.juzTxt));
        // There are three rows before the 40 verses, and the first of them is the juz marker. Row
        // 3 is therefore verse 1.
        assertEquals(1 + 1 + 1 + 40, naba.getAdapter().getItemCount());
        assertTrue(text(row(naba, 3), R.id.translateTxt).startsWith("1. Tentang apakah"));
    }

    private static void choose(View verse, int option) {
        // The more button opens a popup window rather than a dialog, so the option is found in the
        // application's latest popup.
        verse.findViewById(R.id.moreBtn).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(option).performClick();
    }

    @Test
    public void bookmarkedFavouriteAndNotedVerseIsListedAndCanBeRemoved() {
        ActivityController<ReadQuranActivity> reader = Robolectric.buildActivity(ReadQuranActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReadQuranActivity.class).putExtra("index", 0)).setup();
        RecyclerView verses = pageList(reader.get(), 0);
        // Each choose works on a newly bound row; the visibility checks that follow rebind again
        // to see the stored marks.
        choose(row(verses, 2), R.id.checkedBtn);
        choose(row(verses, 2), R.id.favoriteBtn);
        assertEquals(View.VISIBLE, row(verses, 2).findViewById(R.id.checkedImg).getVisibility());
        assertEquals(View.VISIBLE, row(verses, 2).findViewById(R.id.favoriteImg).getVisibility());
        choose(row(verses, 2), R.id.notesBtn);

        // Notes are written in NoteQuranActivity, started for a result. Robolectric does not carry
        // the result back by itself, so the saved note's result is handed to the reader.
        Intent toNote = shadowOf(reader.get()).getNextStartedActivityForResult().intent;
        NoteQuranActivity note = Robolectric.buildActivity(NoteQuranActivity.class, toNote).setup().get();
        ((EditText) note.findViewById(R.id.noteTxt)).setText("Pembuka");
        shadowOf(note).clickMenuItem(R.id.action_save);
        assertTrue(note.isFinishing());
        shadowOf(reader.get()).receiveResult(toNote, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
        assertEquals(View.VISIBLE, row(verses, 2).findViewById(R.id.notesImg).getVisibility());

        QuranActivity quran = Robolectric.buildActivity(QuranActivity.class).setup().get();
        // Page 2 holds three group rows, each with a nested list of its bookmarks. The one verse
        // appears in all three groups.
        RecyclerView groups = pageList(quran, 2);
        String[] titles = {"Ditandai", "Favorit", "Catatan"};
        for (int group = 0; group < 3; group++) {
            View header = row(groups, group);
            assertEquals(titles[group], text(header, R.id.titleTxt));
            RecyclerView inGroup = header.findViewById(R.id.recyclerView);
            assertEquals(1, inGroup.getAdapter().getItemCount());
            assertEquals("Al-Fatihah", text(row(inGroup, 0), R.id.surahTxt));
        }

        View checked = row(groups, 0);
        // Delete buttons are used in the group's edit mode; the nested row is rebound after the
        // edit tap so it is bound in that mode.
        checked.findViewById(R.id.editBtn).performClick();
        row(checked.findViewById(R.id.recyclerView), 0).findViewById(R.id.deleteBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmation's work is posted to the main looper, and idling runs it before the
        // counts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((RecyclerView) row(groups, 0).findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) row(groups, 1).findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // Removing from the checked group only clears that flag: the stored bookmark keeps its
        // favourite flag and note.
        BookmarkDao kept = Quran.getDaoSession().getBookmarkDaoDao().load(1L);
        assertEquals(0, (int) kept.getIsChecked());
        assertEquals(1, (int) kept.getIsFavorite());
        assertEquals("Pembuka", kept.getNotes());
    }
}
