package hk.dalmevo.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * J5 to J10: the applications that the portal shows in tabs, portlets and popup windows (the
 * stand-in applications of stubapps/, bound to the portal through the binding script), driven
 * from the portal's start; the error paths that their handlers check.
 */
@SuppressWarnings("nls")
public class AppsIT {

	/** The home page's CMS and LEAVE portlets (their uid: P- and the portlet id) */
	private static final String CMS_PORTLET = "P-2";
	/**
	 * A portlet frame's name is "P-" followed by the portlet id. Tab frames are named with "T-".
	 */
	private static final String LEAVE_PORTLET = "P-4";

	@Rule
	public PortalBrowser browser = new PortalBrowser();

	private void until(String what, java.util.function.Supplier<Boolean> condition) {
		// Each wait gives up after 30 seconds, and the timeout message names what was awaited.
		new WebDriverWait(browser.driver, Duration.ofSeconds(30)).withMessage(what).until(d -> condition.get());
	}

	/** The text of the application page in the frame named uid (null while it is not there) */
	private String frameText(String uid) {
		// Null until the page's "log" element exists, so a frame whose page has not loaded yet
		// reads as absent.
		return (String) browser.driver.executeScript("var f = document.querySelector('iframe[name=\"' + arguments[0] + '\"]');"
				+ " return f && f.contentDocument && f.contentDocument.getElementById('log') ? f.contentDocument.body.innerText : null;", uid);
	}

	private void waitForFrameText(String uid, String text) {
		until(uid + " shows " + text, () -> {
			String s = frameText(uid);
			return s != null && s.contains(text);
		});
	}

	/** Chooses the target project and presses a button of the application page in the frame uid */
	private void press(String uid, String target, String button) {
		// "uid " appears once the page's script has run. Pressing earlier could miss the button or
		// the target field.
		waitForFrameText(uid, "uid ");
		// A null target leaves the field unchanged. Every button with the exact text is clicked.
		browser.driver.executeScript("var d = document.querySelector('iframe[name=\"' + arguments[0] + '\"]').contentDocument;"
				+ " if (arguments[1] != null) { d.getElementById('target').value = arguments[1]; }"
				+ " var bs = d.querySelectorAll('button'); for (var i = 0; i < bs.length; i++) {"
				+ " if (bs[i].textContent == arguments[2]) { bs[i].click(); } }", uid, target, button);
	}

	/** The uid of the tab frame showing the project's page (null if none) */
	private String tabFrame(String projCd) {
		// Only "T-" frames count, so a portlet showing the same project is never taken for a tab.
		return (String) browser.driver.executeScript("var fs = document.querySelectorAll('iframe');"
				+ " for (var i = 0; i < fs.length; i++) { if (fs[i].name.indexOf('T-') == 0 && fs[i].src.indexOf('stubapps/' + arguments[0] + '/') > 0)"
				+ " { return fs[i].name; } } return null;", projCd);
	}

	private String waitForTabFrame(String projCd) {
		until(projCd + " tab", () -> tabFrame(projCd) != null);
		// The lookup is repeated because until() returns only the condition's result, not the
		// frame name.
		return tabFrame(projCd);
	}

	/** A visible quick link, tab title or button of the portal, by its text */
	private WebElement portalText(String text) {
		until(text + " shown", () -> visible(text) != null);
		return visible(text);
	}

	private WebElement visible(String text) {
		List<WebElement> elements = browser.driver.findElements(By.xpath("//*[contains(text(),'" + text + "')]"));
		for (WebElement e : elements) {
			// A negative x means the element is parked off screen, such as a slid-in menu, so it
			// is not counted as visible.
			if (e.isDisplayed() && e.getRect().getX() >= 0) {
				return e;
			}
		}
		return null;
	}

