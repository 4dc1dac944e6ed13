/*
 * Renders one surah as a vertical list: a header with chapter details, a null placeholder row
 * after the header (for every surah but the first), the ayahs, and String markers holding a juz id
 * where each juz begins. The host sets the context through setupData. initSetp builds the header
 * and asks SurahPresenter for the ayahs, and onSuccess fills them in, places the juz markers and
 * scrolls to a bookmarked ayah or the requested juz. Tapping an ayah's check or favorite control
 * toggles its bookmark in place. The note control opens the note editor, whose result replaces the
 * ayah's row.
 */
package com.galsatro.quran.feature.pages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.quran.Quran;
import com.galsatro.quran.R;
import com.galsatro.quran.dao.BookmarkDao;
import com.galsatro.quran.dao.BookmarkDaoDao;
import com.galsatro.quran.dao.ChaptersDao;
import com.galsatro.quran.dao.ChaptersDaoDao;
import com.galsatro.quran.dao.JuzDao;
import com.galsatro.quran.dao.JuzDaoDao;
import com.galsatro.quran.dao.SurahDao;
import com.galsatro.quran.feature.NoteQuranActivity;
import com.galsatro.quran.feature.ReadQuranActivity;
import com.galsatro.quran.holder.SurahBindView;
import com.galsatro.quran.object.HeaderQuranBean;
import com.galsatro.quran.presenter.SurahPresenter;
import com.galsatro.quran.utilities.verticalviewpager.DummyViewPager;
import com.galsatro.quran.utilities.verticalviewpager.VerticalVPOnTouchListener;
import com.bradetro.appmodule.base.activities.BaseFragment;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PageReadQuran extends BaseFragment<SurahPresenter> implements SurahPresenter.View {

    RecyclerView recyclerView;
    TextView testTxt;
    private BaseRecyclerAdapter adapter;
    /**
     * Holds mixed item types: HeaderQuranBean, null, String juz markers and SurahDao rows. Code
     * reading it must check the type before casting.
     */
    private List<Object> surahDaoList;
    private int surahId;
    private int idSurah;
    private ChaptersDao chaptersDao;
    private boolean isJuz = false;
    private String juzNumber;
    private DummyViewPager dummyViewPager;
    private LinearLayoutManager linearLayoutManager;
    private boolean isFromBookmark = false;
    private static final int REQUEST_NOTE = 11;

    public PageReadQuran() {
    }

    /**
     * Must be called before the view is created, because initSetp reads surahId and
     * dummyViewPager. It returns this so it can be chained after the constructor.
     */
    public PageReadQuran setupData(int surahId,DummyViewPager dummyViewPager,boolean isJuz,String juzNumber,boolean isFromBookmark,int idSurah) {
        this.dummyViewPager = dummyViewPager;
        this.surahId = surahId;
        this.isJuz = isJuz;
        this.juzNumber = juzNumber;
        this.isFromBookmark = isFromBookmark;
        this.idSurah =idSurah;
        return this;
    }



    @Nullable
    @Override
    protected SurahPresenter initPresenter() {
        return new SurahPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_page_read_quran, container, false);
        recyclerView = fragment.findViewById(R.id.recyclerView);
        testTxt = fragment.findViewById(R.id.testTxt);
        initSetp();
        return fragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initSetp() {
        // unique() expects at most one chapter for this surah number. The header always sits
        // first, and the null placeholder follows it except for surah 1.
        chaptersDao = Quran.getDaoSession().getChaptersDaoDao().queryBuilder().where(ChaptersDaoDao.Properties.Sura.eq(surahId)).unique();
        surahDaoList = new ArrayList<>();
        surahDaoList.add(new HeaderQuranBean(chaptersDao.getAyaCount() + "", chaptersDao.getSurahName(), chaptersDao.getType(), chaptersDao.getSurahIndonesia()));
        if (chaptersDao.getSura() != 1)
            surahDaoList.add(null);

        linearLayoutManager=new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new BaseRecyclerAdapter<>(surahDaoList)
                .onCreateVHolder(new SurahBindView().setOnClickItemListener((position, type) -> {

                    // These are the same type codes the bookmark screen uses: 22 checked, 33
                    // favorite, 44 note.
                    if (type == 22) { //CHEKED
                        saveCheckedBookmark(position, (SurahDao) surahDaoList.get(position));
                    } else if (type == 33) { //LOVE
                        saveFavoriteBookmark(position, (SurahDao) surahDaoList.get(position));
                    } else if (type == 44) { //NOTE

                        // The position travels to the note editor and back, so onActivityResult
                        // knows which row to replace.
                        startActivityForResult(getIntent(NoteQuranActivity.class)
                                .putExtra("surah", (SurahDao) surahDaoList.get(position))
                                .putExtra("bookmark", ((SurahDao) surahDaoList.get(position)).getBookmarkDao())
                                .putExtra("index", position),REQUEST_NOTE);
                    }
                }));
        recyclerView.setAdapter(adapter);
        // Forwards touch events to the DummyViewPager so vertical paging works alongside list
        // scrolling.
        recyclerView.setOnTouchListener(new VerticalVPOnTouchListener(dummyViewPager));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        // A zero change duration makes notifyItemChanged redraw a toggled bookmark at once, with
        // no cross-fade.
        recyclerView.getItemAnimator().setChangeDuration(0);
        // The ayahs arrive asynchronously through onSuccess, which appends them after the header
        // rows added above.
        presenter.getSurahList(chaptersDao.getSura());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs only once scrolling stops, and needs the host activity to be
                // ReadQuranActivity. Surah 1 always shows Juz 1.
                if (newState==RecyclerView.SCROLL_STATE_IDLE){
                    if (chaptersDao.getSura()==1){
                        ((ReadQuranActivity) getActivity()).getSupportActionBar().setSubtitle("Juz 1");
                    }else {
                        int pos = linearLayoutManager.findFirstVisibleItemPosition();
                        // The first visible row may be the header, the placeholder or a juz
                        // marker; only an ayah row updates the subtitle.
                        if (surahDaoList.get(pos) instanceof SurahDao) {
                            ((ReadQuranActivity) getActivity()).getSupportActionBar().setSubtitle("Juz " + ((SurahDao) surahDaoList.get(pos)).getJuz());
                        }
                    }
                }
            }
        });
    }

    /**
     * Toggles the checked flag and keeps the note, favorite and notes text. With no bookmark yet,
     * it creates one with only checked=1 and empty notes. Example: note=1, checked=0, favorite=1
     * becomes note=1, checked=1, favorite=1.
     */
    private void saveCheckedBookmark(int position, SurahDao surahDao) {
        BookmarkDao bookmarkDao = surahDao.getBookmarkDao();
        boolean isEmpty = bookmarkDao == null;
        int isChecked = isEmpty || bookmarkDao.getIsChecked() != 1 ? 1 : 0;
        int isNote = isEmpty ? 0 : bookmarkDao.getIsNote();
        int isFavorite = isEmpty ? 0 : bookmarkDao.getIsFavorite();
        BookmarkDaoDao bookmarkDaoDao = Quran.getDaoSession().getBookmarkDaoDao();
        BookmarkDao newDao = new BookmarkDao(surahDao.getId(), isNote, isChecked, isFavorite, isEmpty ? "" : bookmarkDao.getNotes());
        if (bookmarkDaoDao.insertOrReplace(newDao) > 0) {
            // Clearing the session cache makes the re-query build a fresh entity with the updated
            // bookmark joined in, rather than returning the cached one.
            Quran.getDaoSession().clear();
            SurahDao newSurah = Quran.getDaoSession().getSurahDaoDao()
                    .queryRaw(" left join bookmark on T.id=bookmark.id where T.id=" + surahDao.getId()).get(0);
            surahDaoList.set(position, newSurah);
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Same steps as saveCheckedBookmark, but it toggles the favorite flag and keeps the checked
     * flag.
     */
    private void saveFavoriteBookmark(int position, SurahDao surahDao) {
        BookmarkDao bookmarkDao = surahDao.getBookmarkDao();
        boolean isEmpty = bookmarkDao == null;
        int isFavorite = isEmpty || bookmarkDao.getIsFavorite() != 1 ? 1 : 0;
        int isNote = isEmpty ? 0 : bookmarkDao.getIsNote();
        int isChecked = isEmpty ? 0 : bookmarkDao.getIsChecked();
        BookmarkDaoDao bookmarkDaoDao = Quran.getDaoSession().getBookmarkDaoDao();
        BookmarkDao newDao = new BookmarkDao(surahDao.getId(), isNote, isChecked, isFavorite, isEmpty ? "" : bookmarkDao.getNotes());
        if (bookmarkDaoDao.insertOrReplace(newDao) > 0) {
            Quran.getDaoSession().clear();
            SurahDao newSurah = Quran.getDaoSession().getSurahDaoDao()
                    .queryRaw(" left join bookmark on T.id=bookmark.id where T.id=" + surahDao.getId()).get(0);
            surahDaoList.set(position, newSurah);
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onSuccess(List<SurahDao> data) {
        // The ayahs are appended first, because marker positions are found with indexOf on the
        // filled list.
        surahDaoList.addAll(data);
        // In surah 1 the marker "1" goes to index 0, above the header.
        if (chaptersDao.getSura() == 1) { // ADD JUZ HEADER
            surahDaoList.add(0, "1");
        } else {
            List<JuzDao> juzDaos = Quran.getDaoSession().getJuzDaoDao().queryBuilder().where(JuzDaoDao.Properties.Surah.eq(surahId)).list();
            for (JuzDao dao : juzDaos) {
                for (SurahDao surah : data) {
                    if (surah.getAyat().equals(dao.getAyat())) {
                        // A juz that starts at ayah 1 goes two places earlier, before the header
                        // and placeholder. Example: ayah 1 sits at index 2 and 2 - 2 = 0. A later
                        // ayah k sits at k+1, so its marker is inserted there and pushes the ayah
                        // down.
                        int i = surah.getAyat().equals("1") ? 2 : 0;
                        int position = surahDaoList.indexOf(surah) - i;
                        surahDaoList.add(position, dao.getId().toString());
                    }
                }
            }
        }

        adapter.notifyDataSetChanged();
        // A bookmark launch scrolls to the ayah row; otherwise juz mode scrolls to the marker
        // whose text equals juzNumber.
        if (isFromBookmark){
            int indexList=getIndexList();
            linearLayoutManager.scrollToPositionWithOffset(indexList,0);
        }else if (isJuz && !isFromBookmark) {
            linearLayoutManager.scrollToPositionWithOffset(surahDaoList.indexOf(juzNumber),0);
        }

    }
    /**
     * Re-reads the row for idSurah, then scans the list and compares ids, skipping any item that
     * is not a SurahDao. It returns -1 when no row matches.
     */
    private int getIndexList(){
        String rawQuery=" left join bookmark on T.id=bookmark.id where T.id="+idSurah;
        SurahDao surah=Quran.getDaoSession().getSurahDaoDao().queryRaw(rawQuery).get(0);
        Log.d("sdasda",surah.getId()+"");
        for (int i=0;i<surahDaoList.size();i++){
            if (surahDaoList.get(i) instanceof SurahDao){
                if (((SurahDao) surahDaoList.get(i)).getId().longValue()==surah.getId().longValue()){
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * The presenter's error, update, session and progress callbacks make no change to this screen.
     */
    @Override
    public void onErrorMsg(String msg) {

    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public void onShowProgress() {

    }

    @Override
    public void onHideProgress() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the note editor triggers a refresh. The index and id default to 0
        // if the extras are missing, and the row is re-read after clearing the session cache.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_NOTE){
                int index= data.getIntExtra("index",0);
                long id=data.getLongExtra("id",0);
                Quran.getDaoSession().clear();
                SurahDao newSurah = Quran.getDaoSession().getSurahDaoDao()
                        .queryRaw(" left join bookmark on T.id=bookmark.id where T.id=" + id).get(0);
                surahDaoList.set(index, newSurah);
                adapter.notifyItemChanged(index);
            }
        }
    }
}
