package stubapps;

// Stand-in for the server side of the applications that the portal shows in iframes (CMS, LEAVE,
// ROSTER, LIBRARY, FMKCLIENTSERV; their pages are stubs/webapp/stubapps/): an application's server
// encrypts its own portlet secure messages with the framework's security service, e.g. the em with
// which its page loads the binding script /scriptService/portalevent.js, decrypts the secure
// messages ("EM=...") that the portal fires to its page, and reads the parameters that the portal
// saved for the page under the event code (pec) in its URL. A static page can do none of these.

import hk.dalmevo.fmk.ejb.fmksecsrv.FmkSecurityService;
import hk.dalmevo.fmk.ejb.webservice.WSClientHandler;
import hk.dalmevo.fmk.model.crypto.biz.dto.DecryptResponseDTO;
import hk.dalmevo.portal.view.shared.event.JudPortletEvent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.json.simple.JSONObject;

/**
 * GET /stubapps/em?proj=CMS[&amp;event=PORTAL_REQUEST_SCREEN_SIZE]: the encrypted secure message
 * {PSM_EVENT, PSM_PROJ_CD, PSM_EVENT_MSG} of the project (event PORTAL_INIT when none is given).<br>
 * GET /stubapps/em?em=...: the decrypted message, or 400 if it does not decrypt.<br>
 * GET /stubapps/em?pec=...: the parameters saved in the portal's session under the event code, as
 * JSON ({} when there are none).
 */
@WebServlet("/stubapps/em")
public class StubAppMessageServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	@SuppressWarnings({ "nls", "unchecked" })
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		FmkSecurityService ss = WSClientHandler.handleMessage(null, FmkSecurityService.class,
				WSClientHandler.getEndpointByWSConfigCode("SSWS"));
		response.setContentType("text/plain;charset=UTF-8");
		String em = request.getParameter("em");
		String projCd = request.getParameter("proj");
		String pec = request.getParameter("pec");
		if (pec != null) {
			// the portal's service keeps them in the session attribute PORTAL_EVENT_SESSION, by event code
			HttpSession session = request.getSession(false);
			Map<String, Map<String, String>> events = (session == null) ? null
					: (Map<String, Map<String, String>>) session.getAttribute("PORTAL_EVENT_SESSION");
			Map<String, String> params = (events == null) ? null : events.get(pec);
			response.getWriter().write(JSONObject.toJSONString(params == null ? new HashMap<String, String>() : new HashMap<String, String>(params)));
		} else if (em != null) {
			DecryptResponseDTO dto = ss.decrypt(em);
			if (dto == null || "-1".equals(dto.getResultCd())) {
				response.sendError(HttpServletResponse.SC_BAD_REQUEST, "The message does not decrypt.");
				return;
			}
			response.getWriter().write(dto.getDecryptedMsg());
		} else if (projCd != null && !projCd.isEmpty()) {
			String event = request.getParameter("event");
			JSONObject msg = new JSONObject();
			msg.put(JudPortletEvent.EventMsgKey.PORTLET_PSM_EVENT.getEventMsgKey(),
					event != null ? event : JudPortletEvent.Event.PORTAL_INIT.getEventKey());
			msg.put(JudPortletEvent.EventMsgKey.PORTLET_PSM_PROJ_CD.getEventMsgKey(), projCd);
			msg.put(JudPortletEvent.EventMsgKey.PORTLET_PSM_EVENT_MSG.getEventMsgKey(), "");
			response.getWriter().write(ss.encrypt(msg.toJSONString()));
		} else {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, "proj or em is needed.");
		}
	}
}