	/** Clicks the title of the portal tab, as a user does, and waits until that tab is selected */
	private void tab(String title) {
		browser.click(By.xpath("//td[starts-with(@class,'tabTitle') and text()='" + title + "']"));
		until(title + " tab selected", () -> (Boolean) browser.driver.executeScript("var tds = document.querySelectorAll('td[class^=tabTitleSelected]');"
				+ " for (var i = 0; i < tds.length; i++) { if (tds[i].textContent == arguments[0]) { return true; } } return false;", title));
	}

	/** Waits until the menu, showing the text, is parked off screen */
	private void parked(String text) {
		// Parked means the text is still in the page but no copy of it is visible.
		until(text + " parked", () -> !browser.driver.findElements(By.xpath("//*[contains(text(),'" + text + "')]")).isEmpty()
				&& visible(text) == null);
	}

	/** Agrees in the portal's confirmation dialog */
	private void yes() {
		until("Yes button", () -> browser.driver.findElements(By.xpath("//*[text()='Yes']")).size() > 0);
		List<WebElement> buttons = browser.driver.findElements(By.xpath("//*[text()='Yes']"));
		// The last Yes is taken, which is assumed to be the latest dialog when an earlier one is
		// still in the page.
		buttons.get(buttons.size() - 1).click();
	}

	private void quickLink(String name) {
		browser.waitForText(name);
		WebElement link = null;
		for (WebElement e : browser.driver.findElements(By.xpath("//*[contains(text(),'" + name + "')]"))) {
			// Only elements left of x 150 count, meaning the quick link column rather than a tab
			// title with the same text. The last match wins, and if none matches, link.click()
			// throws NullPointerException.
			if (e.isDisplayed() && e.getRect().getX() < 150) {
				link = e;
			}
		}
		link.click();
	}

	private void signIn() {
		browser.signIn("jchan");
		// Sign-in is complete only once both home portlets have loaded their pages.
		waitForFrameText(CMS_PORTLET, "uid " + CMS_PORTLET);
		waitForFrameText(LEAVE_PORTLET, "uid " + LEAVE_PORTLET);
	}

	private int tabCount() {
		return ((Number) browser.driver.executeScript("var n = 0; var es = document.querySelectorAll('.tabBar *');"
				+ " for (var i = 0; i < es.length; i++) { if (/^tab(Selected)?(Over|Down)?$/.test(es[i].className)) { n++; } } return n;")).intValue();
	}

	@Test
	public void menuItemOpensItsApplicationInTheTab() {
		signIn();
		quickLink("Case Management");
		String cmsTab = waitForTabFrame("CMS");

		// the menu of the project: Cases > Case Enquiry, in the open tab after the user agrees
		browser.driver.findElement(By.xpath("//img[contains(@src,'menu_icon')]")).click();
		// its language buttons, once the menu has slid out, park the menu again: Traditional Chinese,
		// then English again
		portalText("Cases");
		browser.click(By.xpath("//img[contains(@src,'menu_lang_t_icon')]"));
		parked("\u6848\u4ef6");
		browser.driver.findElement(By.xpath("//img[contains(@src,'menu_icon')]")).click();
		portalText("\u6848\u4ef6");
		browser.click(By.xpath("//img[contains(@src,'menu_lang_e_icon')]"));
		parked("Cases");
		browser.driver.findElement(By.xpath("//img[contains(@src,'menu_icon')]")).click();
		new Actions(browser.driver).moveToElement(portalText("Cases")).perform();
		portalText("Case Enquiry").click();
		// Opening a menu item in an open tab replaces that tab's page, so the user must agree
		// first.
		yes();
		waitForFrameText(cmsTab, "fid CMS001");
	}

