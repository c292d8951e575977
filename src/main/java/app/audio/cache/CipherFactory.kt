/*
 * Builds AES/CTR ciphers with no padding, keyed from SongFileCache.deviceId and a fixed IV, so
 * every cipher from createCipher with the same device id and mode produces the same keystream.
 */
package app.audio.cache

import java.nio.charset.Charset
import java.util.Arrays
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Centralized cipher creation
 */
object CipherFactory {
    private val keyString: String
        get() = SongFileCache.deviceId

    fun truncateToBlockSize(value: String): ByteArray {
        val charset: Charset = Charset.forName("UTF-8")
        // Pads with zeros when the key is shorter than 16 bytes
        return Arrays.copyOfRange(value.toByteArray(charset), 0, 16)
    }

    fun createIv(): IvParameterSpec {
        return IvParameterSpec(
            ByteArray(16).also { it.fill(0x01) }
        )
    }

    fun createKeySpec(): SecretKeySpec {
        return SecretKeySpec(
            truncateToBlockSize(keyString),
            "AES"
        )
    }

    fun createCipher(mode: Int): Cipher {
        val secretKeySpec = createKeySpec()
        val iv = createIv()
        val cipher = Cipher.getInstance("AES/CTR/NoPadding")
        // init throws if mode is not a valid Cipher mode constant.
        cipher.init(mode, secretKeySpec, iv)
        return cipher
    }
}
