package hk.dalmevo.fmk.web.signin;

// Stand-in for the maker's sign-in service, which is not available here: a user of the portal's
// data file signs in by name, and the user's XML is put in the session where the portal reads it,
// with a new log key under which the session's remote log lines are written.

import hk.dalmevo.fmk.common.security.user.JudiciaryUser;
import hk.dalmevo.fmk.common.util.CommonUtil;
import hk.dalmevo.fmk.web.application.util.SessionUtil;
import hk.dalmevo.portal.view.server.util.PortalDataUtil;

import java.io.IOException;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.simple.JSONObject;

@WebServlet("/signin")
public class SignInServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		page(response, "");
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String loginName = request.getParameter("loginName");
		if (loginName == null || loginName.trim().isEmpty()) {
			page(response, "Please enter a user name.");
			return;
		}
		for (JSONObject user : PortalDataUtil.getList(PortalDataUtil.getData(), "users")) {
			if (loginName.trim().equals(PortalDataUtil.getString(user, "loginName"))) {
				JudiciaryUser judiciaryUser = new JudiciaryUser();
				judiciaryUser.setInternalUserProperty("LOGIN_NAME", loginName.trim());
				judiciaryUser.setInternalUserProperty("ORGANISATION_NAME", PortalDataUtil.getString(user, "organisationName"));
				request.getSession(true).invalidate();
				SessionUtil.setAttribute(request, "JudiciaryUser", CommonUtil.toXML(judiciaryUser));
				SessionUtil.setAttribute(request, "logKey", CommonUtil.generateID());
				response.sendRedirect(request.getContextPath() + "/pages/restricted/intportal_web.html");
				return;
			}
		}
		page(response, "Unknown user: " + loginName.trim().replaceAll("[<>&\"]", ""));
	}

	private void page(HttpServletResponse response, String message) throws IOException {
		response.setContentType("text/html;charset=UTF-8");
		response.getWriter().write("<!DOCTYPE html><html><head><title>Sign in</title></head><body>"
				+ "<form method=\"post\" action=\"signin\"><label>User name <input name=\"loginName\" autofocus></label>"
				+ " <button type=\"submit\">Sign in</button></form><p id=\"message\">" + message + "</p></body></html>");
	}
}
