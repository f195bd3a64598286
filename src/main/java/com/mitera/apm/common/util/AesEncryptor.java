/*
 * Encrypts strings with AES in CBC mode with PKCS5 padding and returns the ciphertext as Base64
 * through Base642. The key and IV come from ApmManager's config and must be loaded with loadKeys
 * before encrypt, otherwise key is null and encrypt throws.
 */
package com.mitera.apm.common.util;

import com.mitera.apm.ApmManager;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密工具类
 */
public class AesEncryptor {

    private static AesEncryptor instance;

    /**
     * 密钥
     */
    private String key;
    /**
     * 向量
     */
    private String iv;

    private AesEncryptor() {
    }

    public static AesEncryptor getInstance() {
        if (instance == null) {
            synchronized (AesEncryptor.class) {
                if (instance == null) {
                    instance = new AesEncryptor();
                }
            }
        }
        return instance;
    }

    /**
     * 加载密钥和向量
     */
    public void loadKeys() {
        this.key = ApmManager.getInstance().getConfig().getSKey();
        this.iv = ApmManager.getInstance().getConfig().getIvParameter();
    }


    /**
     * 使用AES对数据加密
     */
    public String encrypt(String data) throws Exception {
        // A new Cipher is made per call, so concurrent encrypt calls share no cipher state.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        // Key and IV bytes use the platform default charset; AES accepts only 16, 24 or 32 key
        // bytes and CBC needs a 16-byte IV, otherwise init throws.
        byte[] raw = key.getBytes();
        SecretKeySpec secretKeySpec = new SecretKeySpec(raw, "AES");

        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(iv.getBytes()));

        byte[] encrypted = cipher.doFinal(data.getBytes("utf-8"));

        //使用BASE64转码
        return Base642.encode(encrypted);
    }

}
