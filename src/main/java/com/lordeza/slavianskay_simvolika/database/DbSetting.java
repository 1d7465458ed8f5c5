/*
 * Keeps per-user data in a SQLite database named "dbSetting": key/value settings, favourite
 * element ids, and a per-document open count with the last open time. One shared instance comes
 * from getInstance, and both onCreate and onUpgrade run checkTable, which drops and recreates any
 * table whose columns don't match the declared schema. Every access goes through openDB/closeDB, a
 * counter that lets nested calls share one connection while only the outermost close shuts it.
 * Stored ids are turned into Element objects through DbSpravochnick, and changes to favourites or
 * first opens raise refresh flags on the _Main application object.
 */
package com.lordeza.slavianskay_simvolika.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lordeza.slavianskay_simvolika._Main;
import com.lordeza.slavianskay_simvolika.myobject.DbColumn;
import com.lordeza.slavianskay_simvolika.myobject.DbTable;
import com.lordeza.slavianskay_simvolika.myobject.Element;

import java.util.ArrayList;
import java.util.HashMap;

public class DbSetting extends SQLiteOpenHelper {

    /**
     * Shared connection; null while closed.
     */
    private SQLiteDatabase db;

    /**
     * Built on the first call with the Context given then; contexts passed later are ignored. The
     * accessor is synchronized so two threads cannot build two helpers.
     */
    private static DbSetting ourInstance;
    public static synchronized DbSetting getInstance(Context cnt) {
        if (ourInstance == null) ourInstance = new DbSetting(cnt);
        return ourInstance;
    }

    private Context cnt = null;

    private DbSetting(Context context) {
        // Schema version 2; a database stored under a lower version goes through onUpgrade.
        super(context, "dbSetting", null, 2);
        cnt = context;
        loadSetting();
    }

    /**
     * Cached theme value, 0 until read; setSetting refreshes it through loadSetting.
     */
    public int theme = 0;
    public void loadSetting() {
        // The outer open makes getSetting's own open/close pair only move the counter, so the
        // connection is closed once here.
        openDB("loadSetting");
        theme = getSetting("theme",theme);
        closeDB("loadSetting");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        checkTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        checkTable(db);
    }

    /**
     * Any missing column or a type that differs (ignoring case) drops and recreates the table,
     * losing its rows; extra stored columns are not checked. A table created here then runs its
     * defQueries, so setting starts with a theme row of '0'.
     */
    public void checkTable(SQLiteDatabase db) {
        Log.d("checkTable","checkTable");

        DbTable[] tables = new DbTable[3];

        tables[0] = new DbTable("lastopen", true, new DbColumn[] {
                new DbColumn("doc","integer"),
                new DbColumn("dateopen","long"),
                new DbColumn("counts","integer"),
        });

        tables[1] = new DbTable("favorit", true, new DbColumn[] {
                new DbColumn("element", "integer"),
                new DbColumn("dateadd", "long"),
        });

        tables[2] = new DbTable("setting", true, new DbColumn[] {
                new DbColumn("options", "text"),
                new DbColumn("value", "text"),
        });
        tables[2].defQueries = new String[] {
                "INSERT INTO setting (options, value) VALUES('theme','0');",
        };

        for(DbTable table : tables) {
            boolean createTable = false;
            boolean delTable = false;
            // Looks the table name up in sqlite_master; no row means the table must be created.
            Cursor c = db.query("sqlite_master", null, "name LIKE ?", new String[]{table.name}, null, null, null);
            if (c.moveToFirst()) {

                HashMap<String, String> m = new HashMap<>();
                // Reads the stored columns into a name to type map, e.g. lastopen gives
                // doc→integer, dateopen→long, counts→integer.
                Cursor c1 = db.rawQuery("PRAGMA table_info(" + table.name + ")", null);
                if (c1.moveToFirst()) {
                    do {
                        m.put(c1.getString(c1.getColumnIndex("name")), c1.getString(c1.getColumnIndex("type")));
                    } while (c1.moveToNext());
                }
                c1.close();

                String val;
                // Stops at the first mismatch, since one is enough to rebuild the table.
                for (DbColumn column : table.columns) {
                    val = m.get(column.name);
                    if (val != null) {
                        if (! val.equalsIgnoreCase(column.type)) {
                            Log.d("checkTable", "Не совпал тип (Таблица: " + table.name + ", Столбец: " + column.name + ", Тип: " + val + ")");
                            delTable = true;
                            createTable = true;
                            break;
                        }
                    } else {
                        Log.d("checkTable", "Столбца в таблице нет (Таблица: " + table.name + ", Столбец: " + column.name + ")");
                        delTable = true;
                        createTable = true;
                        break;
                    }
                }
            } else {
                Log.d("checkTable", "Таблицы нет (Таблица: " + table.name + ")");
                createTable = true;
            }
            c.close();

            // A mismatched table is dropped first and then rebuilt by the same create path as a
            // missing one.
            if (delTable) {
                Log.d("checkTable", "Удаляем " + table.name);
                db.execSQL("DROP TABLE " + table.name);
            }

            if (createTable || delTable) {
                Log.d("checkTable", "Создаем "+table.name);
                // Builds e.g. "create table lastopen (doc integer, dateopen long, counts
                // integer);" when no column has params; a column's params, if set, follow its
                // type.
                StringBuilder query = new StringBuilder();
                query.append("create table ");
                query.append(table.name);
                query.append(" (");
                for (int i = 0; i < table.columns.length; i++) {
                    if (i > 0) query.append(", ");
                    query.append(table.columns[i].name);
                    query.append(" ");
                    query.append(table.columns[i].type);
                    if (table.columns[i].params != null) {
                        query.append(" ");
                        query.append(table.columns[i].params);
                    }
                }
                query.append(");");
                db.execSQL(query.toString());

                if (table.defQueries != null) {
                    for(String queryRow : table.defQueries)
                        db.execSQL(queryRow);
                }
            }
        }
    }


