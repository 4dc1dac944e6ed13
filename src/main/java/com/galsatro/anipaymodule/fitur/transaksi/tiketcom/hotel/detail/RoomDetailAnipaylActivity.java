/*
 * Shows one hotel room and starts its order. initSetup reads the room and search criteria from the
 * Intent and fills the cover, description, price, stay dates, policy text and a two-column
 * facility grid, then adds a parallax scroll effect. Ordering is a chain through the presenter. If
 * a hotel order id is stored in preferences, deleteOrder runs first and onDeleteOrder then calls
 * addOrderHotel. Otherwise addOrderHotel runs at once. onSuccess opens the order detail screen,
 * and one progress dialog covers the requests.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.hotel.detail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.DataCariAnipayBean;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.hotel.order.DetailOrderHotelAnipayActivity;
import com.galsatro.anipaymodule.holder.hotel.FasilitasRoomBindView;
import com.galsatro.anipaymodule.pojos.anipay.tiket.hotel.detail.response.DetailHotelResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.hotel.response.TiketAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.tiket.hotel.order.AddOrderHotelPresenter;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.bradetro.appmodule.base.dialog.DialogPesan;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class RoomDetailAnipaylActivity extends BaseActivity<AddOrderHotelPresenter> implements AddOrderHotelPresenter.View{

    ImageView coverImg;
    TextView hargaTxt,durasiTxt,infoTxt,deskripsiTxt;
    RecyclerView recyclerView;
    Button pesanBtn;
    RelativeLayout lihatFotoBtn;
    private BaseRecyclerAdapter adapter;
    private ArrayList<String> allPhotoList;
    private DecimalFormat df;
    private DataCariAnipayBean dataCariBean;
    /**
     * The room from the Intent; its book URI is used by both ordering paths, in the button and in
     * onDeleteOrder.
     */
    private DetailHotelResponse.DataDetailHotel.Result data;
    /**
     * Created once in onCreate and reused for every request, shown and hidden through the progress
     * callbacks.
     */
    private ProgressDialog progressDialog;
    NestedScrollView scrollView;

    @Override
    protected AddOrderHotelPresenter initPresenter() {
        return new AddOrderHotelPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_room_hotel);
        // Slide-up entry, reversed by stay_out/slide_down in onBackPressed.
        overridePendingTransition(R.anim.slide_up,R.anim.stay_in);

        coverImg = findViewById(R.id.coverImg);
        hargaTxt = findViewById(R.id.hargaTxt);
        durasiTxt = findViewById(R.id.durasiTxt);
        infoTxt = findViewById(R.id.infoTxt);
        deskripsiTxt = findViewById(R.id.deskripsiTxt);
        recyclerView = findViewById(R.id.recyclerView);
        pesanBtn = findViewById(R.id.pesanBtn);
        scrollView = findViewById(R.id.scrollView);
        lihatFotoBtn = findViewById(R.id.lihatFotoBtn);

        progressDialog = new ProgressDialogLoading(this);
        progressDialog.setMessage("Memeriksa Ketersediaan.\nMohon Tunggu...");

        // Same grouping as the hotel screen: thousands separators and no decimals, e.g. 850000
        // becomes "850,000".
        df = new DecimalFormat("#,###,###");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A close icon instead of the back arrow suits the slide-up entry; it still runs
        // onBackPressed.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

        initSetup();


        pesanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A pending hotel order is deleted first; onDeleteOrder then places the new one
                if (PrefManager.grabString("order_id_hotel").length() > 0){
                    presenter.deleteOrder(PrefManager.grabString("order_id_hotel"));
                }else {
                    presenter.addOrderHotel(data.getBookUri());
                }
            }
        });

        lihatFotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(RoomDetailAnipaylActivity.this,RoomFotoAnipayActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("galeri",allPhotoList);
                i.putExtras(b);
                startActivity(i);
            }
        });

    }

    private void initSetup(){
        // Start and end dates in the search bean must match this pattern in the default locale.
        // The start is then shown as day only and the end as day, month and year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy");
        SimpleDateFormat dateFormatMonth = new SimpleDateFormat("dd MMM yyyy");
        SimpleDateFormat dateFormatDay = new SimpleDateFormat("dd");

        data = (DetailHotelResponse.DataDetailHotel.Result) getIntent().getSerializableExtra("data");
        dataCariBean = (DataCariAnipayBean) getIntent().getSerializableExtra("dataCari");

        // Copied into an ArrayList so the gallery extra is Serializable.
        allPhotoList = new ArrayList<>(data.getAllPhotoRoom());

        getSupportActionBar().setTitle(data.getRoomName());

        Glide.with(this)
                .load(data.getPhotoUrl().replace(".s.",".l.").replace(".sq2.",".l."))
                .apply(new RequestOptions().placeholder(R.drawable.default_picture))
                .into(coverImg);

       // The policy text comes as a plain String extra under "policy".
       infoTxt.setText(getIntent().getStringExtra("policy"));
        deskripsiTxt.setText(Html.fromHtml(data.getRoomDescription()));
        hargaTxt.setText(data.getCurrency()+" "+df.format(new Double(data.getPrice())));

        // If either date fails to parse, dTgl stays empty and the line reads ", N Malam" with just
        // the night count.
        String dTgl="";
        try{
            dTgl = dateFormatDay.format(dateFormat.parse(dataCariBean.getStartDate()))+" - "+dateFormatMonth.format(dateFormat.parse(dataCariBean.getEndDate()));
        }catch (Exception e){
            e.printStackTrace();
        }

        durasiTxt.setText(dTgl+", "+dataCariBean.getNight()+" Malam");

        // Two-column facility grid; nested scrolling is off so the grid scrolls with the outer
        // NestedScrollView instead of on its own.
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        adapter = new BaseRecyclerAdapter<>(data.getRoomFacility()).onCreateVHolder(new FasilitasRoomBindView());
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        // Keeps focus on the scroll view ahead of its children, so a child taking focus does not
        // scroll the page on open.
        scrollView.setFocusableInTouchMode(true);
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        // Parallax: the cover image moves at half the scroll speed
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int y = scrollView.getScrollY();
                // Integer division: a scroll of 301 px moves the image down 150 px, so it appears
                // to rise at half the content's speed.
                int h = y / 2 ;
               coverImg.setTranslationY(h);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Exit animation reversing the slide-up entry.
        overridePendingTransition(R.anim.stay_out,R.anim.slide_down);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home :
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onSuccess(TiketAnipayResponse data) {
       // The response body is not used; success only opens the order detail screen.
       startActivity(new Intent(this,DetailOrderHotelAnipayActivity.class));
    }

    @Override
    public void onDeleteOrder() {
        // Second step of the chain: once the old order is deleted, the new one is placed for this
        // room.
        presenter.addOrderHotel(data.getBookUri());
    }

    @Override
    public void onShowProgress() {
        // Repeated progress calls during the delete-then-add chain do not show the dialog twice.
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    @Override
    public void onErrorMsg(String errMsg) {
        showMessage(DialogPesan.GAGAL,errMsg);
    }

    @Override
    public void onHideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void onSessionExpired() {
        // Opens login verification when the presenter reports an expired session.
        startActivity(new Intent(this, VerifikasiLoginActivity.class));
    }
}
