/*
 * Stand-in for the maker's framework DTO of the same name (not available here): a file from the
 * central file service, its content as an attachment (javax.activation.DataHandler).
 */
package hk.dalmevo.fmk.model.cfs.biz.dto;

import javax.activation.DataHandler;

public class FileDTO {

	private String filename;
	private DataHandler content;

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public DataHandler getContent() {
		return content;
	}

	public void setContent(DataHandler content) {
		this.content = content;
	}
}
