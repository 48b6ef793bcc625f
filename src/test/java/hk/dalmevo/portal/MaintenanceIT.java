package hk.dalmevo.portal;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * J18: an application under maintenance opens the maintenance page; one that the user may not use
 * opens the unauthorised tab.
 */
public class MaintenanceIT {

	@Rule
	public PortalBrowser browser = new PortalBrowser();

	@Test
	public void applicationUnderMaintenanceOpensTheMaintenancePage() {
		browser.signIn("jchan");
		// the Library's quick link; the Library has a maintenance config that covers now
		browser.waitFor(By.xpath("//td[contains(@class,'home-ql') and contains(.,'Library')]")).click();

		// getText joins block-level lines with a newline, hence the \n between the heading and the
		// body.
		waitForFrameText("pages/common/maint.jsp", "Scheduled maintenance\nThe Library system is being upgraded.");
	}

	@Test
	public void applicationTheUserMayNotUseOpensTheUnauthorisedTab() {
		// tlam has the roster application but none of its menu functions
		browser.signIn("tlam");
		String cmsUid = browser.waitFor(By.cssSelector("iframe[src*='stubapps/CMS/']")).getAttribute("name");
		// The event is sent from the CMS frame but names ROSTER as the project to open.
		browser.driver.executeScript("window.trigger_event('PORTAL_OPEN_TAB', arguments[0], '{\"PROJ_CD\": \"ROSTER\", \"TAB_OPT\": \"1\"}')", cmsUid);

		waitForFrameText("pages/public/unauthorized.jsp", "You are not authorised to use this application.\nNo menu function(s) found.");
	}

	/** Waits until the frame whose URL has the path shows the text (the portal may replace the frame meanwhile). */
	private void waitForFrameText(String path, String text) {
		new WebDriverWait(browser.driver, Duration.ofSeconds(60)).until(driver -> {
			// Each attempt starts from the top document, because a failed attempt may leave the
			// driver inside a frame the portal has since replaced.
			driver.switchTo().defaultContent();
			try {
				driver.switchTo().frame(driver.findElement(By.cssSelector("iframe[src*='" + path + "']")));
				return driver.findElement(By.tagName("body")).getText().contains(text);
			} catch (WebDriverException e) {
				return false;
			}
		});
	}
}
