package hk.dalmevo.portal;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * J18: logout from the header closes the portal's popup windows and shows the logout page.
 */
public class LogoutIT {

	@Rule
	public PortalBrowser browser = new PortalBrowser();

	@Test
	public void logoutClosesThePopupWindowsAndShowsTheLogoutPage() {
		browser.signIn("jchan");
		// The CMS frame's name is passed to trigger_event as the event's sender.
		String cmsUid = browser.waitFor(By.cssSelector("iframe[src*='stubapps/CMS/']")).getAttribute("name");
		WebDriverWait wait = new WebDriverWait(browser.driver, Duration.ofSeconds(30));

		// the CMS application asks the portal for a popup window
		browser.driver.executeScript("window.trigger_event('PORTAL_OPEN_WINDOW', arguments[0], JSON.stringify({PROJ_CD: 'CMS',"
				+ " WINDOW_OPEN_TYPE: 'URL', URL: arguments[1], WIN_NAME: 'logoutIT', WINDOW_WIDTH: '400', WINDOW_HEIGHT: '300'}))",
				cmsUid, PortalBrowser.BASE_URL + "stubapps/CMS/index.html");
		// The popup counts as a second window handle of the same driver.
		wait.until(ExpectedConditions.numberOfWindowsToBe(2));

		browser.driver.findElement(By.xpath("//img[@alt='Logout']")).click();
		// with a popup open the portal asks first
		browser.waitFor(By.xpath("//*[text()='Yes']")).click();

		wait.until(ExpectedConditions.numberOfWindowsToBe(1));
		browser.waitFor(By.cssSelector("iframe[src*='pages/public/logout.html']"));

		// the session has ended: the portal opens on the logout page
		browser.driver.get(PortalBrowser.BASE_URL);
		wait.until(ExpectedConditions.urlContains("pages/public/logout.html"));
	}
}
