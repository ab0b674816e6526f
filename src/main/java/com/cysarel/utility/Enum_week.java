/*
 * Names the seven weekdays, Monday first with ordinal 0, Sunday last with ordinal 6.
 */
package com.cysarel.utility;

public class Enum_week {
	public enum Date_day{
		Monday,Tuesday, Wednesday, Thursday, Friday, Saturday, Sunday 
	}
}
