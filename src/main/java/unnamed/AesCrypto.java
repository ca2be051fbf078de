package unnamed;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Utility class for AES-256 encryption and decryption using CBC mode with PKCS5 padding.
 *
 * This implementation expects a secret key of exactly 32 bytes (256 bits),
 * and uses a 16-byte IV (Initialization Vector). The IV is prepended to the ciphertext.
 */
public final class AesCrypto {
    /**
     * Single shared instance. It holds no fields, so concurrent callers share no state.
     */
    public static final AesCrypto instance = new AesCrypto();

    /**
     * Converts a raw key string into a 32-byte AES-256 secret key.
     * The UTF-8 bytes of the string are truncated or zero-padded to 32 bytes.
     *
     * @param keyString Raw key string.
     * @return 32-byte array.
     */
    public final byte[] deriveKey(@NonNull String keyString) {
        // The key is always 32 bytes. For example, "abc" gives 3 UTF-8 bytes followed by 29 zero
        // bytes, and a 40-byte string keeps only its first 32 bytes. A multi-byte character can be
        // cut at the 32-byte boundary.
        byte[] key = new byte[32];
        byte[] keyBytes = keyString.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(keyBytes, 0, key, 0, Math.min(keyBytes.length, key.length));
        return key;
    }

    /**
     * Decrypts the given encrypted payload using AES-256 CBC with PKCS5 padding.
     *
     * Assumes that the first 16 bytes of the payload are the IV,
     * and the rest is the ciphertext.
     *
     * @param secretKey 32-byte AES key.
     * @param encryptedData IV + ciphertext.
     * @return Decoded UTF-8 string.
     * @throws InvalidAlgorithmParameterException when Invalid IV Length
     * @throws InvalidKeyException when Invalid Secret Key
     * @throws NoSuchAlgorithmException when Invalid Algorithm
     * @throws BadPaddingException when Unpadding Exception
     * @throws IllegalBlockSizeException when Decryption failure
     * @throws NoSuchPaddingException when Invalid Padding Format
     */
    public final String decryptPayload(
            @NonNull byte[] secretKey,
            @NonNull byte[] encryptedData
    ) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Size checks run before slicing, so a bad key or short payload fails with
        // IllegalArgumentException rather than a cipher exception.
        if (secretKey.length != 32) throw new IllegalArgumentException("Secret key must be exactly 32 bytes for AES-256.");
        // A payload of exactly 16 bytes passes this check and leaves an empty ciphertext.
        if (encryptedData.length < 16) throw new IllegalArgumentException("Encrypted data is too short to contain IV.");

        // The layout is bytes 0 to 15 for the IV and the rest for the ciphertext. For example, a
        // 48-byte payload splits into a 16-byte IV and 32 bytes of ciphertext.
        byte[] iv = new byte[16];
        byte[] ciphertext = new byte[encryptedData.length - 16];

        System.arraycopy(encryptedData, 0, iv, 0, 16);
        System.arraycopy(encryptedData, 16, ciphertext, 0, ciphertext.length);

