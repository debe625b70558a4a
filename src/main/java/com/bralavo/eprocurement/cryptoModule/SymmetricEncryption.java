/*
 * Encrypts and decrypts strings with AES in CBC mode using a fixed key read from a file in the app
 * assets, and returns the results as Base64 text. The constructor loads the key once.
 * getEncryptCipher, EncryptFinal and getDecryptedMsg each build a fresh cipher from that shared
 * key and IV, so text from EncryptFinal decrypts with getDecryptedMsg on any instance that reads
 * the same file.
 */
package com.bralavo.eprocurement.cryptoModule;

import android.content.Context;
import android.util.Base64;

import com.bralavo.eprocurement.Utils.Util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SymmetricEncryption {

    SecretKey secretKey;
    IvParameterSpec ivSpec;
    byte[] keyBytes;

    private final String KEY_FILE = "epos_key.key";

    public SymmetricEncryption(Context context) { //AES Encryption

        try {
            InputStream fis = context.getAssets().open(KEY_FILE);
            // This array only sets the target length of 16 and is replaced by the copy below.
            keyBytes = new byte[16];
            byte[] fileBytes = new byte[2048];
            while (fis.read(fileBytes) > 0) ;

            // Key and IV both use the first 16 bytes of the key file
            keyBytes = Arrays.copyOf(fileBytes, fileBytes.length > keyBytes.length ? keyBytes.length : fileBytes.length);
            secretKey = new SecretKeySpec(keyBytes, 0, keyBytes.length, "AES");
            ivSpec = new IvParameterSpec(keyBytes);
        } catch (IOException e) {
        }
    }

    public String getKEY() {
        return Util.bytesToHexadecimal(keyBytes);
    }

    /**
     * Returns null when setup throws one of the caught exceptions.
     */
    public Cipher getEncryptCipher() {
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException e) {
        }
        return cipher;
    }

    public String EncryptFinal(String message) {
        String encryptedMsg = "";
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
            // Output is single-line Base64 (NO_WRAP), which getDecryptedMsg decodes with the same
            // flag; an exception leaves the empty string.
            encryptedMsg = Base64.encodeToString(cipher.doFinal(message.getBytes()), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | BadPaddingException | IllegalBlockSizeException e) {
        }
        return encryptedMsg;
    }

    public String getDecryptedMsg(String encryptedMsg) {
        String decryptedMsg = "";
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
            // An empty string comes back if decoding or decryption fails, for example on a wrong
            // key or bad padding.
            decryptedMsg = new String(cipher.doFinal(Base64.decode(encryptedMsg, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | InvalidAlgorithmParameterException e) {
        }
        return decryptedMsg;
    }
}
