package hk.dalmevo.portal;

import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * J12: the user's notifications fetched when the portal starts, shown as notices, marked shown
 * when a notice times out and read by its icon, the notice list and "read all". kwong's three
 * notifications are used by no other test.
 */
@SuppressWarnings("nls")
public class NotificationIT {

	private static final String STATISTICS = "The court statistics of November are due on 2026-12-15.";
	private static final String ROOM = "The meeting on 2026-12-16 moves to room 3.";
	private static final String ROSTER = "The holiday roster is open for comments.";
	/** The count on the header's mail icon. */
	private static final By MAIL_COUNT = By.xpath("//td[contains(@class,'numberWithCircle')]");

	@Rule
	public PortalBrowser browser = new PortalBrowser();

	/** A notice shown at the top right, by its content. */
	private static By notice(String content) {
		return By.xpath("//td[contains(@class,'portal-notification-msg-pan') and contains(.,'" + content + "')]");
	}

	private void waitForMailCount(String count) {
		// The condition tests containment, so a count of "2" would also match "12". With three
		// notifications that cannot happen.
		new WebDriverWait(browser.driver, Duration.ofSeconds(60))
				.until(ExpectedConditions.textToBePresentInElementLocated(MAIL_COUNT, count));
	}

	@Test
	public void noticesAreShownReadListedAndAllRead() throws Exception {
		browser.signIn("kwong");

		// every notification not shown yet pops up; the mail icon counts those not read
		browser.waitFor(notice(STATISTICS));
		browser.waitFor(notice(ROOM));
		browser.waitFor(notice(ROSTER));
		waitForMailCount("3");

		// a notice's icon marks it read
		browser.driver.findElement(By.xpath("//td[contains(@class,'portal-notification-msg-pan') and contains(.,'" + STATISTICS
				+ "')]//img")).click();
		waitForMailCount("2");

		// the others time out: hidden and marked shown, so they do not pop up again
		new WebDriverWait(browser.driver, Duration.ofSeconds(30)).until(ExpectedConditions.invisibilityOfElementLocated(notice(ROSTER)));
		// This pause gives the shown marks time to be saved before the portal is reloaded.
		Thread.sleep(1000);
		browser.signIn("kwong");
		waitForMailCount("2");
		// Notices pop up some time after the portal starts. Without this pause the absence check
		// could run before a wrongly shown notice appears.
		Thread.sleep(2000);
		assertTrue(browser.driver.findElements(notice(ROOM)).isEmpty());

		// the notice list holds the unread ones; closing it reads them all
		browser.waitFor(MAIL_COUNT).click();
		browser.waitForText(ROOM);
		browser.waitForText(ROSTER);
		// The notice already read by its icon is left out of the list.
		assertTrue(browser.driver.findElements(By.xpath("//*[contains(text(),'" + STATISTICS + "')]")).isEmpty());
		browser.waitFor(By.xpath("//*[text()='Close']")).click();
		new WebDriverWait(browser.driver, Duration.ofSeconds(30)).until(ExpectedConditions.invisibilityOfElementLocated(MAIL_COUNT));

		// kept by the service
		browser.signIn("kwong");
		// This inbox cell shows that the reloaded portal has rendered before the count is checked.
		browser.waitFor(By.xpath("//td[contains(@class,'cell')]//nobr[text()='Court statistics']"));
		Thread.sleep(3000);
		// An absent cell and a hidden cell both mean no unread notification.
		assertTrue(browser.driver.findElements(MAIL_COUNT).isEmpty() || !browser.driver.findElement(MAIL_COUNT).isDisplayed());
	}
}
