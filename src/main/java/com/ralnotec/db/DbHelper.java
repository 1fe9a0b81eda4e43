/*
 * Keeps the local SQLite schema in step with the BaseTable definitions. onCreate hands each of the
 * four definitions to createTable. createTable joins the column parameters, the foreign-key
 * clauses and an optional UNIQUE constraint into one CREATE TABLE statement. onUpgrade drops the
 * four tables by literal name and calls onCreate again, so any version change discards every
 * stored row. The static helpers build a fresh helper on each call and return its database.
 */
package com.ralnotec.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralnotec.db.tableDefinition.BaseTable;
import com.ralnotec.db.tableDefinition.ParadaFrecuenteTable;
import com.ralnotec.db.tableDefinition.ParadaTable;
import com.ralnotec.db.tableDefinition.TableForeingKey;
import com.ralnotec.db.tableDefinition.TableParameter;
import com.ralnotec.db.tableDefinition.TripPersonTable;
import com.ralnotec.db.tableDefinition.TripTable;

import java.util.List;

/**
 * Opens RalnoTec.db and builds its schema from the BaseTable definitions, not from
 * hand-written SQL.
 */
public class DbHelper extends SQLiteOpenHelper {

    public static final String Db_Name = "RalnoTec.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which
     * empties all four tables.
     */
    public static final int Db_Version = 6;

    public DbHelper(Context context) {
        super(context, Db_Name, null, Db_Version);
    }

    public static void deleteDatabase(Context context) {
        context.deleteDatabase(Db_Name);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Create tables and foreing keys
        createTable(db, new ParadaTable());
        createTable(db, new TripTable());
        createTable(db, new TripPersonTable());
        createTable(db, new ParadaFrecuenteTable());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Delete all tables and recreate.

        db.execSQL(String.format("DROP TABLE IF EXISTS %s", "TripPerson"));
        db.execSQL(String.format("DROP TABLE IF EXISTS %s", "Trip"));
        db.execSQL(String.format("DROP TABLE IF EXISTS %s", "Parada"));
        db.execSQL(String.format("DROP TABLE IF EXISTS %s", "ParadaFrecuente"));

        onCreate(db);
    }

    private void createTable(SQLiteDatabase db, BaseTable table) {

        StringBuilder builder = new StringBuilder("Create Table ");
        builder.append(table.getTableName());
        builder.append(" (");

        // Foreign-key clauses are collected apart and appended after all columns, because SQLite
        // requires table constraints to follow every column definition.
        String foreingKeys = "";

        // The flag puts a comma before every column except the first.
        boolean first = true;

        for (TableParameter param : table.getParameters()) {
            if (!first) {
                builder.append(",");
            }else{
                first = false;
            }
            builder.append(param.getFieldName());
            builder.append(" " + param.getFieldType());

            if (!param.allowNulls()) {
                builder.append(" NOT NULL");
            }

            if (param.isPrimaryKey()) {
                builder.append(" Primary Key");
            }

            if (param.isAutoIncrement()) {
                builder.append(" AUTOINCREMENT");
            }

            if(param.hasForeingKeys()){

                TableForeingKey key = param.getForeingKey();

                // For a field tripId keyed to Trip(id) this adds ", FOREIGN KEY (tripId)
                // REFERENCES Trip(id)"; the leading comma separates it from the last column.
                foreingKeys += String.format(", FOREIGN KEY (%s) REFERENCES %s(%s)", param.getFieldName(), key.getTableName(), key.getFieldName());

            }
        }

        builder.append(foreingKeys);


        boolean firstUniqueKey = true;

        List<String> uniqueKeyNames = table.uniqueKeyNames();

        // A null or empty list adds no UNIQUE clause at all.
        if (uniqueKeyNames != null && uniqueKeyNames.size() > 0) {
            builder.append(", UNIQUE (");
            for (String uniqueKeyName : uniqueKeyNames) {
                if (!firstUniqueKey) {
                    uniqueKeyName = ", " + uniqueKeyName;
                }else{
                    firstUniqueKey = false;
                }

                builder.append(uniqueKeyName);

            }
            // With keys [a, b] this yields ", UNIQUE (a, b) ON CONFLICT REPLACE ", so inserting a
            // row that repeats both values deletes the old row and keeps the new one.
            builder.append(") ON CONFLICT REPLACE ");
        }

        builder.append(")");

        db.execSQL(builder.toString());

    }

    /**
     * The helper is not kept, so closing the returned database is left to the caller.
     */
    public static SQLiteDatabase getWritelableDb(Context context){

        DbHelper helper = new DbHelper(context);
        return helper.getWritableDatabase();
    }

    public static SQLiteDatabase getReadeableDb(Context context){

        DbHelper helper = new DbHelper(context);

        return  helper.getReadableDatabase();
    }
}
