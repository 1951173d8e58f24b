/*
 * Opens usdb.db at version 1 through the base helper, whose onCreate adds no tables.
 */
package com.solmeria.plugin.Arabic;

import android.content.Context;

public class MySQLiteHelperu extends MySQLiteHelper {
	public MySQLiteHelperu(Context context) {
		super(context, "usdb.db");
	}
}
