/*
 * Serves file downloads at /fileService/, selected by an encrypted message in the "EM" parameter.
 * doGet decrypts the message through the security service as the session user or the default
 * PORTAL user. It reads a repository code, a file ID and a requesting user's XML from the
 * decrypted JSON. It then calls the centralized file service as that requesting user and copies
 * the returned content to the response as an attachment. Failures are logged rather than thrown,
 * leaving the response without a body. doPost does the same as doGet.
 */
package hk.dalmevo.portal.servlet;

import hk.dalmevo.fmk.common.application.ApplicationData;
import hk.dalmevo.fmk.common.security.user.JudiciaryUser;
import hk.dalmevo.fmk.common.util.CommonUtil;
import hk.dalmevo.fmk.ejb.cfs.CentralizedFileService;
import hk.dalmevo.fmk.ejb.fmksecsrv.FmkSecurityService;
import hk.dalmevo.fmk.ejb.webservice.WSClientHandler;
import hk.dalmevo.fmk.model.cfs.biz.dto.CfsFileInfoDTO;
import hk.dalmevo.fmk.model.cfs.biz.dto.FileDTO;
import hk.dalmevo.fmk.model.crypto.biz.dto.DecryptResponseDTO;
import hk.dalmevo.fmk.web.application.util.SessionUtil;
import hk.dalmevo.portal.view.server.util.JsonUtil;
import hk.dalmevo.portal.view.server.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet implementation class JudPortalFileServlet
 */

