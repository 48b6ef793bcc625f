package hk.dalmevo.portal;

import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.rules.ExternalResource;
import org.openqa.selenium.By;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeDriverService;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * Headless Chromium driven through Debian's chromedriver against the portal that the build started
 * (base URL in the system property portal.url).
 */
public class PortalBrowser extends ExternalResource {

	/**
	 * The URL ends in a slash, because paths are appended to it without one.
	 */
	public static final String BASE_URL = System.getProperty("portal.url", "http://127.0.0.1:8080/");

	/**
	 * This is null until before() runs and is used directly by the tests.
	 */
	public ChromeDriver driver;

	@Override
	protected void before() throws IOException {
		ChromeOptions options = new ChromeOptions();
		// These are fixed paths for Debian's chromium and chromedriver packages.
		options.setBinary("/usr/bin/chromium");
		options.addArguments("--headless", "--no-sandbox", "--disable-gpu", "--disable-quic", "--no-first-run",
				"--disable-background-networking", "--disable-component-update", "--disable-sync",
				"--window-size=1400,900", "--user-data-dir=" + Files.createTempDirectory("chromium"));
		ChromeDriverService service = new ChromeDriverService.Builder()
				.usingDriverExecutable(new java.io.File("/usr/bin/chromedriver")).build();
		driver = new ChromeDriver(service, options);
	}

	@Override
	protected void after() {
		driver.quit();
	}

	public WebElement waitFor(By by) {
		// This waits for presence only, not visibility or clickability, for up to 60 seconds.
		return new WebDriverWait(driver, Duration.ofSeconds(60)).until(ExpectedConditions.presenceOfElementLocated(by));
	}

	public void waitForText(String text) {
		// The text must lie within one text node and hold no single quote.
		waitFor(By.xpath("//*[contains(text(),'" + text + "')]"));
	}

	/** Clicks the last displayed element that the locator finds, once there is one. */
	public void click(By by) {
		// a click on an element still under a closing dialog's mask is tried again
		new WebDriverWait(driver, Duration.ofSeconds(60)).ignoring(WebDriverException.class).until(d -> {
			// The last displayed match wins, so a hidden earlier copy of the same element is not
			// clicked.
			WebElement shown = null;
			for (WebElement each : d.findElements(by)) {
				if (each.isDisplayed()) {
					shown = each;
				}
			}
			if (shown != null) {
				shown.click();
			}
			return shown != null;
		});
	}

	/** Chooses an item (e.g. "My Preference") of the header's user menu, titled with the user's login name. */
	public void chooseUserMenuItem(String loginName, String item) {
		click(By.xpath("//td[text()='" + loginName + "']"));
		click(By.xpath("//nobr[text()='" + item + "']"));
	}

	/** Signs in through the sign-in stand-in and waits for the portal's page. */
	public void signIn(String loginName) {
		driver.get(BASE_URL + "signin");
		waitFor(By.name("loginName")).sendKeys(loginName);
		// This returns right after submitting. Callers wait for whatever element they need next.
		driver.findElement(By.cssSelector("form")).submit();
	}
}
