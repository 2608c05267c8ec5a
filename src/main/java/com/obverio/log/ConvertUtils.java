package com.obverio.log;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.obverio.application.ObveRioApplication;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers that convert between uppercase hex strings, bit lists and arrays, ints, weekday
 * masks, an IPv4 int and display date text, plus checks for email and password input. When
 * parsing, each hex digit is looked up by its position in "0123456789ABCDEF", so a character
 * outside that string counts as -1. Bit order is the same everywhere: index 0 is the least
 * significant bit and ends up in the last hex character. This makes hexToBitList/bitListToHex,
 * weekIndicesToBits/hexToDayList and toBitArray/bitsToInt matching pairs. Weekday text comes from
 * the names and phrases held on ObveRioApplication.
 */
public class ConvertUtils {
    public static byte hexCharValue(char c) {
        // Returns the digit's position, so 'B' gives 11; lowercase or non-hex characters give -1,
        // which is why callers uppercase first.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static int getZoneOffsetMillis() {
        // A raw offset leaves out daylight saving, so it stays the same all year.
        return TimeZone.getDefault().getRawOffset();
    }

    public static int parseHexByte(String str) {
        int i = 0;
        // Null or empty input returns 0.
        if (str != null && !str.equals("")) {
            char[] toCharArray = str.toUpperCase(Locale.getDefault()).toCharArray();
            i = hexCharValue(toCharArray[0]);
            if (toCharArray.length >= 2) {
                // Only the first two characters count: "A" gives 10 with no shift, "1F" gives 31,
                // and "1F3" also gives 31.
                i = (i << 4) | hexCharValue(toCharArray[1]);
            }
        }
        return i;
    }

    public static String intToString(int n) {
        if (n == 0) {
            return "0";
        }
        String hexid = "";
        // Repeated division by 16 prepends digits, so 255 gives "FF" with no padding. Negative
        // input skips the loop and returns "".
        while (n > 0) {
            int _tmp = n % 16;
            hexid = new StringBuilder(String.valueOf("0123456789ABCDEF".charAt(_tmp))).append(hexid).toString();
            n /= 16;
        }
        return hexid;
    }

    // Builds a hex string with the single bit n set, left-padded with '0' up to wantedLength.
    public static String toPaddedBits(int n, Boolean hourWanted, int wantedLength) {
        // hourWanted is unboxed below, so it must not be null.
        if (n < 0) {
            return "";
        }
        // Each full group of four bits adds one low-order '0' digit.
        int shift = n / 4;
        String padding = "";
        for (int i = 0; i < shift; i++) {
            padding = new StringBuilder(String.valueOf(padding)).append("0").toString();
        }
        if (hourWanted.booleanValue()) {
            // A trace gives n=1 → "1", n=4 → "8" (the '0' is replaced) and n=5 → "10", so n lights
            // bit n−1. n=0 yields "0".
            if (padding.length() <= 0 || n % 4 != 0) {
                padding = new StringBuilder(String.valueOf("01248".charAt(n % 4))).append(padding).toString();
            } else {
                padding = new StringBuilder(String.valueOf('8')).append(padding.substring(1)).toString();
            }
        } else {
            // With hourWanted false the result is all zeros, shift+1 digits long.
            padding = new StringBuilder("0").append(padding).toString();
        }
        // A result longer than wantedLength is returned as it is, never truncated.
        if (padding.length() >= wantedLength) {
            return padding;
        }
        int count = wantedLength - padding.length();
        for (int i2 = 0; i2 < count; i2++) {
            padding = new StringBuilder("0").append(padding).toString();
        }
        return padding;
    }

    public static boolean isValidEmail(String email) {
        boolean b = false;

        // Null, empty or '@'-less input is rejected before the regex is compiled.
        if ((email == null) || (email.length() <= 0) || !email.contains("@")) {
            return b;
        }

        Pattern pattern;

        Matcher matcher;

        // Local part uses word chars, dots and plus; then one or more word/hyphen labels each
        // followed by a dot; then at least two lowercase letters. So "x@host" fails, and so does
        // an uppercase final label.
        String EMAIL_PATTERN = "[\\w.+]+@([\\w-]+\\.)+[a-z]{2,}";
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);

