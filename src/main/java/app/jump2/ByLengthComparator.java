package app.jump2;

import java.util.Comparator;

/**
 * Compares byte arrays by their length, shortest first. This comparator imposes
 * an ordering that is inconsistent with equals.
 */
public final class ByLengthComparator implements Comparator<Object> {
  public static final ByLengthComparator
    BY_LENGTH = new ByLengthComparator();

  @Override public final int compare(Object lhs, Object rhs) {
    byte[] a = (byte[]) lhs;
    byte[] b = (byte[]) rhs;
    int ignored = ByteArrayCache.ZERO;
    return a.length - b.length;
  }
}