	@Test
	public void tabsOpenFocusAndCloseOnBothPortalPages() {
		signIn();
		quickLink("Court Services");
		// the second portal page with its portlets
		until("Court Roster portlet", () -> frameText("P-5") != null && frameText("P-6") != null);
		tab("Home");
		quickLink("Case Management");
		String cmsTab = waitForTabFrame("CMS");
		// Home, Court Services and CMS.
		assertEquals(3, tabCount());

		// the slide menu's button opens and closes the menu, and leaves the Home tab's title free
		WebElement slideButton = browser.driver.findElement(By.xpath("//img[contains(@src,'menu_icon')]"));
		slideButton.click();
		portalText("Cases");
		slideButton.click();
		until("menu closed", () -> visible("Cases") == null);
		tab("Home");
		tab("Case Management");

		// the application in the tab closes it
		press(cmsTab, null, "Close tab");
		// Back to Home and Court Services.
		until("CMS tab closed", () -> tabCount() == 2 && tabFrame("CMS") == null);
	}

	@Test
	public void noTabOpensOnceTheLimitIsReached() {
		signIn();
		quickLink("Court Services");
		tab("Home");
		// the CMS portlet opens three more tabs: five with Home and Court Services
		for (String projCd : new String[] { "LEAVE", "LIBRARY", "ROSTER" }) {
			// The count is taken before the press, so the wait sees the new tab and not the old
			// total.
			int tabs = tabCount();
			press(CMS_PORTLET, projCd, "Open tab");
			until(projCd + " tab", () -> tabCount() == tabs + 1);
		}
		assertEquals(5, tabCount());

		// A sixth tab is refused. The count and the absence of a CMS tab show that nothing opened.
		press(CMS_PORTLET, "CMS", "Open tab");
		browser.waitForText("Maximum tab(s) reached");
		assertEquals(5, tabCount());
		assertTrue(tabFrame("CMS") == null);
	}

	@Test
	public void portletsShowTheirApplicationsAndMoreOpensIt() {
		signIn();
		// the home page's iframe portlets are bound: a data passing message goes from one to the other
		assertTrue(frameText(CMS_PORTLET).contains("page HOME"));
		press(CMS_PORTLET, "LEAVE", "Pass data");
		waitForFrameText(LEAVE_PORTLET, "DATA_FROM_CMS");

		// "more" of the CMS portlet opens CMS in a tab at the portlet's maximised URL
		browser.driver.findElements(By.xpath("//img[contains(@src,'portlet-more-btn')]")).get(0).click();
		String cmsTab = waitForTabFrame("CMS");
		waitForFrameText(cmsTab, "uid " + cmsTab);
	}

	@Test
	public void quickLinksAndShortcutsOpenTheirTargets() {
		signIn();
		quickLink("e-Leave");
		waitForFrameText(waitForTabFrame("LEAVE"), "LEAVE");

		// a shortcut opens its page in a browser window of its own
		tab("Home");
		String portal = browser.driver.getWindowHandle();
		browser.driver.findElement(By.xpath("//img[contains(@src,'shortcut_forms')]")).click();
		until("shortcut window", () -> browser.driver.getWindowHandles().size() == 2);
		for (String handle : browser.driver.getWindowHandles()) {
			if (!handle.equals(portal)) {
				browser.driver.switchTo().window(handle);
			}
		}
		until("forms page", () -> browser.driver.getCurrentUrl().contains("stubapps/LEAVE/index.html?view=forms"));
	}

