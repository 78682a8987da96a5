package com.obvetro.rdweather.util;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obvetro.rdweather.R;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class WeatherDbHelper extends SQLiteOpenHelper{

    private Context context;

    public WeatherDbHelper(Context context){

        // Version 2. Going from 1 to 2 runs onUpgrade.
        super(context, "db_weather.db", null, 2);
        this.context = context;
        final String DB_PATH = this.context.getDatabasePath("db_weather.db").getAbsolutePath();
        final File dbFile = new File(DB_PATH);
        // A version 1 file is removed before it is opened, so that the bundled copy below takes its
        // place before the helper opens it.
        if (dbFile.exists()) {
            SQLiteDatabase old = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READONLY);
            int version = old.getVersion();
            old.close();
            if (version == 1) {
                SQLiteDatabase.deleteDatabase(dbFile);
            }
        }
        // The bundled database is copied before any open, so the helper opens the copied file.
        if(!dbFile.exists()) {
            copyDatabaseFromRaw(dbFile);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Copy failures are only logged.
     */
    private void copyDatabaseFromRaw(final File dbFile){
        try {
            FileUtils.copyInputStreamToFile(context.getResources()
                    .openRawResource(R.raw.db_weather), dbFile); //raw --> app/sqlite
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an upgrade from version 1 replaces the file with the bundled copy. The constructor has
        // already replaced a version 1 file, so this finds none.
        if (oldVersion == 1){
            final String DB_PATH = context.getDatabasePath("db_weather.db").getAbsolutePath();
            final File dbFile = new File(DB_PATH);
            dbFile.delete();
            if(!dbFile.exists()) {
                copyDatabaseFromRaw(dbFile);
            }
        }
    }
}
