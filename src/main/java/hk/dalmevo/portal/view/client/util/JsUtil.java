package hk.dalmevo.portal.view.client.util;

/**
 * This is Java - JavaScript Util
 */

public class JsUtil {

	public static native void alert(String str) /*-{
		$wnd.alert(str);
	}-*/;
	
	public static native void fileDownloadByEM(String fileUrl)/*-{
		$wnd.window.open(fileUrl, '_blank', '');
	}-*/;
	
	/**
	 * Each time the new window gains focus, the top frame's changeStyle runs; a window that the
	 * browser blocked gets no hook.
	 */
	public static native void openNativeWindow(String url) /*-{
		var newWinObj = $wnd.open(url);
		if (newWinObj != null) {
			newWinObj.onfocus = function () {
				top.changeStyle();
			}
		}
	}-*/;

	public static native void nativeOutFocus() /*-{
		top.outFocus();
	}-*/;
	
	public static native void nativeIEBlurFocus(String elementId) /*-{
		top.ieBlurFocus(elementId);
	}-*/;
	
	/**
	 * Errors from the top-level logger are swallowed so logging can never break the caller.
	 */
	public static native void consoleLog(String str) /*-{
		try { top.consoleLog(str); } catch(e) {}
	}-*/;
	
	public static native int getScreenWidth() /*-{
		return $wnd.screen.width;
	}-*/;
	
	public static native int getScreenHeight() /*-{
		return $wnd.screen.height;
	}-*/;
	
	/**
	 * Takes the first non-zero width from the window, document or body, then caps it at the screen
	 * width, so a 2000px window on a 1920px screen reports 1920.
	 */
	public static native int getBrowserWidth() /*-{	
		var windowWidth = $wnd.innerWidth
			|| $wnd.clientWidth
			|| $doc.clientWidth
			|| $doc.body.clientWidth;
			
		var screenWidth = (@hk.dalmevo.portal.view.client.util.JsUtil::getScreenWidth()) ();
		
		var browserWidth = windowWidth;
		if (windowWidth > screenWidth)
			browserWidth = screenWidth;
		
		return browserWidth;
	}-*/;
	
	/**
	 * Same rule as the width: the first non-zero height, capped at the screen height.
	 */
	public static native int getBrowserHeight() /*-{
		var windowHeight = $wnd.innerHeight
			|| $wnd.clientHeight
			|| $doc.clientHeight
			|| $doc.body.clientHeight;

		var screenHeight = (@hk.dalmevo.portal.view.client.util.JsUtil::getScreenHeight()) ();

		var browserHeight = windowHeight;
		if (windowHeight > screenHeight)
			browserHeight = screenHeight;

		return browserHeight;
	}-*/;
	
	/**
	 * An empty url leaves the page where it is.
	 */
	public static native void changePage(String url) /*-{
		if (url != '')
			top.location.href = url;
	}-*/;
	
	/**
	 * Moves the portal div; a negative left or topPos leaves that coordinate unchanged. Returns 0
	 * on success and -1 when the div is not found.
	 */
	public static native int setPortalLocation(int left, int topPos) /*-{
		var portalId = top.JsUtil_getPortalId();
		var portalDiv = $doc.querySelector('div[id="' + portalId + '"]');
		if (portalDiv != null) {
    		if (left >= 0) {
                portalDiv.style.left = left + 'px';
			}
		    
    		if (topPos >= 0) {
                portalDiv.style.top = topPos + 'px';
			}
		    
			return 0;
        } else {
        	return -1;
        }
	}-*/;
	
