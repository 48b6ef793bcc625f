package hk.dalmevo.portal;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * J16: an application's print request (PORTAL_PRINT, from the Print button of the Case Management
 * portlet) goes through the print service's hidden frame (FMKCLIENTSERV, whose stand-in prints into
 * its job list) with the printer of the user's workstation preference for the print alias; the
 * printer chosen for an alias without a preference is saved; the errors of unknown aliases, aliases
 * without a printer and failed print jobs.
 */
public class PrintIT {

	@Rule
	public PortalBrowser browser = new PortalBrowser();

	@Test
	public void printGoesToThePrinterOfTheAliasPreference() {
		// jchan's preference prints RPT_A4 on PRN-LASER-01, as PDF, at most 10 copies
		browser.signIn("jchan");
		print("RPT_A4", "2");
		// A job line is tab-separated: printer, format, copies, then the page's text.
		waitForPrintedJob("PRN-LASER-01\tPDF\t2\tCMS page printed at ");
	}

	@Test
	public void aliasWithoutPreferencePrintsOnTheOnlyPrinterAndSavesIt() {
		// mlee has no preference and one printer, PRN-LASER-03
		browser.signIn("mlee");
		print("RPT_A4", "1");
		waitForPrintedJob("PRN-LASER-03\tPDF\t1\tCMS page printed at ");

		// Refreshing reloads the preference, so the printer shows only if the service saved it.
		browser.driver.navigate().refresh();
		browser.chooseUserMenuItem("mlee", "My Preference");
		browser.click(By.xpath("//td[text()='My Workstation Preference']"));
		browser.waitFor(By.xpath("//tr[.//nobr[text()='A4 Report']]//nobr[text()='PRN-LASER-03']"));
	}

	@Test
	public void unknownAliasAndAliasWithoutPrinterGiveTheirMessages() {
		browser.signIn("jchan");
		// RPT_RECEIPT's queue type is "Dot" in the data: jchan's DOT printer is found whatever the case
		print("RPT_RECEIPT", "1");
		waitForPrintedJob("PRN-DOT-01\tRAW\t1\tCMS page printed at ");

		print("RPT_UNKNOWN", "1");
		browser.waitForText("Print Alias [RPT_UNKNOWN] is not defined in system");
		// The message is closed before the next print, so its mask does not take the Print click.
		browser.click(By.xpath("//td[text()='OK']"));

		// none of jchan's printers is of RPT_LABEL's queue type (LABEL): the message PRAL001 offers them all
		print("RPT_LABEL", "1");
		browser.waitForText("No printer is set for print alias [RPT_LABEL].");
		browser.waitForText("Select a printer for [RPT_LABEL] below.");
		browser.click(By.xpath("//label[text()='PRN-DOT-01']"));
		browser.click(By.xpath("//td[text()='Select']"));
		// The message names the workstation and the alias joined by a hyphen.
		browser.waitForText("Unable to obtain Printing config [WS-REG-0101-RPT_LABEL]");
	}

	@Test
	public void failedPrintJobsAreReported() {
		browser.signIn("jchan");
		// Eleven is one more than the alias's limit of 10 copies.
		print("RPT_A4", "11");
		browser.waitForText("Print count exceed max. print count 10. [11]");
		browser.click(By.xpath("//td[text()='OK']"));
		print("RPT_A4", "two");
		browser.waitForText("Print count invalid. [two]");
		browser.click(By.xpath("//td[text()='OK']"));

		// the print service refuses a document that is not base64, which the application page sends itself
		inCmsPortlet(() -> browser.driver.executeScript("portalEvent.send('PORTAL_PRINT',"
				+ " {'PRINT_ORDERS': [{'PRINT_ALIAS': 'RPT_A4', 'PRINT_PAYLOAD': 'not base64!', 'PRINT_COUNT': '1'}]});"));
		browser.waitForText("Print job failed.");
		browser.waitForText("is not base64.");
	}

	/** Prints from the Case Management portlet with its Print button, the alias and copies typed in */
	private void print(String printAlias, String count) {
		inCmsPortlet(() -> {
			// Fields keep earlier values between prints, so each is cleared before typing.
			for (String[] input : new String[][] { { "printAlias", printAlias }, { "printCount", count } }) {
				WebElement field = browser.waitFor(By.id(input[0]));
				field.clear();
				field.sendKeys(input[1]);
			}
			browser.click(By.xpath("//button[text()='Print']"));
		});
	}

	/** Runs the action in the Case Management portlet's frame once the print frame is bound */
	private void inCmsPortlet(Runnable action) {
		WebElement app = browser.waitFor(By.cssSelector("iframe[src*='stubapps/CMS/']"));
		// The print frame must define portalEvent before the CMS frame is entered to print.
		waitForPrintFrame("typeof portalEvent !== 'undefined'");
		browser.driver.switchTo().frame(app);
		try {
			action.run();
		} finally {
			// Later locators search the portal's top document, so the driver always returns there.
			browser.driver.switchTo().defaultContent();
		}
	}

	private void waitForPrintedJob(String job) {
		waitForPrintFrame("var t = document.getElementById('printJobs');"
				+ "return t != null && t.innerText.indexOf(" + "'" + job.replace("\t", "\\t") + "') >= 0;");
	}

	/** Waits until the script, run in the print frame, gives true. */
	private void waitForPrintFrame(String script) {
		// Scripts starting with var are full bodies with their own return. Anything else is taken
		// as an expression and wrapped in a return.
		String js = script.startsWith("var") ? script : "return " + script + ";";
		new WebDriverWait(browser.driver, Duration.ofSeconds(60)).until(d -> {
			try {
				// The frame is looked up again on every poll. waitFor itself may block for up to
				// 60 seconds within this wait.
				browser.driver.switchTo().frame(browser.waitFor(By.cssSelector("iframe[src*='stubapps/FMKCLIENTSERV/']")));
				return Boolean.TRUE.equals(browser.driver.executeScript(js));
			} finally {
				// The driver returns to the top document even when the script throws.
				browser.driver.switchTo().defaultContent();
			}
		});
	}
}
