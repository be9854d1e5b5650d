/*
 * Counts a string's distinct characters case-insensitively, through a shared INSTANCE created once
 * in the static initializer.
 */
package com.zenbevio.gamesdk.text;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class UniqueCharCounter {
    public static final UniqueCharCounter INSTANCE;

    private static boolean add(Set s, Object o) { return s.add(o); }
    private static int size(Set s) { return s.size(); }
    private static int length(String s) { return s.length(); }
    private static char charAt(String s, int i) { return s.charAt(i); }
    private static Locale rootLocale() { return java.util.Locale.ROOT; }
    private static String toLower(String s, Locale l) { return s.toLowerCase(l); }
    private static Character boxChar(char c) { return c; }

    public final double countDistinct(@NotNull String str) {
        // Lower-casing with Locale.ROOT avoids locale-specific mappings; for example "AaB" becomes
        // "aab", which gives a count of 2.0.
        String lowerStr = toLower(str, rootLocale());
        final Set uniqueChars = new LinkedHashSet();
        int length = length(lowerStr);
        // Walks UTF-16 char units, so a character outside the Basic Multilingual Plane adds its
        // two surrogate units; empty input yields 0.0.
        for (int i = 0; i < length; i++) {
            add(uniqueChars, boxChar(charAt(lowerStr, i)));
        }
        return (double) size(uniqueChars);
    }

    static {
        UniqueCharCounter counter = new UniqueCharCounter();
        INSTANCE = counter;
    }
}
