package app.jump2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A recycling pool for byte arrays. Callers synchronize on the instance.
 */
public class ByteArrayCache {

  public final int cacheSize;
  // Arrays in insertion order, oldest first.
  public final List<byte[]> entries = new LinkedList<byte[]>();
  // The same arrays, sorted by length.
  public final List<byte[]> sortedEntries = new ArrayList<byte[]>(64);
  public int currentSize = 0;

  /**
   * Constructs a new instance with the given size.
   *
   * @param maxSizeBytes The maximum size of the cache, in bytes.
   */
  public ByteArrayCache(int maxSizeBytes) {
    this.cacheSize = maxSizeBytes;
  }

  public static final int ZERO = 0;
}
