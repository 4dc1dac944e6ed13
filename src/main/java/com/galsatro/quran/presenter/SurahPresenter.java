package com.galsatro.quran.presenter;

import com.galsatro.quran.Quran;
import com.galsatro.quran.dao.SurahDao;
import com.galsatro.quran.dao.SurahDaoDao;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.appmodule.base.view.BaseView;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * Reads the verses of one surah from the local database; nothing goes over the network.
 */
public class SurahPresenter implements Presenter<SurahPresenter.View> {

    private View view;

    public SurahPresenter(View view) {
        this.view = view;
    }

    @Override
    public void setView(View view) {
        this.view = view;
    }

    @Override
    public CompositeSubscription getSubcription() {
        return null;
    }

    /**
     * Hands the surah's verses to the view in verse order.
     */
    public void getSurahList(int sura) {
        List<SurahDao> list = Quran.getDaoSession().getSurahDaoDao().queryBuilder()
                .where(SurahDaoDao.Properties.Surah.eq(sura))
                .orderAsc(SurahDaoDao.Properties.Id)
                .list();
        view.onSuccess(list);
    }

    public interface View extends BaseView {
        void onSuccess(List<SurahDao> data);
    }
}
