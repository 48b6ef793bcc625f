/*
 * Async twin of PdfViewerService required by GWT: getInitInfo takes the same pdfId plus a callback
 * that receives the map or the server's failure.
 */
package hk.dalmevo.portal.view.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.io.Serializable;
import java.util.Map;

/**
 * <b>{@link PdfViewerServiceAsync}</b> - asynchronous counterpart of {@link PdfViewerService}.
 */
public interface PdfViewerServiceAsync {

	public void getInitInfo(String pdfId, AsyncCallback<Map<String, Serializable>> callback) throws IllegalArgumentException;

}
