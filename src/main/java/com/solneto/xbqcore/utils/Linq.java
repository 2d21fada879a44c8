/*
 * Wraps an array for predicate queries; all returns true for an empty array and stops at the first
 * failing item.
 */
package com.solneto.xbqcore.utils;

public class Linq<T> {
    private final T[] items;

    private Linq(T[] items) {
        this.items = items;
    }

    public static <T> Linq<T> of(T[] items) {
        return new Linq<>(items);
    }

    public boolean all(Predicate<T> predicate) {
        for (T item : items) {
            if (!predicate.test(item)) return false;
        }
        return true;
    }

    public interface Predicate<T> {
        boolean test(T item);
    }
}
