/*
 * Each helper treats null like empty, so callers need no separate null check; hasData is the
 * negation of isEmpty.
 */
package com.cyvofen.x.shadduck.utils;

import java.util.Collection;

/**
 * Null-safe emptiness checks for strings and collections.
 */
public class ContainerUtil {

    public static boolean isEmpty(CharSequence str) {
        // Null and a zero-length sequence both count as empty; whitespace does not.
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean hasData(CharSequence str) {
        return !isEmpty(str);
    }

    public static boolean hasData(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /**
     * 0 for null.
     */
    public static int getSize(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
