package hk.dalmevo.portal;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * J16: an application's print request (PORTAL_PRINT, fired as the application's message reaches the
 * portal) goes through the print service's hidden frame (FMKCLIENTSERV, whose stand-in prints into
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
		print("RPT_A4", "Notice of hearing", "2");
		waitForPrintedJob("PRN-LASER-01\tPDF\t2\tNotice of hearing");
	}

	@Test
	public void aliasWithoutPreferencePrintsOnTheOnlyPrinterAndSavesIt() {
		// mlee has no preference and one printer, PRN-LASER-03
		browser.signIn("mlee");
		print("RPT_A4", "Leave form", "1");
		waitForPrintedJob("PRN-LASER-03\tPDF\t1\tLeave form");

		browser.driver.navigate().refresh();
		browser.chooseUserMenuItem("mlee", "My Preference");
		browser.click(By.xpath("//td[text()='My Workstation Preference']"));
		browser.waitFor(By.xpath("//tr[.//nobr[text()='A4 Report']]//nobr[text()='PRN-LASER-03']"));
	}

	@Test
	public void unknownAliasAndAliasWithoutPrinterGiveTheirMessages() {
		browser.signIn("jchan");
		print("RPT_UNKNOWN", "x", "1");
		browser.waitForText("Print Alias [RPT_UNKNOWN] is not defined in system");
		browser.click(By.xpath("//td[text()='OK']"));

		// none of jchan's printers is of RPT_LABEL's queue type (LABEL): the message PRAL001 offers them all
		print("RPT_LABEL", "x", "1");
		browser.waitForText("No printer is set for print alias [RPT_LABEL].");
		browser.waitForText("Select a printer for [RPT_LABEL] below.");
		browser.click(By.xpath("//label[text()='PRN-DOT-01']"));
		browser.click(By.xpath("//td[text()='Select']"));
		browser.waitForText("Unable to obtain Printing config [WS-REG-0101-RPT_LABEL]");
	}

	@Test
	public void failedPrintJobsAreReported() {
		browser.signIn("jchan");
		print("RPT_A4", "x", "11");
		browser.waitForText("Print count exceed max. print count 10. [11]");
		browser.click(By.xpath("//td[text()='OK']"));

		// the print service refuses a document that is not base64
		printRaw("RPT_A4", "not base64!", "1");
		browser.waitForText("Print job failed.");
		browser.waitForText("is not base64.");
	}

	private void print(String printAlias, String document, String count) {
		printRaw(printAlias, java.util.Base64.getEncoder().encodeToString(document.getBytes(java.nio.charset.StandardCharsets.UTF_8)), count);
	}

	/** Fires the print request of the Case Management portlet's frame once the print frame is bound. */
	private void printRaw(String printAlias, String payload, String count) {
		String appUid = browser.waitFor(By.cssSelector("iframe[src*='stubapps/CMS/']")).getAttribute("name");
		waitForPrintFrame("typeof portalEvent !== 'undefined'");
		browser.driver.executeScript("window.trigger_event('PORTAL_PRINT', arguments[0], JSON.stringify("
				+ "{'PRINT_ORDERS': [{'PRINT_ALIAS': arguments[1], 'PRINT_PAYLOAD': arguments[2], 'PRINT_COUNT': arguments[3]}]}));",
				appUid, printAlias, payload, count);
	}

	private void waitForPrintedJob(String job) {
		waitForPrintFrame("var t = document.getElementById('printJobs');"
				+ "return t != null && t.innerText.indexOf(" + "'" + job.replace("\t", "\\t") + "') >= 0;");
	}

	/** Waits until the script, run in the print frame, gives true. */
	private void waitForPrintFrame(String script) {
		String js = script.startsWith("var") ? script : "return " + script + ";";
		new WebDriverWait(browser.driver, Duration.ofSeconds(60)).until(d -> {
			try {
				browser.driver.switchTo().frame(browser.waitFor(By.cssSelector("iframe[src*='stubapps/FMKCLIENTSERV/']")));
				return Boolean.TRUE.equals(browser.driver.executeScript(js));
			} finally {
				browser.driver.switchTo().defaultContent();
			}
		});
	}
}
