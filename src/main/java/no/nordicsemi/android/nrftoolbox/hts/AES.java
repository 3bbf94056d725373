package no.nordicsemi.android.nrftoolbox.hts;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The sensor encrypts each 16-byte packet with AES-128 in ECB mode, without padding.
 */
public class AES {
	public static byte[] Decrypt(final byte[] data, final byte[] key) throws Exception {
		final Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(data);
	}
}
