package z0;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value storage for one SharedPreferences file, created once (JsBridgeUtils.getInstance).
 */
public class StorageManager {
    public static StorageManager instance;

    public final SharedPreferences preferences;

    public StorageManager(Context context, String sharedPreferencesName) {
        this.preferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
    }
}
