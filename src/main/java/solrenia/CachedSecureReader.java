/*
 * Caches SecureStringReader lookups by name in a ConcurrentHashMap; a null answer returns the
 * default uncached, so that name is read again on the next call.
 */
package solrenia;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class CachedSecureReader implements securereader.SecureResourceReader {

    private final Map<String, String> cache = new ConcurrentHashMap<>();

    private final SecureStringReader reader;

    CachedSecureReader(Context context, String packageName) {
        this.reader = new SecureStringReader(context, packageName);
    }

    @Override
    public String getString(String name, String defaultValue) {
        // A null name throws here, because ConcurrentHashMap rejects null keys.
        String value = this.cache.get(name);
        if (value != null) {
            return value;
        }
        value = this.reader.getString(name, defaultValue);
        if (value == null) {
            return defaultValue;
        } else {
            // Any non-null value the reader returns is kept, so a later call with a different
            // default still gets this value.
            this.cache.put(name, value);
            return value;
        }
    }

    @Override
    public String toString() {
        return "SecurityResourcesReader{" +
                "mKey=" +
                ", encrypt=" + true +
                '}';
    }
}
