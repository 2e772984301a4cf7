/*
 * Converts between epoch-millisecond timestamps and formatted strings with SimpleDateFormat in the
 * default locale, creating a new formatter on each call. Parse failures give 0 or "" instead of
 * throwing.
 */
package com.garmevex.sdklib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
	public static String format2Time(long timestamp, String format){
		SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());                  

		String timeStr = formatter.format(new Date(timestamp));
		return timeStr;
	}

	/**
	 * Parses the number's decimal digits with format, so it only suits patterns made of digit
	 * fields.
	 */
	public static long format2Timestamp(long time, String format){
			return format2Timestamp(String.valueOf(time), format);
	}

	public static long format2Timestamp(String time, String  format){
		SimpleDateFormat sDateFormat = new SimpleDateFormat(format, Locale.getDefault());
		Date sourceDate = null;
		try {
			sourceDate = sDateFormat.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// A failed parse returns 0, which cannot be told apart from the epoch itself.
		if (sourceDate == null) {
			return 0;
		} else {
			return sourceDate.getTime();
		}
	}

	public static String getCurrentTimeMillis(){
    	return String.valueOf(getCurrentTimeMillisL());
	}


	private static long getCurrentTimeMillisL(){
    	return System.currentTimeMillis();
	}

	/**
	 * 转换时间，无法解析时返回空字符串
	 * @return String
	 */
	public static String format2Time(String time, String format){
    	long timeStamp = 0;
		try {
			// time must be epoch milliseconds written in decimal. Anything else, including null,
			// throws NumberFormatException and ends in "".
			timeStamp = Long.parseLong(time);
			ZLog.e("TimeUtils", "format2Time()-parseLong " + timeStamp);
			return format2Time(timeStamp, format);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return "";
	}
}
