/*
 * Shows the train seat map for one leg of an order and lets the user move each passenger to a
 * different seat before saving the changes. The parent activity supplies the order, and
 * `setup(tipe)` picks the departure leg (1) or the return leg (2). `initSetup` asks the presenter
 * for the seat map. `onSuccess` turns each wagon into a flat grid and builds one `PageSeatPergi`
 * page per wagon. Those pages report taps through `onSelectedSeat`. The field `index` tracks which
 * passenger is being reassigned, and the seat flags and passenger beans are kept in step by
 * `onSelectedSeat`, `setNewSelectSeat` and the passenger click handler. The continue button sends
 * all seats through `changeSeatMap`, and `onChangeSeatSuccess` writes them back into the order.
 */
package com.bradetro.tiketmodule.feature.kereta.kursi.pages;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bradetro.appmodule.base.activities.BaseFragment;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.bradetro.appmodule.base.dialog.ProgressDialogLoading;
import com.galsatro.anipaymodule.widget.LoadingAnipayView;
import com.bradetro.tiketmodule.R;
import com.galsatro.anipaymodule.adapter.ViewPagerAnipayAdapter;
import com.bradetro.tiketmodule.feature.kereta.kursi.SeatMapKeretaActivity;
import com.bradetro.tiketmodule.feature.kereta.kursi.pages.sub.PageSeatPergi;
import com.bradetro.tiketmodule.feature.object.kereta.PenumpangKursiBean;
import com.bradetro.tiketmodule.feature.object.kereta.SeatmapBean;
import com.bradetro.tiketmodule.holder.kereta.PenumpangKursiBindView;
import com.bradetro.tiketmodule.listener.SeatSelectedListener;
import com.bradetro.tiketmodule.pojos.DefaultResponsePojo;
import com.bradetro.tiketmodule.pojos.kereta.order.OrderKeretaResponsePojo;
import com.bradetro.tiketmodule.pojos.kereta.seatmap.SeatmapResponsePojo;
import com.bradetro.tiketmodule.preference.PrefManager;
import com.bradetro.tiketmodule.presenter.kereta.SeatMapPresenter;
import com.bradetro.tiketmodule.utilities.SpacesItemKursiDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PageSeatPergiMain extends BaseFragment<SeatMapPresenter> implements SeatMapPresenter.View, SeatSelectedListener
{
    LoadingAnipayView loadingView;
    NestedScrollView scrollView;
    TextView namaWagonTxt;
    Button lanjutBtn;
    CardView keretaCardView;
    TextView optionKeretaTxt;
    RelativeLayout lanjutLatoutBtn;
    ViewPager viewPager;
    Toolbar toolBar;
    RecyclerView penumpangView;
    LinearLayout indicatorLayout;
    TextView buttonTxt;

    private BaseRecyclerAdapter penumpangAdapter;
    private ViewPagerAnipayAdapter viewPagerAdapter;
    /**
     * One entry per wagon from the last seat map response; each holds the flattened grid that the
     * matching `PageSeatPergi` page renders.
     */
    private List<SeatmapBean> seatmapBeans;
    private PrefManager prefManager;
    private List<ImageView> dots;
    private ProgressDialog progressDialog;
    private SeatMapKeretaActivity parent;
    private OrderKeretaResponsePojo.DataKereta dataKereta;
    private ArrayList<PenumpangKursiBean> penumpangKursiList;
    /**
     * Leg selector set through `setup`: 1 reads departures from the order, 2 reads returns; it
     * must be set before `onCreateView` runs, or `dataKereta` stays null.
     */
    private int tipe;
    /**
     * Number of wagon pages, and so of indicator dots; it is set in `refreshAdapter` and bounds
     * the loops in `addDot` and `selectDot`.
     */
    private int indexNumber;
    /**
     * Position in `penumpangKursiList` of the passenger whose seat the next tap on the map will
     * change; it starts at 0, matching the first passenger made active in `refreshAdapter`.
     */
    private int index = 0;

    /**
     * Stores the leg on this same instance and returns it for chaining, so nothing goes through a
     * fragment arguments bundle.
     */
    public PageSeatPergiMain setup(int tipe)
    {
        PageSeatPergiMain fragment = this;
        fragment.tipe = tipe;
        return fragment;
    }

    @Override
    protected SeatMapPresenter initPresenter()
    {
        return new SeatMapPresenter(this);
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page_seat_map, container, false);
        // The cast means this fragment can only be hosted by `SeatMapKeretaActivity`, which
        // `initSetup` reads the order from.
        parent = (SeatMapKeretaActivity) getActivity();
        loadingView = $(view, R.id.loadingView);
        scrollView = $(view, R.id.scrollView);
        namaWagonTxt = $(view, R.id.namaWagonTxt);
        lanjutBtn = $(view, R.id.lanjutBtn);
        keretaCardView = $(view, R.id.keretaCardView);
        optionKeretaTxt = $(view, R.id.optionKeretaTxt);
        lanjutLatoutBtn = $(view, R.id.lanjutLatoutBtn);
        viewPager = $(view, R.id.viewPager);
        toolBar = $(view, R.id.toolBar);
        penumpangView = $(view, R.id.penumpangView);
        indicatorLayout = $(view, R.id.indicatorLayout);
        buttonTxt = $(view, R.id.buttonTxt);
        initSetup();
        return view;
    }

    private void initSetup()
    {
        progressDialog = new ProgressDialogLoading(getContext());
        prefManager = new PrefManager(getContext());
        dots = new ArrayList<>();
        toolBar.setVisibility(View.VISIBLE);
        seatmapBeans = new ArrayList<>();
        // Any `tipe` other than 1 or 2 leaves `dataKereta` null, and the `getSeatMap` call below
        // then fails with a NullPointerException.
        if (tipe == 1)
        {
            dataKereta = parent.getDataOrder().getData().getDepartures();
        }
        else if (tipe == 2)
        {
            dataKereta = parent.getDataOrder().getData().getReturns();
        }
        // The view pager and passenger adapter must exist before the request is sent, because
        // `onSuccess` fills both of them.
        setupViewPager();
        initPenumpangAdapter();
        setupTextButton();
        lanjutLatoutBtn.setOnClickListener(onClickListener);
        // The retry action on the loading view repeats exactly the initial request, using the same
        // station, date, train and subclass values.
        loadingView.setOnLoadAgain(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                presenter.getSeatMap(dataKereta.getOrgStationCode(), dataKereta.getDestStationCode(),
                        dataKereta.getDepDate(), dataKereta.getTrainNo(), dataKereta.getTrainSubClass());
            }
        });
        presenter.getSeatMap(dataKereta.getOrgStationCode(), dataKereta.getDestStationCode(),
                dataKereta.getDepDate(), dataKereta.getTrainNo(), dataKereta.getTrainSubClass());
    }

    private void setupTextButton()
    {
        // When this stored flag is set and the leg is 1, the button shows the continue text and
        // success advances the parent pager; every other combination shows the finish text and
        // success closes the activity.
        if (prefManager.grabBoolean("is_kereta_pulang_pergi"))
        {
            if (tipe == 1)
            {
                buttonTxt.setText(R.string.lanjut_text);
            }
            else
            {
                buttonTxt.setText(getString(R.string.selesai_text));
            }
        }
        else
        {
            buttonTxt.setText(R.string.selesai_text);
        }
    }

    private void setupViewPager()
    {
        viewPagerAdapter = new ViewPagerAnipayAdapter(getChildFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        // The limit is computed from the adapter's count at this moment, before `refreshAdapter`
        // has added any wagon page.
        viewPager.setOffscreenPageLimit(viewPagerAdapter.getCount() - 1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2)
            {

            }
            @Override
            public void onPageSelected(int i)
            {
                // The title is wagon code, wagon number and the class abbreviation; for example,
                // code "EKS", number "1" and class "E" give "EKS 1 (eks)".
                namaWagonTxt.setText(getSeatmapBeans().get(i).getKodeGerbong() + " " + getSeatmapBeans().get(i).getNoGerbong() + " (" + getKelasTrain(dataKereta.getTrainClass()) + ")");
                selectDot(i);
            }

            @Override
            public void onPageScrollStateChanged(int i)
            {

            }
        });
    }

    /**
     * Seat position, within its wagon's flattened grid, of the passenger at `index`.
     */
    private int getOldIndex()
    {
        return penumpangKursiList.get(index).getSeatIndex();
    }

    /**
     * Wagon page that holds the seat of the passenger at `index`.
     */
    private int getOldIndexPager()
    {
        return penumpangKursiList.get(index).getPagerIndex();
    }

    /**
     * Records the seat at grid position `i2` of wagon `i` on the passenger at `index`, copying the
     * wagon and seat coordinates that `onChangeSeatSuccess` later writes back to the order.
     */
    private void setNewSelectSeat(int i, int i2)
    {
        // The old page is compared before `setPagerIndex(i)` overwrites it, so that a seat moved
        // to a different wagon still refreshes the wagon it left.
        if (penumpangKursiList.get(index).getPagerIndex() != i)
        {
            notifyAdapter(penumpangKursiList.get(index).getPagerIndex());
        }

        SeatmapBean seatmapBean = getSeatmapBeans().get(i);
        // The grid mixes seat objects, row-label strings and nulls, so `i2` must point at a seat
        // cell or this cast throws.
        SeatmapBean.StrukturKursi strukturKursi = (SeatmapBean.StrukturKursi) seatmapBean.getStrukturKusis().get(i2);
        penumpangKursiList.get(index).setWagonNo(seatmapBean.getNoGerbong());
        penumpangKursiList.get(index).setWagonCode(seatmapBean.getKodeGerbong());
        penumpangKursiList.get(index).setSeatRow(strukturKursi.getSeatRow());
        penumpangKursiList.get(index).setSeatColumn(strukturKursi.getSeatCol());
        penumpangKursiList.get(index).setActived(true);
        penumpangKursiList.get(index).setPagerIndex(i);
        penumpangKursiList.get(index).setSeatIndex(i2);
        penumpangAdapter.notifyDataChanged();
    }

    private boolean checkSelectedSeat(String id)
    {
        Iterator<PenumpangKursiBean> iterator = penumpangKursiList.iterator();
        if (iterator.hasNext())
        {
            PenumpangKursiBean bean = iterator.next();
            return id.equalsIgnoreCase(bean.getSeatRow() + bean.getSeatColumn());
        }
        return false;
    }

    private void initPenumpangAdapter()
    {
        penumpangKursiList = new ArrayList<>();
        // The adapter holds this list's reference, so `setupDataPenumpang` fills the list in place
        // and then notifies the adapter, without creating a new adapter.
        penumpangAdapter = new BaseRecyclerAdapter<>(penumpangKursiList)
                .onCreateVHolder(new PenumpangKursiBindView());
        // Passengers are shown as chips, four to a row.
        penumpangView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        penumpangView.setAdapter(penumpangAdapter);

        int spacingInPixels = getContext().getResources().getDimensionPixelOffset(R.dimen.size_8);
        RecyclerView.ItemDecoration itemDecoration = new SpacesItemKursiDecoration(spacingInPixels);
        penumpangView.addItemDecoration(itemDecoration);

        penumpangAdapter.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View view, final int position, boolean isLongPress, int code)
            {
                //KOSONGKAN LAMA
                if (index != position)
                {
                    ((SeatmapBean.StrukturKursi) getSeatmapBeans().get(penumpangKursiList.get(index).getPagerIndex())
                            .getStrukturKusis().get(penumpangKursiList.get(index).getSeatIndex()))
                            .setActived(false);
                    notifyAdapter(penumpangKursiList.get(index).getPagerIndex());
                    //KOSONGKAN INDEX LAMA SERTA ISI INDEX BARU
                    penumpangKursiList.get(index).setActived(false);
                    // The same passenger's seat cell and bean are flipped together so the map and
                    // the chip list show the same active passenger.
                    penumpangKursiList.get(position).setActived(true);
                    //CARI BERDASARKAN KOORDINAT GERBONG
                    ((SeatmapBean.StrukturKursi) getSeatmapBeans().get(penumpangKursiList.get(position).getPagerIndex())
                            .getStrukturKusis().get(penumpangKursiList.get(position).getSeatIndex()))
                            .setActived(true);
                    //RELOAD ADAPTER SEAT PER PAGER
                    notifyAdapter(penumpangKursiList.get(position).getPagerIndex());
                    index = position;
                    penumpangAdapter.notifyDataChanged();
                }
                // This runs on every tap, whether or not the active passenger changed.
                viewPager.setCurrentItem(penumpangKursiList.get(position).getPagerIndex());
            }
        });
    }

    /**
     * Returns the highest 1-based seat column in the wagon, or 0 for an empty list; it is used as
     * the grid width.
     */
    public int maxColumn(List<SeatmapResponsePojo.Seat> data)
    {
        int max = 0;
        for (int i = 0; i < data.size(); i++)
        {
            if (data.get(i).getColumn() > max)
            {
                max = data.get(i).getColumn();
            }
        }
        return max;
    }

    /**
     * Returns the highest 1-based seat row in the wagon, or 0 for an empty list; it is used as the
     * grid height.
     */
    public int maxRow(List<SeatmapResponsePojo.Seat> data)
    {
        int max = 0;
        for (int i = 0; i < data.size(); i++)
        {
            if (data.get(i).getRow() > max)
            {
                max = data.get(i).getRow();
            }
        }
        return max;
    }

    private void setupDataSeatmap(SeatmapResponsePojo pojo)
    {
        // Clearing first lets a retried or repeated response replace the wagons instead of
        // appending to them.
        getSeatmapBeans().clear();
        for (int i = 0; i < pojo.getData().getResult().size(); i++)
        {
            // The grid is sized from the highest row and column, so a wagon with rows 1 to 20 and
            // columns 1 to 5 gets a 20 by 5 array with every cell null at first.
            Object[][] data = new Object[maxRow(pojo.getData().getResult().get(i).getSeatLst().getSeat())][maxColumn(pojo.getData().getResult().get(i).getSeatLst().getSeat())];
            SeatmapResponsePojo.Result m = pojo.getData().getResult().get(i);
            int maxColumn = maxColumn(pojo.getData().getResult().get(i).getSeatLst().getSeat());
            //KELAS GERBONG
            SeatmapBean seatmapBean = new SeatmapBean();
            seatmapBean.setKodeGerbong(m.getWagonCode());
            seatmapBean.setMaxKolom(maxColumn);
            seatmapBean.setNoGerbong(m.getWagonNo());
            //PERSIAPAN DATA STRUKTUR MATRIX
            List<SeatmapBean.StrukturKursi> strukturInisiasi = new ArrayList<>();
            for (int s = 0; s < m.getSeatLst().getSeat().size(); s++)
            {
                SeatmapResponsePojo.Seat seat = m.getSeatLst().getSeat().get(s);
                //STRUKTUR KURSI
                SeatmapBean.StrukturKursi strukturKursi = new SeatmapBean().new StrukturKursi();
                strukturKursi.setKolom(seat.getColumn());
                strukturKursi.setSeatCol(seat.getSeatColumn());
                strukturKursi.setSeatRow(seat.getSeatRow());
                // A status that is not an integer string throws NumberFormatException here and
                // aborts the whole response.
                strukturKursi.setStatus(Integer.parseInt(seat.getStatus()));
                strukturInisiasi.add(strukturKursi);
                //MASUKKAN KEDALAM MATRIX
                data[(seat.getRow() - 1)][(seat.getColumn() - 1)] = strukturKursi;
                //KOLOM KETIGA YANG KOSONG DIISI NOMOR BARIS
                if (data[(seat.getRow() - 1)][2] == null)
                {
                    data[(seat.getRow() - 1)][2] = seat.getRow() + "";
                }
            }
            //BACA MATRIX ROW COLOMN KOORDINAT
            List<Object> strukturkursis = new ArrayList<>();
            // The grid is flattened row by row, so a seat at row r and column c of a 5-column
            // wagon lands at list position (r-1)*5 + (c-1). That position is what `seatIndex`
            // stores. An empty cell becomes null, so the list always has rows × columns entries.
            for (int row = 0; row < data.length; row++)
            {
                for (int col = 0; col < data[row].length; col++)
                {
                    if (data[row][col] instanceof SeatmapBean.StrukturKursi)
                    {
                        SeatmapBean.StrukturKursi kursi = (SeatmapBean.StrukturKursi) data[row][col];
                        strukturkursis.add(kursi);
                    }
                    else if (data[row][col] instanceof String)
                    {
                        strukturkursis.add(String.valueOf(data[row][col]));
                    }
                    else
                    {
                        strukturkursis.add(null);
                    }
                }
            }
            seatmapBean.setStrukturKusis(strukturkursis);
            getSeatmapBeans().add(seatmapBean);
        }
    }

    private void setupDataPenumpang()
    {
        // Passengers are added in the order of the adult list; `onChangeSeatSuccess` depends on
        // this when it writes seats back by position.
        for (int i = 0; i < dataKereta.getPassengerListPax().getListTypeAdult().getAdult().size(); i++)
        {
            OrderKeretaResponsePojo.Adult adult = dataKereta.getPassengerListPax().getListTypeAdult().getAdult().get(i);
            PenumpangKursiBean kursiBean = new PenumpangKursiBean();
            kursiBean.setNamaPenumpang(adult.getFirstName());
            // The order keeps the seat row as text, and it is parsed here so it can be compared
            // with the integer row in the seat map.
            kursiBean.setSeatRow(Integer.parseInt(adult.getSeatRow()));
            kursiBean.setSeatColumn(adult.getSeatColumn());
            kursiBean.setWagonNo(adult.getWagonNo());
            kursiBean.setWagonCode(adult.getWagonCode());
            penumpangKursiList.add(kursiBean);
        }
    }

    private String getKelasTrain(String kelas)
    {
        if (kelas.equals("K"))
        {
            return "eko";
        }
        else if (kelas.equals("B"))
        {
            return "bis";
        }
        else if (kelas.equals("E"))
        {
            return "eks";
        }
        return "";
    }

    private View.OnClickListener onClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            if (view.getId() == R.id.lanjutLatoutBtn)
            {

                if (prefManager.grabBoolean("is_kereta_pulang_pergi") && tipe == 1)
                {
                    List<String> data = new ArrayList<>();
                    for (PenumpangKursiBean bean : penumpangKursiList)
                    {
                        data.add(bean.getSeatRow() + bean.getSeatColumn());
                    }

                    presenter.changeSeatMap(parent.getDataOrder().getData().getTrxId(),
                            dataKereta.getBookCode(), penumpangKursiList.get(0).getWagonCode(),
                            penumpangKursiList.get(0).getWagonNo(), data);
                }
                else
                {
                    List<String> data = new ArrayList<>();
                    for (PenumpangKursiBean bean : penumpangKursiList)
                    {
                        data.add(bean.getSeatRow() + bean.getSeatColumn());
                    }
                    presenter.changeSeatMap(parent.getDataOrder().getData().getTrxId(),
                            dataKereta.getBookCode(), penumpangKursiList.get(0).getWagonCode(),
                            penumpangKursiList.get(0).getWagonNo(), data);
                }


            }
        }
    };

    private void refreshAdapter()
    {

        // The passenger list is filled only at this point, so the click handlers and
        // `onSelectedSeat` assume a seat map has already loaded.
        setupDataPenumpang();
        for (int i = 0; i < getSeatmapBeans().size(); i++)
        {
            for (int k = 0; k < getSeatmapBeans().get(i).getStrukturKusis().size(); k++)
            {
                if (getSeatmapBeans().get(i).getStrukturKusis().get(k) instanceof SeatmapBean.StrukturKursi)
                {
                    SeatmapBean.StrukturKursi strukturKursi = (SeatmapBean.StrukturKursi) getSeatmapBeans().get(i).getStrukturKusis().get(k);
                    for (int l = 0; l < penumpangKursiList.size(); l++)
                    {
                        PenumpangKursiBean kursiBean = penumpangKursiList.get(l);
                        // A seat belongs to a passenger only when row, column letter, wagon number
                        // and wagon code all match, so the same seat label in two wagons is told
                        // apart.
                        if (kursiBean.getSeatRow() == strukturKursi.getSeatRow() &&
                                kursiBean.getSeatColumn().equalsIgnoreCase(strukturKursi.getSeatCol()) &&
                                kursiBean.getWagonNo().equalsIgnoreCase(getSeatmapBeans().get(i).getNoGerbong()) &&
                                kursiBean.getWagonCode().equalsIgnoreCase(getSeatmapBeans().get(i).getKodeGerbong()))
                        {
                            penumpangKursiList.get(l).setPagerIndex(i);
                            penumpangKursiList.get(l).setSeatIndex(k);
                            // Only the first passenger starts as the active one, to agree with
                            // `index` starting at 0.
                            if (l == 0)
                            {
                                ((SeatmapBean.StrukturKursi) getSeatmapBeans().get(i).getStrukturKusis().get(k)).setActived(true);
                                penumpangKursiList.get(l).setActived(true);
                            }
                            ((SeatmapBean.StrukturKursi) getSeatmapBeans().get(i).getStrukturKusis().get(k)).setSelected(true);
                            ((SeatmapBean.StrukturKursi) getSeatmapBeans().get(i).getStrukturKusis().get(k)).setStatus(0);
                        }
                    }
                }
            }
            // One seat page per wagon, given the grid width, its own position and this fragment as
            // the listener that receives seat taps.
            viewPagerAdapter.addFragment(new PageSeatPergi().setup(getSeatmapBeans().get(i).getMaxKolom(), i, getSeatmapBeans().get(i).getStrukturKusis(), this), "");
        }

        indexNumber = getSeatmapBeans().size();
        viewPagerAdapter.notifyDataSetChanged();
        penumpangAdapter.notifyDataChanged();
        // This reads wagon 0 directly, so the response must contain at least one wagon; the title
        // is then updated by `onPageSelected` as the user pages.
        namaWagonTxt.setText(getSeatmapBeans().get(0).getKodeGerbong() + " " + getSeatmapBeans().get(0).getNoGerbong() + " (" + getKelasTrain(dataKereta.getTrainClass()) + ")");

        addDot();
        // The pager and dots open on the wagon that holds the first passenger's seat; this needs
        // at least one adult passenger in the order.
        selectDot(penumpangKursiList.get(0).getPagerIndex());
        viewPager.setCurrentItem(penumpangKursiList.get(0).getPagerIndex());
    }

    private void addDot()
    {
        // One dot per wagon is appended to `indicatorLayout`, and `dots` keeps them in the same
        // order as the pages for `selectDot`.
        for (int i = 0; i < indexNumber; i++)
        {
            int dotsMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.size_2);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(dotsMargin, 0, dotsMargin, 0);

            ImageView dot = new ImageView(getContext());
            indicatorLayout.addView(dot, params);

            dots.add(dot);
        }
    }

    private void selectDot(int idx)
    {
        Resources res = getResources();
        for (int i = 0; i < indexNumber; i++)
        {
            // The dot at `idx` is drawn blue and all the others grey; `onPageSelected` calls this
            // on every page change.
            int drawableId = (i == idx) ? (R.drawable.bg_rounder_blue) : (R.drawable.bg_rounder_grey);
            Drawable drawable = res.getDrawable(drawableId);
            dots.get(i).setImageDrawable(drawable);
        }
    }

    private void notifyAdapter(int pagerIndex)
    {
        // `getItem` returns the wagon page stored at that position.
        PageSeatPergi pergi = (PageSeatPergi) viewPagerAdapter.getItem(pagerIndex);
        // A page whose view has not been created yet has no adapter; it is skipped here and will
        // render the updated flags when it is built.
        if (pergi.getAdapter() != null)
        {
            pergi.getAdapter().notifyDataChanged();
        }
    }

    @Override
    public void onSelectedSeat(int pagerPosition, int seatIndex)
    {
        //KOSONGKAN LAMA
        ((SeatmapBean.StrukturKursi) getSeatmapBeans().get(getOldIndexPager()).getStrukturKusis().get(getOldIndex())).setSelected(false);
        ((SeatmapBean.StrukturKursi) getSeatmapBeans().get(getOldIndexPager()).getStrukturKusis().get(getOldIndex())).setActived(false);
        notifyAdapter(getOldIndexPager());
        //ISI DENGAN YANG BARU
        ((SeatmapBean.StrukturKursi) getSeatmapBeans().get(pagerPosition).getStrukturKusis().get(seatIndex)).setSelected(true);
        ((SeatmapBean.StrukturKursi) getSeatmapBeans().get(pagerPosition).getStrukturKusis().get(seatIndex)).setActived(true);
        notifyAdapter(pagerPosition);
        // The map cells are updated first, and then the passenger bean gets the new wagon and grid
        // position through `setNewSelectSeat`.
        setNewSelectSeat(pagerPosition, seatIndex);
    }

    @Override
    public void onSessionExpired()
    {

    }

    @Override
    public void onUpdateApp()
    {

    }

    @Override
    public void onSuccess(SeatmapResponsePojo pojo)
    {
        // The seat map must be rebuilt before `refreshAdapter` matches the order's passengers
        // against it.
        setupDataSeatmap(pojo);
        refreshAdapter();
    }

    @Override
    public void onChangeSeatSuccess(DefaultResponsePojo pojo)
    {
        //BONGKAR KEMBALI DAN UPDATE KURSI
        for (int i = 0; i < dataKereta.getPassengerListPax().getListTypeAdult().getAdult().size(); i++)
        {
            OrderKeretaResponsePojo.Adult adult = dataKereta.getPassengerListPax().getListTypeAdult().getAdult().get(i);
            adult.setSeatColumn(penumpangKursiList.get(i).getSeatColumn());
            adult.setSeatRow(penumpangKursiList.get(i).getSeatRow() + "");
            adult.setWagonNo(penumpangKursiList.get(i).getWagonNo());
            adult.setWagonCode(penumpangKursiList.get(i).getWagonCode());
        }

        // The continue text and finish text set in `setupTextButton` follow the same condition, so
        // the label matches what happens here.
        if (prefManager.grabBoolean("is_kereta_pulang_pergi") && tipe == 1)
        {
            parent.nextPager();
        }
        else
        {
            parent.finish();
        }

    }

    @Override
    public void onShowLoading()
    {
        // The full-screen loading view covers the seat-map load; its retry action is the one set
        // in `initSetup`.
        loadingView.show();
    }

    @Override
    public void onHideLoading()
    {
        loadingView.hide();
    }

    @Override
    public void onFailure(String msg)
    {
        // Shows the error on the loading view, where the retry action from `initSetup` can repeat
        // the request.
        loadingView.onError(msg);
    }

    @Override
    public void onShowMsgOnly(String msg)
    {
        loadingView.showMsgOnly(msg);
    }

    @Override
    public void onShowProgress()
    {
        // The modal progress dialog is separate from the loading view, so the seat map stays on
        // screen behind it.
        progressDialog.show();
    }

    @Override
    public void onErrorMsg(String msg)
    {
        // Errors passed here are shown in a failure dialog rather than on the loading view.
        showMessage(DialogPesan.GAGAL, msg);
    }

    @Override
    public void onHideProgress()
    {
        progressDialog.dismiss();
    }

    /**
     * The page-change listener, the seat handlers and `refreshAdapter` all read the wagons through
     * this getter, so they share one list.
     */
    public List<SeatmapBean> getSeatmapBeans()
    {
        return seatmapBeans;
    }
}
