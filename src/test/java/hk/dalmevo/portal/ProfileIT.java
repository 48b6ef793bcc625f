package hk.dalmevo.portal;

import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.openqa.selenium.By;

/**
 * J14: the user profile from the header's user menu shows the signed-in user's details, contacts,
 * acting appointments, groups and workstation, read-only.
 */
public class ProfileIT {

	@Rule
	public PortalBrowser browser = new PortalBrowser();

	@Test
	public void profileShowsTheUsersDataReadOnly() {
		browser.signIn("jchan");
		browser.chooseUserMenuItem("jchan", "User Profile");

		browser.waitForText("Basic User Information");
		browser.waitForText("jchan@example.org");
		browser.waitForText("Type: Office, Contact: 2800 0001");
		// An acting appointment shows the login name of the user being acted for, here mlee, not
		// the signed-in user.
		browser.waitForText("Post Title: Chief Clerk (Acting), Login Name: mlee");
		browser.waitForText("Application Code: CMS, User Group: CASE_OFFICER, Court Code: WMC");
		browser.waitForText("WS-REG-0101");
		// This line shows the workstation's printer type and queue.
		browser.waitForText("Printer Type: DOT, Print Queue: PRN-DOT-01");
		// the values are text, not fields that could be edited
		assertTrue(browser.driver.findElements(By.xpath("//input[@value='jchan@example.org'] | //textarea[text()='jchan@example.org']")).isEmpty());
	}
}
