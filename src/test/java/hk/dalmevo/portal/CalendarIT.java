package hk.dalmevo.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.Rule;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/**
 * J17: the calendar portlet of the home page shows this month with the holidays of the data file
 * marked, Sundays and holidays disabled and today highlighted.
 */
public class CalendarIT {

	@Rule
	public PortalBrowser browser = new PortalBrowser();

	@Test
	public void monthViewMarksHolidaysDisablesSundaysAndHolidaysAndHighlightsToday() throws Exception {
		Map<LocalDate, String> holidays = new HashMap<LocalDate, String>();
		// Reads the same portal-data.json resource that the server uses by default, so the
		// expected holidays match the page.
		try (Reader data = new InputStreamReader(getClass().getResourceAsStream("/portal-data.json"), StandardCharsets.UTF_8)) {
			for (Object each : (JSONArray) ((JSONObject) new JSONParser().parse(data)).get("holidays")) {
				holidays.put(LocalDate.parse((String) ((JSONObject) each).get("date")), (String) ((JSONObject) each).get("desc"));
			}
		}
		browser.signIn("jchan");
		LocalDate today = LocalDate.now();
		// each day's cell holds a div whose id is the date, month and day not zero-padded
		browser.waitFor(By.id(dayId(today)));

		// Walks every day of the current month, from the 1st until the month changes.
		for (LocalDate day = today.withDayOfMonth(1); day.getMonth() == today.getMonth(); day = day.plusDays(1)) {
			String cellClass = browser.driver.findElement(By.xpath("//div[@id='" + dayId(day) + "']/ancestor::td[1]")).getAttribute("class");
			boolean disabled = day.getDayOfWeek() == DayOfWeek.SUNDAY || holidays.containsKey(day);
			// A disabled cell's class ends with "Disabled". Every Sunday and every listed holiday
			// must be disabled, and every other day must not.
			assertEquals(day + " " + cellClass, disabled, cellClass.endsWith("Disabled"));
			if (holidays.containsKey(day)) {
				assertTrue(browser.driver.findElement(By.id(dayId(day))).getAttribute("textContent").contains(holidays.get(day)));
			}
		}
		// Today's cell is told apart from the others by this background colour.
		assertEquals("rgba(255, 210, 77, 1)",
				browser.driver.findElement(By.xpath("//div[@id='" + dayId(today) + "']/../..")).getCssValue("background-color"));

		// a description with an apostrophe (Lunar New Year's Day) shows whole, as text and as tooltip
		LocalDate day = holidays.keySet().stream().filter(d -> holidays.get(d).contains("'")).findFirst().get();
		// Steps one month at a time toward the holiday's month, forward or back, until the shown
		// month is that one.
		for (LocalDate month = today.withDayOfMonth(1); !month.equals(day.withDayOfMonth(1));) {
			boolean forward = month.isBefore(day);
			browser.click(By.xpath("//img[@alt='" + (forward ? "Next" : "Previous") + "']"));
			month = month.plusMonths(forward ? 1 : -1);
			// Waits for the 1st of the new month, so the next click hits the month that was just
			// shown.
			browser.waitFor(By.id(dayId(month)));
			// a click at once after this one would be taken as a double click
			Thread.sleep(1000);
		}
		WebElement desc = browser.waitFor(By.xpath("//div[@id='" + dayId(day) + "']/div"));
		assertEquals(holidays.get(day), desc.getAttribute("title"));
		assertEquals(holidays.get(day), desc.getText());
	}

	private static String dayId(LocalDate day) {
		// No zero padding: March 7 gives the year followed by "37".
		return "" + day.getYear() + day.getMonthValue() + day.getDayOfMonth();
	}
}
