/*
 * A clickable label that shows a short escaped file name and downloads that file on click. A click
 * runs two RPCs in order: isFileAvailable first, and only on TRUE the encryptedMessage call, whose
 * non-empty result becomes a fileService URL. That URL is written into a hidden anchor in the
 * inbox panel and then opened through JsUtil.fileDownloadByEM. Each failure shows a JudErrorDialog
 * with REF-ID repoCd-fileId and its own tag (Failure, Not Available, EM Failure, EM Not
 * Available), so the four cases can be told apart.
 */
package hk.dalmevo.portal.view.client.widget.button;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HTML;
import com.smartgwt.client.types.Cursor;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

import hk.dalmevo.portal.view.client.util.JsUtil;
import hk.dalmevo.portal.view.client.util.JsonUtil;
import hk.dalmevo.portal.view.client.util.JudPortalUtil;
import hk.dalmevo.portal.view.client.util.LogUtil;
import hk.dalmevo.portal.view.client.util.MessageUtil;
import hk.dalmevo.portal.view.client.widget.dialog.JudErrorDialog;
import hk.dalmevo.portal.view.client.widget.inbox.JudInboxMessagePan;
import hk.dalmevo.portal.view.shared.event.JudPortletEvent;

import java.util.HashMap;
import java.util.Map;

public class JudFileDownloadLink extends Label {

	/**
	 * These defaults come back from getLinkHeight and getLinkWidth; a subclass can override those
	 * getters, and returning null skips the matching size call.
	 */
	private static final String DEFAULT_LINK_HEIGHT = "10px";
	private static final String DEFAULT_LINK_WIDTH = "120px";

	/**
	 * A 20-character name shows its first 15 characters plus "...", and a name of 15 characters or
	 * fewer shows whole with no ellipsis.
	 */
	private static final int MAX_FILE_NAME_LENGHT = 15;

	public JudFileDownloadLink(String fileName, String repoCd, String fileId) {
		initLayout(fileName, repoCd, fileId);
	}

	protected String getLinkHeight() {
		return DEFAULT_LINK_HEIGHT;
	}

	protected String getLinkWidth() {
		return DEFAULT_LINK_WIDTH;
	}

