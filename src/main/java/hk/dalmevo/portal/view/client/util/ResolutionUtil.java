/*
 * Turns the stored screen resolution into layout values for the portal view: image folder paths,
 * logo and quick-link sizes, CSS class and image file suffixes, and shortcut grid settings. Every
 * getter calls getCurrResolution, which falls back to 1440x900 only when
 * PortalPrefUtil.getResolution returns null. The result is then compared by exact string equality
 * against the four supported constants. A non-null string outside those four, such as "800x600",
 * reaches each method's else branch, which for most getters returns the 1024x768 or 1366x768 value
 * rather than the 1440x900 one.
 */
package hk.dalmevo.portal.view.client.util;

public class ResolutionUtil {

    public static final String KEY_RESOLUTION = "RESOLUTION";

    /**
     * Matching against these values is case-sensitive, so "1920X1080" with a capital X matches
     * none of them and takes the else branches.
     */
    public static final String RESOLUTION_1024x768 = "1024x768";
    public static final String RESOLUTION_1366x768 = "1366x768";
    public static final String RESOLUTION_1440x900 = "1440x900";
    public static final String RESOLUTION_1920x1080 = "1920x1080";

    /**
     * Relative prefix that getImageLocation extends with a resolution subfolder, for example
     * ../resources/images/1366x768/.
     */
    private static final String IMAGE_LOCATION_PREFIX = "../resources/images/";

    /**
     * Applied only when the stored preference is null; getCurrResolution returns an unrecognised
     * non-null value unchanged.
     */
    private static final String DEFAULT_RESOLUTION = RESOLUTION_1440x900;

    private static final String DEFAULT_QL_WIDTH_1024x768 = "125";
    private static final String DEFAULT_QL_HEIGHT_1024x768 = "30";

    private static final String DEFAULT_QL_WIDTH_1366x768 = "125";
    private static final String DEFAULT_QL_HEIGHT_1366x768 = "30";

    private static final String DEFAULT_QL_WIDTH_1440x900 = "143";
    private static final String DEFAULT_QL_HEIGHT_1440x900 = "40";

    private static final String DEFAULT_QL_WIDTH_1920x1080 = "161";
    private static final String DEFAULT_QL_HEIGHT_1920x1080 = "45";

    public static String getCurrResolution() {
        // PortalPrefUtil.getResolution is called twice, and the second result is the one returned;
        // the getters below call this method again for each branch they test, up to four times per
        // call.
        return PortalPrefUtil.getResolution() == null ? DEFAULT_RESOLUTION : PortalPrefUtil.getResolution();
    }

    public static String getImageLocation(boolean resolutionSpecific) {
        if (resolutionSpecific) {
            // The folder name is whatever string getCurrResolution returns, so a stored "800x600"
            // gives ../resources/images/800x600/ even though no branch elsewhere handles it.
            return IMAGE_LOCATION_PREFIX + getCurrResolution() + "/";
        } else {
            return IMAGE_LOCATION_PREFIX;
        }
    }

    /**
     * Every branch returns 125, so the width does not depend on the resolution.
     */
    public static String getJudLogoWidth() {
        if (RESOLUTION_1024x768.equals(getCurrResolution())) {
            return "125";
        } else if (RESOLUTION_1366x768.equals(getCurrResolution())) {
            return "125";
        } else if (RESOLUTION_1440x900.equals(getCurrResolution())) {
            return "125";
        } else if (RESOLUTION_1920x1080.equals(getCurrResolution())) {
            return "125";
        } else {
            return "125";
        }
    }

    /**
     * Every branch returns 105, so the height does not depend on the resolution.
     */
    public static String getJudLogoHeight() {
        if (RESOLUTION_1024x768.equals(getCurrResolution())) {
            return "105";
        } else if (RESOLUTION_1366x768.equals(getCurrResolution())) {
            return "105";
        } else if (RESOLUTION_1440x900.equals(getCurrResolution())) {
            return "105";
        } else if (RESOLUTION_1920x1080.equals(getCurrResolution())) {
            return "105";
        } else {
            return "105";
        }
    }

    /**
     * Widths grow with resolution: 125 for the two smaller sizes and for unknown values, 150 at
     * 1440x900 and 170 at 1920x1080.
     */
    public static String getHomeQuickLinkColumnWidth() {
        if (RESOLUTION_1024x768.equals(getCurrResolution())) {
            return "125";
        } else if (RESOLUTION_1366x768.equals(getCurrResolution())) {
            return "125";
        } else if (RESOLUTION_1440x900.equals(getCurrResolution())) {
            return "150";
        } else if (RESOLUTION_1920x1080.equals(getCurrResolution())) {
            return "170";
        } else {
            return "125";
        }
    }

    /**
     * Every branch returns 333, so the width does not depend on the resolution.
     */
    public static String getIcmsQuickLinkColumnWidth() {
        if (RESOLUTION_1024x768.equals(getCurrResolution())) {
            return "333";
        } else if (RESOLUTION_1366x768.equals(getCurrResolution())) {
            return "333";
        } else if (RESOLUTION_1440x900.equals(getCurrResolution())) {
            return "333";
        } else if (RESOLUTION_1920x1080.equals(getCurrResolution())) {
            return "333";
        } else {
            return "333";
        }
    }
    
