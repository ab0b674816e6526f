/*
 * Reads one column of an Android Cursor's current row by column name and returns a default value
 * when it cannot read it. The default is "" for strings, false for booleans, 0.0 for doubles and 0
 * for ints. It logs an error when the cursor is null, the name is null or empty, or getColumnIndex
 * returns -1 for an unknown column.
 */
package com.cysarel.database;

import android.database.Cursor;

import com.cysarel.utility.Logger;

public class CursorParseUtility {
	private static String TAG = "CursorParseUtility";
	
	public static  String getString(Cursor row,String columName){
		String value="";
		if (row!=null && 
				(columName!=null && !columName.equalsIgnoreCase("")) && 
				row.getColumnIndex(columName)!=-1){
				// A SQL NULL string comes back as "" instead of null, so callers can call String
				// methods on the result without a null check.
				value = row.getString(row.getColumnIndex(columName))!=null?row.getString(row.getColumnIndex(columName)):"";
		}else{
			Logger.e(TAG, "No ColumnName found :"+columName);
		}

		return value;
		
	}
	public static  boolean getBoolean(Cursor row,String columName){
		boolean result=false;
		if (row!=null && 
				(columName!=null && !columName.equalsIgnoreCase("")) && 
				row.getColumnIndex(columName)!=-1){
				if(row.getString(row.getColumnIndex(columName))!=null)
					result =  (row.getString(row.getColumnIndex(columName)).equalsIgnoreCase("1")?true:false);
		}else{
			Logger.e(TAG, "No ColumnName found :"+columName);
		}
		
		return result;
		
	}
	public static double getDouble(Cursor row, String columName) {
		double value = 0.0;
		if (row != null && (columName != null && !columName.equalsIgnoreCase(""))
				&& row.getColumnIndex(columName) != -1) {
			if (row.getColumnIndex(columName) != -1) value = row.getDouble(row.getColumnIndex(columName));
		} else {
			Logger.e(TAG, "No ColumnName found :" + columName);
		}

		return value;
	}

	public static int getInt(Cursor row, String columName) {
		int value = 0;
		if (row != null && (columName != null && !columName.equalsIgnoreCase(""))
				&& row.getColumnIndex(columName) != -1) {
			if (row.getColumnIndex(columName) != -1) value = row.getInt(row.getColumnIndex(columName));
		} else {
			Logger.e(TAG, "No ColumnName found :" + columName);
		}

		return value;
	}
}
