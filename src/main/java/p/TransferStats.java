package p;

/**
 * One transfer's figures that StatsRecorder keeps per host: the one-way time and the total size.
 */
public class TransferStats {
    public long oneWayTime;
    public long totalSize;
}
