package app.jump2;

import java.util.Collections;

public class ByteCache {

  public static void add(byte[] value) {
    ByteArrayCache cache = Holder.cache;
    synchronized (cache) {
      if (value.length > cache.cacheSize) {
        return;
      }
      // add a byte[] to the end of the queue and the list, then evict
      // old byte[]s until we are below the cacheSize again.
      cache.entries.add(value);

      // Add to the bySize list, keeping it sorted by length.
      int pos = Collections.binarySearch(cache.sortedEntries, value, ByLengthComparator.BY_LENGTH);
      if (pos < 0) {
        pos = -pos - 1;
      }
      cache.sortedEntries.add(pos, value);
      cache.currentSize += value.length;

      // Remove old values if we are exceeding the maximum capacity.
      synchronized (cache) {
        while (cache.currentSize > cache.cacheSize) {
          byte[] toRemove = cache.entries.remove(0);
          cache.sortedEntries.remove(toRemove);
          cache.currentSize -= toRemove.length;
        }
      }
    }
  }

  public static class Holder {
    public static final ByteArrayCache cache = new ByteArrayCache(80 * 1024);
  }
}
