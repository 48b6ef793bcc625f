/*
 * Answers /scriptService/portalevent.js with JavaScript driven by an encrypted message in the "em"
 * parameter. doGet decrypts the message through a remote security service at the "SSWS" endpoint,
 * acting as the session user or the default PORTAL user built by getUser, and reads a project code
 * from the decrypted JSON. When that code is present, it writes two bundled script resources, the
 * second with placeholders replaced by the project code and the portal binding URL. Failures after
 * the URL is built are logged rather than thrown, so the client still gets a normal response.
 * doPost behaves the same as doGet.
 */
package hk.dalmevo.portal.servlet;

import hk.dalmevo.fmk.common.application.ApplicationData;
import hk.dalmevo.fmk.common.resource.AppResourceUtil;
import hk.dalmevo.fmk.common.security.user.JudiciaryUser;
import hk.dalmevo.fmk.common.util.CommonUtil;
import hk.dalmevo.fmk.ejb.fmksecsrv.FmkSecurityService;
import hk.dalmevo.fmk.ejb.webservice.WSClientHandler;
import hk.dalmevo.fmk.model.crypto.biz.dto.DecryptResponseDTO;
import hk.dalmevo.fmk.web.application.util.SessionUtil;
import hk.dalmevo.portal.view.server.util.JsonUtil;
import hk.dalmevo.portal.view.server.util.LogUtil;
import hk.dalmevo.portal.view.shared.event.JudPortletEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet implementation class JudPortalEventServlet
 */
