/*
 * Edits the note attached to one Quran verse. The verse arrives as a parcelable "surah" extra, its
 * existing bookmark as "bookmark" (absent when none exists) and its list position as "index".
 * Saving or removing writes a bookmark row keyed by the verse id. It then returns RESULT_OK with
 * the index and id, so the caller can refresh that row.
 */
package com.galsatro.quran.feature;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.galsatro.quran.Quran;
import com.galsatro.quran.R;
import com.galsatro.quran.dao.BookmarkDao;
import com.galsatro.quran.dao.BookmarkDaoDao;
import com.galsatro.quran.dao.ChaptersDao;
import com.galsatro.quran.dao.ChaptersDaoDao;
import com.galsatro.quran.dao.SurahDao;

public class NoteQuranActivity extends AppCompatActivity {

    EditText noteTxt;
    private SurahDao dao;
    private BookmarkDao bookmarkDao;
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_quran);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        noteTxt = findViewById(R.id.noteTxt);

        initSetup();
    }

    private void initSetup(){
        dao         = getIntent().getParcelableExtra("surah");
        bookmarkDao = getIntent().getParcelableExtra("bookmark");
        index       = getIntent().getIntExtra("index", 0);

        noteTxt.setText(bookmarkDao == null ? "" : bookmarkDao.getNotes());

        // Looks up the chapter whose Sura matches the verse's surah number, to build a title such
        // as "name : 5" with the verse number.
        ChaptersDao chaptersDao = Quran.getDaoSession().getChaptersDaoDao().queryBuilder()
                .where(ChaptersDaoDao.Properties.Sura.eq(dao.getSurah()))
                .unique();

        getSupportActionBar().setTitle(chaptersDao.getSurahName()+" : "+dao.getAyat());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_note_quran, menu);
        MenuItem deleteMenu = menu.findItem(R.id.action_delete);
        // Delete is offered only for an existing bookmark whose isNote flag is 1.
        if(dao != null && bookmarkDao != null) {
            deleteMenu.setVisible(bookmarkDao.getIsNote()==1);
        }else deleteMenu.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    private long saveNotes(String notes, int isHasNotes){
        boolean isNewData = bookmarkDao == null;
        BookmarkDaoDao bookmarkDaoDao = Quran.getDaoSession().getBookmarkDaoDao();
        // Builds a fresh bookmark keyed by the verse id. The checked and favourite values carry
        // over from the existing bookmark, or are zero when there is none, so a note change does
        // not reset them.
        BookmarkDao bookmarkDao = new BookmarkDao(
                dao.getId(), isHasNotes,
                isNewData ? 0 : this.bookmarkDao.getIsChecked(),
                isNewData ? 0 : this.bookmarkDao.getIsFavorite(), notes);
        // insertOrReplace returns the row id, and both callers treat a value above zero as
        // success.
        return bookmarkDaoDao.insertOrReplace(bookmarkDao);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_save){
            // An empty note is not saved, and the screen stays open.
            if(noteTxt.getText().toString().isEmpty()){
                return false;
            }
            if(saveNotes(noteTxt.getText().toString(), 1) > 0){
                setResult(RESULT_OK, getIntent().putExtra("index", index).putExtra("id", dao.getId()));
                finish();
            }
        }else if(item.getItemId() == R.id.action_delete){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.confirm));
            builder.setMessage(R.string.remove_notes_msg);
            builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                // Removal keeps the row and writes an empty note with the flag set to 0, so the
                // bookmark's other flags survive.
                if(saveNotes("", 0) > 0){
                    setResult(RESULT_OK, getIntent().putExtra("index", index).putExtra("id", dao.getId()));
                    dialog.dismiss();
                    finish();
                }
            });
            builder.setNegativeButton(getString(R.string.no), (dialog, which) -> dialog.dismiss());
            builder.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Leaving this way finishes without setting a result, so the caller receives the default
        // cancelled result.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
