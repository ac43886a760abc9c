/*
 * Encrypts short strings with an RSA public key and decrypts them with the matching private key.
 * Both keys are passed as Base64 text (X.509 for the public key, PKCS#8 for the private key), and
 * the ciphertext is exchanged as Base64. Both methods re-initialise the one shared Cipher before
 * use, so concurrent calls on the same instance would interfere.
 */
package com.jalvetec.framework.utils.security

import android.util.Base64
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException

class RSACryptTools {
    private val mCipher: Cipher = Cipher.getInstance("RSA/None/PKCS1Padding")

    fun encryptByPublicKey(str: String, publicKey: String): String {
        val keyBytes = Base64.decode(publicKey.toByteArray(), Base64.DEFAULT)
        val x509KeySpec = X509EncodedKeySpec(keyBytes)
        val keyFactory = KeyFactory.getInstance("RSA")
        val pubKey = keyFactory.generatePublic(x509KeySpec)
        mCipher.init(Cipher.ENCRYPT_MODE, pubKey)
        // A single doFinal means the UTF-8 bytes must fit one PKCS#1 block, which is the key size
        // in bytes minus 11: for a 2048-bit key, 256 − 11 = 245 bytes.
        return Base64.encodeToString(mCipher.doFinal(str.toByteArray()),Base64.DEFAULT)
    }

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class
    )
    fun decryptByPrivateKey(str: String, privateKey: String): String {
        val keyBytes = Base64.decode(privateKey.toByteArray(), Base64.DEFAULT)
        val key = getPrivateKey(keyBytes)
        mCipher.init(Cipher.DECRYPT_MODE, key)
        val bytes = mCipher.doFinal(Base64.decode(str,Base64.DEFAULT))
        // The decrypted bytes are read as UTF-8, which matches the default encoding
        // encryptByPublicKey uses through toByteArray.
        return String(bytes, Charsets.UTF_8)
    }

    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    private fun getPrivateKey(keyBytes: ByteArray): PrivateKey {
        val keySpec = PKCS8EncodedKeySpec(keyBytes)
        val keyFactory = KeyFactory.getInstance("RSA")
        return keyFactory.generatePrivate(keySpec)
    }

}
