/*
 * Stand-in for the maker's framework DTO of the same name (not available here): the answer of the
 * security service's decrypt; resultCd "-1" means the message did not decrypt.
 */
package hk.dalmevo.fmk.model.crypto.biz.dto;

public class DecryptResponseDTO {

	private String resultCd;
	private String decryptedMsg;
	private String errorMsg;

	public String getResultCd() {
		return resultCd;
	}

	public void setResultCd(String resultCd) {
		this.resultCd = resultCd;
	}

	public String getDecryptedMsg() {
		return decryptedMsg;
	}

	public void setDecryptedMsg(String decryptedMsg) {
		this.decryptedMsg = decryptedMsg;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
