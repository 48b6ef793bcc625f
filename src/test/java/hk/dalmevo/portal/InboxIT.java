package hk.dalmevo.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * J11: the inbox portlet of the home tab, its paging, a message's content, mark read, remove and an
 * attachment's download through J3; the paths the inbox code checks. jchan's twelve messages fill
 * two pages; mlee's messages "Minutes of meeting" (an attachment the file service does not have)
 * and "Room booking" serve the error paths. Each test changes only messages no other test reads.
 */
@SuppressWarnings("nls")
public class InboxIT {

	@Rule
	public PortalBrowser browser = new PortalBrowser();

	/** The grid cell of an inbox message by its title. */
	private static By cell(String title) {
		// text() must equal the title's whole text node, so a title is given in full and may hold
		// no single quote, which would end the XPath literal.
		return By.xpath("//td[contains(@class,'cell')]//nobr[text()='" + title + "']");
	}

	/** The grid cell of an unread (bold) inbox message by its title. */
	private static By unreadCell(String title) {
		// Unread is recognised only by the inline bold style. If unread rows were marked some
		// other way, the "no longer unread" checks that expect an empty result would still pass.
		return By.xpath("//td[contains(@class,'cell') and contains(@style,'font-weight:bold')]//nobr[text()='" + title + "']");
	}

	private static By text(String text) {
		return By.xpath("//*[text()='" + text + "']");
	}

	private void waitGone(By by) {
		// This allows 30 seconds, half of what waitFor allows for an element to appear.
		new WebDriverWait(browser.driver, Duration.ofSeconds(30)).until(ExpectedConditions.invisibilityOfElementLocated(by));
	}

	private void open(String title) {
		// waitFor only waits for the cell to be present, not visible. The double-click opens the
		// message; a single click only checks the row.
		new Actions(browser.driver).doubleClick(browser.waitFor(cell(title))).perform();
	}

	@Test
	public void userPagesReadsRemovesAndDownloadsMessages() throws Exception {
		browser.signIn("jchan");

		// the newest ten on the first page, the rest on the next
		browser.waitFor(cell("Notice of hearing"));
		// findElements does not wait. This check is only meaningful after the newest message shows
		// that page one has rendered.
		assertTrue(browser.driver.findElements(cell("Welcome to the portal")).isEmpty());
		browser.waitFor(text("Next>>")).click();
		browser.waitFor(cell("Welcome to the portal"));
		assertTrue(browser.driver.findElements(cell("Notice of hearing")).isEmpty());
		// The paging cell whose text is exactly 1 leads back to page one.
		browser.waitFor(By.xpath("//td[contains(@class,'paging_') and text()='1']")).click();
		browser.waitFor(cell("Notice of hearing"));
		// the page typed into "Go To Page"
		browser.waitFor(text("Next>>")).click();
		browser.waitFor(cell("Welcome to the portal"));
		// The Go To Page field is the only input with maxlength 3, so a page number has at most
		// three digits.
		browser.waitFor(By.cssSelector("input[maxlength='3']")).sendKeys("1");
		browser.waitFor(text("Go")).click();
		browser.waitFor(cell("Notice of hearing"));

		// opening a message shows it read-only in a tab and marks it read
		browser.waitFor(unreadCell("Notice of hearing"));
		open("Notice of hearing");
		browser.waitForText("The notice of hearing for case DC-1024/2026 is attached.");
		// its subject areas and attachment names show as written
		browser.waitForText("Cases,Notices <DC>");
		browser.waitForText("<Terms & notes.t...>");
		assertTrue(browser.driver.findElements(By.xpath("//input[@value='Case Management']")).isEmpty());

		// its attachment downloads through the file service
		browser.waitFor(By.xpath("//*[contains(text(),'notice-1.txt')]")).click();
		// The element with id download_id is skipped. Only an anchor whose id has another suffix
		// is taken as this download's link.
		String url = browser.waitFor(By.xpath("//a[starts-with(@id,'download_') and @id!='download_id']")).getAttribute("href");
		assertTrue(url, url.startsWith(PortalBrowser.BASE_URL + "fileService/?EM="));
		// The request is sent outside the browser, so it carries the browser's JSESSIONID to
		// belong to the same session.
		HttpResponse<String> resp = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url))
				.header("Cookie", "JSESSIONID=" + browser.driver.manage().getCookieNamed("JSESSIONID").getValue()).build(),
				HttpResponse.BodyHandlers.ofString());
		assertEquals("attachment;filename=notice-1.txt", resp.headers().firstValue("Content-Disposition").orElse(null));
		assertTrue(resp.body(), resp.body().contains("This is the attachment of the first inbox notice."));
		browser.waitFor(text("Home")).click();
		assertTrue(browser.driver.findElements(unreadCell("Notice of hearing")).isEmpty());

		// kept by the service; a checked message is removed
		browser.signIn("jchan");
		browser.waitFor(cell("Notice of hearing"));
		assertTrue(browser.driver.findElements(unreadCell("Notice of hearing")).isEmpty());
		browser.waitFor(cell("Library books due")).click();
		browser.waitFor(text("Delete")).click();
		// Wait for the row to go before reloading, so the reload does not race the delete.
		waitGone(cell("Library books due"));
		browser.signIn("jchan");
		browser.waitFor(cell("Notice of hearing"));
		assertTrue(browser.driver.findElements(cell("Library books due")).isEmpty());
	}

	@Test
	public void attachmentNotAvailableIsNotDownloaded() {
		browser.signIn("mlee");
		open("Minutes of meeting");
		browser.waitFor(By.xpath("//*[contains(text(),'minutes-1.txt')]")).click();
		browser.waitForText("Fail to request file (Not Available) REF-ID: INBOX-minutes-1.txt");
		assertTrue(browser.driver.findElements(By.xpath("//a[starts-with(@id,'download_') and @id!='download_id']")).isEmpty());
	}

	@Test
	public void messageRemovedElsewhereDoesNotOpen() throws Exception {
		browser.signIn("mlee");
		browser.waitFor(cell("Room booking"));

		// the same user removes the message in another browser
		PortalBrowser other = new PortalBrowser();
		other.before();
		try {
			other.signIn("mlee");
			other.waitFor(cell("Room booking")).click();
			other.waitFor(text("Delete")).click();
			new WebDriverWait(other.driver, Duration.ofSeconds(30))
					.until(ExpectedConditions.invisibilityOfElementLocated(cell("Room booking")));
		} finally {
			other.after();
		}

		// the first browser still lists it, but it no longer opens; the inbox stays usable
		open("Room booking");
		// No element marks the failed open, so a fixed pause lets it settle before the next
		// message is opened.
		Thread.sleep(2000);
		open("Budget review");
		browser.waitForText("The budget review meeting is on 2026-12-16.");
		assertTrue(browser.driver.findElements(By.xpath("//*[contains(text(),'Court room 5 is booked')]")).isEmpty());
	}
}
