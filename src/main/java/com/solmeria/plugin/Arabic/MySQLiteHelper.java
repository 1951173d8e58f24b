package com.solmeria.plugin.Arabic;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// Opens a database that onBind copies from the assets or fills itself
public class MySQLiteHelper extends SQLiteOpenHelper {
	public MySQLiteHelper(Context context) {
		this(context, "dcta.db");
	}

	MySQLiteHelper(Context context, String name) {
		super(context, name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
	}
}
