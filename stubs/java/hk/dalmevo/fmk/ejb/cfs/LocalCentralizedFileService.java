/*
 * Stand-in for the maker's central file service (not available here): a repository is a folder
 * named by the setting CFS.REPO.<repository code>, either a file-system folder or
 * "classpath:<folder>"; a source file id is the name of a file in that folder.
 */
package hk.dalmevo.fmk.ejb.cfs;

import hk.dalmevo.fmk.common.resource.AppResourceUtil;
import hk.dalmevo.fmk.model.cfs.biz.dto.CfsFileInfoDTO;
import hk.dalmevo.fmk.model.cfs.biz.dto.FileDTO;

import java.io.File;
import java.net.URL;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.activation.URLDataSource;

public class LocalCentralizedFileService implements CentralizedFileService {

	public static final String REPO_SETTING_PREFIX = "CFS.REPO.";
	private static final String CLASSPATH_PREFIX = "classpath:";

	@Override
	public FileDTO getFile(CfsFileInfoDTO fileInfo) {
		String folder = AppResourceUtil.getInstance().getAppConfigData()
				.getValue(REPO_SETTING_PREFIX + fileInfo.getRepositoryCode());
		String fileName = fileInfo.getSourceFileId();
		if (folder == null || fileName == null) {
			return null;
		}
		DataHandler content = null;
		if (folder.startsWith(CLASSPATH_PREFIX)) {
			URL url = LocalCentralizedFileService.class.getClassLoader()
					.getResource(folder.substring(CLASSPATH_PREFIX.length()) + "/" + fileName);
			if (url != null) {
				content = new DataHandler(new URLDataSource(url));
			}
		} else {
			File file = new File(folder, fileName);
			if (file.isFile()) {
				content = new DataHandler(new FileDataSource(file));
			}
		}
		if (content == null) {
			return null;
		}
		FileDTO fileDTO = new FileDTO();
		fileDTO.setFilename(fileName);
		fileDTO.setContent(content);
		return fileDTO;
	}
}