@WebServlet(value = { "/fileService/"})
public class JudPortalFileServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
	// Upper-case, unlike the event servlet's "em"; getParameter matches names case-sensitively.
	private static final String ENCRYPT_MESSAGE_KEY = "EM";
	private static final String INIT_PROJ_CD_KEY = "INIT_PROJ_CD_KEY";
	private static final String INIT_PORTAL_URL_KEY = "INIT_PORTAL_URL_KEY";
	private static final String DEFAULT_PORTAL_LOGIN_NAME = "PORTAL";
	private static final String DEFAULT_PORTAL_ORGANISATION_NAME = "PORTAL";
	// Keys read from the decrypted JSON; REPO_CODE and FILE_ID must both be present for a file to
	// be fetched.
	private static final String REPO_CODE_KEY = "REPO_CODE"; 
	private static final String REQ_USER_KEY = "REQ_USER";
	private static final String FILE_ID_KEY = "FILE_ID"; 
	private static final String BINDING_PAGE = "pages/restricted/proxy.html";
	// Size of the copy buffer, so file content reaches the response in chunks of at most 1024
	// bytes.
	private static final int BYTES_DOWNLOAD = 1024;
       
    /**
     * @see HttpServlet#HttpServlet()
     */
    public JudPortalFileServlet() {
        super();
    }
    
    /**
	 * To get the user
	 * 
	 * @param request
	 * @return
	 */
    @SuppressWarnings("nls")
	public JudiciaryUser getUser(HttpServletRequest request) {
		
		// Rebuilds the session user from XML, or builds a default PORTAL user when the session
		// holds none. This user is used only for the decrypt call.
		JudiciaryUser returnUser = null;
		
		// load session User
		String userXml = (String) SessionUtil.getAttribute(request, "JudiciaryUser");
		
		if (userXml != null) {
			returnUser = (JudiciaryUser) CommonUtil.toXMLObject(userXml);
		} else {
			// Only the default user gets new ApplicationData; a user loaded from the session keeps
			// the app data in its XML.
			returnUser = new JudiciaryUser();
			// Set Default User for Portal Usage
			returnUser.setInternalUserProperty("LOGIN_NAME", DEFAULT_PORTAL_LOGIN_NAME);
			returnUser.setInternalUserProperty("ORGANISATION_NAME", DEFAULT_PORTAL_ORGANISATION_NAME);
			returnUser.setExternalUserProperty("LOGIN_NAME", DEFAULT_PORTAL_LOGIN_NAME);
			returnUser.setExternalUserProperty("ORGANISATION_NAME", DEFAULT_PORTAL_ORGANISATION_NAME);
			
			// Set Default appData
			ApplicationData data = new ApplicationData();
			data.addKey("controller", CommonUtil.generateID());
			data.setSessionId(SessionUtil.getSessionId(request).replaceAll("\\+", "-"));
			data.setLogKey((String) SessionUtil.getHttpSession(request).getAttribute("logKey"));
			returnUser.setAppData(data);		
		}
		
		return returnUser;
	}

	/**
	 * @see HttpServlet#doGet(HttpServletRequest request, HttpServletResponse
	 *      response)
	 */
	@SuppressWarnings("nls")
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String encryptMessage = request.getParameter(ENCRYPT_MESSAGE_KEY);

		/* Null checking */
		response.setContentType("text/javascript");
		if (encryptMessage != null) {
			try {
				LogUtil.logDebug("PortalFileServlet.encryptedMsg:["+ encryptMessage + "]");

				String msgDecrypted = null;
				try {
					String endpoint = WSClientHandler.getEndpointByWSConfigCode("SSWS");
					// Decryption runs as the session or default user, while the file fetch below
					// runs as the user named in the message.
					msgDecrypted = getDecryptMessage(request, getUser(request), encryptMessage, endpoint);
					
					String repoCd = null;
					String fileId = null;
					String userXml = null;
					
					LogUtil.logDebug("PortalFileServlet.msgDecrypted:" + msgDecrypted);
					
					if (msgDecrypted != null) {
						repoCd = JsonUtil.getStringFromJson(msgDecrypted, REPO_CODE_KEY);
						fileId = JsonUtil.getStringFromJson(msgDecrypted, FILE_ID_KEY);
						userXml = JsonUtil.getStringFromJson(msgDecrypted, REQ_USER_KEY);
					}else{
						LogUtil.logWarn("PortalFileServlet Return NULL Message due to event is null.");
					}
					
					// Both values stay null when decryption fails, so nothing is fetched. Empty
					// strings still pass this check.
					if(repoCd != null && fileId != null){
						
						String fileWSEndpoint = WSClientHandler.getEndpointByWSConfigCode("CFSWS");
						// The file service is called as the user deserialized from REQ_USER, not
						// the session user.
						CentralizedFileService fss = WSClientHandler.handleMessage((JudiciaryUser)CommonUtil.toXMLObject(userXml), CentralizedFileService.class, fileWSEndpoint); 
	
						// Set Params
						CfsFileInfoDTO fDTO = new CfsFileInfoDTO();
						fDTO.setRepositoryCode(repoCd);
						fDTO.setSourceFileId(fileId);
						
						FileDTO respDTO = fss.getFile(fDTO);
						// A null response from getFile leaves the response without a body.
						if(respDTO!=null){
							ServletOutputStream stream = null;
							InputStream is = null;
							try{
								String fileName = respDTO.getFilename();
								is = respDTO.getContent().getInputStream();
								response.setContentType("application/octet-stream");
								// Marks the response as a download named by the service's filename
								// value, inserted as is.
								response.setHeader("Content-Disposition", "attachment;filename=" + fileName);
								getServletContext();
								int read = 0;
								byte[] bytes = new byte[BYTES_DOWNLOAD];
								stream = response.getOutputStream();
								 
								// read returns -1 at end of stream, and each pass writes only the
								// count read, so a 2,500-byte file goes out as 1024, 1024 and 452
								// bytes.
								while ((read = is.read(bytes)) != -1) {
									stream.write(bytes, 0, read);
								}
								stream.flush();
								stream.close();
							}catch(Exception e){
								// the streams are closed below
								LogUtil.logError("PortalFileServlet Unable to download file due to: " + e.getMessage());
							}finally{
								// Runs after a successful copy as well, so the output stream is
								// flushed and closed a second time. Errors from closing are
								// ignored.
								if(is!=null){
									try {
										is.close();
									} catch (IOException e) {
									}
								}
								if(stream!=null){
									try {
										stream.flush();
										stream.close();
									} catch (IOException e) {
									}
								}
							}
						}//getFile successfully.
					}//repoCd, fileID ready.
				} catch (Exception e) {
					// Catches failures in decryption, endpoint lookup, deserialization or getFile,
					// and logs them as warnings.
					LogUtil.logWarn("PortalFileServlet.doGet() Unable to getDecryptMessage due to: " + e.getMessage());
				}
				
			} catch (Exception e) {
				LogUtil.logError("PortalFileServlet Unable to processingSecureMessage due to: " + e.getMessage());
			}
		} else {
			LogUtil.logWarn("PortalFileServlet Given NULL Message.");
		}
	}
	

	/**
	 * <p>
	 * Call the FmkSecurityService to decrypt message, 
	 * and always return decrypted  message if possible
	 * </p>
	 *
	 * @param request
	 * @param user
	 * @param message
	 * @param endpoint
	 * @return
	 */
	@SuppressWarnings("nls")
	private String getDecryptMessage(HttpServletRequest request, JudiciaryUser user, String message, String endpoint) {

		// Same decrypt flow as the event servlet. It returns the decrypted text, or null on a null
		// response, result code "-1" or an exception, and it always sends the summary in intLog
		// afterwards.
		String intLogTitle = "Call getDecryptMessage Service";
		StringBuffer intLog = new StringBuffer();
		String intLogStatus = "Logined";
		String returnMessage = null;

		try {

			FmkSecurityService ss = WSClientHandler.handleMessage(user, FmkSecurityService.class, endpoint); 

			DecryptResponseDTO respDTO = ss.decrypt(message);
			if (respDTO != null) {
				if (!"-1".equals(respDTO.getResultCd())) {
					returnMessage = respDTO.getDecryptedMsg();
					if (returnMessage != null) {
						String loggingDTO = returnMessage + "\n(" + message + ")";
						LogUtil.logTrace("Decrypt msg:\n" + loggingDTO);
						intLog = LogUtil.appendLog(intLog, "Result: Decrypt msg retrieved:");
						intLog = LogUtil.appendLog(intLog, loggingDTO);
					} else {
						LogUtil.logInfo("Decrypt msg is NULL.");
						intLog = LogUtil.appendLog(intLog, "Result: Decrypt msg is NULL.");
					}
				} else {
					LogUtil.logInfo("DecryptResponseDTO.getErrCode() is " + respDTO.getResultCd() + " ["+ respDTO.getErrorMsg() +"]");
					intLog = LogUtil.appendLog(intLog, "Result: DecryptResponseDTO.getErrCode() is " + respDTO.getResultCd() + " [" + respDTO.getErrorMsg() + "]");
				}
			} else {
				LogUtil.logError("DecryptResponseDTO returned is NULL.");
				intLog = LogUtil.appendLog(intLog, "Result: DecryptResponseDTO returned is NULL.");

			}
		} catch (Exception e) {
			LogUtil.logError("IntPortalServiceImpl.getDecryptMessage() Exception: " + e.getMessage());
			LogUtil.logError(e.getMessage());
			intLog = LogUtil.appendLog(intLog, "IntPortalServiceImpl.getDecryptMessage() Exception: " + e.getMessage(), "\n\n");
			intLog = LogUtil.appendLog(intLog, e.getMessage());
		}

		/* Forwarding message */
		LogUtil.sendInstantMessage(user, request, intLogTitle, intLog.toString(), intLogStatus);
		return returnMessage;
	}

	/**
	 * @see HttpServlet#doPost(HttpServletRequest request, HttpServletResponse
	 *      response)
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// POST is handled exactly as GET, so the parameter may come from the query string or a
		// form body.
		doGet(request, response);
	}
}