        return decrypt(secretKey, iv, ciphertext);
    }

    /**
     * Decrypts a Base64-encoded payload (IV + ciphertext).
     *
     * @param secretKey 32-byte AES key.
     * @param base64Encrypted Base64-encoded payload.
     * @return Decoded UTF-8 string.
     * @throws InvalidAlgorithmParameterException when Invalid IV Length
     * @throws InvalidKeyException when Invalid Secret Key
     * @throws NoSuchAlgorithmException when Invalid Algorithm
     * @throws BadPaddingException when Unpadding Exception
     * @throws IllegalBlockSizeException when Decryption failure
     * @throws NoSuchPaddingException when Invalid Padding Format
     */
    public final String decryptBase64(
            @NonNull byte[] secretKey,
            @NonNull String base64Encrypted
    ) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // NO_WRAP matches the single-line form. Malformed Base64 makes Base64.decode throw
        // IllegalArgumentException before any decryption.
        byte[] encryptedBytes = Base64.decode(base64Encrypted, Base64.NO_WRAP);
        return decryptPayload(secretKey, encryptedBytes);
    }

    /**
     * Encrypts plaintext using AES-256 in CBC mode with PKCS5 padding.
     *
     * @param secretKey 32-byte AES key.
     * @param iv 16-byte IV (Initialization Vector).
     * @param plainText Text to encrypt.
     * @return Encrypted byte array.
     * @throws InvalidAlgorithmParameterException when Invalid IV Length
     * @throws InvalidKeyException when Invalid Secret Key
     * @throws NoSuchAlgorithmException when Invalid Algorithm
     * @throws BadPaddingException when encryption fails
     * @throws IllegalBlockSizeException when encryption fails
     * @throws NoSuchPaddingException when Invalid Padding Format
     */
    public final byte[] encrypt(
            @NonNull byte[] secretKey,
            @NonNull byte[] iv,
            @NonNull String plainText
    ) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (secretKey.length != 32) throw new IllegalArgumentException("Secret key must be 32 bytes (AES-256).");
        if (iv.length != 16) throw new IllegalArgumentException("IV must be 16 bytes for AES.");

        SecretKeySpec keySpec = new SecretKeySpec(secretKey, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        // A new Cipher is created on each call because Cipher objects are stateful and not
        // thread-safe.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        // PKCS5 always adds padding up to the next 16-byte block. A 5-byte text gives 16 bytes,
        // and a 16-byte text gives 32.
        return cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Encrypts text with a random IV.
     *
     * Prepends the generated IV to the ciphertext.
     *
     * @param secretKey 32-byte AES key.
     * @param plainText Text to encrypt.
     * @return IV + ciphertext as a byte array.
     * @throws InvalidAlgorithmParameterException when Invalid IV Length
     * @throws InvalidKeyException when Invalid Secret Key
     * @throws NoSuchAlgorithmException when Invalid Algorithm
     * @throws BadPaddingException when encryption fails
     * @throws IllegalBlockSizeException when encryption fails
     * @throws NoSuchPaddingException when Invalid Padding Format
     */
    public final byte[] encryptWithRandomIv(
            @NonNull byte[] secretKey,
            @NonNull String plainText
    ) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The key is checked before an IV is generated, even though encrypt checks it again.
        if (secretKey.length != 32) throw new IllegalArgumentException("Secret key must be exactly 32 bytes for AES-256.");

        // A fresh random IV per call makes equal plaintexts encrypt to different bytes. The IV is
        // not secret and travels with the data.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);

        byte[] encryptedData = encrypt(secretKey, iv, plainText);
        // The result is the IV followed by the ciphertext, the same layout that decryptPayload
        // splits.
        byte[] result = new byte[iv.length + encryptedData.length];

        System.arraycopy(iv, 0, result, 0, iv.length);
        System.arraycopy(encryptedData, 0, result, iv.length, encryptedData.length);

        return result;
    }

    /**
     * Decrypts AES-256 CBC ciphertext with PKCS5 padding.
     *
     * @param secretKey 32-byte AES key.
     * @param iv 16-byte IV.
     * @param cipherText Encrypted data.
     * @return Plaintext as UTF-8 string.
     * @throws InvalidAlgorithmParameterException when Invalid IV Length
     * @throws InvalidKeyException when Invalid Secret Key
     * @throws NoSuchAlgorithmException when Invalid Algorithm
     * @throws BadPaddingException when Unpadding Exception
     * @throws IllegalBlockSizeException when Decryption failure
     * @throws NoSuchPaddingException when Invalid Padding Format
     */
    public final String decrypt(
            @NonNull byte[] secretKey,
            @NonNull byte[] iv,
            @NonNull byte[] cipherText
    ) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (secretKey.length != 32) throw new IllegalArgumentException("Secret key must be 32 bytes (AES-256).");
        if (iv.length != 16) throw new IllegalArgumentException("IV must be 16 bytes for AES.");

        SecretKeySpec keySpec = new SecretKeySpec(secretKey, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        // A wrong key or IV usually surfaces here as BadPaddingException, not as a key error.
        byte[] decrypted = cipher.doFinal(cipherText);
        // Malformed UTF-8 is replaced with the replacement character rather than throwing.
        return new String(decrypted, StandardCharsets.UTF_8);
    }
}