    public static String getQuickLinkImgWidth(String page) {
        // The page is matched case-insensitively, so "home" also selects this branch; a null page
        // goes to the last else because equalsIgnoreCase returns false for null.
        if("HOME".equalsIgnoreCase(page)) {
    	    if (RESOLUTION_1024x768.equals(getCurrResolution())) {
    	        return "125";
    	    } else if (RESOLUTION_1366x768.equals(getCurrResolution())) {
    	        return "125";
    	    } else if (RESOLUTION_1440x900.equals(getCurrResolution())) {
    	        return "143";
    	    } else if (RESOLUTION_1920x1080.equals(getCurrResolution())) {
    	        return "161";
    	    } else {
    	        return "125";
    	    }
        }else if("ICMS".equalsIgnoreCase(page)){
        	// For ICMS every resolution, known or not, gives 323.
        	if (RESOLUTION_1024x768.equals(getCurrResolution())) {
        		return "323";
        	} else if (RESOLUTION_1366x768.equals(getCurrResolution())) {
        		return "323";
        	} else if (RESOLUTION_1440x900.equals(getCurrResolution())) {
        		return "323";
        	} else if (RESOLUTION_1920x1080.equals(getCurrResolution())) {
        		return "323";
        	} else {
        		return "323";
        	}
        }else{
        	// Any other page name, including null, gets 125 whatever the resolution.
        	return "125";
        }
    }

    public static String getQuickLinkImgHeight(String page) {
        if("HOME".equalsIgnoreCase(page)) {
        	if (RESOLUTION_1024x768.equals(getCurrResolution())) {
        		return "30";
        	} else if (RESOLUTION_1366x768.equals(getCurrResolution())) {
        		return "30";
        	} else if (RESOLUTION_1440x900.equals(getCurrResolution())) {
        		return "40";
        	} else if (RESOLUTION_1920x1080.equals(getCurrResolution())) {
        		return "45";
        	} else {
        		return "30";
        	}
        }else if("ICMS".equalsIgnoreCase(page)){
        	 // For ICMS the four known resolutions give 45, but an unrecognised one gives 30.
        	 if (RESOLUTION_1024x768.equals(getCurrResolution())) {
        		 return "45";
        	 } else if (RESOLUTION_1366x768.equals(getCurrResolution())) {
        		 return "45";
        	 } else if (RESOLUTION_1440x900.equals(getCurrResolution())) {
        		 return "45";
        	 } else if (RESOLUTION_1920x1080.equals(getCurrResolution())) {
        		 return "45";
        	 } else {
        		 return "30";
        	 }
        }else{
        	// Any other page name, including null, gets 30.
        	return "30";
        }
    }
    
    /**
     * Appends an index by resolution in ascending order, -0 to -3, and unknown values share -1
     * with 1366x768; for example "menu" at 1920x1080 becomes "menu-3".
     */
    public static String getFinalCss(String cssClassName) {
        if (RESOLUTION_1024x768.equals(getCurrResolution())) {
            return cssClassName + "-0";
        } else if (RESOLUTION_1366x768.equals(getCurrResolution())) {
            return cssClassName + "-1";
        } else if (RESOLUTION_1440x900.equals(getCurrResolution())) {
            return cssClassName + "-2";
        } else if (RESOLUTION_1920x1080.equals(getCurrResolution())) {
            return cssClassName + "-3";
        } else {
            return cssClassName + "-1";
        }
    }

    /**
     * String.replace swaps every literal dot, not only the extension's, so "a.b.png" at 1024x768
     * becomes "a-0.b-0.png". A name without a dot comes back unchanged, and a null name throws
     * NullPointerException.
     */
    public static String getFinalImg(String imgFilename) {
        if (RESOLUTION_1024x768.equals(getCurrResolution())) {
            return imgFilename.replace(".", "-0.");
        } else if (RESOLUTION_1366x768.equals(getCurrResolution())) {
            return imgFilename.replace(".", "-1.");
        } else if (RESOLUTION_1440x900.equals(getCurrResolution())) {
            return imgFilename.replace(".", "-2.");
        } else if (RESOLUTION_1920x1080.equals(getCurrResolution())) {
            return imgFilename.replace(".", "-3.");
        } else {
            return imgFilename.replace(".", "-1.");
        }
    }

    /**
     * Number of shortcut columns: 2 at the two smaller resolutions and for unknown values, 3 at
     * the two larger ones.
     */
    public static int getShortcutCol() {
        if (RESOLUTION_1024x768.equals(getCurrResolution())) {
            return 2;
        } else if (RESOLUTION_1366x768.equals(getCurrResolution())) {
            return 2;
        } else if (RESOLUTION_1440x900.equals(getCurrResolution())) {
            return 3;
        } else if (RESOLUTION_1920x1080.equals(getCurrResolution())) {
            return 3;
        } else {
            return 2;
        }
    }

    /**
     * Height rises from 155 through 198 to 333 as the resolution grows; unknown values use 155.
     */
    public static int getShortcutLayoutHeight() {
        if (RESOLUTION_1024x768.equals(getCurrResolution())) {
            return 155;
        } else if (RESOLUTION_1366x768.equals(getCurrResolution())) {
            return 155;
        } else if (RESOLUTION_1440x900.equals(getCurrResolution())) {
            return 198;
        } else if (RESOLUTION_1920x1080.equals(getCurrResolution())) {
            return 333;
        } else {
            return 155;
        }
    }

    /**
     * Image size rises 35, 40, 45 with resolution; unknown values use 35.
     */
    public static int getShortcutImageSize() {
        if (RESOLUTION_1024x768.equals(getCurrResolution())) {
            return 35;
        } else if (RESOLUTION_1366x768.equals(getCurrResolution())) {
            return 35;
        } else if (RESOLUTION_1440x900.equals(getCurrResolution())) {
            return 40;
        } else if (RESOLUTION_1920x1080.equals(getCurrResolution())) {
            return 45;
        } else {
            return 35;
        }
    }
}
