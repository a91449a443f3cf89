package b1;

import z0.StorageManager;

/** The single Cache, kept with the StorageManager it reads from (set by JsBridgeUtils.getInstance). */
public class CacheImpl implements Cache {
    public static CacheImpl instance;

    public static StorageManager storageManager;
}
