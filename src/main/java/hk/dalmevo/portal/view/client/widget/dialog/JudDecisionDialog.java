/*
 * A decision dialog that passes the DECISION type, the texts, a map of options and the key to
 * preselect to the parent dialog class, then routes Select and Cancel button clicks to
 * onSelectClick and onCancelClick.
 */
package hk.dalmevo.portal.view.client.widget.dialog;

import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

import java.util.LinkedHashMap;

public class JudDecisionDialog extends JudDialog {

    /**
     * Because it is a LinkedHashMap, the options keep the order in which they were inserted.
     */
    public JudDecisionDialog(String title, String titleDetail, String msg, String msgDetail, LinkedHashMap<String, String> optionsMap, String defalutSelectedKey) {
        super(DIALOG_TYPE.DECISION, title, titleDetail, msg, msgDetail, optionsMap, defalutSelectedKey);

        getSelectBtn().addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                onSelectClick(event);
            }
        });

        getCancelBtn().addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                onCancelClick(event);
            }
        });
    }
}
