/*
 * Stand-in for the maker's framework class of the same name (not available here): named beans
 * (facades) of the web application, kept in a static registry.
 */
package hk.dalmevo.fmk.web.application.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApplicationWebContextProvider {

	private static final Map<String, Object> BEANS = new ConcurrentHashMap<String, Object>();

	private ApplicationWebContextProvider() {
	}

	public static void registerBean(String beanName, Object bean) {
		BEANS.put(beanName, bean);
	}

	/**
	 * @return the bean registered under the name, or null if there is none or it is not of the type
	 */
	public static <T> T getBean(String beanName, Class<T> clazz) {
		Object bean = BEANS.get(beanName);
		return clazz.isInstance(bean) ? clazz.cast(bean) : null;
	}
}
