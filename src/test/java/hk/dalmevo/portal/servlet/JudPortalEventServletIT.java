/*
 * Checks the portal's script endpoint over HTTP. encryptedEvent builds an init-event message as
 * JSON and has it encrypted by the service found under the config code SSWS; each test sends the
 * result as the em query parameter through get. A message that decrypts must give a JavaScript
 * body in which the Porthole code comes before the project code and proxy URL. A missing, tampered
 * or unencrypted message must give an empty body with status 200.
 */
package hk.dalmevo.portal.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hk.dalmevo.fmk.ejb.fmksecsrv.FmkSecurityService;
import hk.dalmevo.fmk.ejb.webservice.WSClientHandler;
import hk.dalmevo.portal.view.shared.event.JudPortletEvent;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.json.simple.JSONObject;
import org.junit.Test;

/**
 * J2: the binding script of /scriptService/portalevent.js, over HTTP against the portal that the
 * build started (base URL in the system property portal.url).
 */
@SuppressWarnings("nls")
public class JudPortalEventServletIT {

	private static final String BASE_URL = System.getProperty("portal.url", "http://127.0.0.1:8080/");
	private static final String SCRIPT_URL = BASE_URL + "scriptService/portalevent.js";

	private final HttpClient client = HttpClient.newHttpClient();

	/**
	 * send does not throw on a non-2xx status, so each test checks the status itself.
	 */
	private HttpResponse<String> get(String url) throws Exception {
		return client.send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString());
	}

	/**
	 * JSONObject is a raw HashMap, so put is unchecked.
	 */
	@SuppressWarnings("unchecked")
	private static String encryptedEvent(String projCd) {
		JSONObject msg = new JSONObject();
		msg.put(JudPortletEvent.EventMsgKey.PORTLET_PSM_EVENT.getEventMsgKey(), "PORTLET_INIT_EVENT");
		msg.put(JudPortletEvent.EventMsgKey.PORTLET_PSM_PROJ_CD.getEventMsgKey(), projCd);
		msg.put(JudPortletEvent.EventMsgKey.PORTLET_PSM_EVENT_MSG.getEventMsgKey(), "");
		// No user is passed here, unlike the file service test.
		FmkSecurityService ss = WSClientHandler.handleMessage(null, FmkSecurityService.class,
				WSClientHandler.getEndpointByWSConfigCode("SSWS"));
		// The result goes into the query string without URL-encoding, so this relies on encrypt
		// giving text fit for a URL query parameter.
		return ss.encrypt(msg.toJSONString());
	}

	/** Another character inside the cipher text, which breaks the authentication tag. */
	static String tamper(String em) {
		// Index 20 becomes 'A', or 'B' if it already is 'A', so the result always differs from the
		// input; the input needs at least 21 characters.
		char c = em.charAt(20);
		return em.substring(0, 20) + (c == 'A' ? 'B' : 'A') + em.substring(21);
	}

	@Test
	public void encryptedMessageGivesBindingScript() throws Exception {
		HttpResponse<String> resp = get(SCRIPT_URL + "?em=" + encryptedEvent("TESTPRJ"));

		assertEquals(200, resp.statusCode());
		// orElse("") turns a missing header into a failed assertion rather than an exception, and
		// startsWith allows a charset suffix.
		assertTrue(resp.headers().firstValue("Content-Type").orElse("").startsWith("text/javascript"));
		String script = resp.body();
		// porthole.min.js first, then iframeevent.min.js with the project code and proxy URL put in
		assertTrue(script, script.contains("Porthole"));
		assertTrue(script, script.contains("if_INIT_PROJ_CD=\"TESTPRJ\""));
		// The expected URL is built from BASE_URL, so this holds only if the portal reports the
		// same base address as portal.url.
		assertTrue(script, script.contains("if_INIT_PORTAL_URL=\"" + BASE_URL + "pages/restricted/proxy.html\""));
		// Both indexes are non-negative here, because the assertions above already found both
		// strings.
		assertTrue(script.indexOf("Porthole") < script.indexOf("if_INIT_PROJ_CD"));
	}

	@Test
	public void noMessageGivesNoScript() throws Exception {
		HttpResponse<String> resp = get(SCRIPT_URL);

		assertEquals(200, resp.statusCode());
		assertEquals("", resp.body());
	}

	@Test
	public void messageThatDoesNotDecryptGivesNoScript() throws Exception {
		String em = encryptedEvent("TESTPRJ");
		String tampered = tamper(em);

		// Covers a message whose cipher text was altered and text that was never encrypted.
		assertEquals("", get(SCRIPT_URL + "?em=" + tampered).body());
		assertEquals("", get(SCRIPT_URL + "?em=not-encrypted").body());
	}
}
