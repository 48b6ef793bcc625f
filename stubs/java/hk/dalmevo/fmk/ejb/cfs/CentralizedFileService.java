/*
 * Stand-in for the maker's central file web-service interface of the same name (not available
 * here); its local implementation is LocalCentralizedFileService.
 */
package hk.dalmevo.fmk.ejb.cfs;

import hk.dalmevo.fmk.model.cfs.biz.dto.CfsFileInfoDTO;
import hk.dalmevo.fmk.model.cfs.biz.dto.FileDTO;

public interface CentralizedFileService {

	/**
	 * @return the file, or null if the repository or the file does not exist
	 */
	FileDTO getFile(CfsFileInfoDTO fileInfo);
}
