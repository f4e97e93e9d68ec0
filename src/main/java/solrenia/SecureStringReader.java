package solrenia;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;

/**
 * The SecureStringReader class is the entry point for getting string from resources.
 */
public class SecureStringReader {

    /**
     * Chosen once in the constructor and never replaced.
     */
    private final securereader.SecureResourceStrategy strategy;

    /**
     * The constructor of SecureStringReader
     *
     * @param context  the context of the specific application.
     * @param packageName the package name used to look up the string resources.
     */
    public SecureStringReader(Context context, String packageName) {
        // Only emptiness of the decoded text is tested. A missing, undecodable or empty resource
        // all lead to LegacyStrategy.
        String cryptoConfig = loadCryptoResource(context, packageName);
        // The file based strategy needs a crypto resource and API level 26 or higher.
        if (TextUtils.isEmpty(cryptoConfig) || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            strategy = new LegacyStrategy(context, packageName);
        } else {
            strategy = new FileStrategy(context, packageName);
        }
    }

    /**
     * Load the "crypto" resource and decode it as UTF-8 text.
     *
     * @param context the context of the specific application.
     * @param packageName the package name used to look up the string resources.
     *
     * @return the decoded string, or null if there is no matched resource or it cannot be decoded
     */
    private String loadCryptoResource(Context context, String packageName) {
        String encData =
                ResourceUtils.getEncryptedResource(context, packageName, "agc_plugin_", "crypto");
        if (encData != null) {
            try {
                // Malformed input to fromHex surfaces as IllegalArgumentException. It is caught
                // together with encoding errors, so either case yields null.
                return new String(CryptoCodec.fromHex(encData), "utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                Log.e("ReaderStrategy", "UnsupportedEncodingException" + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Read the string named by the name through the selected strategy.
     *
     * @param name the name of the string
     * @param defaultValue the default string if there is no matched encrypted value
     *
     * @return the string value
     */
    public String getString(String name, String defaultValue) {
        // What comes back for an unknown name depends on the strategy picked at construction.
        return strategy.getString(name, defaultValue);
    }
}
