/*
 * Contract for copying an object's values into the parameters of a compiled SQLiteStatement.
 */
package com.cysarel.database.binder;

import android.database.sqlite.SQLiteStatement;

public interface ParameterBinder {
	public void bind(SQLiteStatement st, Object object);
}
