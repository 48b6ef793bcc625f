/*
 * A confirmation dialog that the parent dialog class builds with the CONFIRMATION type and the
 * four given texts; the constructor routes the Yes and No button clicks to onYesClick and
 * onNoClick.
 */
package hk.dalmevo.portal.view.client.widget.dialog;

import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

public class JudConfirmDialog extends JudDialog {

    public JudConfirmDialog(String title, String titleDetail, String msg, String msgDetail) {
        super(DIALOG_TYPE.CONFIRMATION, title, titleDetail, msg, msgDetail);

        getYesBtn().addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                onYesClick(event);
            }
        });

        getNoBtn().addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                onNoClick(event);
            }
        });


    }
}
