/*
 * Static helpers for string checks, number parsing, hashing and encoding, duration and date
 * formatting, input validation and copying API result lists. Several methods swallow failures and
 * return a default such as 0, an empty string or null instead of throwing. The methods stand
 * alone, except md5MultScreen, which hashes twice through md5, and getDateTimeDetail, which reads
 * the millisecond unit constants.
 */
package com.garretro.app.utils;

import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.TimeEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * True when the array is null, has no elements, or every element is null or empty; one
     * non-empty element makes it false, e.g. ("", "a") gives false.
     */
    public static boolean isEmpty(String... str) {
        boolean b = true;
        if (str != null) {
            for (int i = 0; i < str.length; i++) {
                if (str[i] == null || "".equals(str[i])) {
                    continue;
                } else {
                    b = false;
                    break;
                }
            }
        }
        return b;
    }

    /**
     * True when the array is null or any element is null or empty, e.g. ("a", "") gives true; a
     * call with no arguments gives false.
     */
    public static boolean hasEmpty(String... str) {
        boolean b = true;
        if (str != null) {
            b = false;
            for (int i = 0; i < str.length; i++) {
                if (str[i] == null || "".equals(str[i])) {
                    b = true;
                    break;
                } else {
                    continue;
                }
            }
        }
        return b;
    }

    /**
     * Trims the input and falls back to 0 for null, non-numeric or out-of-range text, so a real 0
     * and a failed parse look the same.
     */
    public static int parseInt(String intStr) {
        int dist = 0;
        if (intStr != null) {
            try {
                dist = Integer.parseInt(intStr.trim());
            } catch (Exception e) {
            }
        }
        return dist;
    }

    public static long parseLong(String intStr) {
        long dist = 0;
        if (intStr != null) {
            try {
                dist = Long.parseLong(intStr.trim());
            } catch (Exception e) {
            }
        }
        return dist;
    }

    public static String base64(String str) {
        String md5 = "";
        try {
            // Encodes the UTF-8 bytes without trailing '=' padding; trim removes the line break
            // the encoder appends at the end because NO_WRAP is not set.
            md5 = android.util.Base64.encodeToString(str.getBytes("utf-8"), android.util.Base64.NO_PADDING).toString().trim();
        } catch (UnsupportedEncodingException e) {
        }
        return md5;
    }

    public static String md5(String str) {
        // Stays empty if hashing throws, since the exception is swallowed.
        String md5 = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(str.getBytes("UTF-8"));
            byte[] newstr = messageDigest.digest();
            StringBuffer md5StrBuff = new StringBuffer();
            for (int i = 0; i < newstr.length; ++i) {
                // Each byte is masked to 0-255 and written as two lower-case hex digits, with a
                // leading zero below 0x10, so the 16-byte digest gives 32 characters.
                if (Integer.toHexString(0xFF & newstr[i]).length() == 1) {
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & newstr[i]));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & newstr[i]));
                }
            }
            md5 = md5StrBuff.toString();
        } catch (Exception e) {
        }
        return md5;
    }

    public static String replaceBlank(String str) {
        // Removes all whitespace, including tabs and line breaks, e.g. " a b\n" becomes "ab".
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = p.matcher(str);
        String dest = m.replaceAll("");
        return dest;
    }

    public static String md5MultScreen(String str) {
        String multScrrenmd5 = md5(str);
        if (multScrrenmd5 == null || multScrrenmd5.length() == 0) {
            return "";
        }
        String result = "";

        // The hash is cut into lengths 6, 10, 10 and 6, reassembled as first, last, third, second,
        // reversed, and characters 4 to 14 (11 characters) are hashed again; any other length
        // yields "".
        if (multScrrenmd5.length() == 32) {
            StringBuffer content = new StringBuffer();

            String part1 = multScrrenmd5.substring(0, 6);
            String part2 = multScrrenmd5.substring(6, 16);
            String part3 = multScrrenmd5.substring(16, 26);
            String part4 = multScrrenmd5.substring(26, multScrrenmd5.length());

            content.append(part1);
            content.append(part4);
            content.append(part3);
            content.append(part2);
            result = md5(content.reverse().substring(4, 15));
        }
        return result;
    }

    /**
     * Gives whole minutes with the minute suffix, dropping leftover seconds, e.g. 125000 ms is 125
     * s, so 2; under 60 seconds gives 0.
     */
    public static String formatLongToTimeStr(Long l) {
        int minute = 0;
        int second = l.intValue() / 1000;
        if (second >= 60) {
            minute = second / 60;
            int second1 = second % 60;
        }

        String strtime = minute + "分";
        return strtime;

    }

    public static String converStreamToString(InputStream is) {
        // Joins all lines with their terminators removed, reading with the platform default
        // charset.
        if (is != null) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuffer sb = new StringBuffer();
            String line = null;
            int i = 0;
            // Retries after an IOException, keeping what was already appended; after three
            // failures it returns null, as it does for a null stream.
            while (i < 3) {
                try {
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    break;
                } catch (IOException e) {
                    i++;
                }
            }
            if (i >= 3) {
                return null;
            }
            return sb.toString();
        } else {
            return null;
        }
    }

    public static String formatMoney(double money) {
        String str = null;
        try {
            // Formats in the default locale's currency style; returns null if formatting throws.
            DecimalFormat df = (DecimalFormat) NumberFormat.getCurrencyInstance();
            str = df.format(money);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        return str;
    }

    public static Calendar getTimeFormat(Long time) {
        final Date date = new Date(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * E.g. 3,723,000 ms is 3723 s; 3723/60 = 62 is not under 60, so h = 1, min = 62 % 60 = 2, sec
     * = 3723 - 3600 - 120 = 3, day = 0. Under an hour, day and hour stay 0; zero or negative input
     * gives only the zero-day text.
     */
    public static String timeStr(long m) {
        long second = m / 1000;
        long day = 0;
        long h = 0;
        long min = 0;
        long sec = 0;

        String timeDes = "";
        if (second <= 0) {
            timeDes = "0天";
        } else {
            if (second / 60 < 60) {
                min = second / 60;
                sec = second % 60;
            } else {
                h = second / 60 / 60;
                min = second / 60 % 60;
                sec = second - h * 60 * 60 - min * 60;

                day = h / 24;
                h = h % 24;
            }

            timeDes = day + "天" + h + "小时" + min + "分" + sec + "秒";

        }
        return timeDes;
    }

    /**
     * Same split as timeStr but with no day part, so hours can exceed 23; for zero or negative
     * input no setter is called.
     */
    public static TimeEntity formatTime(long m) {
        TimeEntity item = new TimeEntity();
        long second = m / 1000;
        long h = 0;
        long min = 0;
        long sec = 0;
        if (second > 0) {
            if (second / 60 < 60) {
                min = second / 60;
                sec = second % 60;
            } else {
                h = second / 60 / 60;
                min = second / 60 % 60;
                sec = second - h * 60 * 60 - min * 60;
            }
            item.setHour((int) h);
            item.setMin((int) min);
            item.setSecond((int) sec);
        }
        return item;
    }

    /**
     * Left-pads to two digits, e.g. 7 gives "07" and 12 gives "12".
     */
    public static String timeAndTwo(int c) {
        if (c < 10) {
            return "0" + c;
        }
        return String.valueOf(c);
    }

    /**
     * Formats epoch milliseconds in the default time zone, returning "" for 0; the raw value and
     * result are also printed to standard output. The next two methods follow the same pattern
     * with date-only and time-only patterns.
     */
    public static String getDateTime(long date) {
        if (date == 0) {
            return "";
        }
        SimpleDateFormat sd;
        System.out.println(date);
        Date d = new Date(date);
        sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        System.out.println(sd.format(d));
        return sd.format(d);
    }

    public static String getDateTimeNoDetail(long date) {
        if (date == 0) {
            return "";
        }
        SimpleDateFormat sd;
        System.out.println(date);
        Date d = new Date(date);
        sd = new SimpleDateFormat("yyyy-MM-dd");
        System.out.println(sd.format(d));
        return sd.format(d);
    }

    public static String getDateTimeOnlyDetail(long date) {
        if (date == 0) {
            return "";
        }
        SimpleDateFormat sd;
        System.out.println(date);
        Date d = new Date(date);
        sd = new SimpleDateFormat("HH:mm:ss");
        System.out.println(sd.format(d));
        return sd.format(d);
    }

    /**
     * Unit sizes in milliseconds for getDateTimeDetail; day is 86,400,000.
     */
    static long millsecond = 1;
    static long second = 1000 * millsecond;
    static long minute = second * 60;
    static long hour = minute * 60;
    static long day = hour * 24;

    /**
     * Splits milliseconds into hour, minute and second of the day by remainders, with no padding
     * or time zone; e.g. 3,723,000 leaves 123,000 per hour and 3,000 per minute, so seconds 3,
     * minutes 120,000/60,000 = 2, hours 3,600,000/3,600,000 = 1, giving "1 : 2 : 3".
     */
    public static String getDateTimeDetail(long time) {
        StringBuffer sbString = new StringBuffer();
        long oneDayTime = time % day;
        long oneHourTime = time % hour;
        long oneMinuteTime = time % minute;
        long oneSecondTime = time % second;

        long secondTime = (oneMinuteTime - oneSecondTime) / second;
        long minuteTime = (oneHourTime - oneMinuteTime) / minute;
        long hourTime = (oneDayTime - oneHourTime) / hour % 24;

        sbString.append(hourTime)
                .append(" : ")
                .append(minuteTime)
                .append(" : ")
                .append(secondTime);

        return sbString.toString();
    }

    /**
     * Current local time as text; the next method drops the time part.
     */
    public static String getStringDate() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    public static String getStringDateNoTime() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    public static boolean checkPhoneFormat(String phone) {
        // Accepts exactly 11 digits starting with 13 and any digit, 15 and any digit but 4, or 18
        // and 0 or 5 to 9.
        String p = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
        Pattern pattern = Pattern.compile(p);
        Matcher matcher = pattern.matcher(phone);
        return matcher.find();
    }

    public static boolean checkPassFormat(String pass) {
        // Six to twenty letters or digits, the lookaheads rejecting all-digit and all-letter
        // strings, e.g. "abc123" passes and "123456" fails.
        String p = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$";
        Pattern pattern = Pattern.compile(p);
        Matcher matcher = pattern.matcher(pass);
        return matcher.find();
    }

    /**
     * Copies the data list into a new list with an unchecked cast, so a wrong element type only
     * fails where it is used; a null or empty data list gives an empty list.
     */
    public static <T> List<T> parserResultList(ApiResult result, T t) {
        List<T> entityList = new ArrayList<T>();
        if ((result.getDataList() != null && result.getDataList().size() != 0)) {
            for (int i = 0; i < result.getDataList().size(); i++) {
                T tt = (T) result.getDataList().get(i);
                entityList.add(tt);
            }
        }
        return entityList;
    }

    /**
     * 将字符串的日期转换为long*
     */
    public static String changeStringTolong(String str) {
        // Expects yyyy-[m]m-[d]d and throws IllegalArgumentException otherwise; the result is
        // local midnight of that date in milliseconds, as decimal text.
        java.sql.Date sdt = java.sql.Date.valueOf(str);
        return sdt.getTime() + "";
    }
}
