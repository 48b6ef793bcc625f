/*
 * Defines the base for a unit of portal logic that JudPortalFlowHandler runs, together with the
 * enums that describe how it is run. Each flow holds a PortalFlowControlConfig. The handler reads
 * that config's ConcurrentControl value to choose between synchronous and asynchronous execution,
 * and its ExceptionControl value to choose between rethrowing and ignoring failures. The nested
 * enums offer lookups that return null rather than throw on unknown or null input.
 */
package hk.dalmevo.portal.view.shared.portal.flow;

public abstract class JudPortalFlow {
	public enum LogicFlowCode {
		JUD_PORTAL_ACTING_GROUP_SELECTING_LFC("JUD_ACT_GRP", 1),
		JUD_PORTAL_TEST_LFC("JUD_TEST", 2)
		;

		private final String logicFlowCd;
		private final Integer logicFlowId;

		LogicFlowCode(String logicFlowCd, Integer logicFlowId) {
			this.logicFlowCd = logicFlowCd;
			this.logicFlowId = logicFlowId;
		}
	    public String getLogicFlowCd() {
			return logicFlowCd;
		}
	    public Integer getLogicFlowId() {
			return logicFlowId;
		}

	    /**
	     * Looks up by constant name, not by the code string. For example, " JUD_PORTAL_TEST_LFC "
	     * trims to JUD_PORTAL_TEST_LFC, while "JUD_TEST" fails valueOf and yields null.
	     */
	    public static LogicFlowCode matchValueOf(String compareVal) {
	    	LogicFlowCode returnType = null;
	    	try {
		    	if(compareVal != null) {
		    		returnType = LogicFlowCode.valueOf(compareVal.trim());
		    	}
	    	} catch(Exception e) {
	    		// Missing Value
	    	}
	    	return returnType;
	    }

	}

	public enum ConcurrentControl {
		JUD_PORTAL_CC_DISABLED("0", 0)
		, JUD_PORTAL_CC_ASYNC("1", 1) /* Asynchronous */
		;

		private final String concurrentControlName;
		private final Integer concurrentControlId;

		ConcurrentControl(String concurrentControlName, Integer concurrentControlId) {
			this.concurrentControlName = concurrentControlName;
			this.concurrentControlId = concurrentControlId;
		}
	    public String getConcurrentControlName() {
			return concurrentControlName;
		}
	    public Integer getConcurrentControlId() {
			return concurrentControlId;
		}

	    /**
	     * Works like LogicFlowCode.matchValueOf: it looks up by constant name, and null or unknown
	     * names give null.
	     */
	    public static ConcurrentControl matchValueOf(String compareVal) {
	    	ConcurrentControl returnType = null;
	    	try {
		    	if(compareVal != null) {
		    		returnType = ConcurrentControl.valueOf(compareVal.trim());
		    	}
	    	} catch(Exception e) {
	    		// Missing Value
	    	}
	    	return returnType;
	    }
	    /**
	     * Matches on the short name string instead of the constant name. For example, " 1 " trims
	     * to "1" and returns JUD_PORTAL_CC_ASYNC; no match or null input returns null.
	     */
	    public static ConcurrentControl matchKeyOf(String compareVal) {
	    	ConcurrentControl returnType = null;
	    	try {
		    	if(compareVal != null) {
		    		for(ConcurrentControl eachE : ConcurrentControl.values()) {
						if(eachE.getConcurrentControlName().equals(compareVal.trim())) {
							return eachE;
						}
		    		}
		    	}
	    	} catch(Exception e) {
	    		// Missing Value
	    	}
	    	return returnType;
	    }

	}

	public enum ExceptionControl {
		JUD_PORTAL_EC_DISABLED("0", 0)
		, JUD_PORTAL_EC_EXCEPTION_IGNORED("1", 1)
		;

		private final String exceptionControlName;
		private final Integer exceptionControlId;

		ExceptionControl(String exceptionControlName, Integer exceptionControlId) {
			this.exceptionControlName = exceptionControlName;
			this.exceptionControlId = exceptionControlId;
		}
	    public String getExceptionControlName() {
			return exceptionControlName;
		}
	    public Integer getExceptionControlId() {
			return exceptionControlId;
		}

	    public static ExceptionControl matchValueOf(String compareVal) {
	    	ExceptionControl returnType = null;
	    	try {
		    	if(compareVal != null) {
		    		returnType = ExceptionControl.valueOf(compareVal.trim());
		    	}
	    	} catch(Exception e) {
	    		// Missing Value
	    	}
	    	return returnType;
	    }
	    /**
	     * Works like ConcurrentControl.matchKeyOf: "0" gives JUD_PORTAL_EC_DISABLED, and anything
	     * unmatched gives null.
	     */
	    public static ExceptionControl matchKeyOf(String compareVal) {
	    	ExceptionControl returnType = null;
	    	try {
		    	if(compareVal != null) {
		    		for(ExceptionControl eachE : ExceptionControl.values()) {
						if(eachE.getExceptionControlName().equals(compareVal.trim())) {
							return eachE;
						}
		    		}
		    	}
	    	} catch(Exception e) {
	    		// Missing Value
	    	}
	    	return returnType;
	    }

	}

	private PortalFlowControlConfig portalFlowControlConfig;

	/**
	 * The config is stored as given. JudPortalFlowHandler reads it from here when the handler is
	 * constructed, so it must be set before the flow is handed over.
	 */
	public JudPortalFlow(PortalFlowControlConfig portalFlowControlConfig) {
		setPortalFlowControlConfig(portalFlowControlConfig);
	}
	/**
	 * Does the flow's work and returns its result. The handler either wraps or swallows any thrown
	 * exception, according to the config's ExceptionControl.
	 */
	public abstract Object processLogicFlow() throws Exception;

	/**
	 * @return the portalFlowControlConfig
	 */
	public PortalFlowControlConfig getPortalFlowControlConfig() {
		return portalFlowControlConfig;
	}
	/**
	 * @param portalFlowControlConfig the portalFlowControlConfig to set
	 */
	public void setPortalFlowControlConfig(PortalFlowControlConfig portalFlowControlConfig) {
		this.portalFlowControlConfig = portalFlowControlConfig;
	}
}
