/*
 * Compares resource numbers written in the committed R source files with those of the generated R
 * classes, field by field through reflection. Each call to check returns how many fields it
 * compared.
 */
package com.dornevan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;

/** The code reads many resources by their committed numbers: the generated R must give the same ones. */
public class RNumbersTest {
    private static final Pattern CLASS = Pattern.compile("class (\\w+)");
    private static final Pattern FIELD = Pattern.compile("public static final int (\\w+) = (0x[0-9a-f]+|\\d+);");

    @Test
    public void generatedNumbersEqualCommittedOnes() throws Exception {
        int checked = 0;
        // With no fixed type, the type comes from each "class X" line, so every nested class in
        // R.java is compared under its own name.
        checked += check("R.java", null);
        checked += check("R$string.java", "string");
        checked += check("R$drawable.java", "drawable");
        // Fails when no committed field matched any generated one at all.
        assertTrue("no committed resource is defined in res/", checked > 0);
    }

    private int check(String file, String fixedType) throws Exception {
        int checked = 0;
        String type = fixedType;
        for (String line : Files.readAllLines(Paths.get("src/main/java/com/dornevan/activity", file))) {
            Matcher c = CLASS.matcher(line);
            if (fixedType == null && c.find()) {
                type = c.group(1);
            }
            Matcher f = FIELD.matcher(line);
            // Lines before any class header, or lines that are not int fields, are skipped.
            if (type == null || !f.find()) {
                continue;
            }
            // decode reads both the hex and the decimal forms that FIELD accepts.
            int committed = Integer.decode(f.group(2));
            try {
                // A field or class absent from the generated R is skipped, not failed.
                int generated = Class.forName("com.dornevan.activity.R$" + type).getField(f.group(1)).getInt(null);
                assertEquals(type + "." + f.group(1), committed, generated);
                checked++;
            } catch (ClassNotFoundException | NoSuchFieldException notDefined) {
                // pinned only where res/ defines it
            }
        }
        return checked;
    }
}
