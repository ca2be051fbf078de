/*
 * Encrypts client data for upload with a hybrid scheme. encrypt makes a fresh AES-256 key, 12-byte
 * IV, UUID nonce and millisecond timestamp, then runs AES-GCM with nonce|timestamp as associated
 * data. encryptWithPublicKey wraps the raw AES key with RSA-OAEP and Base64-encodes the pieces
 * into an EncryptedUploadPacket. encryptString and encryptBytes convert text and parse a PEM key
 * before reaching it, and encryptStringWithDefaults fills in a preset key or UTF-8 when asked
 * through bit flags. No state is kept between calls.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import kotlin.text.StringsKt;
import kotlin.text.Regex;

/**
 * Client-side hybrid RSA + AES-GCM encrypter
 *
 * The client encrypts business data with a one-time random AES-256 key,
 * then wraps that AES key with an RSA public key.
 *
 * Output format:
 * 1. encryptedKeyBase64: RSA(AES key)
 * 2. ivBase64: AES-GCM IV
 * 3. cipherTextBase64: PURE AES-GCM ciphertext without auth tag
 * 4. nonce: per-request random nonce
 * 5. timestamp: client-side timestamp
 * 6. tag: raw AES-GCM authentication tag
 *
 * Notes:
 * - AAD format is fixed as: nonce|timestamp
 * - The placeholder public key "REPLACE_WITH_SERVER_PUBLIC_KEY" is rejected
 */
public final class RsaAesEncryptor {

    /**
     * Charset applied by encryptStringWithDefaults when bit 4 of its flags is set.
     */
    public static final Charset DEFAULT_CHARSET = kotlin.text.Charsets.UTF_8;

    /**
     * The class has no instance fields, so this shared instance carries nothing from one call to
     * the next.
     */
    public static final RsaAesEncryptor INSTANCE = new RsaAesEncryptor();

    // In-memory intermediate result for one AES-GCM encryption operation.
    public static final class EncryptResult {
        /**
         * Key generated by encrypt; encryptWithPublicKey puts only its RSA-wrapped encoding into
         * the packet.
         */
        public final SecretKey aesKey;
        public final byte[] iv;
        public final byte[] cipher;
        /**
         * The 16 bytes cut off the end of the GCM output, kept apart from cipher.
         */
        public final byte[] tag;
        /**
         * Nonce and timestamp are the exact values that formed the associated data, so both are
         * needed unchanged to verify the tag.
         */
        public final String nonce;
        public final long timestamp;

        public EncryptResult(SecretKey aesKey, byte[] iv, byte[] cipher, byte[] tag, String nonce, long timestamp) {
            this.aesKey = aesKey;
            this.iv = iv;
            this.cipher = cipher;
            this.tag = tag;
            this.nonce = nonce;
            this.timestamp = timestamp;
        }

        public final SecretKey getAesKey() {
            return aesKey;
        }

        public final byte[] getCipherText() {
            return cipher;
        }

        public final byte[] getIv() {
            return iv;
        }

        public final String getNonce() {
            return nonce;
        }

        public final byte[] getTag() {
            return tag;
        }

