/*
 * Encrypts and decrypts strings with AES-GCM, deriving a 256-bit AES key from the caller's bytes
 * with SHA-256 on every call. encrypt draws a fresh 12-byte IV and returns unwrapped Base64 of the
 * IV followed by the ciphertext and its 128-bit tag; decrypt expects exactly that layout. Crypto
 * failures, including a tag mismatch from altered data or a different key, surface as
 * IllegalStateException.
 */
package com.zenbevio.gamesdk.crypto;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM under a key hashed from the given bytes (which may be empty); the text out is Base64 of
 * the random IV followed by the sealed data.
 */
public final class AesCipher {
    public static final AesCipher INSTANCE = new AesCipher();
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    public final String encrypt(byte[] key, String text) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A new random IV for every encryption keeps the same key from ever sealing two texts
            // under the same IV, which GCM requires.
            new SecureRandom().nextBytes(iv);
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
            // For example, a 5-byte text seals to 5 ciphertext bytes plus a 16-byte tag. With the
            // IV that makes 12 + 21 = 33 bytes, which Base64 encodes to 44 characters.
            return Base64.encodeToString(ByteBuffer.allocate(iv.length + sealed.length).put(iv).put(sealed).array(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public final String decrypt(byte[] key, String text) {
        try {
            byte[] data = Base64.decode(text, Base64.NO_WRAP);
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, key, java.util.Arrays.copyOf(data, IV_LENGTH));
            // The first 12 bytes are the IV; the remainder, from offset 12 with length n - 12, is
            // the ciphertext plus tag, and doFinal checks the tag before returning.
            return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode, byte[] key, byte[] iv) throws GeneralSecurityException {
        // Hashing turns key bytes of any length into 32 bytes, so AES-256 is used whatever the
        // size of the input key.
        SecretKeySpec secret = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key), "AES");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, secret, new GCMParameterSpec(TAG_BITS, iv));
        return cipher;
    }
}
