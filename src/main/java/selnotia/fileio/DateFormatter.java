/*
 * Turns Calendar values and epoch-millisecond timestamps into display strings: zero-padded
 * year-month-day, optionally with hour:minute, a slash-separated date-time, and Chinese relative
 * labels. formatTimestampDateTime and formatTimestampDate load the timestamp into a fresh Calendar
 * in the default time zone and hand it to the Calendar formatters. The relative formatters compare
 * against the current clock and fall back to those absolute formats once the gap reaches a day.
 * Month and weekday names come from fixed Chinese lookups.
 */
package selnotia.fileio;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatter {
	public static String formatDateTime(Calendar cal) {
		StringBuffer buffer = new StringBuffer();
		int year = cal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added; the first month reads 0 and is written as
		// 01.
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int min = cal.get(Calendar.MINUTE);
		int sec = cal.get(Calendar.SECOND);
		int mills = cal.get(Calendar.MILLISECOND);

		buffer.append(year).append("-");
		// Single-digit fields get a leading 0 so that every part has two digits; month 3 and day 5
		// become -03-05.
		if (month < 10) {
			buffer.append(0);
		}
		buffer.append(month).append("-");
		if (day < 10) {
			buffer.append(0);
		}
		buffer.append(day).append(" ");
		if (hour < 10) {
			buffer.append(0);
		}
		buffer.append(hour).append(":");
		if (min < 10) {
			buffer.append(0);
		}
		// The result ends at the minute; hour 9 and minute 7 give 09:07.
		buffer.append(min);
		return buffer.toString();
	}
	
	/**
	 * Uses the same padding as formatDateTime but stops after the day.
	 */
	public static String formatDate(Calendar cal) {
		StringBuffer buffer = new StringBuffer();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int min = cal.get(Calendar.MINUTE);
		int sec = cal.get(Calendar.SECOND);
		int mills = cal.get(Calendar.MILLISECOND);

		buffer.append(year).append("-");
		if (month < 10) {
			buffer.append(0);
		}
		buffer.append(month).append("-");
		if (day < 10) {
			buffer.append(0);
		}
		buffer.append(day);
		return buffer.toString();
	}

	// The argument is in seconds.
	public static String formatTimestamp(long milis) {
		// The pattern uses a 24-hour clock and puts three spaces between date and time; it formats
		// in the default locale and time zone.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy/MM/dd   HH:mm:ss");
		// Multiplying by 1000 gives the milliseconds that Date expects, so an argument of 60 is
		// one minute past the epoch.
		String date = formatter.format(new Date(((long) milis) * 1000));

		return date;
	}

	/**
	 * Unlike formatTimestamp, the argument here is already in epoch milliseconds.
	 */
	public static String formatTimestampDateTime(long milis) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(milis);
		return formatDateTime(cal);
	}
	
	public static String formatTimestampDate(long milis) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(milis);
		return formatDate(cal);
	}
	
	/**
	 * Both times are cut to whole seconds before subtracting, and each coarser unit is an integer
	 * division of the finer one. For an item 90 minutes old, diffSec is 5400, diffMinu 90 and
	 * diffHour 1, giving the one-hour label. A future timestamp gives a negative difference and
	 * lands in the first branch. From 24 hours on, only the date is shown.
	 */
	public static String formatRelativeTime(long milis) {
		Calendar cal = Calendar.getInstance();
		long currTimeSec =  cal.getTimeInMillis()/1000;
		
		long milisSec = milis/1000;
		long diffSec  = currTimeSec-milisSec;
		long diffMinu = diffSec/60;
		long diffHour = diffMinu/60;
		long diffDay  = diffHour/24;
		long diffMouth= diffDay/30;
		long diffYear = diffDay/365;
		if (diffSec < 60) {
			return "刚刚";
		} else if (diffMinu<60) {
			return diffMinu+"分钟前";
		} else if (diffHour<24) {
			return diffHour+"小时前";
		} else {
			return formatTimestampDate(milis);
		}
	}
	
	public static String formatMonthLabel(long milis) {
		StringBuffer buffer = new StringBuffer();
		Calendar cal = Calendar.getInstance();
		// The current year and month must be read before setTimeInMillis, because the same
		// Calendar is then overwritten with the item's time.
		int cy=cal.get(Calendar.YEAR);
		int cm=cal.get(Calendar.MONTH)+1;
		
		cal.setTimeInMillis(milis);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		
		// A timestamp in the current month gets a fixed label. Another month of the same year gets
		// the month name alone. Any other year gets the year, then 年, then the month name.
		if (year==cy) {
			if (cm==month) {
				buffer.append("本月");
			} else {
				buffer.append(chineseMonthName(month)).append("");
			}
		} else {
			buffer.append(year).append("年");
			buffer.append(chineseMonthName(month));
		}
		return buffer.toString();
	}

	@NonNull
	private static String chineseMonthName(int month) {
		String month_str="";
		switch(month) {
			case 1:
				month_str="一月";
				break;
			case 2:
				month_str="二月";
				break;
			case 3:
				month_str="三月";
				break;
			case 4:
				month_str="四月";
				break;
			case 5:
				month_str="五月";
				break;
			case 6:
				month_str="六月";
				break;
			case 7:
				month_str="七月";
				break;
			case 8:
				month_str="八月";
				break;
			case 9:
				month_str="九月";
				break;
			case 10:
				month_str="十月";
				break;
			case 11:
				month_str="十一月";
				break;
			case 12:
				month_str="十二月";
				break;
		}
		return month_str;
	}

	public static String formatDayLabel(long milis) {
		StringBuffer buffer = new StringBuffer();
		Calendar cal = Calendar.getInstance();
		// cm_add_ch is the number of minutes since today's midnight, and day boundaries lie at
		// that value plus multiples of 1440. If it is now 08:30, cm_add_ch is 510. An item 600
		// minutes old then falls between 510 and 1950 and is labelled yesterday, followed by the
		// item's own hour and minute.
		int cm = cal.get(Calendar.MINUTE);
		int ch = cal.get(Calendar.HOUR_OF_DAY);
		// minutes elapsed since today's midnight
		int cm_add_ch= cm + 60*ch;
		
		long mi_sync_sec=cal.getTimeInMillis()/1000;
		long mi_item_sec=milis/1000;
		// Both times are cut to whole seconds before the difference is divided into whole minutes.
		long diff_min=(mi_sync_sec-mi_item_sec)/60;
		long diff_hour=diff_min/60;
		
		
		cal.setTimeInMillis(milis);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int min = cal.get(Calendar.MINUTE);
		int sec = cal.get(Calendar.SECOND);
		int week = cal.get(Calendar.DAY_OF_WEEK);
		String week_str="";
		
		if (diff_min<cm_add_ch) {
			if(min>=10) {
				// Only the minute is padded; the hour is written as is, so 9:05 stays 9:05.
				buffer.append("今天").append(hour).append(":").append(min);
			} else {
				buffer.append("今天").append(hour).append(":0").append(min);
			}
			
		} else if (diff_min>cm_add_ch&&diff_min<(cm_add_ch+1440)) {
			if(min>=10) {
				buffer.append("昨天").append(hour).append(":").append(min);
			} else {
				buffer.append("昨天").append(hour).append(":0").append(min);
			}
		} else if (diff_min>(cm_add_ch+1440)&&diff_min<(cm_add_ch+1440*2)) {
			if(min>=10) {
				buffer.append("前天").append(hour).append(":").append(min);
			} else {
				buffer.append("前天").append(hour).append(":0").append(min);
			}
		} else {
			// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. The weekday is
			// followed by an unpadded month-day such as 3-5.
			switch(week) {
				case 1:
					week_str="周日";
					break;
				case 2:
					week_str="周一";
					break;
				case 3:
					week_str="周二";
					break;
				case 4:
					week_str="周三";
					break;
				case 5:
					week_str="周四";
					break;
				case 6:
					week_str="周五";
					break;
				case 7:
					week_str="周六";
					break;
			}
			buffer.append(week_str).append(month).append("-").append(day);
		}
		
		return buffer.toString();
	}
	/**
	 * Behaves like formatRelativeTime, but from 24 hours on it shows the date with hour and minute
	 * instead of the date alone.
	 */
	public static String formatRelativeTimeOrDate(long milis) {
		Calendar cal = Calendar.getInstance();
		long currTimeSec = cal.getTimeInMillis() / 1000;

		long milisSec = milis / 1000;
		long diffSec = currTimeSec - milisSec;
		long diffMinu = diffSec / 60;
		long diffHour = diffMinu / 60;
		long diffDay = diffHour / 24;
		long diffMouth = diffDay / 30;
		long diffYear = diffDay / 365;
		if (diffSec < 60) {
			return "刚刚";
		} else if (diffMinu < 60) {
			return diffMinu + "分钟前";
		} else if (diffHour < 24) {
			return diffHour + "小时前";
		} else {
			return formatTimestampDateTime(milis);
		}
	}
}