    /**
     * Number of openDB calls not yet matched by closeDB.
     */
    private int open = 0;
    /**
     * Opens a writable connection when none is live and restarts the count at 1; otherwise only
     * counts up. The tag is used only in logs.
     */
    public synchronized SQLiteDatabase openDB(String tag) {
        if (db == null || ! db.isOpen()) {
            Log.d("dbSetting", "База открылась ("+tag+")");
            db = this.getWritableDatabase();
            open = 1;
        }  else {
            open++;
        }
        return db;
    }

    /**
     * Counts down and closes only at zero, e.g. open, open, close keeps the connection live until
     * the second close.
     */
    public synchronized void closeDB(String tag) {
        open--;
        if (db!=null && db.isOpen() && open==0) {
            Log.d("dbSetting", "База закрылась ("+tag+")");
            db.close();
            db = null;
        }
    }




    /**
     * Returns the value of the row whose options equals the key, or def when there is none. For
     * the key "lang" any value but "ru" is replaced, so that key always yields "ru".
     */
    public String getSetting(String options, String def) {
        SQLiteDatabase db = this.openDB("getSetting");
        String value = def;
        Cursor k = db.query("setting", null, "options = ?", new String[]{options},null, null, null);
        if (k.moveToFirst()) {
            value = k.getString(k.getColumnIndex("value"));
        }
        k.close();
        this.closeDB("getSetting");

        if (options.equals("lang") && ! value.equals("ru"))
            value = "ru";

        return value;
    }