	/**
	 * Called from the constructor, so an override of getLinkHeight or getLinkWidth runs before the
	 * subclass's own field initialisers.
	 */
	protected void initLayout(String fileName, final String repoCd, final String fileId) {
		setStyleName("mail_attachment");
		setCursor(Cursor.POINTER);

		// When fileName is null, both the label and the tooltip show N/A.
		String displayFileName = "N/A";
		String fullFileName = "N/A";
		if (fileName != null) {
			// The name is cut before it is escaped, so the 15-character cut never splits an HTML
			// entity; Math.min keeps substring within range for short names.
			displayFileName = MessageUtil.getHTMLSafeStr(
					fileName.substring(0, Math.min(fileName.length(), MAX_FILE_NAME_LENGHT)));
			if (fileName.length() > MAX_FILE_NAME_LENGHT) {
				displayFileName += "...";
			}
			// The tooltip gets the whole name, escaped but not shortened.
			fullFileName = MessageUtil.getHTMLSafeStr(fileName);
		}

		// The acting-user XML is computed once, when the link is built, and every later click
		// sends this captured value.
		final String userXml = JudPortalUtil.getActingUserXML(JudPortalUtil.getPortalUserVO().getLoginName());

		// The already escaped name is wrapped in escaped angle brackets so the brackets show as
		// text.
		displayFileName = MessageUtil.getHTMLSafeStr("<") + displayFileName + MessageUtil.getHTMLSafeStr(">");

		setContents(displayFileName);
		setTooltip(fullFileName);

		addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// Each click starts the two-step RPC chain again from the availability check.
				prepareDownloadAction(userXml, repoCd, fileId);
			}

		});

		if (getLinkHeight() != null) {
			setHeight(getLinkHeight());
		}

		if (getLinkWidth() != null) {
			setWidth(getLinkWidth());
		}
	}

	/**
	 * The second step, reached only after isFileAvailable returns TRUE. It packs the user XML,
	 * repo code and file id into a JSON message under JudPortletEvent keys, asks the portal
	 * service to encrypt it, and turns the result into a download URL.
	 */
	private void doDownloadAction(String userXml, final String repoCd, final String fileId) {
		Map<String, String> keyValueMap = new HashMap<String, String>();
		keyValueMap.put(JudPortletEvent.EventMsgKey.REQ_USER.getEventMsgKey(), userXml);
		keyValueMap.put(JudPortletEvent.EventMsgKey.REPO_CODE.getEventMsgKey(), repoCd);
		keyValueMap.put(JudPortletEvent.EventMsgKey.FILE_ID.getEventMsgKey(), fileId);
		String convertedJsonMsg = JsonUtil.toJsonMsgFromMap(keyValueMap);

		// getClass() is used here, so a subclass sends its own canonical name with the message.
		JudPortalUtil.getPortalService().encryptedMessage(convertedJsonMsg, this.getClass().getCanonicalName(),
				new AsyncCallback<String>() {

					@Override
					public void onFailure(Throwable caught) {
						LogUtil.portalLogError(
								"JudFileDownloadLink.encryptedMessage(): Call RPC got failure: " + caught.getMessage());
						JudErrorDialog jdd = new JudErrorDialog("Error", null,
								"Fail to request file (EM Failure) REF-ID: " + repoCd + "-" + fileId,
								"Reload the page and try again.");
						jdd.show();
					}

					@Override
					public void onSuccess(String result) {
						// A null or empty encrypted result gets the EM Not Available dialog, which
						// keeps it apart from the EM Failure case that an RPC error produces.
						if (result == null || result.isEmpty()) {
							LogUtil.portalLogTrace("JudFileDownloadLink.encryptedMessage(): result NULL");
							JudErrorDialog jdd = new JudErrorDialog("Error", null,
									"Fail to request file (EM Not Available) REF-ID: " + repoCd + "-" + fileId,
									"Reload the page and try again.");
							jdd.show();
						} else {
							if (result != null) {
								// The URL becomes fileService/?<key>=<encrypted text>, relative to
								// the current page.
								String em = JudPortletEvent.EventMsgKey.PORTLET_PSM_ENCRYPT_MSG.getEventMsgKey() + "="
										+ result;
								LogUtil.portalLogTrace("JudFileDownloadLink.encryptedMessage(): em[" + em + "]");

								JudInboxMessagePan inboxPan = JudPortalUtil.getInBoxMessagePan();

								// setHTML replaces the panel's earlier content, so only the anchor
								// for the latest download stays.
								HTML attHTML = inboxPan.getAttHTML();
								// A hidden anchor whose id includes the encrypted message is
								// placed in the inbox panel's HTML. JsUtil.fileDownloadByEM then
								// opens the same URL.
								attHTML.setHTML("<div style ='display: none;'> <a id='download_" + result
										+ "' href='" + "fileService/" + "?" + em
										+ "' download='file' target='_blank'>" + "</a></div>");

								JsUtil.fileDownloadByEM("fileService/" + "?" + em);
							}
						}
					}

				});
	}

	/**
	 * The first step checks on the server that the file is available for this user before any call
	 * to encrypt; only a Boolean TRUE goes on, and both null and false lead to the Not Available
	 * dialog.
	 */
	private void prepareDownloadAction(final String userXml, final String repoCd, final String fileId) {
		JudPortalUtil.getPortalService().isFileAvailable(userXml, repoCd, fileId, new AsyncCallback<Boolean>() {

			@Override
			public void onFailure(Throwable caught) {
				LogUtil.portalLogError(
						"JudFileDownloadLink.isFileAvailable(): Call RPC got failure: " + caught.getMessage());
				JudErrorDialog jdd = new JudErrorDialog("Error", null,
						"Fail to request file (Failure) REF-ID: " + repoCd + "-" + fileId,
						"Reload the page and try again.");
				jdd.show();
			}

			@Override
			public void onSuccess(Boolean result) {
				if (result != null && result) {
					doDownloadAction(userXml, repoCd, fileId);
				} else {
					LogUtil.portalLogTrace("JudFileDownloadLink.isFileAvailable(): result False/NULL");
					JudErrorDialog jdd = new JudErrorDialog("Error", null,
							"Fail to request file (Not Available) REF-ID: " + repoCd + "-" + fileId,
							"Reload the page and try again.");
					jdd.show();
				}
			}

		});
	}

}
