/*
 * Keeps each host's latest transfer stats as a small JSON string in a synchronized map capped at
 * 100 hosts, with a shared instance in SingletonHolder.instance.
 */
package app.util;

import anet.channel.util.StringUtils;

import p.TransferStats;

import java.util.Collections;
import java.util.Map;

public class StatsRecorder {

    public Map<String, String> cache = Collections.synchronizedMap(new LimitedCache(this));

    public StatsRecorder(LimitedCache limitedCache) {
    }

    public void record(String host, TransferStats stat) {
        if (StringUtils.isBlank(host)) {
            return;
        }
        StringBuilder sb = new StringBuilder(48);
        // Each put replaces the host's earlier entry, for example {"oneWayTime" : 12, "totalSize"
        // : 3400}; hosts that StringUtils.isBlank rejects are skipped above.
        sb.append("{\"oneWayTime\" : ").append(stat.oneWayTime).append(", \"totalSize\" : ").append(stat.totalSize).append("}");
        cache.put(host, sb.toString());
    }

    public static class SingletonHolder {
        public static StatsRecorder instance = new StatsRecorder(null);
    }

}
