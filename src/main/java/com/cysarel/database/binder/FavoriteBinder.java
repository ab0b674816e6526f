/*
 * Implements ParameterBinder with a bind method that sets no parameters on the statement.
 */
package com.cysarel.database.binder;

import android.database.sqlite.SQLiteStatement;

public class FavoriteBinder implements ParameterBinder {

	@Override
	public void bind(SQLiteStatement st, Object object) {
	}
}
