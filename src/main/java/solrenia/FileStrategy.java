package solrenia;

import android.content.Context;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The FileStrategy class reads string resources encrypted with a key derived from the crypto resource.
 *
 * <p>Key: PBKDF2WithHmacSHA256 (API 26+) over the crypto resource text, salt = UTF-8 bytes of the
 * package name, 10000 iterations, 256-bit AES key. Value: hex of a 12-byte IV followed by the
 * AES/GCM/NoPadding ciphertext with its 128-bit tag.
 */
public class FileStrategy implements securereader.SecureResourceStrategy {

    private static final int ITERATIONS = 10000;

    private static final int KEY_BITS = 256;

    private static final int IV_LENGTH = 12;

    private static final int TAG_BITS = 128;

    private final Context context;

    private final String packageName;

    // null when the crypto resource is missing or the key cannot be derived
    private final SecretKeySpec key;

    /**
     * The constructor of FileStrategy
     *
     * @param context the context of the specific application.
     * @param packageName the package name used to look up the string resources.
     */
    public FileStrategy(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
        // the crypto resource is hex-encoded UTF-8 text, as LegacyStrategy reads it
        this.key = deriveKey(new LegacyStrategy(context, packageName).getString("crypto", null));
    }

    private SecretKeySpec deriveKey(String password) {
        if (password == null || password.isEmpty()) {
            return null;
        }
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(),
                    packageName.getBytes(StandardCharsets.UTF_8), ITERATIONS, KEY_BITS);
            byte[] encoded = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            spec.clearPassword();
            return new SecretKeySpec(encoded, "AES");
        } catch (GeneralSecurityException e) {
            Log.e("FileStrategy", "key derivation exception:" + e.getMessage());
            return null;
        }
    }

    @Override
    public String getString(String name, String defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        String encData = ResourceUtils.getEncryptedResource(context, packageName, "agc_plugin_", name);
        if (encData == null) {
            return defaultValue;
        }
        try {
            byte[] data = CryptoCodec.fromHex(encData);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            Log.e("FileStrategy", "decrypt exception:" + e.getMessage());
            return defaultValue;
        }
    }
}