	@Test
	public void applicationEventsAreActedOn() {
		signIn();
		// reload: the portal answers the sender
		press(CMS_PORTLET, null, "Reload");
		waitForFrameText(CMS_PORTLET, "received PORTLET_RELOAD_EVENT_NOTIFY");

		// init: the portal answers every frame, which acknowledges
		press(CMS_PORTLET, null, "Init");
		waitForFrameText(CMS_PORTLET, "received PORTAL_INIT {\"LOG_LEVEL\": \"3\"}");
		waitForFrameText(LEAVE_PORTLET, "received PORTAL_INIT");

		// screen size: after init the answer comes as a secure message, which the page's server decrypts
		press(CMS_PORTLET, null, "Screen size");
		waitForFrameText(CMS_PORTLET, "\"PSM_SCREEN_SIZE\":\"1440x900\"");

		// a secure message (processingSecureMessage) that asks for the CMS tab
		press(CMS_PORTLET, null, "Secure message");
		waitForFrameText(CMS_PORTLET, "sent PORTLET_SECURE_MESSAGE");
		// Changes the event of the next secure message sent, so the second press asks for a tab.
		browser.driver.executeScript("document.querySelector('iframe[name=\"" + CMS_PORTLET
				+ "\"]').contentDocument.getElementById('secureEvent').value = 'PORTAL_OPEN_TAB';");
		press(CMS_PORTLET, null, "Secure message");
		String cmsTab = waitForTabFrame("CMS");

		// the tab opens another application's tab, changes its own URL and closes itself
		press(cmsTab, "LEAVE", "Open tab");
		String leaveTab = waitForTabFrame("LEAVE");
		press(leaveTab, null, "Change URL");
		yes();
		waitForFrameText(leaveTab, "LEAVE (changed)");
		press(leaveTab, null, "Close tab");
		until("LEAVE tab closed", () -> tabFrame("LEAVE") == null);

		// keep-alive and server log are taken without an answer; auto logout closes the popup
		// windows and ends the session
		press(CMS_PORTLET, null, "Keep alive");
		press(CMS_PORTLET, null, "Server log");
		press(CMS_PORTLET, "LEAVE", "Open window");
		until("popup window", () -> browser.driver.getWindowHandles().size() == 2);
		press(CMS_PORTLET, null, "Auto logout");
		until("popup closed", () -> browser.driver.getWindowHandles().size() == 1);
		// The logout page appears only on the next load, so the page is refreshed until the URL
		// matches.
		until("logout page", () -> {
			browser.driver.navigate().refresh();
			return browser.driver.getCurrentUrl().contains("pages/public/logout.html");
		});
	}

	@Test
	public void eventsFromUnknownFramesOrForOthersTabsAreIgnored() {
		signIn();
		tab("Home");
		quickLink("e-Leave");
		String leaveTab = waitForTabFrame("LEAVE");
		tab("Home");

		// a frame that the portal does not know asks for a tab
		browser.driver.executeScript("trigger_event('PORTAL_OPEN_TAB', 'P-999', '{\"PROJ_CD\":\"CMS\",\"TAB_OPT\":\"1\"}');");
		// the LEAVE portlet asks to close the LEAVE tab, which is not its own
		press(LEAVE_PORTLET, null, "Close tab");
		// Reload gets an answer, so once it arrives the Close tab request sent before it has been
		// handled.
		press(LEAVE_PORTLET, null, "Reload");
		waitForFrameText(LEAVE_PORTLET, "received PORTLET_RELOAD_EVENT_NOTIFY");
		assertTrue(tabFrame("CMS") == null);
		assertEquals(leaveTab, tabFrame("LEAVE"));

		// a project that the portal does not have (HRIS) gets no tab and no window, and no window of it is
		// closed; data passing without a present type finds no target: each request is logged as ignored
		long logStart = new java.io.File(LoggingIT.LOG_FILE).length();
		browser.driver.executeScript("var m = '{\"PROJ_CD\":\"HRIS\",\"FID\":\"HR01\",\"WIN_NAME\":\"hris\",\"WINDOW_OPEN_TYPE\":\"URL\","
				+ "\"URL\":\"" + PortalBrowser.BASE_URL + "stubapps/LEAVE/index.html\"}';"
				+ " trigger_event('PORTAL_OPEN_TAB', arguments[0], m); trigger_event('PORTAL_OPEN_WINDOW', arguments[0], m);"
				+ " trigger_event('PORTAL_CLOSE_WINDOW', arguments[0], m);"
				+ " trigger_event('PORTLET_EVENT_DATA_PASSING_MSG', arguments[0], '{\"PROJ_CD\":\"LEAVE\"}');", CMS_PORTLET);
		until("ignored requests logged", () -> {
			String log = LoggingIT.readLog(logStart);
			return ignored(log, "Open Portal Tab Request [HRIS]", "ProjCd not defined [projCd=HRIS]")
					&& ignored(log, "Open PopUp Win Request [HRIS]", "ProjCd not defined [projCd=HRIS]")
					&& ignored(log, "Close PopUp Win Request [HRIS]", "PopUp window not found:")
					&& ignored(log, "Event Data Passing Request [LEAVE]", "Target application not found:");
		});
		assertEquals(1, browser.driver.getWindowHandles().size());
	}

