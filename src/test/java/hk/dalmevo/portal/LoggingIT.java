package hk.dalmevo.portal;

import static org.junit.Assert.assertFalse;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * J19: the portal's and the applications' log lines reach the server's log (the file that the
 * build has the portal write, system property portal.log) at the configured levels: the portal's
 * at the highest level of its projects (4, info), an application's at its project's (CMS: 3, warn),
 * and the server's at PORTAL.LOG.LEVEL (4).
 */
public class LoggingIT {

	/**
	 * This must be set. If it is null, new File(null) in the test throws NullPointerException.
	 */
	static final String LOG_FILE = System.getProperty("portal.log");

	@Rule
	public PortalBrowser browser = new PortalBrowser();

	@Test
	public void logLinesReachTheServerLogAtTheConfiguredLevel() {
		// The size is taken before signing in, so only lines written after this point are searched
		// and earlier runs cannot satisfy the checks.
		long logStart = new java.io.File(LOG_FILE).length();
		// nanoTime makes the marker unique to this run.
		String marker = "LoggingIT-" + System.nanoTime();
		browser.signIn("jchan");
		String cmsUid = browser.waitFor(By.cssSelector("iframe[src*='stubapps/CMS/']")).getAttribute("name");

		// a page script's line (clt_log) and the CMS application's lines
		browser.driver.executeScript("window.clt_log(3, arguments[0] + ' portal warn');"
				+ " window.trigger_event('SERVER_LOG_ERROR', arguments[1], arguments[0] + ' app error');"
				+ " window.trigger_event('SERVER_LOG_INFO', arguments[1], arguments[0] + ' app info');"
				// the application's keep-alive is logged remotely (serverRemoteLog)
				+ " window.trigger_event('PORTAL_KEEP_ALIVE_EVENT_NOTIFY', arguments[1], '{\"PROJ_CD\": \"CMS\"}');", marker, cmsUid);
		// the logout is logged as an activity (serverRemoteActivityLog)
		browser.driver.findElement(By.xpath("//img[@alt='Logout']")).click();

		// The log is polled for up to 30 seconds, since the lines may reach the file after the
		// actions return. A line's leading digit is its level: 2 error, 3 warn, 4 info.
		new WebDriverWait(browser.driver, Duration.ofSeconds(30)).until(driver -> {
			String log = readLog(logStart);
			return log.contains("3[Server] [Client jchan] " + marker + " portal warn")
					&& log.contains("2[Server] [Client jchan] " + marker + " app error")
					&& log.contains("Instant message [Received processPortalKeepAliveEvent Request [CMS]] user=jchan")
					&& log.contains("Activity user=jchan") && log.contains("component=portal.header.btnLogout")
					// the portal's own line (LogUtil.portalLogInfo) on the logout
					&& Pattern.compile("4\\[Server\\] \\[Client jchan\\] \\[\\d{9}\\] Action: logoutEventRelease").matcher(log).find();
		});
		// The log is read again after the wait, so the absence checks cover at least everything
		// the wait saw.
		String log = readLog(logStart);
		// App info is level 4, above CMS's level 3, so it is never written.
		assertFalse(log.contains(marker + " app info"));
		// the server's level (PORTAL.LOG.LEVEL 4) leaves out its debug lines
		assertFalse(log.contains("5[Server]"));
	}

	static String readLog(long from) {
		try (RandomAccessFile file = new RandomAccessFile(LOG_FILE, "r")) {
			// A file shorter than from, for example truncated, gives an empty read instead of a
			// negative size. The int cast limits a read to about 2 GB of growth.
			byte[] bytes = new byte[(int) Math.max(0, file.length() - from)];
			file.seek(from);
			file.readFully(bytes);
			return new String(bytes, StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
