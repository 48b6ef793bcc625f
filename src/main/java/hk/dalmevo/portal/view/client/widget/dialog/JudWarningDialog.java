/*
 * Shows a modal warning message with the warning icon and an OK button by fixing the base dialog's
 * type to WARNING, and adds an OK click handler that calls onOkClick.
 */
package hk.dalmevo.portal.view.client.widget.dialog;

import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

public class JudWarningDialog extends JudDialog {



	public JudWarningDialog(String title, String titleDetail, String msg, String msgDetail) {
		
		super(JudDialog.DIALOG_TYPE.WARNING, title ,titleDetail, msg,msgDetail);

		getOkBtn().addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				onOkClick(event);
			}
		});

	}
	
}
