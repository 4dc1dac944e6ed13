/*
 * Shows one hotel picked from a search and lets the user go on to its photos, rooms, facilities
 * and full description. initSetup reads the hotel summary and the search criteria from the
 * launching Intent. It fills the header from the summary, asks the presenter for the full details
 * by business URI, and requests the map asynchronously. onSuccess gets the detail response, keeps
 * the room, photo, policy and facility lists and the decoded description in fields, and fills the
 * cover, text and facility icons. The shared click listener sends those fields on to the next
 * screens, so what they receive depends on onSuccess having run.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.hotel.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.DataCariAnipayBean;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.hotel.deskripsi.DeskripsiHotelActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.hotel.fasilitas.FasilitasHotelActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.hotel.order.PilihKamarAnipayActivity;
import com.galsatro.anipaymodule.pojos.anipay.tiket.hotel.detail.response.DetailHotelResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.hotel.response.TiketAnipayResponse;
import com.galsatro.anipaymodule.presenter.tiket.hotel.detail.DetailHotelPresenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.DialogPesan;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class HotelDetailAnipayActivity extends BaseActivity<DetailHotelPresenter> implements DetailHotelPresenter.View{

    Toolbar toolBar;
    ImageView tripAdvisorImg,coverImg;
    TextView hargaMulaiTxt,countViewTxt,deskHotelTxt,alamatTxt,namaHotelTxt;
    RelativeLayout loadingLayout,mainLayout,lihatFotoBtn,fasilitasLengkapBtn,deskLengkapBtn;
    RatingBar ratingBar;
    Button pilihKamarBtn;
    /**
     * Search criteria from the Intent; this screen only passes it on unchanged to the room-choice
     * screen.
     */
    private DataCariAnipayBean dataCariBean;
    /**
     * Hotel summary from the search results; its name, coordinates, address and business URI are
     * read by initSetup, the map callback, onSuccess and the click listener.
     */
    private TiketAnipayResponse.ResultDataAnipay dataHotel;
    /**
     * Stays null until onSuccess; kept as ArrayList because the extras it goes into must be
     * Serializable.
     */
    ArrayList<DetailHotelResponse.DataDetailHotel.Result> roomList;
    ArrayList<String> allPhotoList;
    ArrayList<DetailHotelResponse.DataDetailHotel.Policy> policyList;
    ArrayList<DetailHotelResponse.AvailFacilitiy> fasilitasList;
    /**
     * Decoded description, shared by the on-screen text and the full-description screen.
     */
    private String desk;
    LinearLayout wifiLayout,restoranLayout,parkirLayout,kolamLayout,acLayout;

    @Override
    protected DetailHotelPresenter initPresenter() {
        return new DetailHotelPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_detail_anipay);
        // Entry slide that onBackPressed reverses with the right_in/right_out pair.
        overridePendingTransition(R.anim.left_in,R.anim.left_out);

        ratingBar = findViewById(R.id.ratingBar);
        alamatTxt = findViewById(R.id.alamatTxt);
        tripAdvisorImg = findViewById(R.id.tripAdvisorImg);
        countViewTxt = findViewById(R.id.countViewTxt);
        loadingLayout = findViewById(R.id.loadingLayout);
        mainLayout = findViewById(R.id.mainLayout);
        hargaMulaiTxt = findViewById(R.id.hargaMulaiTxt);
        lihatFotoBtn = findViewById(R.id.lihatFotoBtn);
        pilihKamarBtn = findViewById(R.id.pilihKamarBtn);
        toolBar = findViewById(R.id.toolBar);
        coverImg = findViewById(R.id.coverImg);
        deskHotelTxt = findViewById(R.id.deskHotelTxt);
        deskLengkapBtn = findViewById(R.id.deskLengkapBtn);
        namaHotelTxt = findViewById(R.id.namaHotelTxt);

        wifiLayout = findViewById(R.id.wifiLayout);
        restoranLayout = findViewById(R.id.restoranLayout);
        kolamLayout = findViewById(R.id.kolamLayout);
        parkirLayout = findViewById(R.id.parkirLayout);
        acLayout = findViewById(R.id.acLayout);


        fasilitasLengkapBtn = findViewById(R.id.fasilitasLengkapBtn);

        setSupportActionBar(toolBar);
        // The Up arrow this enables is handled in onOptionsItemSelected as a plain back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run after every findViewById above, because it uses those views straight away.
        initSetup();
    }

    private void initSetup(){
        // Stays hidden until onSuccess finds photos in the response, so the gallery is never
        // opened with no photo list built.
        lihatFotoBtn.setVisibility(View.GONE);
        lihatFotoBtn.setOnClickListener(listener);
        pilihKamarBtn.setOnClickListener(listener);
        fasilitasLengkapBtn.setOnClickListener(listener);
        deskLengkapBtn.setOnClickListener(listener);

        // All five icons start hidden; setFacilityIcon only ever turns icons on, so an icon shows
        // only if some facility name matched it.
        wifiLayout.setVisibility(View.GONE);
        restoranLayout.setVisibility(View.GONE);
        kolamLayout.setVisibility(View.GONE);
        parkirLayout.setVisibility(View.GONE);
        acLayout.setVisibility(View.GONE);

        // Both extras are required: the casts assume the launcher put a hotel summary under "data"
        // and a search bean under "dataCari".
        dataHotel = (TiketAnipayResponse.ResultDataAnipay) getIntent().getSerializableExtra("data");
        dataCariBean = (DataCariAnipayBean) getIntent().getSerializableExtra("dataCari");

        // Groups thousands with the default locale's separator and shows no decimals, e.g. 1250000
        // becomes "1,250,000" where the separator is a comma, shown as "IDR 1,250,000".
        DecimalFormat formatte = new DecimalFormat("#,###,###");

        getSupportActionBar().setTitle(dataHotel.getName());

        ratingBar.setRating(new Float(dataHotel.getStarRating()));
        hargaMulaiTxt.setText("IDR "+formatte.format(new Double(dataHotel.getPrice())));

        // With a rating object, shows its review count and rating image; without one, shows
        // "Unrated" and the bundled image.
        if (dataHotel.getTripadvisorAvgRating() != null){
            countViewTxt.setText(dataHotel.getTripadvisorAvgRating().getReviewCount()+" review");
            Glide.with(this).load(dataHotel.getTripadvisorAvgRating().getImageUrl()).into(tripAdvisorImg);
        }else{
            countViewTxt.setText("Unrated");
            Glide.with(this).load(R.drawable.tripadvisor).into(tripAdvisorImg);
        }


        // The detail request; its results come back through the View callbacks below (progress,
        // onSuccess, onErrorMsg).
        presenter.tampilDetailHotel(dataHotel.getBusinessUri());
        // The layout must hold a SupportMapFragment with id map; the marker is added once the map
        // is ready.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(new MapReadyCallback());
    }

    /**
     * Reads dataHotel, which initSetup sets before getMapAsync is called, so the coordinates are
     * in place when the map becomes ready.
     */
    class MapReadyCallback implements OnMapReadyCallback{

        @Override
        public void onMapReady(GoogleMap googleMap) {
            final LatLng hotelLoc = new LatLng(new Double(dataHotel.getLatitude()),new Double(dataHotel.getLongitude()));

            Marker marker = googleMap.addMarker(new MarkerOptions().
                    position(hotelLoc).
                    title(dataHotel.getName()).
                    visible(true));
            // Opens the info window at once so the hotel name shows without a tap on the marker.
            marker.showInfoWindow();
            // Zoom level 15 centres on the hotel at street scale.
            googleMap .moveCamera(CameraUpdateFactory.newLatLngZoom(hotelLoc,15));

        }
    }

    @Override
    public void onSuccess(DetailHotelResponse data) {

        // The photo list is built only when the response has a photo block. Otherwise the field
        // keeps its old value and the gallery button stays hidden.
        if (data.getData().getAllPhoto() != null){
            allPhotoList = new ArrayList<>();
            for (DetailHotelResponse.DataDetailHotel.Photo photo : data.getData().getAllPhoto().getPhoto()) {
                allPhotoList.add(photo.getFilePrimary());
            }
            lihatFotoBtn.setVisibility(View.VISIBLE);
        }

        // Rooms and facilities are copied into new ArrayLists so they can go into Intent extras as
        // Serializable.
        roomList = new ArrayList<>(data.getData().getResults().getResult());
        fasilitasList = new ArrayList<>(data.getData().getAvailFacilities().getAvailFacilitiy());

        // Policies are optional; without them policyList stays null and the room-choice screen
        // gets null under "policy".
        if (data.getData().getPolicy() != null){
            policyList = new ArrayList<>(data.getData().getPolicy());
        }

        // dontAnimate skips Glide's fade-in, and the placeholder shows until the large cover
        // loads.
        Glide.with(this)
                .load(data.getData().getPrimaryPhotosLarge())
                .apply(new RequestOptions().dontAnimate().placeholder(R.drawable.default_picture))
                .into(coverImg);

        // The description comes URL-encoded; the one-argument decode uses the platform default
        // charset.
        desk = URLDecoder.decode(data.getData().getGeneral().getDescription());

        // An empty description shows fallback text and hides the full-description button, so that
        // screen is never opened with nothing to show.
        deskHotelTxt.setText(desk.length() > 0 ? Html.fromHtml(desk) : "Deskripsi belum tersedia");
        deskLengkapBtn.setVisibility(desk.length() > 0 ? View.VISIBLE : View.GONE);
        alamatTxt.setText(Html.fromHtml(data.getData().getGeneral().getAddress()));
        namaHotelTxt.setText(dataHotel.getName());

        // Every facility name is tested, so icons add up over the list, but each single name can
        // turn on at most one icon.
        for (DetailHotelResponse.AvailFacilitiy facilitiy : data.getData().getAvailFacilities().getAvailFacilitiy()){
            setFacilityIcon(facilitiy.getFacilityName());
        }
    }

    /**
     * Matching is case-insensitive, and the first matching branch wins. "ac" must appear as a
     * separate word; the other names are substring tests.
     */
    private void setFacilityIcon(String faciliyName){
        // (?s) lets the dots cross line breaks, and \b needs word edges: "Free AC" matches,
        // "access" does not. The chain stops at the first match, so "WiFi & parking" shows only
        // the wifi icon.
        if (faciliyName.toLowerCase().matches("(?s).*\\bac\\b.*")){
            acLayout.setVisibility(View.VISIBLE);
        }else if (faciliyName.toLowerCase().contains("wifi")){
            wifiLayout.setVisibility(View.VISIBLE);
        }else if (faciliyName.toLowerCase().contains("parkir")||faciliyName.toLowerCase().contains("parking")){
            parkirLayout.setVisibility(View.VISIBLE);
        }else if (faciliyName.toLowerCase().contains("kolam renang")){
            kolamLayout.setVisibility(View.VISIBLE);
        }else if (faciliyName.toLowerCase().contains("restoran")||faciliyName.toLowerCase().contains("rumah makan")){
            restoranLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onShowProgress() {
        // The loading overlay covers the screen while the detail request runs.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onErrorMsg(String errMsg) {
        // Shows the presenter's error text in a failure-style dialog.
        showMessage(DialogPesan.GAGAL,errMsg);
    }

    @Override
    public void onHideProgress() {
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSessionExpired() {
        // Opens login verification when the presenter reports an expired session.
        startActivity(new Intent(this, VerifikasiLoginActivity.class));
    }


    /**
     * One listener serves all four buttons and dispatches on the clicked view's id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.lihatFotoBtn) {
                Intent i = new Intent(HotelDetailAnipayActivity.this,RoomFotoAnipayActivity.class);
                Bundle bb = new Bundle();
                // Passes the photo URLs built in onSuccess under "galeri".
                bb.putSerializable("galeri",allPhotoList);
                i.putExtras(bb);
                startActivity(i);
            } else if (id == R.id.pilihKamarBtn) {
                Intent baru = new Intent(HotelDetailAnipayActivity.this,PilihKamarAnipayActivity.class);
                Bundle b = new Bundle();
                // Sends the room list, search criteria, hotel name, policies and address so room
                // choice can go on without a new request.
                b.putSerializable("room_list",roomList);
                b.putSerializable("dataCari",dataCariBean);
                b.putString("title",dataHotel.getName());
                b.putSerializable("policy",policyList);
                b.putString("address",dataHotel.getAddress());
                baru.putExtras(b);
                startActivity(baru);
            } else if (id == R.id.fasilitasLengkapBtn) {
                // The facilities list goes under "fasilitas" and the decoded description under
                // "deskripsi".
                startActivity(new Intent(HotelDetailAnipayActivity.this,FasilitasHotelActivity.class).putExtra("fasilitas",fasilitasList));
            } else if (id == R.id.deskLengkapBtn) {
                startActivity(new Intent(HotelDetailAnipayActivity.this,DeskripsiHotelActivity.class).putExtra("deskripsi",desk));
            }
        }
    };


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Exit animation that mirrors the left_in/left_out entry.
        overridePendingTransition(R.anim.right_in,R.anim.right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home :
                // Up acts as back, so it also gets the reverse slide.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
