/*
 * Encrypts messages with a per-instance random AES-256 key and 16-byte IV in CBC mode, and wraps
 * that key and IV with the RSA public key read from a certificate bundled in the app assets. The
 * constructor sets up the certificate key, the IV and the AES key. getEncryptedSessionKey,
 * getEncryptedMsg and getDecryptedMsg all reuse that same key and IV, so the wrapped session key
 * matches every message from the same instance. A second path, generateRsaKeys followed by
 * testEncryptedSessionKey and testDecryptedMsg, replaces the certificate with a freshly generated
 * in-memory RSA pair, so both wrapping and unwrapping can run on the device.
 */
package com.bralavo.eprocurement.cryptoModule;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class HybridEncryption {
    private final String RSA_PUBLIC_KEY_FILE = "wb_pds.cer";
    private PublicKey pubKey;
    private byte[] IV;
    SecureRandom random;
    private SecretKey secretKey;
    /**
     * testPublicKey and testPrivateKey are set only by generateRsaKeys, so testEncryptedSessionKey
     * and testDecryptedMsg need that call first.
     */
    PublicKey testPublicKey;
    PrivateKey testPrivateKey;


    /**
     * An exception at any step skips the remaining steps, so a missing or unreadable certificate
     * also leaves IV and secretKey null.
     */
    public HybridEncryption(Context context) {
        try {
            InputStream fis = context.getAssets().open(RSA_PUBLIC_KEY_FILE);
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            X509Certificate x509Certificate = (X509Certificate) certificateFactory.generateCertificate(fis);
            pubKey = x509Certificate.getPublicKey();

            // 16 bytes matches the AES block size, which CBC mode needs for its IV.
            IV = new byte[16];
            random = new SecureRandom();
            random.nextBytes(IV);
            StringBuffer ivHex = new StringBuffer();
            for (byte b : IV) {
                ivHex.append(String.format("%02X", b));
            }
            Log.e("[HybridEncryption] IV", ivHex.toString());

            KeyGenerator keyGen = KeyGenerator.getInstance("AES");
            // A 256-bit key encodes to 32 bytes, and the test unwrapping code relies on that
            // length when it splits the payload.
            keyGen.init(256);
            secretKey = keyGen.generateKey();

        } catch (IOException | CertificateException | NoSuchAlgorithmException e) {
        }
    }

    /**
     * Returns a new cipher each time, initialised from the shared key and IV. It is null if the
     * transformation cannot be loaded or initialised.
     */
    public Cipher getEncryptCipher() {
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec ivSpec = new IvParameterSpec(IV);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secretKey.getEncoded(), "AES"), ivSpec);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException e) {
        }
        return cipher;
    }

    public String getEncryptedSessionKey() {
        String encryptedKey = null;
        try {
            Cipher rsaCipher = Cipher.getInstance("RSA/NONE/PKCS1Padding");
            rsaCipher.init(Cipher.ENCRYPT_MODE, pubKey);

            // Payload is AES key, a "-" separator, then the IV
            byte[] aesKey = secretKey.getEncoded();
            byte[] separator = "-".getBytes();

            // With a 32-byte key, a one-byte separator and the 16-byte IV, the buffer holds 49
            // bytes: the key at 0 to 31, the separator at 32 and the IV at 33 to 48.
            ByteBuffer buffer = ByteBuffer.wrap(new byte[aesKey.length + separator.length + IV.length]);
            buffer.put(aesKey);
            buffer.put(separator);
            buffer.put(IV);
            byte[] payload = buffer.array();
            buffer.clear();

            Log.e("[Hybrid]", payload.toString());
            // NO_WRAP keeps the Base64 text on one line.
            encryptedKey = Base64.encodeToString(rsaCipher.doFinal(payload), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
        }
        return encryptedKey;
    }

    public String getEncryptedMsg(String plainTxt) {
        String encryptedMsg = "";
        try {
            Cipher cipher = getEncryptCipher();
            // The result is Base64 text of the CBC ciphertext, which getDecryptedMsg can reverse
            // on the same instance because it reuses the same key and IV.
            encryptedMsg = Base64.encodeToString(cipher.doFinal(plainTxt.getBytes()), Base64.NO_WRAP);
        } catch (BadPaddingException | IllegalBlockSizeException e) {
        }

        return encryptedMsg;
    }

    public String getDecryptedMsg(String encryptedData) {
        String decryptedData = "";
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec ivSpec = new IvParameterSpec(IV);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secretKey.getEncoded(), "AES"), ivSpec);
            // Decoding with Base64.DEFAULT also accepts the single-line NO_WRAP output of
            // getEncryptedMsg, and the bytes are read back as UTF-8.
            decryptedData = new String(cipher.doFinal(Base64.decode(encryptedData, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | InvalidAlgorithmParameterException e) {
        }
        return decryptedData;
    }


    /**
     * Round-trips the new pair through Base64 and the X.509 and PKCS#8 key specs before storing
     * it, so the stored keys are rebuilt from their encoded forms rather than taken from the pair
     * directly.
     */
    public void generateRsaKeys() {
        try {
            KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA");
            keyGen.initialize(1024);
            KeyPair pair = keyGen.genKeyPair();
            String privateKey = Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.DEFAULT);
            String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.DEFAULT);

            X509EncodedKeySpec ks = new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT));
            KeyFactory kf = KeyFactory.getInstance("RSA");
            testPublicKey = kf.generatePublic(ks);
            PKCS8EncodedKeySpec pks = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            testPrivateKey = kf.generatePrivate(pks);

            System.out.println("rsa key pair generated\n");
            System.out.println("publicKey\n" + publicKey + "\n\n");

        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
        }
    }

    public String testDecryptedMsg(String encryptedData, String encryptedKey) {
        String decryptedData = "";

        try {
            Cipher rsaCipher = Cipher.getInstance("RSA/NONE/PKCS1Padding");
            rsaCipher.init(Cipher.DECRYPT_MODE, testPrivateKey);

            // Split the decrypted payload into the 32-byte key and the IV after the separator
            byte[] payload = rsaCipher.doFinal(Base64.decode(encryptedKey, Base64.DEFAULT));
            // With the 49-byte payload from testEncryptedSessionKey, bytes 0 to 31 become the key,
            // byte 32 (the separator) is skipped, and bytes 33 to 48 become the IV.
            byte[] key = Arrays.copyOfRange(payload, 0, 32);
            byte[] iv = Arrays.copyOfRange(payload, 33, (payload.length));

            SecretKey secretKey = new SecretKeySpec(key, 0, key.length, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secretKey.getEncoded(), "AES"), ivSpec);
            decryptedData = new String(cipher.doFinal(Base64.decode(encryptedData, Base64.DEFAULT)), StandardCharsets.UTF_8);

        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | InvalidAlgorithmParameterException e) {
        }

        return decryptedData;
    }

    /**
     * Builds the same key, separator and IV payload as getEncryptedSessionKey, but wraps it with
     * testPublicKey and Base64.DEFAULT, whose line breaks testDecryptedMsg tolerates because it
     * also decodes with DEFAULT.
     */
    public String testEncryptedSessionKey() {
        String encryptedKey = null;
        try {
            Cipher rsaCipher = Cipher.getInstance("RSA/NONE/PKCS1Padding");
            rsaCipher.init(Cipher.ENCRYPT_MODE, testPublicKey);

            byte[] aesKey = secretKey.getEncoded();
            byte[] separator = "-".getBytes();

            ByteBuffer buffer = ByteBuffer.wrap(new byte[aesKey.length + separator.length + IV.length]);
            buffer.put(aesKey);
            buffer.put(separator);
            buffer.put(IV);
            byte[] payload = buffer.array();
            buffer.clear();

            encryptedKey = Base64.encodeToString(rsaCipher.doFinal(payload), Base64.DEFAULT);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
        }
        return encryptedKey;
    }
}
