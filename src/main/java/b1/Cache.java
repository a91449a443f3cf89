package b1;

/** The app's cache over a StorageManager, as JsBridgeUtils.getInstance hands it out. */
public interface Cache {
}
