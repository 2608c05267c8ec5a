/*
 * Keeps only characters in the XML 1.0 ranges: tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD.
 * Surrogate code units fall outside both ranges and are removed. removeInvalidXmlChars uses
 * hasValidXmlChars as a quick pre-check and copies only when something is dropped.
 */
package com.obverio.log;

public class XmlSanitizer {
    private static boolean isValidXmlChar(char c) {
        if (c == '\t' || c == '\n' || c == '\r') {
            return true;
        }
        if (c >= ' ' && c <= 55295) {
            return true;
        }
        if (c < 57344 || c > 65533) {
            return c >= 65536 && c <= 1114111;
        } else {
            return true;
        }
    }

    public static boolean hasValidXmlChars(String string) {
        boolean hasValidXmlChars = false;
        // An empty string has no valid characters and reports false.
        if (!string.equals("")) {
            int len = string.length();
            for (int i = 0; i < len; i++) {
                if (isValidXmlChar(string.charAt(i))) {
                    hasValidXmlChars = true;
                    break;
                }
            }
        }
        return hasValidXmlChars;
    }

    public static String removeInvalidXmlChars(String string) {
        if (!hasValidXmlChars(string)) {
            // Input whose characters are all invalid, or which is empty, becomes "".
            return "";
        }
        StringBuilder out = null;
        int len = string.length();
        for (int i = 0; i < len; i++) {
            char c = string.charAt(i);
            if (isValidXmlChar(c)) {
                if (out == null) {
                    // The builder is only allocated once a character is kept.
                    out = new StringBuilder(string.length());
                }
                out.append(c);
            }
        }
        // If nothing was dropped the original String instance is returned rather than the copy.
        if (!(out == null || out.length() == len)) {
            string = out.toString();
        }
        return string;
    }
}
