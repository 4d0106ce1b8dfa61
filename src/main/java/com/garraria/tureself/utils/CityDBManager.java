package com.garraria.tureself.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.garraria.tureself.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The places the hometown picker offers: provinces, their cities and the cities' areas, each with
 * its code. They ship with the app in res/raw/edit_city_data.txt and are copied once into an
 * SQLite database, which every query then reads.
 */
public class CityDBManager {
    private static final String DB_NAME = "city.db";
    private final Activity context;
    private SQLiteDatabase database;

    public CityDBManager(Activity context) {
        this.context = context;
    }

    /** Opens the database, filling it from the shipped file the first time. */
    public void openDatabase() {
        File file = context.getDatabasePath(DB_NAME);
        file.getParentFile().mkdirs();
        database = SQLiteDatabase.openOrCreateDatabase(file, null);
        database.execSQL("CREATE TABLE IF NOT EXISTS province (code TEXT PRIMARY KEY, name TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS city (code TEXT PRIMARY KEY, name TEXT, pcode TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS area (code TEXT PRIMARY KEY, name TEXT, ccode TEXT)");
        if (DatabaseUtils.queryNumEntries(database, "province") == 0) {
            fill();
        }
    }

    private void fill() {
        database.beginTransaction();
        try (InputStream in = context.getResources().openRawResource(R.raw.edit_city_data);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split("\\|");
                if (line.startsWith("#") || parts.length < 3) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("code", parts[1]);
                values.put("name", parts[2]);
                switch (parts[0]) {
                    case "P":
                        database.insert("province", null, values);
                        break;
                    case "C":
                        values.put("pcode", parts[3]);
                        database.insert("city", null, values);
                        break;
                    case "A":
                        values.put("ccode", parts[3]);
                        database.insert("area", null, values);
                        break;
                    default:
                        break;
                }
            }
            database.setTransactionSuccessful();
        } catch (IOException e) {
            LogUtils.d("CityDBManager", "city data unreadable: " + e);
        } finally {
            database.endTransaction();
        }
    }

    public List<String> queryProvince() {
        return names("SELECT name FROM province ORDER BY code");
    }

    /** The cities of the province with this code. */
    public List<String> queryCities(String provinceCode) {
        return names("SELECT name FROM city WHERE pcode = ? ORDER BY code", provinceCode);
    }

    /** The areas of the city with this code. */
    public List<String> queryAreas(String cityCode) {
        return names("SELECT name FROM area WHERE ccode = ? ORDER BY code", cityCode);
    }

    public String queryIProvinceCode(String provinceName) {
        return code("SELECT code FROM province WHERE name = ?", provinceName);
    }

    public String queryICityCode(String cityName) {
        return code("SELECT code FROM city WHERE name = ?", cityName);
    }

    /** The code of the area with this name in the city with this code (area names repeat between cities). */
    public String queryIAreaCode(String areaName, String cityCode) {
        return code("SELECT code FROM area WHERE name = ? AND ccode = ?", areaName, cityCode);
    }

    private List<String> names(String sql, String... args) {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = database.rawQuery(sql, bind(args))) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }

    /** The first code the query finds, or "" when none matches. */
    private String code(String sql, String... args) {
        try (Cursor cursor = database.rawQuery(sql, bind(args))) {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        }
    }

    /** SQLite takes no null for a parameter; an absent name matches nothing, as "" does. */
    private static String[] bind(String[] args) {
        String[] bound = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            bound[i] = args[i] == null ? "" : args[i];
        }
        return bound;
    }
}
