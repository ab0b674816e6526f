/*
 * Contract for turning the cursor's current row, with its row number, into one object of type E.
 */
package com.cysarel.database.mapper;

import android.database.Cursor;

public interface RowMapper<E> {
	public E mapRow(Cursor row,int rowNum);
}
