/*
 * Insertion-ordered string map that drops its eldest entry whenever a put pushes it past 100
 * entries.
 */
package app.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class LimitedCache extends LinkedHashMap<String, String> {
    public LimitedCache(StatsRecorder recorder) {

    }
    @Override
    public boolean removeEldestEntry(Map.Entry<String, String> eldest) {
        return size() > 100;
    }
}
