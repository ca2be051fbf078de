/*
 * Signs a message with ECDSA over P-256 and SHA-256, using a private scalar taken from
 * caller-supplied raw key bytes. Each call generates and discards a whole key pair just to obtain
 * the curve parameters. The result is the DER-encoded signature that Java's SHA256withECDSA
 * produces.
 */
package unnamed

import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.Signature
import java.security.interfaces.ECPrivateKey
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECPrivateKeySpec

object EcdsaSigner {

	fun sign(key: ByteArray, message: ByteArray): ByteArray {
		// 使用 ECDSA 算法和 P-256 曲线创建 KeyPairGenerator 实例
		val rawKey = RawKey(key)
		val keyGen = KeyPairGenerator.getInstance("EC")
		keyGen.initialize(ECGenParameterSpec("secp256r1"))
		val privateKey = keyGen.generateKeyPair().private

		// 只借用随机生成私钥的曲线参数
		val ecPrivateKey = privateKey as ECPrivateKey
		val params = ecPrivateKey.getParams()
		val dValue: BigInteger = toBigInteger(rawKey) // 用自定义方法获取 d 值

		// 使用 d 值重新构造私钥
		val keySpec = ECPrivateKeySpec(dValue, params)
		val keyFactory = KeyFactory.getInstance("EC")
		val signingKey = keyFactory.generatePrivate(keySpec)

		// 使用 SHA256withECDSA 算法创建签名实例
		val signature = Signature.getInstance("SHA256withECDSA")
		signature.initSign(signingKey)

		// 更新签名算法的数据
		signature.update(message)
		return signature.sign()
	}

	private fun toBigInteger(d: RawKey): BigInteger {
		// Reads the bytes as an unsigned big-endian magnitude, so a leading high bit cannot make d
		// negative.
		return BigInteger(1, d.toByteArray())
	}
}
