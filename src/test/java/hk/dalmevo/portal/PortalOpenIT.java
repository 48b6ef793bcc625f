package hk.dalmevo.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * J4: sign in through the sign-in stand-in and open the portal; the paths without a user.
 */
public class PortalOpenIT {

	@Rule
	public PortalBrowser browser = new PortalBrowser();

	@Test
	public void signedInUserSeesThePortalBuiltFromTheUsersData() {
		browser.signIn("jchan");

		// header user name, the inbox and calendar portlets and the iframe portlets of the home tab
		browser.waitForText("jchan");
		browser.waitForText("Messages");
		browser.waitForText("Calendar");
		browser.waitForText("Case Management");
		browser.waitForText("e-Leave");
	}

	@Test
	public void emptyOrUnknownNameIsRefused() {
		// An empty name is still submitted and must keep the browser on the sign-in page.
		browser.signIn("");
		assertEquals("Please enter a user name.", browser.waitFor(By.id("message")).getText());

		browser.signIn("nobody");
		assertEquals("Unknown user: nobody", browser.waitFor(By.id("message")).getText());
		assertTrue(browser.driver.getCurrentUrl().endsWith("/signin"));
	}

	@Test
	public void portalWithoutSessionLandsOnLogoutPage() {
		// A fresh browser has no session cookie.
		browser.driver.get(PortalBrowser.BASE_URL);

		new WebDriverWait(browser.driver, java.time.Duration.ofSeconds(60))
				.until(ExpectedConditions.urlContains("pages/public/logout.html"));
	}
}
