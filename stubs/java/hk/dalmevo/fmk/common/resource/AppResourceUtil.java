/*
 * Stand-in for the maker's framework class of the same name (not available here): the application
 * settings, read from app-config.properties on the classpath (src/main/resources).
 */
package hk.dalmevo.fmk.common.resource;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AppResourceUtil {

	private static final String CONFIG_FILE = "app-config.properties";
	private static final AppResourceUtil INSTANCE = new AppResourceUtil();

	private final AppConfigData appConfigData;

	private AppResourceUtil() {
		Properties props = new Properties();
		InputStream in = AppResourceUtil.class.getClassLoader().getResourceAsStream(CONFIG_FILE);
		if (in == null) {
			Logger.getLogger(AppResourceUtil.class.getName()).warning(CONFIG_FILE + " not found on the classpath");
		} else {
			try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
				props.load(reader);
			} catch (IOException e) {
				Logger.getLogger(AppResourceUtil.class.getName()).log(Level.WARNING, "Unable to read " + CONFIG_FILE, e);
			}
		}
		appConfigData = new AppConfigData(props);
	}

	public static AppResourceUtil getInstance() {
		return INSTANCE;
	}

	public AppConfigData getAppConfigData() {
		return appConfigData;
	}
}
