/*
 * Opens dcta1.db at version 1 through the base helper, whose onCreate adds no tables.
 */
package com.solmeria.plugin.Arabic;

import android.content.Context;

public class MySQLiteHelper1 extends MySQLiteHelper {
	public MySQLiteHelper1(Context context) {
		super(context, "dcta1.db");
	}
}