@WebServlet(value = { "/scriptService/portalevent.js"})
public class JudPortalEventServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
	// Request parameter holding the encrypted message. It is lower-case here, whereas the file
	// servlet reads "EM", and getParameter is case-sensitive.
	private static final String ENCRYPT_MESSAGE_KEY = "em";
	// Placeholder text in iframeevent.min.js that is replaced by the decrypted project code.
	// replaceAll treats it as a regular expression.
	private static final String INIT_PROJ_CD_KEY = "INIT_PROJ_CD_KEY";
	private static final String INIT_PORTAL_URL_KEY = "INIT_PORTAL_URL_KEY";
	// Login and organisation name given to the fallback user when the session has no user.
	private static final String DEFAULT_PORTAL_LOGIN_NAME = "PORTAL";
	private static final String DEFAULT_PORTAL_ORGANISATION_NAME = "PORTAL";
	// Appended directly to the configured PORTAL.URL with no separator added, so "base/" gives
	// "base/pages/restricted/proxy.html".
	private static final String BINDING_PAGE = "pages/restricted/proxy.html";
       
    public JudPortalEventServlet() {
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
		
		// Rebuilds the session user from its XML. When none is stored, it builds a user named
		// PORTAL in both internal and external properties, so the decrypt service still gets a
		// caller.
		JudiciaryUser returnUser = null;
		
		// load session User
		String userXml = (String) SessionUtil.getAttribute(request, "JudiciaryUser");
		
		if (userXml != null) {
			returnUser = (JudiciaryUser) CommonUtil.toXMLObject(userXml);
		} else {
			// Only this default user gets new ApplicationData here. A user loaded from the session
			// keeps whatever app data its XML carried, and unlike AbstractController.getUser no
			// event log key or PID is added.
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
			// Replaced by the JSON value once a message decrypts, and that value may be null.
			String projCd = "UNKNOWN"; // default projCd 
			
			// Get the iFrame Portal binding URL
			String portalURL = AppResourceUtil.getInstance().getAppConfigData().getValue("PORTAL.URL");
			portalURL = portalURL + BINDING_PAGE;
			
			try {
				LogUtil.logDebug("PortalEventServlet.encryptedMsg:["+ encryptMessage + "]");

				String msgDecrypted = null;
				try {
					String endpoint = WSClientHandler.getEndpointByWSConfigCode("SSWS");
					// Catches failures from the endpoint lookup or getUser, leaving msgDecrypted
					// null so the request falls through to the warning below. getDecryptMessage
					// handles its own service errors.
					msgDecrypted = getDecryptMessage(request, getUser(request), encryptMessage, endpoint);
				} catch (Exception e) {
					LogUtil.logWarn("PortalEventServlet.doGet() Unable to getDecryptMessage due to: " + e.getMessage());
				}
				
				LogUtil.logDebug("PortalEventServlet.msgDecrypted:" + msgDecrypted);

				if (msgDecrypted != null) {
					// EVENT
					JsonUtil.getStringFromJson(
							msgDecrypted,
							JudPortletEvent.EventMsgKey.PORTLET_PSM_EVENT.getEventMsgKey());

					// PROJ_CD
					projCd = JsonUtil.getStringFromJson(
							msgDecrypted,
							JudPortletEvent.EventMsgKey.PORTLET_PSM_PROJ_CD.getEventMsgKey());
					
					// DATA
					JsonUtil.getStringFromJson(
							msgDecrypted,
							JudPortletEvent.EventMsgKey.PORTLET_PSM_EVENT_MSG.getEventMsgKey());
					
					// A null or empty project code writes nothing, so the response body stays
					// empty.
					if (projCd != null && !projCd.isEmpty()) {
						// Response with pre-defined JS File
						/* Logging Purpose */
						LogUtil.logTrace("PortalEventServlet.doGet() projCd:" + projCd);

						// To load Porthole library
						String jsValCore = this.getResourceFileAsString("porthole.min.js");
						LogUtil.logTrace("PortalEventServlet.doGet() porthole.min.js:\n" + jsValCore);
						// The library is written first, so it comes before the callback script in
						// the same response body.
						response.getWriter().write(jsValCore);
						
						// To load Callback Portal Magic Function
						String jsVal = this.getResourceFileAsString("iframeevent.min.js");
						LogUtil.logTrace("PortalEventServlet.doGet() iframeevent.min.js:\n" + jsVal);
						// Replace the projectCode with key projCd
						// if_INIT_PROJ_CD
						jsVal = jsVal.replaceAll(INIT_PROJ_CD_KEY, projCd);
						// if_INIT_PORTAL_URL
						jsVal = jsVal.replaceAll(INIT_PORTAL_URL_KEY, portalURL);
						
						response.getWriter().write(jsVal);
					} else {
						LogUtil.logDebug("PortalEventServlet Action IGNORED: due to projCd[" + projCd + "] is null.");
					}
					
				} else {
					LogUtil.logWarn("PortalEventServlet Return NULL Message due to event is null.");
				}
			} catch (Exception e) {
				// Also catches I/O errors from writing the response, which may leave part of the
				// script already sent.
				LogUtil.logError("PortalEventServlet Unable to processingSecureMessage due to: " + e.getMessage());
			}
		} else {
			LogUtil.logWarn("PortalEventServlet Given NULL Message.");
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

		// Calls the security service's decrypt as the given user. It returns the decrypted text,
		// or null when the response is null, has result code "-1", or the call throws. Each
		// outcome is summarised in intLog for the message sent at the end.
		String intLogTitle = "Call getDecryptMessage Service";
		StringBuffer intLog = new StringBuffer();
		String intLogStatus = "Logined";
		String returnMessage = null;

		try {

			FmkSecurityService ss = WSClientHandler.handleMessage(user, FmkSecurityService.class, endpoint); 

			DecryptResponseDTO respDTO = ss.decrypt(message);
			if (respDTO != null) {
				// Any result code other than "-1", including null, counts as success; the
				// decrypted text is then taken even if it is null.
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
	
	// Reads a resource resolved relative to this class's package, line by line, with the platform
	// default charset, ending every line with '\n'. A read error is logged and the text read so
	// far is returned. A missing resource gives a null stream; the resulting NullPointerException
	// is not an IOException, so it passes up to doGet's outer catch.
	private String getResourceFileAsString(String fileName)
	{
	  BufferedReader br =null;
	  StringBuilder sb = new StringBuilder();
		try{
			InputStream is = JudPortalEventServlet.class.getResourceAsStream(fileName);
		  br = new BufferedReader(new InputStreamReader(is));
		  String eachLine;
			while((eachLine = br.readLine()) != null){
		  	sb.append(eachLine + "\n");
		  }
		}catch(IOException e){
			LogUtil.logWarn("PortalEventServlet Unable to read js due to e:"+e.getMessage());
		}finally{
			if(br!=null){
				try{
					br.close();
				}catch(IOException e){
					LogUtil.logWarn("PortalEventServlet Unable to close reader js due to e:"+e.getMessage());
				}
			}
		}
		
		return sb.toString();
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
