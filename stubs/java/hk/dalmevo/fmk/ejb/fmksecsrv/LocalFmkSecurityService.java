/*
 * Stand-in for the maker's security web service (not available here): encrypts and decrypts
 * messages with AES/GCM and the key of the setting SSWS.KEY (Base64). The encrypted form is the
 * random IV followed by the cipher text, in URL-safe Base64 without padding.
 */
package hk.dalmevo.fmk.ejb.fmksecsrv;

import hk.dalmevo.fmk.common.resource.AppResourceUtil;
import hk.dalmevo.fmk.model.crypto.biz.dto.DecryptResponseDTO;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class LocalFmkSecurityService implements FmkSecurityService {

	public static final String KEY_SETTING = "SSWS.KEY";
	private static final String TRANSFORMATION = "AES/GCM/NoPadding";
	private static final int IV_LENGTH = 12;
	private static final int TAG_BITS = 128;
	private static final SecureRandom RANDOM = new SecureRandom();

	@Override
	public String encrypt(String message) {
		try {
			byte[] iv = new byte[IV_LENGTH];
			RANDOM.nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(TAG_BITS, iv));
			byte[] encrypted = cipher.doFinal(message.getBytes(StandardCharsets.UTF_8));
			byte[] out = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
			System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
			return Base64.getUrlEncoder().withoutPadding().encodeToString(out);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("Unable to encrypt: " + e.getMessage(), e);
		}
	}

	@Override
	public DecryptResponseDTO decrypt(String encryptedMessage) {
		DecryptResponseDTO resp = new DecryptResponseDTO();
		try {
			byte[] in = Base64.getUrlDecoder().decode(encryptedMessage);
			if (in.length < IV_LENGTH) {
				throw new IllegalArgumentException("message too short");
			}
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
			byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
			resp.setResultCd("0");
			resp.setDecryptedMsg(new String(plain, StandardCharsets.UTF_8));
		} catch (GeneralSecurityException | RuntimeException e) {
			resp.setResultCd("-1");
			resp.setErrorMsg("Unable to decrypt: " + e);
		}
		return resp;
	}

	private static SecretKeySpec key() {
		String key = AppResourceUtil.getInstance().getAppConfigData().getValue(KEY_SETTING);
		if (key == null) {
			throw new IllegalStateException("Setting " + KEY_SETTING + " is not set");
		}
		return new SecretKeySpec(Base64.getDecoder().decode(key.trim()), "AES");
	}
}