	/**
	 * Sizes the portal div; -1 leaves that dimension as it is, 0 or a value wider than the browser
	 * gives 100%, otherwise 4px is added, so 300 becomes 304px. Returns -1 when no div matches the
	 * portal id.
	 */
	public static native int resizePortal(int fullWidth, int fullHeight) /*-{
		var portalId = top.JsUtil_getPortalId();
		var portalDiv = $doc.querySelector('div[id="' + portalId + '"]');
		if (portalDiv != null) {
    		if (fullWidth != -1) {
                if (fullWidth == 0) {
    			    portalDiv.style.width = '100%';
    		    } else if (fullWidth > (@hk.dalmevo.portal.view.client.util.JsUtil::getBrowserWidth()) ()) {
                    portalDiv.style.width = '100%';
    		    } else {
				    portalDiv.style.width = (fullWidth + 4) + 'px';
                }
			}
		    
    		if (fullHeight != -1) {
                if (fullHeight == 0) {
    		    	portalDiv.style.height = '100%';
    		    } else if (fullHeight > (@hk.dalmevo.portal.view.client.util.JsUtil::getBrowserHeight()) ()) {
				    portalDiv.style.height = '100%';
    		    } else {
				    portalDiv.style.height = (fullHeight + 4) + 'px';
                }
			}
		    
			return 0;
        } else {
        	return -1;
        }
	}-*/;
	
	/**
	 * Shrinks and detaches the portal div, then clears the stored portal id. Returns -1, changing
	 * nothing, when no div matches.
	 */
	public static native int closePortal() /*-{
		var portalId = top.JsUtil_getPortalId();
		var portalDiv = $doc.querySelector('div[id="' + portalId + '"]');
		
		if (portalDiv != null) {
			portalDiv.src = '';
			portalDiv.style.width = '0px';
			portalDiv.style.height = '0px';
			portalDiv.parentNode.removeChild(portalDiv);
        	portalDiv = null;
        	
        	top.JsUtil_setPortalId('');
			
			return 0;
        } else {
        	return -1;
        }
	}-*/;
	
	/**
	 * Returns 0 when no div has this id.
	 */
	public static native int getPortalWidth(String portalId) /*-{
		var portalDiv = $doc.querySelector('div[id="' + portalId + '"]');
		if (portalDiv != null) {
			return parseInt(portalDiv.getAttribute('width'), 10);
		} else {
			return 0;
		}
	}-*/;
	
	public static native int getPortalHeight(String portalId) /*-{
		var portalDiv = $doc.querySelector('div[id="' + portalId + '"]');
		if (portalDiv != null) {
			return parseInt(portalDiv.getAttribute('height'), 10);
		} else {
			return 0;
		}
	}-*/;
	
	public static native boolean isPopupWinAlive(String winName) /*-{
		return top.isPopupWinAlive(winName);
	}-*/;
	
	public static native void openPopupWin(String winName, String winUrl, int winWidth, int winHeight) /*-{
		top.openPopupWin(winName, winUrl, winWidth, winHeight);
	}-*/;
	
	public static native void closePopupWin(String winName) /*-{
		top.closePopupWin(winName);
	}-*/;
	
	public static native void closeAllPopupWins() /*-{
		top.closeAllPopupWins();
	}-*/;
	
	public static native void createSocket(String socketName, String passData) /*-{
		top.createSocket(socketName, passData);
	}-*/;
	
	public static native void fire(String eventName, String eventData, String passData) /*-{
		top.fire(eventName, eventData, passData);
	}-*/;
	
	public static native void fireAll(String eventName, String passData) /*-{
		top.fireAll(eventName, passData);
	}-*/;
	
	public static native void setLogLevel(int logLevel) /*-{
		top.logLevel  = logLevel;
	}-*/;
	
	public static native void changeAllStyleName(String logoutPageUrl, String sessionTimeoutPageUrl) /*-{
		top.changeAllStyleName(logoutPageUrl, sessionTimeoutPageUrl);
	}-*/;
	
	public static native void extendSession() /*-{
		top.extendSession();
	}-*/;
	
	public static native void setTitle(String title) /*-{
		top.setTitle(title);
	}-*/;

	/**
	 * Stops the current event from bubbling and cancels its default action, using the window event
	 * when no event is in scope.
	 */
	public static native void cancelEvent() /*-{
		if (!event)
			event = $wnd.event;

		event.cancelBubble = true;
		event.returnValue = false; 
	}-*/;
	
}
