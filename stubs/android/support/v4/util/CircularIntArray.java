/*
 * Stand-in for the support library's CircularIntArray (android.support is not on Maven Central). Only what
 * ProcFsReader calls: a growable int array appended at its end and read by index from its first element.
 */
package android.support.v4.util;

import java.util.Arrays;

public final class CircularIntArray {
    private int[] elements;
    private int size;

    public CircularIntArray(int minCapacity) {
        // Below 1 becomes 1; the support class throws.
        elements = new int[Math.max(1, minCapacity)];
    }

    public void addLast(int e) {
        if (size == elements.length) {
            elements = Arrays.copyOf(elements, size * 2);
        }
        elements[size++] = e;
    }

    public int get(int n) {
        if (n < 0 || n >= size) {
            throw new ArrayIndexOutOfBoundsException(n);
        }
        return elements[n];
    }

    public int size() {
        return size;
    }
}
