/*
 * Checks file download over HTTP. encryptedRequest builds a JSON request naming a user, a
 * repository code and a file id, and has it encrypted by the service found under SSWS; each test
 * sends it as the EM query parameter. A known file must come back as an attachment whose bytes
 * match the copy on the test classpath. A missing file, a missing parameter or a tampered message
 * must give no Content-Disposition header and an empty body.
 */
package hk.dalmevo.portal.servlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import hk.dalmevo.fmk.common.security.user.JudiciaryUser;
import hk.dalmevo.fmk.common.util.CommonUtil;
import hk.dalmevo.fmk.ejb.fmksecsrv.FmkSecurityService;
import hk.dalmevo.fmk.ejb.webservice.WSClientHandler;
import hk.dalmevo.portal.view.shared.event.JudPortletEvent;

import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.json.simple.JSONObject;
import org.junit.Test;

/**
 * J3: file download through /fileService/, over HTTP against the portal that the build started (base
 * URL in the system property portal.url). The file is the sample attachment of the INBOX repository.
 */
@SuppressWarnings("nls")
public class JudPortalFileServletIT {

	private static final String BASE_URL = System.getProperty("portal.url", "http://127.0.0.1:8080/");
	private static final String FILE_URL = BASE_URL + "fileService/";

	private final HttpClient client = HttpClient.newHttpClient();

	/**
	 * The body is read as bytes so that file content can be compared exactly.
	 */
	private HttpResponse<byte[]> get(String url) throws Exception {
		return client.send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofByteArray());
	}

	@SuppressWarnings("unchecked")
	private static String encryptedRequest(String repoCd, String fileId) {
		// The user carries only LOGIN_NAME; it is sent as XML from CommonUtil.toXML and is also
		// handed to WSClientHandler.
		JudiciaryUser user = new JudiciaryUser();
		user.setInternalUserProperty("LOGIN_NAME", "tester");
		JSONObject msg = new JSONObject();
		msg.put(JudPortletEvent.EventMsgKey.REQ_USER.getEventMsgKey(), CommonUtil.toXML(user));
		msg.put(JudPortletEvent.EventMsgKey.REPO_CODE.getEventMsgKey(), repoCd);
		msg.put(JudPortletEvent.EventMsgKey.FILE_ID.getEventMsgKey(), fileId);
		FmkSecurityService ss = WSClientHandler.handleMessage(user, FmkSecurityService.class,
				WSClientHandler.getEndpointByWSConfigCode("SSWS"));
		return ss.encrypt(msg.toJSONString());
	}

	/**
	 * The status code is not checked, so any status passes as long as no file is sent.
	 */
	private static void assertNoFile(HttpResponse<byte[]> resp) {
		assertFalse(resp.headers().firstValue("Content-Disposition").isPresent());
		assertEquals(0, resp.body().length);
	}

	/** Another character inside the cipher text, which breaks the authentication tag. */
	static String tamper(String em) {
		// Index 20 becomes 'A', or 'B' if it already is 'A', so the result always differs; the
		// input needs at least 21 characters.
		char c = em.charAt(20);
		return em.substring(0, 20) + (c == 'A' ? 'B' : 'A') + em.substring(21);
	}

	@Test
	public void encryptedMessageGivesFileAsAttachment() throws Exception {
		// The parameter here is EM in capitals, unlike em for the script service.
		HttpResponse<byte[]> resp = get(FILE_URL + "?EM=" + encryptedRequest("INBOX", "notice-1.txt"));

		assertEquals(200, resp.statusCode());
		// The header must match exactly: no space after the semicolon and no quotes around the
		// name.
		assertEquals("attachment;filename=notice-1.txt", resp.headers().firstValue("Content-Disposition").orElse(null));
		byte[] expected;
		// getResourceAsStream gives null if the resource is absent, so readAllBytes would then
		// throw a NullPointerException.
		try (InputStream in = getClass().getResourceAsStream("/cfs/INBOX/notice-1.txt")) {
			expected = in.readAllBytes();
		}
		assertArrayEquals(expected, resp.body());
	}

	@Test
	public void missingFileGivesNoFile() throws Exception {
		// The request decrypts, but it names a file that is not in the repository.
		assertNoFile(get(FILE_URL + "?EM=" + encryptedRequest("INBOX", "no-such-file.txt")));
	}

	@Test
	public void noMessageGivesNoFile() throws Exception {
		// The request has no query string at all.
		assertNoFile(get(FILE_URL));
	}

	@Test
	public void messageThatDoesNotDecryptGivesNoFile() throws Exception {
		String em = encryptedRequest("INBOX", "notice-1.txt");
		String tampered = tamper(em);

		assertNoFile(get(FILE_URL + "?EM=" + tampered));
	}
}
