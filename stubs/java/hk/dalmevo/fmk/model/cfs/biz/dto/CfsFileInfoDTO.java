/*
 * Stand-in for the maker's framework DTO of the same name (not available here): which file to get
 * from the central file service.
 */
package hk.dalmevo.fmk.model.cfs.biz.dto;

public class CfsFileInfoDTO {

	private String repositoryCode;
	private String sourceFileId;

	public String getRepositoryCode() {
		return repositoryCode;
	}

	public void setRepositoryCode(String repositoryCode) {
		this.repositoryCode = repositoryCode;
	}

	public String getSourceFileId() {
		return sourceFileId;
	}

	public void setSourceFileId(String sourceFileId) {
		this.sourceFileId = sourceFileId;
	}
}
