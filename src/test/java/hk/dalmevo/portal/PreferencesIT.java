package hk.dalmevo.portal;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * J13: My Preference from the header's user menu: the screen resolution (the portal is laid out
 * again at that size) and the workstation's printer for a print alias, both saved through the
 * service; a save that the service refuses.
 */
public class PreferencesIT {

	@Rule
	public PortalBrowser browser = new PortalBrowser();

	@Test
	public void chosenResolutionIsSavedAndThePortalIsLaidOutAtIt() {
		// mlee's resolution in the data is 1366x768; the test sets it back
		browser.signIn("mlee");
		// 1366x768 comes from the data, and the 1400x900 window is large enough to hold it.
		waitForPortalSize("1366x768");
		// Button s gives 1024x768 and m2 gives 1366x768. The finally block restores mlee's stored
		// value for the other tests.
		try {
			saveResolution("s");
			waitForPortalSize("1024x768");
		} finally {
			saveResolution("m2");
			waitForPortalSize("1366x768");
		}
	}

	@Test
	public void saveRefusedByTheServiceShowsTheError() {
		browser.signIn("mlee");
		browser.chooseUserMenuItem("mlee", "My Preference");
		browser.click(By.xpath("//img[contains(@src,'btn-resolution-s.png')]"));
		// without the session's cookie the service has no user whose preference it could save
		browser.driver.manage().deleteCookieNamed("JSESSIONID");
		browser.click(By.xpath("//td[text()='Save']"));
		browser.waitForText("Fail to update portal preference: RESOLUTION=1024x768");
	}

	@Test
	public void workstationPrinterOfPrintAliasIsSavedAndReloaded() {
		// jchan prints the alias RPT_A4 (A4 Report) on PRN-LASER-01 in the data; the test sets it back
		browser.signIn("jchan");
		openWorkstationPreference();
		try {
			changePrinter("PRN-LASER-01", "PRN-LASER-02");
			// Refreshing reloads the preference from the service, so the new printer shows only if
			// it was saved.
			browser.driver.navigate().refresh();
			openWorkstationPreference();
			browser.waitFor(printerOfA4Report("PRN-LASER-02"));
		} finally {
			browser.driver.navigate().refresh();
			openWorkstationPreference();
			// The printer is changed back only if it is not already PRN-LASER-01, so a failure
			// before the save does not change it again.
			if (browser.driver.findElements(printerOfA4Report("PRN-LASER-01")).isEmpty()) {
				changePrinter("PRN-LASER-02", "PRN-LASER-01");
			}
		}
	}

	/** Chooses the resolution whose button image is btn-resolution-{size}.png and saves it. */
	private void saveResolution(String size) {
		browser.chooseUserMenuItem("mlee", "My Preference");
		browser.click(By.xpath("//img[contains(@src,'btn-resolution-" + size + ".png')]"));
		browser.click(By.xpath("//td[text()='Save']"));
	}

	/** Waits until the portal's main layout (the layout with the portal's border) has the size. */
	private void waitForPortalSize(String size) {
		// Up to 90 seconds is allowed while the portal is laid out again. The first div with this
		// border colour is taken, and null never equals a size, so polling continues until it
		// renders.
		new WebDriverWait(browser.driver, Duration.ofSeconds(90)).until(d -> size.equals(browser.driver.executeScript(
				"var divs = document.getElementsByTagName('div');"
						+ "for (var i = 0; i < divs.length; i++) {"
						+ "  if (divs[i].style.border.indexOf('rgb(197, 200, 219)') >= 0) {"
						+ "    return divs[i].offsetWidth + 'x' + divs[i].offsetHeight;"
						+ "  }"
						+ "}"
						+ "return null;")));
	}

	private void openWorkstationPreference() {
		browser.chooseUserMenuItem("jchan", "My Preference");
		browser.click(By.xpath("//td[text()='My Workstation Preference']"));
		browser.waitFor(By.xpath("//nobr[text()='A4 Report']"));
	}

	private static By printerOfA4Report(String printer) {
		// The row is chosen by the alias name, then the printer cell within that same row.
		return By.xpath("//tr[.//nobr[text()='A4 Report']]//nobr[text()='" + printer + "']");
	}

	/** Chooses another printer in the grid's printer list and saves the workstation preference. */
	private void changePrinter(String from, String to) {
		browser.click(printerOfA4Report(from));
		browser.click(By.xpath("//img[contains(@src,'comboBoxPicker')]"));
		browser.click(By.xpath("//nobr[text()='" + to + "']"));
		// Enter ends the row's editing
		new Actions(browser.driver).sendKeys(Keys.ENTER).perform();
		browser.click(By.xpath("//td[text()='Save']"));
		browser.waitForText("Save Successful.");
		// Closing the dialog keeps later clicks from landing on its mask.
		browser.click(By.xpath("//td[text()='OK']"));
	}
}
