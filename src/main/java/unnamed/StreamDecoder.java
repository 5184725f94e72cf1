package unnamed;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

/** Decodes the content of secured (encrypted) project files. */
public final class StreamDecoder {

    private StreamDecoder() {
    }

    /** The decoded content of the stream: AES with the key made from the prefix (its SHA-256 hash, first 16 bytes). */
    public static InputStream decode(final String prefix, final InputStream in) throws DecodeException {
        try {
            final byte[] hash = MessageDigest.getInstance("SHA-256").digest(prefix.getBytes(StandardCharsets.UTF_8));
            final Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(hash, 16), "AES"));
            return new CipherInputStream(in, cipher);
        } catch (GeneralSecurityException e) {
            throw new DecodeException(e);
        }
    }
}
