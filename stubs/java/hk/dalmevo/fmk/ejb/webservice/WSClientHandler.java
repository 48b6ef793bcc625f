/*
 * Stand-in for the maker's framework class of the same name (not available here): instead of
 * building web-service client proxies, it maps the service codes to endpoints from the settings
 * (WS.<code>.ENDPOINT) and hands back the local stand-in service for an endpoint.
 */
package hk.dalmevo.fmk.ejb.webservice;

import hk.dalmevo.fmk.common.resource.AppResourceUtil;
import hk.dalmevo.fmk.common.security.user.JudiciaryUser;
import hk.dalmevo.fmk.ejb.cfs.LocalCentralizedFileService;
import hk.dalmevo.fmk.ejb.fmksecsrv.LocalFmkSecurityService;

public class WSClientHandler {

	public static final String SECURITY_ENDPOINT = "local:security";
	public static final String CFS_ENDPOINT = "local:cfs";

	private WSClientHandler() {
	}

	/**
	 * @param code the service code, e.g. "SSWS" or "CFSWS"
	 * @return the setting WS.&lt;code&gt;.ENDPOINT, or null if it is not set
	 */
	public static String getEndpointByWSConfigCode(String code) {
		return AppResourceUtil.getInstance().getAppConfigData().getValue("WS." + code + ".ENDPOINT");
	}

	/**
	 * @return the service at the endpoint, as the given interface
	 * @throws IllegalArgumentException if no service of that interface is at the endpoint
	 */
	public static <T> T handleMessage(JudiciaryUser user, Class<T> serviceInterface, String endpoint) {
		Object service = null;
		if (SECURITY_ENDPOINT.equals(endpoint)) {
			service = new LocalFmkSecurityService();
		} else if (CFS_ENDPOINT.equals(endpoint)) {
			service = new LocalCentralizedFileService();
		}
		if (!serviceInterface.isInstance(service)) {
			throw new IllegalArgumentException("No " + serviceInterface.getSimpleName() + " at endpoint " + endpoint);
		}
		return serviceInterface.cast(service);
	}
}