	/** Whether the server log has the request's remote log entry, saying why it was ignored */
	private static boolean ignored(String log, String request, String why) {
		// The "Request Ignored" line must come directly on the line after the request's entry.
		return Pattern.compile(Pattern.quote("[Received " + request + "]") + ".*\\n" + Pattern.quote("Request Ignored: " + why)).matcher(log).find();
	}

	private String otherWindow(String than) {
		for (String handle : browser.driver.getWindowHandles()) {
			if (!handle.equals(than)) {
				return handle;
			}
		}
		// Null when the portal is the only window.
		return null;
	}

	@Test
	public void popupWindowsAreTrackedAndClosed() {
		signIn();
		String portal = browser.driver.getWindowHandle();
		press(CMS_PORTLET, "LEAVE", "Open window");
		until("popup window", () -> browser.driver.getWindowHandles().size() == 2);
		browser.driver.switchTo().window(otherWindow(portal));
		until("popup page", () -> browser.driver.findElements(By.id("log")).size() > 0);
		browser.driver.findElement(By.xpath("//button[text()='Screen size']")).click();
		until("popup answered", () -> browser.driver.findElement(By.id("log")).getText().contains("PORTLET_INFO_PORTAL_SCREEN_SIZE"));
		browser.driver.switchTo().window(portal);

		// closed by its opener: the opener is told that its window closed
		press(CMS_PORTLET, "LEAVE", "Close window");
		until("popup closed", () -> browser.driver.getWindowHandles().size() == 1);
		waitForFrameText(CMS_PORTLET, "received PORTLET_CLOSED_EVENT_NOTIFY");

		// all closed when the portal is reloaded
		press(CMS_PORTLET, "LEAVE", "Open window");
		until("popup window again", () -> browser.driver.getWindowHandles().size() == 2);
		// Reloading the portal closes the popups that the portal opened.
		browser.driver.navigate().refresh();
		until("popup closed on reload", () -> browser.driver.getWindowHandles().size() == 1);
	}

	@Test
	public void closedWindowAndSelfOpeningAreIgnored() {
		signIn();
		String portal = browser.driver.getWindowHandle();
		press(CMS_PORTLET, "LEAVE", "Open window");
		until("popup window", () -> browser.driver.getWindowHandles().size() == 2);
		String popup = otherWindow(portal);
		browser.driver.switchTo().window(popup);
		until("popup page", () -> browser.driver.findElements(By.id("log")).size() > 0);
		// the popup asks for itself again: refused, no other window
		browser.driver.findElement(By.xpath("//button[text()='Open window']")).click();
		// and closes itself
		browser.driver.findElement(By.xpath("//button[text()='Close window']")).click();
		browser.driver.switchTo().window(portal);
		until("popup closed", () -> browser.driver.getWindowHandles().size() == 1);

		// the window is gone: closing it again does nothing
		press(CMS_PORTLET, "LEAVE", "Close window");
		// Reload gets an answer, so its arrival shows that the Close window request before it was
		// handled.
		press(CMS_PORTLET, null, "Reload");
		waitForFrameText(CMS_PORTLET, "received PORTLET_RELOAD_EVENT_NOTIFY");
		Set<String> handles = browser.driver.getWindowHandles();
		assertEquals(1, handles.size());
		assertFalse((Boolean) browser.driver.executeScript("return isPopupWinAlive('W-HOME-LEAVE-POPUP-stub');"));
	}
}
