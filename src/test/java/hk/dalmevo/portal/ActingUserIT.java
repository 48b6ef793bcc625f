package hk.dalmevo.portal;

import org.junit.Rule;
import org.junit.Test;
import org.openqa.selenium.By;

/**
 * J15: the header's acting menu lists the users whom the signed-in user may act for; choosing one
 * records it through the service, and the header's acting menu follows.
 */
public class ActingUserIT {

	@Rule
	public PortalBrowser browser = new PortalBrowser();

	@Test
	public void chosenActingUserIsRecordedAndShownInTheHeader() {
		browser.signIn("jchan");
		// jchan acts for mlee and kwong (their acting post titles) or for himself (his job title)
		browser.click(By.xpath("//td[text()='Represent : Senior Clerk']"));
		browser.waitFor(By.xpath("//nobr[text()='Chief Clerk (Acting)']"));
		browser.waitFor(By.xpath("//nobr[text()='Senior Clerk']"));
		browser.click(By.xpath("//nobr[text()='Court Manager (Acting)']"));

		// This title belongs to more than one acting user, so a dialog asks which one is meant.
		browser.waitForText("More than one Acting User found.");
		browser.click(By.xpath("//label[text()='Court Manager (Acting)']"));
		browser.click(By.xpath("//td[text()='Select']"));

		// kwong has one court (level DC), taken without asking; the header shows the acting user
		// once the service has recorded him
		browser.waitFor(By.xpath("//td[text()='Represent : Court Manager (Acting)-DC']"));
		// The header entry now reads the recorded user. Clicking it opens the menu, which should
		// reflect that choice.
		browser.click(By.xpath("//td[text()='Represent : Court Manager (Acting)-DC']"));
		browser.waitFor(By.xpath("//nobr[text()='Represent: Court Manager (Acting)']"));
		browser.waitFor(By.xpath("//nobr[text()='Court Level : District Courts']"));
	}
}