    /**
     * Passes def as text and parses the result; stored text that is not an integer prints the
     * stack trace and def is returned, e.g. "1" gives 1 and "dark" gives def.
     */
    public int getSetting(String options, int def) {
        int value = def;
        try {
            value = Integer.parseInt(getSetting(options, String.valueOf(def)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Updates the row for the key if one exists, otherwise inserts it, then reloads the cached
     * theme.
     */
    public void setSetting(String options, String value) {
        SQLiteDatabase db = this.openDB("setSetting");
        Cursor k = db.query("setting", null, "options = ?", new String[]{options},null, null, null);
        if (k.moveToFirst()) {
            ContentValues cv = new ContentValues();
            cv.put("value", value);
            db.update("setting", cv, "options = ?", new String[]{options});

        } else {
            ContentValues cv = new ContentValues();
            cv.put("value", value);
            cv.put("options", options);
            db.insert("setting", null, cv);
        }
        k.close();
        this.closeDB("setSetting");

        loadSetting();
    }


    /**
     * Favourites newest first, each id resolved with DbSpravochnick.getElement; returns null, not
     * an empty list, when there are none. Each pass reads the current row and then moves to the
     * next, getCount times.
     */
    public ArrayList<Element> getListFavs() {
        SQLiteDatabase db = this.openDB("getListFavs");
        ArrayList<Element> array = null;
        Cursor k = db.query("favorit", null, null, null, null, null, "dateadd DESC");
        if (k.moveToFirst()) {
            DbSpravochnick spravochnick = DbSpravochnick.getInstance(cnt);

            array = new ArrayList<Element>(k.getCount());
            for (int i = 0; i < k.getCount(); i++) {
                array.add(spravochnick.getElement(k.getInt(k.getColumnIndex("element"))));
                k.moveToNext();
            }
        }
        k.close();
        this.closeDB("getListFavs");
        return array;
    }

    /**
     * True when at least one favourite row holds this id.
     */
    public boolean isFav(int idElement) {
        SQLiteDatabase db = this.openDB("isFav");
        Cursor k = db.query("favorit", null, "element = ?", new String[]{String.valueOf(idElement)}, null, null, null);
        boolean ret = k.moveToFirst();
        k.close();
        this.closeDB("isFav");
        return ret;
    }

    /**
     * Toggles the favourite: removes it and returns false, or inserts it with the current time and
     * returns true. isFav runs while this method holds the connection, so its openDB only counts
     * up. refreshFav is raised after either branch.
     */
    public boolean setFav(int idElement) {
        SQLiteDatabase db = this.openDB("setFav");
        boolean ret = false;
        if (isFav(idElement)) {
            db.delete("favorit", "element = ?", new String[]{String.valueOf(idElement)});
        } else {
            ContentValues cv = new ContentValues();
            cv.put("element", idElement);
            cv.put("dateadd", System.currentTimeMillis());
            db.insert("favorit", null, cv);
            ret = true;
        }
        this.closeDB("setFav");

        ((_Main) cnt.getApplicationContext()).refreshFav = true;

        return ret;
    }


    /**
     * The stored open count for the document, 0 if it was never opened.
     */
    public int getCountViews(int idDoc) {
        SQLiteDatabase db = this.openDB("getCountsOpen");
        int ret = 0;
        Cursor c = db.query("lastopen", null, "doc = ?", new String[]{String.valueOf(idDoc)}, null, null, null);
        if (c.moveToFirst()) {
            ret = c.getInt(c.getColumnIndex("counts"));
        }
        c.close();
        this.closeDB("getCountsOpen");
        return ret;
    }

    /**
     * A first open inserts counts 1 and raises refreshOpenedNo, since the never-opened list
     * changes; later opens bump counts (e.g. 3 to 4) and the last open time.
     */
    public void addViews(int idDoc) {
        SQLiteDatabase db = this.openDB("addViews");
        Cursor k = db.query("lastopen", null, "doc = ?", new String[]{String.valueOf(idDoc)}, null, null, null);
        if (k.moveToFirst()) {
            ContentValues cv = new ContentValues();
            cv.put("dateopen", System.currentTimeMillis());
            cv.put("counts", k.getInt(k.getColumnIndex("counts"))+1);
            db.update("lastopen", cv, "doc = ?", new String[]{String.valueOf(idDoc)});
        } else {
            ContentValues cv = new ContentValues();
            cv.put("dateopen", System.currentTimeMillis());
            cv.put("doc", idDoc);
            cv.put("counts", 1);
            db.insert("lastopen", null, cv);

            ((_Main) cnt.getApplicationContext()).refreshOpenedNo = true;
        }
        k.close();
        this.closeDB("addViews");
    }

    /**
     * Opened documents by last open time, newest first; null when none were opened.
     */
    public ArrayList<Element> getListLast() {
        SQLiteDatabase db = this.openDB("getListLast");

        ArrayList<Element> list = null;
        Cursor c = db.query("lastopen", null, null, null, null, null, "dateopen DESC");
        if (c.moveToFirst()) {

            list = new ArrayList<Element>(c.getCount());

            for (int i = 0; i < c.getCount(); i++) {
                list.add(DbSpravochnick.getInstance(cnt).getElement(c.getInt(c.getColumnIndex("doc"))));
                c.moveToNext();
            }
        }
        c.close();
        this.closeDB("getListLast");
        return list;
    }

    /**
     * Collects every opened id into text such as "4, 12, 30" and closes its own connection. It
     * then queries Elements in DbSpravochnick's database for rows outside that set whose linkURL
     * is longer than 5 characters, ordered by name. Each row becomes an Element directly, without
     * getElement.
     */
    public ArrayList<Element> getListNoOpens() {
        SQLiteDatabase db = this.openDB("getListNoOpens");

        StringBuilder idsOpened = new StringBuilder();

        Cursor c = db.query("lastopen", null, null, null, null, null, null);
        if (c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {
                if (idsOpened.length() > 0)
                    idsOpened.append(", ");

                idsOpened.append(c.getInt(c.getColumnIndex("doc")));
                c.moveToNext();
            }
        }
        c.close();
        this.closeDB("getListNoOpens");


        ArrayList<Element> list = null;
        DbSpravochnick spravochnick = DbSpravochnick.getInstance(cnt);
        // The second query runs on DbSpravochnick's connection, opened and closed through its own
        // counter.
        db = spravochnick.openDB("getListNoOpens");

        Log.d("ids", idsOpened.toString());

        // documents from the reference database that were never opened
        c = db.query("Elements", null, String.format("id NOT IN (%s) AND LENGTH(linkURL) > 5", idsOpened.toString()), null, null, null, "name");
        if (c.moveToFirst()) {
            list = new ArrayList<Element>(c.getCount());
            Element el;
            for (int i = 0; i < c.getCount(); i++) {
                el = new Element();
                el.id = c.getInt(c.getColumnIndex("id"));
                Log.d("ids", ""+el.id);
                el.name = c.getString(c.getColumnIndex("name"));
                el.urlIcon = c.getString(c.getColumnIndex("icon"));
                el.linkId = c.getInt(c.getColumnIndex("linkID"));
                el.urlDoc = c.getString(c.getColumnIndex("linkURL"));

                // Icon text shorter than 5 characters counts as no icon, so the adapter shows its
                // themed default.
                if (el.urlIcon.length() < 5)
                    el.urlIcon = null;

                // A link of 6 or more characters marks a document; the query already requires more
                // than 5, so rows reaching here meet it.
                if (el.urlDoc != null && el.urlDoc.length() >= 6) {
                    el.isDoc = true;
                } else {
                    el.urlDoc = null;
                    el.isDoc = false;
                }

                list.add(el);
                c.moveToNext();
            }
        }
        c.close();
        spravochnick.closeDB("getListNoOpens");

        return list;
    }

}
