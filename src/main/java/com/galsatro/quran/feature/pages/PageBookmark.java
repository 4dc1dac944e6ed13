/*
 * Shows the user's bookmarked ayahs grouped into three expandable groups: checked, favorites and
 * notes. getDataList runs one joined query against the bookmark table, sorts the rows into the
 * three groups and rebuilds the bean list. It runs on first setup and again on every onResume. The
 * adapter's listeners handle the rest: toggling a group open or closed, switching its edit mode,
 * deleting a bookmark after a confirmation dialog, and opening the reader at a tapped ayah.
 * lisSelect keeps each group's selected state across those rebuilds.
 */
package com.galsatro.quran.feature.pages;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.quran.Quran;
import com.galsatro.quran.R;
import com.galsatro.quran.dao.BookmarkDao;
import com.galsatro.quran.dao.BookmarkDaoDao;
import com.galsatro.quran.dao.ChaptersDao;
import com.galsatro.quran.dao.ChaptersDaoDao;
import com.galsatro.quran.dao.SurahDao;
import com.galsatro.quran.feature.ReadQuranActivity;
import com.galsatro.quran.holder.MainBookmarkBindView;
import com.galsatro.quran.object.BookmarkMainBean;
import com.bradetro.appmodule.base.activities.BaseFragment;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.bradetro.appmodule.base.presenter.Presenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PageBookmark extends BaseFragment<Presenter> {

    RecyclerView recyclerView;
    private BaseRecyclerAdapter adapter;
    private List<BookmarkMainBean> bookmarkBeanList;
    /**
     * One selection flag per group, indexed 0 checked, 1 favorites, 2 notes. It outlives the bean
     * list, so getDataList can give each rebuilt bean the selected state the user last chose.
     */
    private List<Boolean> lisSelect;

    public PageBookmark() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    protected Presenter initPresenter() {
        // No presenter is used; all data is read straight from the DAO session during the
        // fragment's lifecycle calls.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_page_bookmark, container, false);
        recyclerView = fragment.findViewById(R.id.recyclerView);
        initSetup();
        return fragment;
    }

    private void initSetup() {
        // Seeded with three false entries before the first load, because getDataList reads indices
        // 0 to 2 and the header listener calls set() on them, which needs them to exist.
        lisSelect = new ArrayList<>();
        lisSelect.addAll(Arrays.asList(false, false, false));
        bookmarkBeanList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // After this point bookmarkBeanList is only cleared and refilled, never reassigned.
        adapter = new BaseRecyclerAdapter<>(bookmarkBeanList)
                .onCreateVHolder(new MainBookmarkBindView().setOnHeaderClickListener((view, position, surah) -> {
                    // Positions 0 to 2 match lisSelect because getDataList always adds the three
                    // groups in the same order, so the toggled state is recorded for the right
                    // group.
                    bookmarkBeanList.get(position).setSelected(!bookmarkBeanList.get(position).isSelected());
                    lisSelect.set(position, bookmarkBeanList.get(position).isSelected());
                    adapter.notifyItemChanged(position);
                }).setOnEditItemListener((view, position, surah) -> {
                    // The edit flag lives only on the bean; getDataList builds fresh beans from
                    // constructor arguments.
                    bookmarkBeanList.get(position).setEdit(!bookmarkBeanList.get(position).isEdit());
                    adapter.notifyItemChanged(position);
                }).setOnDeleteItemListener((view, position, dao, type) -> {
                    // Deleting asks first; only the Yes button reaches updateBookmark, which
                    // receives the row and the group's type tag.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(getString(R.string.confirm));
                    builder.setMessage(R.string.remove_bookmark_msg);
                    builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            updateBookmark(dao, type, position);
                        }
                    });
                    builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.show();


                }).setOnItemClickedListener((view, position, surah) -> {
                    // Opens the reader at the tapped ayah. The index extra is the surah number
                    // minus one, so surah "2" gives 1, and Integer.parseInt throws on a
                    // non-numeric value. id_surah carries the row id, and from_bookmark marks
                    // where the reader was opened from.
                    startActivity(getIntent(ReadQuranActivity.class)
                            .putExtra("index", Integer.parseInt(surah.getSurah()) - 1)
                            .putExtra("id_surah", surah.getId().intValue())
                            .putExtra("from_bookmark", true));

                }));
        recyclerView.setAdapter(adapter);
        getDataList();
    }

    private void getDataList() {
        this.bookmarkBeanList.clear();
        // The raw query keeps only rows that have a bookmark with at least one of the three flags
        // set to 1.
        List<SurahDao> daoList = Quran.getDaoSession().getSurahDaoDao()
                .queryRaw(" left join bookmark on T.id=bookmark.id where bookmark.is_notes=1 or bookmark.is_checked=1 or bookmark.is_favorite=1");

        List<SurahDao> favotiteList = new ArrayList<>();
        List<SurahDao> checkedList = new ArrayList<>();
        List<SurahDao> noteList = new ArrayList<>();
        // Each flag is tested on its own, so a row that is both checked and a favorite appears in
        // both groups.
        for (SurahDao dao : daoList) {
            if (dao.getBookmarkDao().getIsChecked() == 1)
                checkedList.add(dao);
            if (dao.getBookmarkDao().getIsNote() == 1)
                noteList.add(dao);
            if (dao.getBookmarkDao().getIsFavorite() == 1)
                favotiteList.add(dao);
        }

        // Groups are built in the fixed order checked, favorites, notes. Tags 22, 33 and 44 are
        // the codes updateBookmark matches. The last argument restores selection from lisSelect,
        // and a null entry counts as false.
        bookmarkBeanList.add(new BookmarkMainBean(R.drawable.ic_baseline_check_circle_blue_24, getString(R.string.checked), false,
                checkedList, 22, (lisSelect.get(0) == null) ? false : lisSelect.get(0)));
        bookmarkBeanList.add(new BookmarkMainBean(R.drawable.ic_baseline_favorite_red_24, getString(R.string.favorites), false, favotiteList, 33, (lisSelect.get(1) == null) ? false : lisSelect.get(1)));
        bookmarkBeanList.add(new BookmarkMainBean(R.drawable.ic_baseline_note_add_yellow_24, getString(R.string.notes), false, noteList, 44, (lisSelect.get(2) == null) ? false : lisSelect.get(2)));
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    private void showDialog(SurahDao surah) {
        // Looks up the chapter by surah number with unique(), so it expects at most one match. The
        // title reads surah name, " : ", then the ayah number.
        ChaptersDao chaptersDao = Quran.getDaoSession().getChaptersDaoDao().queryBuilder().where(ChaptersDaoDao.Properties.Sura.eq(surah.getSurah())).unique();
        Dialog dialogMenu = new Dialog(getContext(), R.style.CustomBottomSheetDialogTheme);
        View view = getLayoutInflater().inflate(R.layout.dialog_bookmark_quran, null);
        LinearLayout surahBtn = view.findViewById(R.id.surahBtn);
        LinearLayout juzBtn = view.findViewById(R.id.juzBtn);
        TextView titleTxt = view.findViewById(R.id.titleTxt);
        titleTxt.setText(chaptersDao.getSurahName() + " : " + surah.getAyat());


        // Opens the reader in juz mode. juz_id is the row's juz string parsed as a long; the other
        // extras are the same ones the surah button sends.
        juzBtn.setOnClickListener(view1 -> {
            dialogMenu.dismiss();
            startActivity(getIntent(ReadQuranActivity.class)
                    .putExtra("juz_id", Long.parseLong(surah.getJuz()))
                    .putExtra("is_juz", true)
                    .putExtra("index", Integer.parseInt(surah.getSurah()) - 1)
                    .putExtra("id_surah", surah.getId().intValue())
                    .putExtra("from_bookmark", true));
        });

        surahBtn.setOnClickListener(view1 -> {
            dialogMenu.dismiss();
            startActivity(getIntent(ReadQuranActivity.class)
                    .putExtra("index", Integer.parseInt(surah.getSurah()) - 1)
                    .putExtra("id_surah", surah.getId().intValue())
                    .putExtra("from_bookmark", true));
        });

        dialogMenu.setContentView(view);
        dialogMenu.show();

    }

    /**
     * Clears only the flag that matches the group's type and keeps the other two. Example: flags
     * note=1, checked=1, favorite=0, removed from the Notes group (44), are written as note=0,
     * checked=1, favorite=0. The notes text is kept only while the note flag stays 1; otherwise it
     * is written as "".
     */
    final void updateBookmark(SurahDao dao, int type, int position) {
        BookmarkDao bookmarkDao = dao.getBookmarkDao();
        int isChecked = (type == 22) ? 0 : bookmarkDao.getIsChecked();
        int isNote = (type == 44) ? 0 : bookmarkDao.getIsNote();
        int isFavorite = (type == 33) ? 0 : bookmarkDao.getIsFavorite();
        BookmarkDaoDao bookmarkDaoDao = Quran.getDaoSession().getBookmarkDaoDao();
        BookmarkDao newDao = new BookmarkDao(dao.getId(), isNote, isChecked, isFavorite, isNote == 0 ? "" : bookmarkDao.getNotes());
        // Only this group's list loses the row. Other groups that still show it keep it until the
        // next getDataList.
        if (bookmarkDaoDao.insertOrReplace(newDao) > 0) {
            bookmarkBeanList.get(position).getSurahList().remove(dao);
            adapter.notifyItemChanged(position);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading here picks up bookmark changes made while the reader was open.
        getDataList();
    }
}
