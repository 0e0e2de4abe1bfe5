package com.welsanix.nebengine.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Formatter {
	private static DateFormat dateFormat = new SimpleDateFormat("dd / MMM / yy", Locale.US);

	/**
	 * Format number by adding a space between each group of thousands.
	 */
	public static String formatNumber(long number) {
		final StringBuffer string = new StringBuffer();
		formatNumber(number, string);

		return string.toString();
	}

	public static void formatNumber(long number, StringBuffer string) {
		// Clears the buffer first so one StringBuffer can be reused across calls.
		string.setLength(0);
		appendNumber(number, string);
	}

	/**
	 * Return date in dd / MMM / yy
	 */
	public static String formatDate(Date date) {
		return dateFormat.format(date);
	}

	/**
	 * Appends number with a space before each group of three digits counted from the right,
	 * leaving earlier buffer content untouched; 1234567 becomes "1 234 567".
	 */
	public static void appendNumber(long number, StringBuffer string) {
		final int start = string.length();
		string.append(number);
		final int end = string.length();
		int toSeparate = (end - start) / 3; // how many times we should separate
		int offset = end;
		for (int i = 0; i < toSeparate; i++) {
			offset -= 3; // goes through all the separators from the right
			// Without this stop, a digit count that is a multiple of three, as in 123456 or
			// -123456, would get a space before its first digit.
			if (offset == start || string.charAt(offset - 1) == '-') {
				break;
			}
			string.insert(offset, " ");
		}
	}
}
