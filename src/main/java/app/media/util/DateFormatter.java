/*
 * Converts between epoch milliseconds and display strings with SimpleDateFormat in the device's
 * default locale, so month names follow the user's language. Each call builds a fresh formatter,
 * so no formatter state is shared between threads.
 */
package app.media.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    /**
     * Produces a day, full month name and four-digit year. Returns an empty string if formatting
     * throws.
     */
    public static String formatDate(long timeMs){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
            Date date = new Date(timeMs);
            return sdf.format(date);
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads text written by formatDate. Any failure, including null or text formatted under
     * another locale, is caught and returns 0.
     */
    public static long parseDate(String dateStr){
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());

        try {
            Date dt = sdf.parse(dateStr);
            return dt.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }

    public static String formatShortDate(long timeMs){
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());
        Date date = new Date(timeMs);
        return sdf.format(date);
    }

    /**
     * Parses with the Date(String) constructor and has no catch, so unparseable text throws
     * IllegalArgumentException.
     */
    public static String formatDateString(String dateStr){
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        Date date = new Date(dateStr);
        return sdf.format(date);
    }

    /**
     * Gives the 24-hour time. The Long is unboxed, so null throws.
     */
    public static String formatTime(Long timeMs){
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Date date = new Date(timeMs);
        return sdf.format(date);
    }

}
