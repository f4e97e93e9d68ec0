/*
 * Feeds CachedSecureReader string resources through a fake Resources and checks what it returns.
 * Each value is stored under "agc_plugin_" plus the hex SHA-256 of the plain name, either as hex
 * of UTF-8 text or as hex of an IV followed by AES-GCM output under a PBKDF2 key. In the second
 * test the password is the text stored under "crypto", salted with the package name. Missing,
 * malformed or tampered values must give the caller's default, and a value read once must still
 * come back after the resources are emptied.
 */
package solrenia;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Protected string resources read through CachedSecureReader.
 */
@RunWith(RobolectricTestRunner.class)
public class SolreniaTest {

    /**
     * Both the only package the fake resolves and the PBKDF2 salt.
     */
    private static final String PKG = "com.example.solrenia";

    // resource name -> value, served by the fake Resources below
    private final Map<String, String> strings = new HashMap<>();

    private Context context;

    @Before
    @SuppressWarnings("deprecation")
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        Resources real = app.getResources();
        List<String> ids = new ArrayList<>();
        // Ids are handed out in order of first lookup: the first name gets 0x7f100000, the second
        // 0x7f100001. The list is created per setUp, so numbering restarts each test.
        Resources fake = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String pkg) {
                // 0 means not found, returned for any other type, package or unknown name.
                if (!"string".equals(type) || !PKG.equals(pkg) || !strings.containsKey(name)) {
                    return 0;
                }
                if (!ids.contains(name)) {
                    ids.add(name);
                }
                return 0x7f100000 + ids.indexOf(name);
            }

            @Override
            public String getString(int id) {
                // After strings.clear() the value is null and this throws NotFoundException, so a
                // later answer can only come from the reader's cache.
                String value = strings.get(ids.get(id - 0x7f100000));
                if (value == null) {
                    throw new Resources.NotFoundException("id " + id);
                }
                return value;
            }
        };
        // Only getResources is replaced, so the reader sees the fake table.
        context = new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return fake;
            }
        };
    }

    /**
     * Lets tests use plain names while the reader looks up the hashed one.
     */
    private void put(String name, String value) throws Exception {
        byte[] digest = ResourceUtils.sha256(name.getBytes(StandardCharsets.UTF_8));
        strings.put("agc_plugin_" + CryptoCodec.toHex(digest), value);
    }

    private static String hex(String text) {
        return CryptoCodec.toHex(text.getBytes(StandardCharsets.UTF_8));
    }

    // Same layout as FileStrategy: hex(IV(12) || AES-GCM ciphertext+tag), PBKDF2 key salted with the package.
    private static String encrypt(String password, String plain) throws Exception {
        // 10000 iterations, giving a 256-bit AES key.
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), PKG.getBytes(StandardCharsets.UTF_8), 10000, 256);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // 128-bit tag; "value-1" is 7 bytes, so the body is 7 + 16 = 23 bytes and the output 12 +
        // 23 = 35 bytes, 70 hex digits.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return CryptoCodec.toHex(out);
    }

    @Test
    public void legacyValueIsDecodedAndCached() throws Exception {
        // A non-ASCII letter, so the hex must be decoded as UTF-8.
        put("greeting", hex("héllo"));
        put("broken", "not hex");
        CachedSecureReader reader = new CachedSecureReader(context, PKG);

        assertEquals("héllo", reader.getString("greeting", "dflt"));
        assertEquals("dflt", reader.getString("missing", "dflt"));
        // Text that is not hex gives the default rather than failing.
        assertEquals("dflt", reader.getString("broken", "dflt"));

        strings.clear();
        assertEquals("héllo", reader.getString("greeting", "dflt"));
    }

    @Test
    public void encryptedValueDecryptsAndTamperedGivesDefault() throws Exception {
        put("crypto", hex("s3cret-phrase"));
        put("token", encrypt("s3cret-phrase", "value-1"));
        String other = encrypt("s3cret-phrase", "value-2");
        char last = other.charAt(other.length() - 1);
        // Changes the last hex digit, which lies in the GCM tag, so authentication fails.
        put("tampered", other.substring(0, other.length() - 1) + (last == '0' ? '1' : '0'));
        CachedSecureReader reader = new CachedSecureReader(context, PKG);

        assertEquals("value-1", reader.getString("token", "dflt"));
        assertEquals("dflt", reader.getString("tampered", "dflt"));
        assertEquals("dflt", reader.getString("missing", "dflt"));
    }
}
