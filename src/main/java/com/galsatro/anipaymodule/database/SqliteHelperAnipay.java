/*
 * Keeps the app's local SQLite data in one database: saved bank account numbers, Bluetooth-style
 * printers keyed by MAC address, a single stored customer profile, and notifications.
 * SQLiteOpenHelper creates all five tables in onCreate on first open, and adds the remittance
 * table in onUpgrade for installs that started on version 1. Each public method opens a database
 * handle, runs one query or write, and maps rows to bean objects. Most methods catch every
 * exception, print it, and fall back to false, an empty list or null. printer saving first clears
 * every default flag so that at most one printer is marked default afterwards.
 */
package com.galsatro.anipaymodule.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.galsatro.anipaymodule.bean.DaftarPrinterBean;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.hotel.order.bean.CustomerInfoAnipayBean;
import com.galsatro.anipaymodule.pojos.anipay.rekeningdb;
import com.galsatro.anipaymodule.pojos.notifikasi.NotifikasiBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SqliteHelperAnipay extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "paybmt_db";
    /**
     * Must stay in step with onUpgrade, which only knows how to move an old install up to version
     * 2.
     */
    private static int DATABASE_VERSION = 2;
    private static String TBL_ANIPAY = "tbl_anipay";
    private static String TBL_DATA_USER_TIKETCOM = "tbl_data_user_tiketcom";
    private static String TBL_PRINTER = "tbl_printer";
    private static String TBL_NOTIF = "tbl_notif";
    /**
     * Table name differs from the constant's name; every account-number query reaches it only
     * through this constant.
     */
    private static String TBL_REKENING = "tbl_remitance";
    /**
     * Builds the notification table; its id is text, so notifications are keyed by whatever string
     * id the bean carries.
     */
    private static String CREATE_TBL_CHAT = "create table " + TBL_NOTIF + "(id text primary key,sender_id text,receiver_id text,content text,datetime text,own integer,status integer,subject text)";
    private static String CREATE_TBL_ANIPAY = "create table "+TBL_ANIPAY+"(id integer primary key,sessionid text,userid integer,username text,userrole text,loketname text,userfullname text)";
    private static String CREATE_TBL_DATA_USER_TIKETCOM = "create table "+TBL_DATA_USER_TIKETCOM+"(id integer primary key,title text,nama_depan text,nama_belakang text,kode_negara text,no_telpon text,email text)";
    private static String CREATE_TBL_PRINTER = "create table "+TBL_PRINTER+"(mac_address text primary key,nama_printer text,default_printer integer)";
    private static String CREATE_TBL_REKENING = "create table "+TBL_REKENING+"(id integer primary key,nama_owner text,norek_owner text,nama_bank text,kode_bank text)";
    /**
     * Passes no cursor factory, so the framework default cursor is used.
     */
    public SqliteHelperAnipay(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet; existing installs get new tables
        // through onUpgrade instead.
        db.execSQL(CREATE_TBL_ANIPAY);
        db.execSQL(CREATE_TBL_DATA_USER_TIKETCOM);
        db.execSQL(CREATE_TBL_PRINTER);
        db.execSQL(CREATE_TBL_CHAT);
        db.execSQL(CREATE_TBL_REKENING);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("onUpgrade",new Gson().toJson(oldVersion+" and "+newVersion));
        // Adds only the remittance table, the one table a version 1 install lacks; a jump to any
        // version other than 2 makes no schema change here.
        if(oldVersion < 2 && newVersion==2){
            db.execSQL(CREATE_TBL_REKENING);
        }
    }

    /**
     * Returns true once the insert call returns, and false only if something throws on the way.
     */
    public boolean simpanNorek(String nama_owner, String norek_owner, String nama_bank,String kode_bank){
        boolean proses = false;

        try{
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("nama_owner",nama_owner);
            contentValues.put("norek_owner",norek_owner);
            contentValues.put("nama_bank",nama_bank);
            contentValues.put("kode_bank",kode_bank);

            // No id is supplied, so SQLite assigns the next integer key; REPLACE therefore never
            // fires on the key, and the same account number can be stored in more than one row.
            db.insertWithOnConflict(TBL_REKENING, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
            db.close();
            proses = true;
        }catch(Exception e){
            e.printStackTrace();
        }

        return proses;
    }

    public void deleteNorek(String norek){
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            // Removes every row whose account number matches, so duplicates saved by simpanNorek
            // all go at once.
            db.delete(TBL_REKENING,"norek_owner=?",new String[]{norek});
            db.close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns one entry per stored row with that number, each holding only the number; an empty
     * list means it is not saved yet, and the size shows how many copies exist.
     */
    public List<rekeningdb> cekNorek(String norek){
        List<rekeningdb> list = new ArrayList<>();

        try{
            SQLiteDatabase db = this.getReadableDatabase();

            String sql = "select norek_owner from "+TBL_REKENING+" where norek_owner=?";

            Cursor cursor = db.rawQuery(sql, new String[]{norek});

            if(cursor.moveToFirst()){
                do{
                    rekeningdb nor = new rekeningdb();
                    nor.setNorek_owner(cursor.getString(0));
                    list.add(nor);
                }
                while(cursor.moveToNext());
            }
            cursor.close();
        }catch(Exception e){
            e.printStackTrace();
        }

        return list;
    }

    public List<rekeningdb> getlistNorek(){
        List<rekeningdb> list = new ArrayList<>();
        try{
            SQLiteDatabase db = this.getReadableDatabase();

            // Sorting by id descending puts the most recently inserted account first, because ids
            // grow with each insert.
            String sql = "select id,nama_owner,norek_owner,nama_bank,kode_bank from "+TBL_REKENING+" order by id desc";

            Cursor cursor = db.rawQuery(sql, null);

            if(cursor.moveToFirst()){
                do{
                    rekeningdb nor = new rekeningdb();
                    // The integer id is read as a string to fit the bean's setter.
                    nor.setId(cursor.getString(0));
                    nor.setNama_owner(cursor.getString(1));
                    nor.setNorek_owner(cursor.getString(2));
                    nor.setNama_bank(cursor.getString(3));
                    nor.setKode_bank(cursor.getString(4));
                    list.add(nor);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        }catch(Exception e){
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns false if any step throws, including the reset of the default flags.
     */
    public boolean simpanPrinter(String macAddress,String namaPrinter,int defaultPrinter){
        boolean proses = false;

        try{
            // Clears the default flag on every printer before the insert. For example, with A
            // marked 1 and B marked 0, saving C with flag 1 leaves only C as default; saving with
            // flag 0 leaves no default at all.
            updateDefaultPrinter();
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("mac_address",macAddress);
            contentValues.put("nama_printer",namaPrinter);
            contentValues.put("default_printer",defaultPrinter);

            // mac_address is the primary key, so saving a known MAC replaces its name and flag
            // instead of adding a second row.
            db.insertWithOnConflict(TBL_PRINTER, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
            db.close();
            proses = true;
        }catch(Exception e){
            e.printStackTrace();
        }
        return proses;
    }

    public void deletePrinter(String mac){
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TBL_PRINTER, "mac_address=?", new String[]{mac});
            db.close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public List<DaftarPrinterBean> getPrinterList(){
        List<DaftarPrinterBean> data = new ArrayList<>();
        try{
            SQLiteDatabase db = this.getReadableDatabase();

            // No ORDER BY, so the list order is whatever SQLite returns.
            String sql = "select mac_address,nama_printer,default_printer from "+TBL_PRINTER;

            Cursor cursor = db.rawQuery(sql, null);
            if(cursor.moveToFirst()){
                do{
                    DaftarPrinterBean d = new DaftarPrinterBean();
                    d.setMacAddress(cursor.getString(0));
                    d.setNamaPrinter(cursor.getString(1));
                    d.setDefaultPrinter(cursor.getInt(2));
                    data.add(d);
                }while(cursor.moveToNext());
            }

            cursor.close();

        }catch(Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public boolean simpanCustomerDataAnipay(String title,String nama_depan,String nama_belakang,String kode_negara,String no_telpon,String email){
        boolean proses = false;

        try{
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            // The fixed id 1 keeps this table to a single row: each save replaces the previous
            // profile rather than adding one.
            contentValues.put("id",1);
            contentValues.put("title",title);
            contentValues.put("nama_depan",nama_depan);
            contentValues.put("nama_belakang",nama_belakang);
            contentValues.put("kode_negara",kode_negara);
            contentValues.put("no_telpon",no_telpon);
            contentValues.put("email",email);

            db.insertWithOnConflict(TBL_DATA_USER_TIKETCOM, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
            db.close();
            proses = true;
        }catch(Exception e){
            e.printStackTrace();
        }

        return proses;
    }

    public DaftarPrinterBean getPrinter(){
        DaftarPrinterBean p = null;
        try{
            SQLiteDatabase db = this.getReadableDatabase();
            // Takes the first row flagged 1; simpanPrinter keeps at most one such row, and the
            // method returns null when no printer is default or the query throws.
            String sql = "select mac_address,nama_printer,default_printer from "+TBL_PRINTER + " where default_printer=1";
            Cursor cursor = db.rawQuery(sql, null);
            if(cursor.moveToFirst()){
                p = new DaftarPrinterBean();
                try{
                    p.setMacAddress(cursor.getString(0));
                    p.setNamaPrinter(cursor.getString(1));
                    p.setDefaultPrinter(cursor.getInt(2));
                }catch(Exception e){
                    e.printStackTrace();
                    // A failure while reading columns returns the partly filled bean instead of
                    // null.
                    return p;
                }
            }
            cursor.close();
        }catch(Exception e){
            e.printStackTrace();
        }
        return p;
    }

    public void updateDefaultPrinter(){
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("default_printer",0);
            // Null where clause and arguments update every row in the table.
            db.update(TBL_PRINTER,cv,null,null);
            db.close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads the single profile written by simpanCustomerDataAnipay; null means none has been saved
     * yet.
     */
    public CustomerInfoAnipayBean getCustomerTiketcomAnipay(){
        CustomerInfoAnipayBean customerInfoAnipayBean = null;
        try{
            SQLiteDatabase db = this.getReadableDatabase();
            // LIMIT 1 matches the one-row table kept by the fixed id 1.
            String sql = "select title,nama_depan,nama_belakang,kode_negara,no_telpon,email from "+TBL_DATA_USER_TIKETCOM+" LIMIT 1 ";
            Cursor cursor = db.rawQuery(sql,null);
            if(cursor.moveToFirst()){
                customerInfoAnipayBean = new CustomerInfoAnipayBean();
                try{
                    // Maps the title column to the salutation field and the stored names and phone
                    // onto the bean's English-named setters.
                    customerInfoAnipayBean.setSalutation(cursor.getString(0));
                    customerInfoAnipayBean.setFirstName(cursor.getString(1));
                    customerInfoAnipayBean.setLastName(cursor.getString(2));
                    customerInfoAnipayBean.setKodeNegara(cursor.getString(3));
                    customerInfoAnipayBean.setPhone(cursor.getString(4));
                    customerInfoAnipayBean.setEmail(cursor.getString(5));
                }catch(Exception e){
                    e.printStackTrace();
                    return customerInfoAnipayBean;
                }
            }
            cursor.close();
        }catch(Exception e){
            e.printStackTrace();
        }
        return customerInfoAnipayBean;
    }

    //notification
    public void saveNotifikasi(NotifikasiBean bean){
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("id",bean.getId());
            cv.put("sender_id",bean.getSender());
            cv.put("receiver_id",bean.getReceiver());
            cv.put("content",bean.getContent());
            cv.put("datetime",bean.getDateTime());
            cv.put("own",bean.getOwn());
            cv.put("status",bean.getStatus());
            cv.put("subject",bean.getSubject());
            db.insertWithOnConflict(TBL_NOTIF, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns all notifications, newest first, or an empty list on any failure.
     */
    public List<NotifikasiBean> listNotifikasi(){
        List<NotifikasiBean> list = new ArrayList<>();

        try{
            SQLiteDatabase db = this.getReadableDatabase();

            String sql = "select id,sender_id,receiver_id,content,datetime," +
                    "own,status,subject from "+TBL_NOTIF+" order by datetime desc";

            Cursor cursor = db.rawQuery(sql, null);
            if(cursor.moveToFirst()){
                do{
                    NotifikasiBean bean = new NotifikasiBean();
                    bean.setId(cursor.getString(0));
                    bean.setSender(cursor.getString(1));
                    bean.setReceiver(cursor.getString(2));
                    bean.setContent(cursor.getString(3));
                    bean.setDateTime(cursor.getString(4));
                    bean.setOwn(cursor.getInt(5));
                    bean.setStatus(cursor.getInt(6));
                    bean.setSubject(cursor.getString(7));
                    list.add(bean);
                }while(cursor.moveToNext());
            }
            cursor.close();
        }catch(Exception e){
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Has no try block, so database errors reach the caller; returns null when no row has that id.
     */
    public NotifikasiBean getNotifData(String notif_id){
        SQLiteDatabase db = this.getReadableDatabase();

        String sql = "select id,sender_id,receiver_id,content,datetime," +
                "own,status,subject from "+TBL_NOTIF+" where id=?";

        Cursor cursor = db.rawQuery(sql, new String[]{notif_id});
        NotifikasiBean bean = null;
        if(cursor.moveToFirst()){
            bean = new NotifikasiBean();
            bean.setId(cursor.getString(0));
            bean.setSender(cursor.getString(1));
            bean.setReceiver(cursor.getString(2));
            bean.setContent(cursor.getString(3));
            bean.setDateTime(cursor.getString(4));
            bean.setOwn(cursor.getInt(5));
            bean.setStatus(cursor.getInt(6));
            bean.setSubject(cursor.getString(7));
        }
        cursor.close();

        return bean;
    }

    /**
     * Counts notifications with status 0, the unread state; updateStatusNotif moves them all to 1,
     * after which this returns 0.
     */
    public int getNotifUnread(){
        SQLiteDatabase db = this.getReadableDatabase();

        String sql = "select count(*) as total from "+TBL_NOTIF+" where status=0";

        Cursor cursor = db.rawQuery(sql, null);

        int total = 0;
        if(cursor.moveToFirst()){
            // Reads the count through the alias total given in the query.
            total = cursor.getInt(cursor.getColumnIndex("total"));
        }

        cursor.close();

        return total;

    }

    /**
     * Marks every unread notification as read in one statement; rows already at 1 are not touched.
     */
    public void updateStatusNotif(){
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("status",1);
            db.update(TBL_NOTIF,contentValues,"status=0",null);
            db.close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The string all removes every notification; any other value removes only the row with that
     * id. A null argument throws on equals and is caught below.
     */
    public void deleteNotifikasi(String notifId){
        try{
            SQLiteDatabase db = this.getWritableDatabase();

            String sql = "";
            String[] args = null;
            if(notifId.equals("all")){
                // An empty where clause with null arguments makes SQLiteDatabase.delete apply to
                // every row.
                sql = "";
            }else{
                sql = "id=?";
                args = new String[]{notifId};
            }

            // For a single id, a value that matches no row deletes nothing and raises no error.
            db.delete(TBL_NOTIF, sql, args);
            db.close();

        }catch(Exception e){
            e.printStackTrace();
        }

    }


}
