/*
 * Lists the stored tasbih entries and lets the user pick, add, edit or delete them. All rows are
 * loaded from the DAO into dataList, which backs the adapter; picking a row returns its id to the
 * calling activity. Each add, edit or delete writes through the DAO, then clears and refills that
 * same list from a full reload and notifies the adapter. Leaving by back or by the up arrow
 * reports RESULT_CANCELED.
 */
package com.galsatro.quran.feature;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.quran.Quran;
import com.galsatro.quran.R;
import com.galsatro.quran.dao.TasbihDao;
import com.galsatro.quran.dialog.DialogCounter;
import com.galsatro.quran.dialog.DialogOption;
import com.galsatro.quran.holder.TasbihBindView;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListDzikirActivity extends AppCompatActivity {


    RecyclerView recyclerView;
    List<TasbihDao> dataList;
    BaseRecyclerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_dzikir);
        recyclerView = findViewById(R.id.recyclerView);

        getSupportActionBar().setTitle(R.string.dhikr);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initSetup();
    }

    private void initSetup(){
        // A separate list that the activity owns and mutates after each change.
        dataList = new ArrayList<>(Quran.getDaoSession().getTasbihDaoDao().loadAll());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseRecyclerAdapter<>(dataList).onCreateVHolder(new TasbihBindView()
                        .setOnClickItemListener((view, pos) -> {
                            // Hands the chosen row's id back under "id_tasbeeh" with RESULT_OK and
                            // closes the screen.
                            setResult(RESULT_OK, getIntent().putExtra("id_tasbeeh", dataList.get(pos).getId()));
                            finish();
                        }).setOnClickOptionListener((view, pos) -> openDialogOption(pos)));
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    private void openDialogOption(int pos){
        DialogOption option = new DialogOption(this);
        // The id is narrowed to int here and widened back to long in onDelete.
        option.setupData(dataList.get(pos).getId().intValue());
        option.onClickListener(new DialogOption.ClickListener() {
            @Override
            public void onEdit() {
                DialogCounter dialogCounter = new DialogCounter(ListDzikirActivity.this);
                // The dialog works on a copy of this row, so the list item changes only when the
                // reload below replaces it.
                dialogCounter.setupData(dataList.get(pos));
                dialogCounter.setOnClickListener(data -> {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The edited copy keeps its id, so insertOrReplace overwrites the
                            // existing row.
                            Quran.getDaoSession().getTasbihDaoDao().insertOrReplace(data);
                            dataList.clear();
                            dataList.addAll(Quran.getDaoSession().getTasbihDaoDao().loadAll());
                            adapter.notifyDataSetChanged();
                        }
                    });
                });
                dialogCounter.show();
            }

            @Override
            public void onDelete(long id) {
                // A new entity carrying only the id is passed to the DAO, which deletes the row by
                // that key.
                TasbihDao data = new TasbihDao();
                data.setId(id);
                Quran.getDaoSession().getTasbihDaoDao().delete(data);
                // The same list object the adapter was built with is cleared and refilled, then
                // redrawn, rather than swapped for a new list.
                dataList.clear();
                dataList.addAll(Quran.getDaoSession().getTasbihDaoDao().loadAll());
                adapter.notifyDataSetChanged();
            }
        });
        option.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_tasbih, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_add){
            DialogCounter dialogCounter = new DialogCounter(this);
            dialogCounter.setOnClickListener(data -> {
                // A new entry arrives with a null id, so this call adds a row instead of replacing
                // one.
                Quran.getDaoSession().getTasbihDaoDao().insertOrReplace(data);
                dataList.clear();
                dataList.addAll(Quran.getDaoSession().getTasbihDaoDao().loadAll());
                adapter.notifyDataSetChanged();
            });
            dialogCounter.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Marks the result as cancelled so the caller can tell backing out apart from a pick.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow goes through onBackPressed, so it also reports RESULT_CANCELED.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
