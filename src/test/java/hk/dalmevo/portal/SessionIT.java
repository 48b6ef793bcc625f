package hk.dalmevo.portal;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.WindowType;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * J18: auto-logout after the inactivity time, with the timed dialog that offers to stay. The user
 * tlam, used by no other test, has a session timeout of one minute in the portal data; the dialog
 * then counts down a minute.
 */
public class SessionIT {

	/**
	 * The dialog is found by this exact text, so it must match the portal's wording exactly. It
	 * goes unescaped into an XPath literal, so it must hold no single quote.
	 */
	private static final String DIALOG_TEXT = "User session will be expired soon.";

	@Rule
	public PortalBrowser browser = new PortalBrowser();

	@Test
	public void stayingOrAnApplicationsKeepAliveKeepsTheSession() {
		// tlam's one-minute timeout is what makes the dialog appear within the 90-second waits
		// below.
		browser.signIn("tlam");
		// The CMS iframe's name is handed to trigger_event as its second argument, so the
		// keep-alive comes as from that frame.
		String cmsUid = browser.waitFor(By.cssSelector("iframe[src*='stubapps/CMS/']")).getAttribute("name");

		// the CMS application's keep-alive while the dialog shows
		waitForVisibleText(DIALOG_TEXT, true);
		browser.driver.executeScript("window.trigger_event('PORTAL_KEEP_ALIVE_EVENT_NOTIFY', arguments[0], '{\"PROJ_CD\": \"CMS\"}')", cmsUid);
		waitForVisibleText(DIALOG_TEXT, false);

		// the user stays
		waitForVisibleText(DIALOG_TEXT, true);
		waitForVisibleText("Extend", true).click();
		waitForVisibleText(DIALOG_TEXT, false);

		// the session goes on: the portal opens again
		browser.driver.get(PortalBrowser.BASE_URL);
		// Loading the portal again and seeing the user name shows that the session lives on, not
		// just that the dialog closed.
		browser.waitForText("tlam");
	}

	@Test
	public void lettingTheDialogRunOutLogsOut() {
		browser.signIn("tlam");
		waitForVisibleText(DIALOG_TEXT, true);

		// 90 seconds covers the one-minute countdown with margin. The logout page appears in an
		// iframe, not in the top window.
		new WebDriverWait(browser.driver, Duration.ofSeconds(90))
				.until(ExpectedConditions.presenceOfElementLocated(By.cssSelector("iframe[src*='pages/public/logout.html']")));

		browser.driver.get(PortalBrowser.BASE_URL);
		new WebDriverWait(browser.driver, Duration.ofSeconds(60)).until(ExpectedConditions.urlContains("pages/public/logout.html"));
	}

	@Test
	public void reopeningAfterTheTimeoutLandsOnTheLogoutPageAndStayingThenKeepsNothing() {
		browser.signIn("tlam");
		waitForVisibleText(DIALOG_TEXT, true);
		// Kept so the test can return to the tab with the dialog after closing the new one.
		String portalWindow = browser.driver.getWindowHandle();

		// the session's time has passed: the portal opened again ends it
		browser.driver.switchTo().newWindow(WindowType.TAB).get(PortalBrowser.BASE_URL);
		new WebDriverWait(browser.driver, Duration.ofSeconds(60)).until(ExpectedConditions.urlContains("pages/public/logout.html"));
		// close() closes only the current tab, and the driver must be switched back before it is
		// used again.
		browser.driver.close();
		browser.driver.switchTo().window(portalWindow);

		// staying now does not bring the session back
		waitForVisibleText("Extend", true).click();
		// Extend still closes the dialog, but the reload below must still land on the logout page.
		waitForVisibleText(DIALOG_TEXT, false);
		browser.driver.get(PortalBrowser.BASE_URL);
		new WebDriverWait(browser.driver, Duration.ofSeconds(60)).until(ExpectedConditions.urlContains("pages/public/logout.html"));
	}

	/** Waits until an element with the text is shown (or until none is) and returns it. */
	private WebElement waitForVisibleText(String text, boolean shown) {
		By by = By.xpath("//*[text()='" + text + "']");
		// A stale element makes the wait poll again instead of failing.
		return new WebDriverWait(browser.driver, Duration.ofSeconds(90)).ignoring(StaleElementReferenceException.class).until(driver -> {
			for (WebElement each : driver.findElements(by)) {
				if (each.isDisplayed()) {
					// The first displayed match decides. When waiting for the text to go, null
					// keeps the wait going.
					return shown ? each : null;
				}
			}
			// With no displayed match, the body is a non-null result, so until() returns when
			// waiting for the text to go.
			return shown ? null : browser.driver.findElement(By.tagName("body"));
		});
	}
}
