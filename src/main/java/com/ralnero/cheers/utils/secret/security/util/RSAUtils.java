/*
 * Encrypts bytes with an RSA public key in PKCS#1 v1.5 blocks, and reads that key from a PEM text
 * stream by dropping the armor lines, joining the Base64 body and parsing it as an X.509 key.
 */
package com.ralnero.cheers.utils.secret.security.util;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA公钥加密
 */
public class RSAUtils {

    private static final String RSA = "RSA";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * 用公钥加密，数据长于一个分组时分段加密后拼接
     */
    public static byte[] encryptData(byte[] data, PublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // getOutputSize(1) is the modulus length and PKCS#1 padding takes 11 bytes; with a
        // 2048-bit key that is 256 - 11 = 245 plaintext bytes per block.
        int blockSize = cipher.getOutputSize(1) - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // E.g. 600 bytes split as 245, 245 and 110 give three 256-byte blocks, 768 bytes in all;
        // empty data gives an empty array.
        for (int offset = 0; offset < data.length; offset += blockSize) {
            out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
        }
        return out.toByteArray();
    }

    /**
     * 从PEM格式(-----BEGIN PUBLIC KEY-----)的输入流读取公钥
     */
    public static PublicKey loadPublicKey(InputStream in) throws Exception {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Skips the -----BEGIN and -----END lines; trimming below drops stray whitespace.
                if (line.startsWith("-----")) {
                    continue;
                }
                sb.append(line.trim());
            }
            return loadPublicKey(sb.toString());
        } catch (IOException e) {
            // Only read errors are wrapped here; a malformed key surfaces from KeyFactory with its
            // own exception.
            throw new Exception("公钥数据流读取错误", e);
        }
    }

    /**
     * 从Base64编码的公钥字符串读取公钥
     */
    private static PublicKey loadPublicKey(String publicKeyStr) throws Exception {
        byte[] buffer = Base64.decode(publicKeyStr, Base64.DEFAULT);
        // Expects the SubjectPublicKeyInfo form held in a "BEGIN PUBLIC KEY" block.
        return KeyFactory.getInstance(RSA).generatePublic(new X509EncodedKeySpec(buffer));
    }
}