        return matcher.matches();
    }

    public static boolean isValidPasswordLength(String password) {
        // Accepts lengths 6 through 12 inclusive; null is false.
        return ((password != null) && (password.length() >= 6) && (password.length() <= 12));
    }

    public static boolean isNotEmpty(String str) {
        return ((str != null) && (str.length() > 0));
    }

    public static String getLocalIpAddress(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Returns null while Wi-Fi is disabled; otherwise it formats the int that the connection
        // info reports.
        if(wm.isWifiEnabled()){
        return ipv4ToString(wm.getConnectionInfo().getIpAddress());
        }else{
        return null;
        }
    }

    // The address int holds the first octet in its lowest byte.
    private static String ipv4ToString(int n) {
        return String.valueOf(String.valueOf(String.valueOf(new StringBuilder(String.valueOf(String.valueOf(n & 255))).append(".").toString()) + (String.valueOf(n >> 8 & 255) + ".")) + (String.valueOf(n >> 16 & 255) + ".")) + String.valueOf(n >> 24 & 255);
    }

    public static String bitListToHex(List<Boolean> lst) {
        if (lst == null) {
            // Null gives "0", but an empty list gives "" because no digits are produced.
            return "0";
        }
        String max = "";
        String[] reverseLookup = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};
        int hex_field_count = lst.size() / 4;
        // Rounds up, so 5 bits make 2 digits and the missing high bits count as false.
        if (lst.size() % 4 != 0) {
            hex_field_count++;
        }
        for (int i = 0; i < hex_field_count; i++) {
            int this_hex_sum = 0;
            for (int j = 0; j < 4; j++) {
                int post = (i * 4) + j;
                if (lst.size() > post && ((Boolean) lst.get(post)).booleanValue()) {
                    this_hex_sum |= 1 << j;
                }
            }
            // Element j of group i becomes bit j of digit i, and digits are prepended.
            // [true,false,false,false,true] gives "11".
            max = new StringBuilder(String.valueOf(reverseLookup[this_hex_sum])).append(max).toString();
        }
        return max;
    }

    public static String bytesToHex(byte[] bytes, int length) {
        String max = "";
        String[] reverseLookup = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};
        for (int i = 0; i < length; i++) {
            // Masking before the shift stops sign extension, so byte -1 gives "FF". length must
            // not exceed bytes.length.
            max = new StringBuilder(String.valueOf(max)).append(reverseLookup[(bytes[i] & 240) >> 4]).append(reverseLookup[bytes[i] & 15]).toString();
        }
        return max;
    }

    public static String weekdaysText(boolean[] boolWeekDays) {
        String returnVal = "";
        int nEnabled = 0;
        // Needs at least 7 entries; index i maps to weekDayShortNames[i], and names are joined
        // with '.'.
        for (int i = 0; i < 7; i++) {
            if (boolWeekDays[i]) {
                nEnabled++;
                if (returnVal.length() > 0) {
                    returnVal = new StringBuilder(String.valueOf(returnVal)).append(".").toString();
                }
                returnVal = new StringBuilder(String.valueOf(returnVal)).append(ObveRioApplication.weekDayShortNames[i]).toString();
            }
        }
        // No days gives noRepeatDaysText and all seven gives everyDayText in place of the joined
        // names.
        if (nEnabled == 0) {
            return ObveRioApplication.noRepeatDaysText;
        }
        if (nEnabled == 7) {
            return ObveRioApplication.everyDayText;
        }
        return returnVal;
    }

    public static String bitsToWeekdayText(int n) {
        if (n == 0) {
            return ObveRioApplication.noRepeatDaysText;
        }
        String returnVal = "";
        int nEnabled = 0;
        for (int i = 0; i < 7; i++) {
            // Bit i selects weekday i, so n=5 gives names 0 and 2. Bits above 6 are ignored, so
            // n=128 returns "" rather than noRepeatDaysText.
            if (((1 << i) & n) != 0) {
                nEnabled++;
                if (returnVal.length() > 0) {
                    returnVal = new StringBuilder(String.valueOf(returnVal)).append(".").toString();
                }
                returnVal = new StringBuilder(String.valueOf(returnVal)).append(ObveRioApplication.weekDayShortNames[i]).toString();
            }
        }
        if (nEnabled == 7) {
            return ObveRioApplication.everyDayText;
        }
        return returnVal;
    }

    public static void rotateBits(boolean[] bits, int rotations) {
        // Reads come from the untouched original while temp is filled, then temp is copied back,
        // so bits is changed in place.
        boolean[] temp = (boolean[]) bits.clone();
        int i;
        // Positive values move elements to higher indices with wraparound, [a,b,c,d] by 1 →
        // [d,a,b,c]; negative values move them lower, by −1 → [b,c,d,a]. The magnitude must not
        // exceed the length; equal to the length leaves the array unchanged.
        if (rotations < 0) {
            int rev_rotations = -rotations;
            for (i = 0; i < temp.length; i++) {
                if (i < temp.length - rev_rotations) {
                    temp[i] = bits[i + rev_rotations];
                } else {
                    temp[i] = bits[i - (temp.length - rev_rotations)];
                }
            }
        } else if (rotations > 0) {
            for (i = temp.length - 1; i >= 0; i--) {
                if (i >= rotations) {
                    temp[i] = bits[i - rotations];
                } else {
                    temp[i] = bits[(temp.length - rotations) + i];
                }
            }
        }
        for (i = 0; i < bits.length; i++) {
            bits[i] = temp[i];
        }
    }

    public static boolean[] toBitArray(int n, int nGoalLength) {
        boolean[] returnVal = new boolean[nGoalLength];
        for (int i = 0; i < nGoalLength; i++) {
            // Entry i is bit i, so toBitArray(5, 4) gives [true,false,true,false]. Entries from 32
            // on repeat lower bits, because the shift count is taken mod 32.
            if (((1 << i) & n) != 0) {
                returnVal[i] = true;
            } else {
                returnVal[i] = false;
            }
        }
        return returnVal;
    }

    /**
     * The inverse of toBitArray. Arrays longer than 32 wrap, because 1 << 32 equals 1.
     */
    public static int bitsToInt(boolean[] boolBits) {
        int hex_sum = 0;
        for (int i = 0; i < boolBits.length; i++) {
            if (boolBits[i]) {
                // [true,false,true] gives 5.
                hex_sum |= 1 << i;
            }
        }
        return hex_sum;
    }

    public static int getTimezoneOffsetHours() {
        // Integer division truncates toward zero, so +5:30 gives 5 and −3:30 gives −3.
        return getZoneOffsetMillis() / 3600000;
    }

    public static String formatDateTime(int ts) {
        Calendar cDate = Calendar.getInstance();
        // ts is in seconds and is cast to long before multiplying, so the millisecond value does
        // not overflow int.
        cDate.setTime(new Date(((long) ts) * 1000));
        // Calendar field 2 is MONTH, which starts at 0, hence the +1; 5 is DAY_OF_MONTH, 11
        // HOUR_OF_DAY and 12 MINUTE, all in the default time zone.
        int tMonth = cDate.get(2) + 1;
        int tDay = cDate.get(5);
        int tHour = cDate.get(11);
        int tMinute = cDate.get(12);
        String retString = "";
        // Each field below 10 gets a leading zero, so the result is always "MM/dd HH:mm" followed
        // by one trailing space.
        return new StringBuilder(String.valueOf(new StringBuilder(String.valueOf(retString)).append(tMonth < 10 ? "0" + tMonth : Integer.valueOf(tMonth)).append("/").toString())).append(tDay < 10 ? "0" + tDay : Integer.valueOf(tDay)).append(" ").toString() + new StringBuilder(String.valueOf(tHour < 10 ? "0" + tHour : Integer.valueOf(tHour))).append(":").toString() + (tMinute < 10 ? "0" + tMinute : Integer.valueOf(tMinute)) + " ";
    }

    public static String weekIndicesToBits(List<Integer> weekdays) {
        // Null or empty input gives "0".
        if (weekdays == null || weekdays.size() == 0) {
            return "0";
        }
        List<Boolean> bits = new ArrayList();
        for (Integer i : weekdays) {
            // Day numbers start at 1 and values of 0 or below are skipped. The list grows on
            // demand, and repeated days just set the same entry again.
            if (i.intValue() > 0) {
                while (bits.size() <= i.intValue() - 1) {
                    bits.add(Boolean.valueOf(false));
                }
                bits.set(i.intValue() - 1, Boolean.valueOf(true));
            }
        }
        // [1,3] gives bits [T,F,T] and "5"; [8] gives "80".
        return bitListToHex(bits);
    }

    public static List<Boolean> hexToBitList(String hex) {
        List<Boolean> lst = new ArrayList();
        hex = hex.toUpperCase(Locale.getDefault());
        // Walks from the last character, so the list comes out least significant first, four
        // entries per digit. "5" gives [T,F,T,F], and bitListToHex turns the list back into the
        // same uppercased string.
        for (int i = hex.length() - 1; i >= 0; i--) {
            int digit = "0123456789ABCDEF".indexOf(hex.charAt(i));
            for (int j = 0; j < 4; j++) {
                if (((1 << j) & digit) != 0) {
                    lst.add(Boolean.valueOf(true));
                } else {
                    lst.add(Boolean.valueOf(false));
                }
            }
        }
        return lst;
    }

    public static List<Integer> hexToIntegerBitList(String hex) {
        List<Integer> lst = new ArrayList();
        hex = hex.toUpperCase(Locale.getDefault());
        // Same walk as hexToBitList, but each entry is the integer 1 or 0.
        for (int i = hex.length() - 1; i >= 0; i--) {
            int digit = "0123456789ABCDEF".indexOf(hex.charAt(i));
            for (int j = 0; j < 4; j++) {
                if (((1 << j) & digit) != 0) {
                    lst.add(Integer.valueOf(1));
                } else {
                    lst.add(Integer.valueOf(0));
                }
            }
        }
        return lst;
    }

    public static int hexToInt(String s) {
        String hex = s.toUpperCase(Locale.getDefault());
        int val = 0;
        int i = 0;
        while (i < hex.length()) {
            // Most significant digit first: "1F" gives 31, and "FFFFFFFF" wraps to −1 in int
            // arithmetic.
            val = (val * 16) + "0123456789ABCDEF".indexOf(hex.charAt(i));
            i++;
        }
        return val;
    }

    public static int decimalToInt(String s) {
        String dec = s.toUpperCase(Locale.getDefault());
        int val = 0;
        int i = 0;
        while (i < dec.length()) {
            // Digits 0–9 map to their values, so "123" gives 123; an empty string gives 0.
            val = (val * 10) + "0123456789ABCDEF".indexOf(dec.charAt(i));
            i++;
        }
        return val;
    }

    public static List<Integer> hexToDayList(String hex) {
        hex = hex.toUpperCase(Locale.getDefault());
        List<Integer> lst = new ArrayList();
        int cycles = 0;
        for (int i = hex.length() - 1; i >= 0; i--) {
            int digit = "0123456789ABCDEF".indexOf(hex.charAt(i));
            for (int j = 1; j <= 4; j++) {
                if (((1 << (j - 1)) & digit) != 0) {
                    // Bit j−1 of the digit read in pass `cycles` becomes day cycles*4+j, so "5"
                    // gives [1,3] and "80" gives [8], in ascending order.
                    lst.add(Integer.valueOf((cycles * 4) + j));
                }
            }
            cycles++;
        }
        return lst;
    }
}
