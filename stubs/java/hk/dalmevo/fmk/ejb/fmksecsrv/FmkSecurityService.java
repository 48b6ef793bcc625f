/*
 * Stand-in for the maker's framework security web-service interface of the same name (not available
 * here); its local implementation is LocalFmkSecurityService.
 */
package hk.dalmevo.fmk.ejb.fmksecsrv;

import hk.dalmevo.fmk.model.crypto.biz.dto.DecryptResponseDTO;

public interface FmkSecurityService {

	/**
	 * @return the encrypted message, fit for a URL query parameter
	 */
	String encrypt(String message);

	/**
	 * @return the decrypted message, or resultCd "-1" with an errorMsg if it does not decrypt
	 */
	DecryptResponseDTO decrypt(String encryptedMessage);
}
