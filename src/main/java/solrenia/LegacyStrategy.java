package solrenia;

import android.content.Context;
import android.util.Log;

import java.nio.charset.StandardCharsets;

/**
 * The LegacyStrategy class reads string resources stored as hex-encoded UTF-8 text.
 */
public class LegacyStrategy implements securereader.SecureResourceStrategy {

    private final Context context;

    private final String packageName;

    /**
     * The constructor of LegacyStrategy
     *
     * @param context the context of the specific application.
     * @param packageName the package name used to look up the string resources.
     */
    public LegacyStrategy(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public String getString(String name, String defaultValue) {
        String encData = ResourceUtils.getEncryptedResource(context, packageName, "agc_plugin_", name);
        if (encData == null) {
            return defaultValue;
        }
        try {
            return new String(CryptoCodec.fromHex(encData), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            Log.e("LegacyStrategy", "decode exception:" + e.getMessage());
            return defaultValue;
        }
    }
}
