/*
 * Opens dcta3.db at version 1 through the base helper, whose onCreate adds no tables.
 */
package com.solmeria.plugin.Arabic;

import android.content.Context;

public class MySQLiteHelper3 extends MySQLiteHelper {
	public MySQLiteHelper3(Context context) {
		super(context, "dcta3.db");
	}
}