        public final long getTimestamp() {
            return timestamp;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof EncryptResult)) {
                return false;
            }
            EncryptResult other = (EncryptResult) o;
            if (!Objects.equals(aesKey, other.aesKey)) {
                return false;
            }
            if (!Objects.equals(iv, other.iv)) {
                return false;
            }
            if (!Objects.equals(cipher, other.cipher)) {
                return false;
            }
            if (!Objects.equals(tag, other.tag)) {
                return false;
            }
            if (!Objects.equals(nonce, other.nonce)) {
                return false;
            }
            return timestamp == other.timestamp;
        }

        @Override
        public int hashCode() {
            // Arrays.hashCode hashes array contents; a null aesKey or nonce throws
            // NullPointerException here.
            return ((((aesKey.hashCode() * 31 + Arrays.hashCode(iv)) * 31 + Arrays.hashCode(cipher)) * 31
                    + Arrays.hashCode(tag)) * 31 + nonce.hashCode()) * 31 + Long.hashCode(timestamp);
        }

        @Override
        public String toString() {
            return "EncryptResult(aesKey=" + aesKey + ", iv=" + Arrays.toString(iv) + ", cipher="
                    + Arrays.toString(cipher) + ", tag=" + Arrays.toString(tag) + ", nonce=" + nonce
                    + ", ts=" + timestamp + ")";
        }
    }

    // Upload payload:
    // encryptedKeyBase64: Base64(RSA(aesKey))
    // ivBase64: AES-GCM IV
    // cipherTextBase64: AES-GCM ciphertext without tag
    // nonce: per-request nonce
    // timestamp: client-side timestamp
    // tag: AES-GCM authentication tag
    public static final class EncryptedUploadPacket {
        public final String encryptedKeyBase64;
        public final String ivBase64;
        public final String cipherTextBase64;
        public final String nonce;
        /**
         * Kept as a number, not Base64, because the nonce|timestamp associated data is built from
         * its decimal form.
         */
        public final long timestamp;
        /**
         * Base64 of the 16-byte tag, while EncryptResult holds the raw bytes.
         */
        public final String tag;

        public EncryptedUploadPacket(String encryptedKeyBase64, String ivBase64, String cipherTextBase64, String nonce, long timestamp, String tag) {
            this.encryptedKeyBase64 = encryptedKeyBase64;
            this.ivBase64 = ivBase64;
            this.cipherTextBase64 = cipherTextBase64;
            this.nonce = nonce;
            this.timestamp = timestamp;
            this.tag = tag;
        }

        public final String getCipherTextBase64() {
            return cipherTextBase64;
        }

        public final String getEncryptedKeyBase64() {
            return encryptedKeyBase64;
        }

        public final String getIvBase64() {
            return ivBase64;
        }

        public final String getNonce() {
            return nonce;
        }

        public final String getTag() {
            return tag;
        }

        public final long getTimestamp() {
            return timestamp;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof EncryptedUploadPacket)) {
                return false;
            }
            EncryptedUploadPacket other = (EncryptedUploadPacket) o;
            if (!Objects.equals(encryptedKeyBase64, other.encryptedKeyBase64)) {
                return false;
            }
            if (!Objects.equals(ivBase64, other.ivBase64)) {
                return false;
            }
            if (!Objects.equals(cipherTextBase64, other.cipherTextBase64)) {
                return false;
            }
            if (!Objects.equals(nonce, other.nonce)) {
                return false;
            }
            if (timestamp != other.timestamp) {
                return false;
            }
            if (!Objects.equals(tag, other.tag)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Any null String field throws NullPointerException here, while equals accepts nulls.
            return ((((encryptedKeyBase64.hashCode() * 31 + ivBase64.hashCode()) * 31 + cipherTextBase64.hashCode()) * 31
                    + nonce.hashCode()) * 31 + Long.hashCode(timestamp)) * 31 + tag.hashCode();
        }

        @Override
        public String toString() {
            return "EncryptedUploadPacket(encryptedKeyBase64=" + encryptedKeyBase64 + ", ivBase64=" + ivBase64
                    + ", cipherTextBase64=" + cipherTextBase64 + ", nonce=" + nonce + ", timestamp=" + timestamp
                    + ", tag=" + tag + ")";
        }
    }

    /**
     * Bit 2 of i replaces str2 with the preset public key and bit 4 replaces charset with UTF-8;
     * other bits and obj are ignored. E.g. i = 6 uses both defaults, so only str matters, while i
     * = 0 uses the given key and charset unchanged.
     */
    public static EncryptedUploadPacket encryptStringWithDefaults(RsaAesEncryptor rsaAesEncryptor, String str, String str2, Charset charset, int i, Object obj) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if ((i & 2) != 0) {
            str2 = rsaAesEncryptor.getPresetPublicKeyPem();
        }
        if ((i & 4) != 0) {
            charset = DEFAULT_CHARSET;
        }
        return rsaAesEncryptor.encryptString(str, str2, charset);
    }

    public final EncryptResult encrypt(byte[] plain) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A new key per call means each packet carries its own RSA-wrapped key.
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(256);
        SecretKey key = keyGenerator.generateKey();
        byte[] iv = new byte[12];
        // A fresh random 12-byte IV per call; with a new key every time, no key and IV pair
        // repeats.
        new SecureRandom().nextBytes(iv);
        String nonceStr = UUID.randomUUID().toString();
        long ts = System.currentTimeMillis();
        // The associated data is authenticated but not encrypted; e.g. nonce N and timestamp 42
        // give the UTF-8 bytes of "N|42", and decryption must use the same bytes or the tag check
        // fails.
        byte[] aad = (nonceStr + "|" + ts).getBytes(kotlin.text.Charsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // A 128-bit tag is 16 bytes, which is why the output is split at length - 16 below.
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        cipher.updateAAD(aad);
        // doFinal returns ciphertext followed by the tag, so a 10-byte input gives 26 bytes, and
        // an empty input gives just the 16 tag bytes and an empty cipher.
        byte[] cipherAndTag = cipher.doFinal(plain);
        // The last 16 bytes of the GCM output are the authentication tag.
        byte[] cipherText = java.util.Arrays.copyOfRange(cipherAndTag, 0, cipherAndTag.length - 16);
        byte[] tag = java.util.Arrays.copyOfRange(cipherAndTag, cipherAndTag.length - 16, cipherAndTag.length);
        return new EncryptResult(key, iv, cipherText, tag, nonceStr, ts);
    }


    public final byte[] wrapAesKey(byte[] aesKey, PublicKey publicKey) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The OAEP with SHA-256 settings must match on the decrypting side; output length equals
        // the RSA modulus size, e.g. 256 bytes for a 2048-bit key.
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] wrappedKey = cipher.doFinal(aesKey);
        return wrappedKey;
    }

    public final EncryptedUploadPacket encryptString(String businessData, String publicKeyPem, Charset charset) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The charset decides which bytes get encrypted, so the decrypting side must decode with
        // the same one.
        byte[] bytes = businessData.getBytes(charset);
        return encryptBytes(bytes, publicKeyPem);
    }

    public final EncryptedUploadPacket encryptBytes(byte[] businessData, String publicKeyPem) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The PEM is parsed on every call; encryptWithPublicKey skips that when a PublicKey is
        // already at hand.
        return encryptWithPublicKey(businessData, parsePublicKey(publicKeyPem));
    }

    public final EncryptedUploadPacket encryptWithPublicKey(byte[] businessData, PublicKey publicKey) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        EncryptResult encryptResult = encrypt(businessData);
        // getEncoded gives the 32 raw key bytes that the RSA step wraps.
        byte[] encodedKey = encryptResult.getAesKey().getEncoded();
        // Flag 2 is Base64.NO_WRAP, so every field is one line with no line breaks.
        String encryptedKeyBase64 = Base64.encodeToString(wrapAesKey(encodedKey, publicKey), 2);
        String ivBase64 = Base64.encodeToString(encryptResult.getIv(), 2);
        String cipherTextBase64 = Base64.encodeToString(encryptResult.getCipherText(), 2);
        String nonce = encryptResult.getNonce();
        long timestamp = encryptResult.getTimestamp();
        // The decoded ciphertext followed by the decoded tag gives back the full GCM output.
        String tagBase64 = Base64.encodeToString(encryptResult.getTag(), 2);
        return new EncryptedUploadPacket(encryptedKeyBase64, ivBase64, cipherTextBase64, nonce, timestamp, tagBase64);
    }

    public final String getPresetPublicKeyPem() {
        // Reads the PEM from the lazily created PinLogger settings on each call; the result still
        // goes through parsePublicKey's checks when used.
        return ((PinLogger.Settings) PinLogger.Settings.lazyInstance().getValue()).getPublicKeyPem();
    }

    public final PublicKey parsePublicKey(String publicKeyPem) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Blank input, including an empty string, is rejected before any parsing.
        if (StringsKt.isBlank(publicKeyPem)) {
            throw new IllegalArgumentException("RSA public key pem must not be blank.");
        }
        // Marker matching is case-sensitive and only these exact markers are removed; any other
        // header stays in the text and makes the later decode or key parse fail.
        String stripped = StringsKt.replace(StringsKt.replace(publicKeyPem, "-----BEGIN PUBLIC KEY-----", "", false), "-----END PUBLIC KEY-----", "", false);
        // Removing every whitespace character joins the wrapped Base64 lines into one string.
        String cleaned = new Regex("\\s").replace(stripped, "");
        // The check runs after cleaning, so a PEM block holding just the placeholder text is also
        // caught.
        if (StringsKt.isBlank(cleaned) || "REPLACE_WITH_SERVER_PUBLIC_KEY".equals(cleaned)) {
            throw new IllegalArgumentException("Please replace PRESET_SERVER_PUBLIC_KEY_PEM with a valid RSA public key.");
        }
        // Flag 0 is Base64.DEFAULT; invalid Base64 throws IllegalArgumentException.
        byte[] encoded = Base64.decode(cleaned, 0);
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(encoded);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        // The bytes must be an X.509 SubjectPublicKeyInfo for an RSA key, otherwise
        // InvalidKeySpecException is thrown.
        PublicKey publicKeyGeneratePublic = keyFactory.generatePublic(x509EncodedKeySpec);
        return publicKeyGeneratePublic;
    }
}
