/*
 * Declares the GWT RPC call that fetches start-up information for one PDF, identified by pdfId and
 * served at the relative path "pdfViewerService"; values arrive typed as Serializable.
 */
package hk.dalmevo.portal.view.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.io.Serializable;
import java.util.Map;

/**
 * <b>{@link PdfViewerService}</b> - GWT RPC service of the PDF viewer.
 */
@RemoteServiceRelativePath("pdfViewerService")
public interface PdfViewerService extends RemoteService {

	public Map<String, Serializable> getInitInfo(String pdfId) throws IllegalArgumentException;

}
