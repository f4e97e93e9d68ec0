package solrenia;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The ResourceUtils class provides utilities for accessing app resources.
 */
public class ResourceUtils {
    private static String findStringResource(Context context, String packageName, String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // getIdentifier returns 0 when the package has no string of that name.
        int resId = context.getResources().getIdentifier(name, "string", packageName);
        if (resId == 0) {
            return null;
        }

        try {
            return context.getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * Finds the string resource named by the infix followed by the encoded SHA-256 digest of the key.
     *
     * @return the resource value, or null if it is missing or cannot be looked up
     */
    public static String getEncryptedResource(Context context, String packageName, String infix, String key) {
        try {
            // The name is the infix plus the CryptoCodec encoding of the 32-byte SHA-256 digest of
            // the key's UTF-8 bytes. A null key throws NullPointerException, which is not caught.
            return findStringResource(context, packageName, infix + CryptoCodec.toHex(sha256(key.getBytes("utf-8"))));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            Log.e("ResourcesUtils", "getResources exception:" + e.getMessage());
            return null;
        }
    }

    /**
     * Always returns 32 bytes. SHA-256 must be present on every Java platform, so the checked
     * exception is not expected in practice.
     */
    public static byte[] sha256(byte[] s) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        return messageDigest.digest(s);
    }
}
