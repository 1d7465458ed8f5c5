/*
 * Serves a bundled reference database of elements linked into a tree through parent ids, copying
 * the database file out of the app's assets when the helper creates it, upgrades it, or finds the
 * Elements table missing. Callers share one instance from getInstance. openDB and closeDB keep a
 * counter, so nested users share one connection and the last close releases it. Lookups turn rows
 * into Element objects, treat short icon and link strings as absent, and for document rows read
 * view counts from DbSetting. Id -1 stands for a root element that has no row.
 */
package com.lordeza.slavianskay_simvolika.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lordeza.slavianskay_simvolika.myobject.Element;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DbSpravochnick extends SQLiteOpenHelper {
    /**
     * Set in the constructor to the app's databases folder, the default location of DB_NAME, so
     * the copy writes over the file the helper opens.
     */
    private String DB_PATH = "";
    private static String DB_NAME = "dbSpravochnick.db";
    private SQLiteDatabase db;
    private final Context cnt;
    /**
     * Set by onCreate or onUpgrade during the first open inside the constructor, read after that
     * connection is closed, and cleared once a copy finishes.
     */
    private boolean copy = false;
    /**
     * Number of openDB calls not yet matched by closeDB; the connection is closed when it drops to
     * zero.
     */
    private int open = 0;
    private  static  DbSpravochnick ourInstance;

    public static synchronized DbSpravochnick  getInstance(Context context) {
        if (ourInstance == null)  {
            ourInstance = new DbSpravochnick(context);
        }
        return ourInstance;
    }

    public DbSpravochnick(Context context) {
        // Version 2 is the stamp compared with the file on disk; a lower stored version runs
        // onUpgrade and so a fresh copy.
        super(context, DB_NAME, null, 2);
        this.DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        this.cnt = context;
        // Opening triggers onCreate/onUpgrade, which request a copy from assets
        openDB("DbSpravochnick");
        // A file stamped with the version but left without tables by a failed copy is copied again.
        if (DatabaseUtils.queryNumEntries(db, "sqlite_master", "type = 'table' AND name = ?", new String[]{"Elements"}) == 0)
            copy = true;
        // The copy runs only after this close brings the counter to zero, so no connection is open
        // while the file is overwritten.
        closeDB("DbSpravochnick");
        // The copy flag is set by onCreate, onUpgrade, or the check above when the tables are
        // missing. A failed copy is printed and its file deleted, and the next start copies again.
        if (copy)
        try {
            copyDataBase();
        } catch (Exception e) {
            e.printStackTrace();
            cnt.deleteDatabase(DB_NAME);
        }
    }

    /**
     * Streams the asset of the same name over the database file in 1024-byte chunks; both streams
     * are closed in finally blocks even if a read or write throws.
     */
    private void copyDataBase() throws IOException {
        InputStream mInput = cnt.getAssets().open(DB_NAME);
        try {
            OutputStream mOutput = new FileOutputStream(DB_PATH + DB_NAME);
            try {
                byte[] mBuffer = new byte[1024];
                int mLength;
                while ((mLength = mInput.read(mBuffer)) > 0) {
                    mOutput.write(mBuffer, 0, mLength);
                }
                mOutput.flush();
            } finally {
                mOutput.close();
            }
        } finally {
            mInput.close();
        }
        // Opening the new file lets the helper check its stored version; any onCreate or onUpgrade
        // this triggers only sets copy, which the next step clears.
        openDB("copyDataBase");
        closeDB("copyDataBase");
        copy = false;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        copy = true;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        copy = true;
    }

    /**
     * Each call must be paired with closeDB: an open handle is reused and the counter incremented,
     * otherwise getWritableDatabase opens it and the counter restarts at 1.
     */
    public synchronized SQLiteDatabase openDB(String calledFrom){
        if (db!=null && db.isOpen()) {
            open++;
        } else{
            Log.d("DbSpravochnick","База открылась ("+calledFrom+")");
            db = this.getWritableDatabase();
            open = 1;
        }
        return db;
    }

    /**
     * Only the call that brings the counter to zero closes the handle and drops the reference, so
     * the next openDB reopens it.
     */
    public synchronized void closeDB(String calledFrom){
        open--;
        if (db!=null && db.isOpen() && open==0){
            Log.d("DbSpravochnick","База закрылась ("+calledFrom+")");
            db.close();
            db=null;
        }
    }

    /**
     * Returns the root element for -1 without querying, the matching row otherwise, and null when
     * no row has that id.
     */
    public Element getElement(int id){
        Element element=null;
        if (id==-1) {
            element = new Element();
            element.id=-1;
            element.name = "Главная";
            element.isDoc=false;
        } else {
            SQLiteDatabase db = openDB("getElement");
            Cursor cursor = db.query("Elements", null, "id = ?", new String[]{String.valueOf(id)}, null, null, null);
            if (cursor.moveToFirst()) {
                element = new Element();
                element.id = cursor.getInt(cursor.getColumnIndex("id"));
                element.name = cursor.getString(cursor.getColumnIndex("name"));
                element.urlIcon = cursor.getString(cursor.getColumnIndex("icon"));
                element.linkId = cursor.getInt(cursor.getColumnIndex("linkID"));
                element.urlDoc = cursor.getString(cursor.getColumnIndex("linkURL"));
                // Icon strings under 5 characters count as no icon, and link strings need at least
                // 6 characters to mark a document; a 5-character link leaves isDoc false and
                // urlDoc null.
                if(element.urlIcon.length()<5) element.urlIcon=null;
                if (element.urlDoc!=null && element.urlDoc.length()>=6 ) {
                    element.isDoc=true;
                    element.views = DbSetting.getInstance(cnt).getCountViews(element.id);
                } else {
                    element.urlDoc=null;
                    element.isDoc=false;
                }
            }
            cursor.close();
            closeDB("getElement");
        }
        return element;
    }

    /**
     * Lists the children whose linkID equals parentId, sorted by name; returns null rather than an
     * empty list when there are none.
     */
    public ArrayList<Element> getListElements(int parentId){
        SQLiteDatabase db = openDB("getListElements");
        Cursor cursor = db.query("Elements", new String[] {"id", "name", "linkID", "icon", "linkURL"}, "linkID = ?", new String[] {String.valueOf(parentId)}, null, null, "name");
        ArrayList<Element> elementArrayList = null;
        if (cursor.moveToFirst()) {
            elementArrayList =new ArrayList<>(cursor.getCount());
            DbSetting dbSetting = DbSetting.getInstance(cnt);
            // DbSetting is opened before the loop and closed after it, so every getCountViews call
            // falls inside one open and close pair.
            dbSetting.openDB("getListElements");
            for (int i=0;i<cursor.getCount();i++){
                Element element=new Element();
                element.id = cursor.getInt(cursor.getColumnIndex("id"));
                element.name = cursor.getString(cursor.getColumnIndex("name"));
                element.urlIcon=cursor.getString(cursor.getColumnIndex("icon"));
                element.linkId=cursor.getInt(cursor.getColumnIndex("linkID"));
                element.urlDoc=cursor.getString(cursor.getColumnIndex("linkURL"));
                if(element.urlIcon.length()<5) element.urlIcon=null;
                if (element.urlDoc!=null && element.urlDoc.length()>=6) {
                    element.isDoc=true;
                    element.views = dbSetting.getCountViews(element.id);
                } else {
                    element.urlDoc=null;
                    element.isDoc=false;
                }
                elementArrayList.add(element);
                cursor.moveToNext();
            }
            dbSetting.closeDB("getListElements");
        }
        cursor.close();
        closeDB("getListElements");
        return elementArrayList;
    }

    /**
     * Builds the chain from the given id up to the root, nearest first; views are not loaded here.
     * For id 12 whose parent is 5, and 5 whose parent is -1, the result is 12, 5, root.
     */
    public ArrayList<Element> getElementPath(int id) {
        int linkId=id;
        ArrayList<Element> elements = new ArrayList<>();
        SQLiteDatabase db = openDB("getElementPath");
        Element element;
        // Walk up the parent links until the root is reached
        do {
            Cursor cursor = db.query("Elements", null, "id = ?", new String[]{String.valueOf(linkId)}, null, null, null);
            if (cursor.moveToFirst()) {
                element = new Element();
                element.id = cursor.getInt(cursor.getColumnIndex("id"));
                element.name = cursor.getString(cursor.getColumnIndex("name"));
                element.urlIcon = cursor.getString(cursor.getColumnIndex("icon"));
                element.linkId = cursor.getInt(cursor.getColumnIndex("linkID"));
                element.urlDoc = cursor.getString(cursor.getColumnIndex("linkURL"));
                if (element.urlIcon.length() < 5) element.urlIcon = null;
                if (element.urlDoc != null && element.urlDoc.length() >= 6) {
                    element.isDoc = true;
                } else {
                    element.urlDoc = null;
                    element.isDoc = false;
                }
                elements.add(element);
                linkId = element.linkId;
            } else linkId=-1;
            cursor.close();
        } while (linkId!=-1);
        closeDB("getElementPath");
        // The root is appended after every walk, so the list is never empty and always ends with
        // id -1.
        element=new Element();
        element.id=-1;
        element.name="Главная";
        element.linkId=-1;
        elements.add(element);
        return elements;
    }
}
