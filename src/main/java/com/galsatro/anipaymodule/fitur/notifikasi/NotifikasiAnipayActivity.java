/*
 * Shows the notifications stored in the local SQLite helper as a divided vertical list, and
 * tapping a row opens its subject, date and content in an info dialog. onCreate binds the views
 * and then calls initSetup, which loads the rows and wires the list, the tap handler and
 * swipe-to-refresh. Swipe-to-refresh reloads from the database, and the trash menu item deletes
 * every row after a yes/no confirmation. Each onResume marks stored notifications as read and
 * clears the system notification through NotifService. The public static ISACTIVE flag lets other
 * classes see whether this screen is in the foreground.
 */
package com.galsatro.anipaymodule.fitur.notifikasi;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.database.SqliteHelperAnipay;
import com.galsatro.anipaymodule.holder.notifikasi.NotifikasiAnipayBindView;
import com.galsatro.anipaymodule.pojos.notifikasi.NotifikasiBean;
import com.galsatro.anipaymodule.receiver.NotifResultService;
import com.galsatro.anipaymodule.receiver.NotifService;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.bradetro.appmodule.base.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

public class NotifikasiAnipayActivity extends BaseActivity<Presenter> {

    /**
     * True from onResume until onStop or onDestroy; being public static, other classes can read it
     * without holding a reference to the activity.
     */
    public static boolean ISACTIVE;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    TextView msgTxt;
    RelativeLayout emptyLayout;

    private BaseRecyclerAdapter adapter;
    /**
     * The same list object is handed to the adapter, so refresh and delete change it in place and
     * call notifyDataSetChanged; assigning a new list here would leave the adapter showing stale
     * rows.
     */
    private List<NotifikasiBean> msgList;
    private NotifResultService resultService;
    private SqliteHelperAnipay helper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifikasi_anipay);
        overridePendingTransition(R.anim.slide_up, R.anim.stay_in);
        // Must be created before initSetup, which reads the notification rows through it.
        helper = new SqliteHelperAnipay(this);

        getSupportActionBar().setTitle(R.string.title_notifikasi);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        recyclerView =  $(R.id.recyclerView);
        swipeRefresh = $(R.id.swipeRefresh);
        msgTxt = $(R.id.msgTxt);
        emptyLayout = $(R.id.emptyLayout);

        initSetup();
    }

    @Override
    protected Presenter initPresenter() {
        return null;
    }

    private void initSetup() {
        msgTxt.setText(getString(R.string.belum_ada_notifikasi));
        // Wrapping the result in a new ArrayList gives the adapter a list this activity can clear
        // and refill on refresh or delete.
        msgList = new ArrayList<>(helper.listNotifikasi());
        emptyLayout.setVisibility(msgList.isEmpty() ? View.VISIBLE : View.GONE);
        adapter = new BaseRecyclerAdapter<>(msgList).onCreateVHolder(new NotifikasiAnipayBindView());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        // Position indexes msgList, the adapter's own backing list, so the dialog always shows the
        // row that was tapped.
        adapter.setOnItemClicked((V, Position, Action, Str) -> {
            new DialogPesan(NotifikasiAnipayActivity.this).setTitleHeader(msgList.get(Position).getSubject())
                    .setTipePesan(DialogPesan.INFO).setTgl(msgList.get(Position).getDateTime())
                    .setPesan(msgList.get(Position).getContent())
                    .show();
        });
        // Order matters: reload and redraw first, then mark as read and clear the system
        // notification, and only then stop the spinner, so it stays visible until all of this work
        // is done.
        swipeRefresh.setOnRefreshListener(() -> {
            msgList.clear();
            msgList.addAll(helper.listNotifikasi());
            adapter.notifyDataSetChanged();
            emptyLayout.setVisibility(msgList.isEmpty() ? View.VISIBLE : View.GONE);
            helper.updateStatusNotif();
            NotifService.removeNotification(NotifikasiAnipayActivity.this);
            swipeRefresh.setRefreshing(false);
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_trash_anipay,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so the closing slide-down pairs with the slide-up set in
        // onCreate.
        overridePendingTransition(R.anim.stay_out, R.anim.slide_down);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        // The up button shows the close icon set in onCreate and is routed through onBackPressed
        // so it gets the same exit animation.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == R.id.action_delete) {
            // With an empty list no dialog is shown, but the tap is still consumed by returning
            // true.
            if(!msgList.isEmpty()){
                final AlertDialog alertDialog = new AlertDialog.Builder(NotifikasiAnipayActivity.this).create();
                alertDialog.setTitle("Konfirmasi");
                alertDialog.setMessage("Apakah Anda ingin menghapus semua pemberitahuan?");
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,"TIDAK",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"YA",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Every row is deleted, so the empty view is shown directly instead of
                        // re-checking the list.
                        helper.deleteNotifikasi("all");
                        msgList.clear();
                        adapter.notifyDataSetChanged();
                        emptyLayout.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ISACTIVE = true;
        // Repeated on every resume, not only on create, so notifications that arrive while the
        // screen is in the background are marked read when the user returns.
        helper.updateStatusNotif();
        NotifService.removeNotification(NotifikasiAnipayActivity.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ISACTIVE = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ISACTIVE = false;
    }
}
