/*
 * Opens dcta2.db at version 1 through the base helper, whose onCreate adds no tables.
 */
package com.solmeria.plugin.Arabic;

import android.content.Context;

public class MySQLiteHelper2 extends MySQLiteHelper {
	public MySQLiteHelper2(Context context) {
		super(context, "dcta2.db");
	}
}
