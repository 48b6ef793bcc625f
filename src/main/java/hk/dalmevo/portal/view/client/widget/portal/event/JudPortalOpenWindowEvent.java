/*
 * Requests a new window. WinOpenType picks one of three kinds (PDF_VIEWER, URL or FID), and the
 * other fields give the window name, width and height. The constructor fills everything except the
 * bindable flag, which isBindable reports as true until it is set otherwise.
 */
package hk.dalmevo.portal.view.client.widget.portal.event;

import hk.dalmevo.portal.view.client.constant.AppType;
import hk.dalmevo.portal.view.shared.event.JudPortalEvent;

public class JudPortalOpenWindowEvent extends JudPortalEvent{

	public enum WinOpenType{
		PDF_VIEWER("PDF_VIEWER", 1),
		URL("URL", 2),
		FID("FID", 3);
		
		private final String typeName;
		private final int typeId;
		
		private WinOpenType(final String typeName, final int typeId){
			this.typeName = typeName;
			this.typeId = typeId;
		} 
		public int getTypeId(){
			return this.typeId;
		}
		public String getTypeName(){
			return this.typeName;
		}
		
		/**
		 * Returns null rather than throwing; "URL" resolves to URL, while null or "url" give null.
		 */
		public static WinOpenType matchValueOf(String compareVal){
			WinOpenType returnType = null;
			try{
				returnType = valueOf(compareVal);
			}catch(Exception e){
			}
			return returnType;
		}
	}
	
	private String uid;
	
	private WinOpenType winOpenType;
	private String eventCode;
	private String url;
	private String fCode;
	private String winName;
	/**
	 * Width and height are kept as strings, so no numeric parsing or range check happens here.
	 */
	private String winWidth;
	private String winHeight;
	
	/**
	 * Three states: null means never set, which isBindable treats as true.
	 */
	private Boolean isBindable;
	
	public JudPortalOpenWindowEvent(JudPortalEvent.Issuer issuer, String fromUid, String uid,
			AppType appType, String pageCd, String prjCd, String eventCode, 
			WinOpenType winOpenType, String url,
			String fCode, String winName, String winWidth, String winHeight) {
		super(Event.JUD_PORTAL_OPEN_WINDOW_EVENT, issuer, fromUid, appType, pageCd, prjCd);
		
		this.uid = uid;
		this.winOpenType = winOpenType;
		this.eventCode = eventCode;
		this.url = url;
		this.fCode = fCode;
		this.winName = winName;
		this.winWidth = winWidth;
		this.winHeight = winHeight;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public WinOpenType getWinOpenType() {
		return winOpenType;
	}

	public void setWinOpenType(WinOpenType winOpenType) {
		this.winOpenType = winOpenType;
	}

	public String getEventCode() {
		return eventCode;
	}

	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getfCode() {
		return fCode;
	}

	public void setfCode(String fCode) {
		this.fCode = fCode;
	}

	public String getWinName() {
		return winName;
	}

	public void setWinName(String winName) {
		this.winName = winName;
	}

	public String getWinWidth() {
		return winWidth;
	}

	public void setWinWidth(String winWidth) {
		this.winWidth = winWidth;
	}

	public String getWinHeight() {
		return winHeight;
	}

	public void setWinHeight(String winHeight) {
		this.winHeight = winHeight;
	}

	/**
	 * A fresh event returns TRUE; only setBindable(Boolean.FALSE) makes this return false, and
	 * setBindable(null) brings it back to TRUE.
	 */
	public Boolean isBindable() {
		return isBindable==null ? Boolean.TRUE : isBindable;
	}

	public void setBindable(Boolean isBindable) {
		this.isBindable = isBindable;
	}

}
