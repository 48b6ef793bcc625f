/*
 * Modal, headerless dialog centred in the page, showing a fixed confirmation title, message and
 * icon above a right-aligned Yes/No button row. The constructor creates the three buttons, builds
 * the layout from them, and then attaches click handlers that call onYesClick, onNoClick and
 * onOkClick, each of which destroys the dialog. The title, message and type fields are held only
 * through their getters and setters, while the layout always shows its own fixed text.
 */
package hk.dalmevo.portal.view.client.widget.dialog;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Button;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Dialog;
import com.smartgwt.client.widgets.Img;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import hk.dalmevo.portal.view.client.util.ResolutionUtil;

public class JudConfirmationDialog extends Dialog {

    private Button yesBtn;
    private Button okBtn;
    private Button noBtn;

    private DIALOG_TYPE dialogType;
    private String title;
    private String titleDetail;
    private String msg;
    private String msgDetail;

    /**
     * Each dialog kind has a display name and a numeric key; CONFIRMATION and ERROR both carry key
     * 3, so the key alone cannot tell them apart.
     */
    public enum DIALOG_TYPE {
        WARNING("WARNING", 1),
        DECISION("DECISION", 2),
        CONFIRMATION("CONFIRMATION", 3),
        ERROR("ERROR", 3);

        private final String dialogType;
        private final int dialogTypeKey;

        DIALOG_TYPE(String dialogType, int dialogTypeKey) {
            this.dialogType = dialogType;
            this.dialogTypeKey = dialogTypeKey;
        }

        public String getDialogType() {
            return this.dialogType;
        }

        public int getDialogTypeKey() {
            return this.dialogTypeKey;
        }


        /**
         * Looks up a constant by its exact, case-sensitive name and returns null instead of
         * throwing. For example, "ERROR" gives ERROR, but "error", an unknown name or null makes
         * valueOf throw, and the empty catch leaves returnType null, so callers must check for
         * null.
         */
        public static DIALOG_TYPE matchValueOf(String compareVal) {
            DIALOG_TYPE returnType = null;
            try {
                returnType = DIALOG_TYPE.valueOf(compareVal);
            } catch (Exception e) {
            }

            return returnType;
        }
    }

    public JudConfirmationDialog() {
        // The buttons must exist before createLayout runs, because it fetches them through
        // getYesBtn and getNoBtn and places those same instances in the button row.
        yesBtn = new Button("Yes");
        okBtn = new Button("OK");
        noBtn = new Button("No");

        setIsModal(true);
        setShowModalMask(true);
        setModalMaskOpacity(60); //between 0 - 100
        centerInPage();
        setShowHeader(Boolean.FALSE);

        // The layout keeps the button objects created above. A later setYesBtn or setNoBtn
        // replaces only the field, so the new button is neither displayed nor given a click
        // handler.
        this.addMember(this.createLayout());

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

        getOkBtn().addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                onOkClick(event);
            }
        });


    }

    /**
     * Builds the content from top to bottom: the title row, the icon beside two message lines, a
     * 2px separator, a 5px gap, the button row and 50px of bottom padding. Every text here is
     * fixed rather than read from the title or msg fields, and the dialog's own style name is set
     * as a side effect.
     */
    private Canvas createLayout() {
        this.setStyleName("jud_dialog_confirm");
        VLayout mLayout = new VLayout();
        mLayout.setHeight("*");
        mLayout.setWidth("500px");

        HLayout titleLayout = new HLayout();
        titleLayout.setHeight("*");
        titleLayout.setWidth("500px");

        Label titleLabel = new Label();
        titleLabel.setContents("Confirmation");
        titleLabel.setHeight("40px");
        titleLabel.setWidth("200px");
        titleLabel.setStyleName("jud_dialog_title");

        Label titleDtailLabel = new Label();
        titleDtailLabel.setContents(" - Confirmation Dialogue");
        titleDtailLabel.setHeight("40px");
        titleDtailLabel.setWidth("250px");
        titleDtailLabel.setStyleName("jud_dialog_title_detail");

        titleLayout.addMember(titleLabel);
        titleLayout.addMember(titleDtailLabel);

        HLayout msgLayout = new HLayout();
        msgLayout.setHeight("*");
        msgLayout.setWidth("450px");

        VLayout msgDLayout = new VLayout();
        msgDLayout.setHeight("60px");
        msgDLayout.setWidth("450px");

        Label msgLabel = new Label();
        msgLabel.setContents("A confirmation popup status has been triggered.");
        msgLabel.setStyleName("jud_dialog_msg");
        msgLabel.setHeight("20px");

        Label msgDetailLabel = new Label();
        msgDetailLabel.setContents("Click button(s) below to proceed.");
        msgDetailLabel.setHeight("30px");
        msgDetailLabel.setStyleName("jud_dialog_msg_detail");

        msgDLayout.addMember(msgLabel);
        msgDLayout.addMember(msgDetailLabel);

        // The icon path is the location returned by ResolutionUtil with icon/icon_confirm.png
        // appended, so the image must exist under that location.
        Img statusIcon = new Img(ResolutionUtil.getImageLocation(false) + "icon/icon_confirm.png");
        statusIcon.setHeight("40px");
        statusIcon.setWidth("40px");
        statusIcon.setStyleName("jud_dialog_icon");

        msgLayout.addMember(statusIcon);
        msgLayout.addMember(msgDLayout);

        Label spLabel = new Label("");
        spLabel.setHeight("2px");
        spLabel.setStyleName("jud_dialog_separation");

        HLayout btnLayout = new HLayout();
        btnLayout.setAlign(Alignment.RIGHT);
        btnLayout.setStyleName("jud_dialog_btn");
        btnLayout.setHeight("*");
        // This later call replaces the "*" height set just above, so the row ends up 25px high.
        btnLayout.setHeight("25px");

        Button yBtn = getYesBtn();
        Button nBtn = getNoBtn();
        yBtn.setHeight("30px");
        nBtn.setHeight("30px");

        btnLayout.addMember(yBtn);
        btnLayout.addMember(nBtn);

        mLayout.addMember(titleLayout);
        mLayout.addMember(msgLayout);
        mLayout.addMember(spLabel);

        Label spLabel2 = new Label("");
        spLabel2.setHeight("5px");

        mLayout.addMember(spLabel2);
        mLayout.addMember(btnLayout);

        Label paddingLabel = new Label("");
        paddingLabel.setHeight("50px");
        mLayout.addMember(paddingLabel);

        // This is called after all members are added, so the outer layout sizes itself to the sum
        // of its children instead of the "*" height set earlier.
        mLayout.setAutoHeight();

        return mLayout;
    }

    /**
     * Each of the three handlers destroys the dialog, which removes it from the page and leaves
     * the instance unusable, so every prompt needs a new dialog.
     */
    public void onYesClick(ClickEvent event) {
        this.destroy();
    }

    public void onNoClick(ClickEvent event) {
        this.destroy();
    }

    public void onOkClick(ClickEvent event) {
        this.destroy();
    }

    public Button getOkBtn() {
        return okBtn;
    }

    public void setOkBtn(Button okBtn) {
        this.okBtn = okBtn;
    }

    public Button getYesBtn() {
        return yesBtn;
    }

    public void setYesBtn(Button yesBtn) {
        this.yesBtn = yesBtn;
    }

    public Button getNoBtn() {
        return noBtn;
    }

    public void setNoBtn(Button noBtn) {
        this.noBtn = noBtn;
    }

    public DIALOG_TYPE getDialogType() {
        return dialogType;
    }

    public void setDialogType(DIALOG_TYPE dialogType) {
        this.dialogType = dialogType;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleDetail() {
        return titleDetail;
    }

    public void setTitleDetail(String titleDetail) {
        this.titleDetail = titleDetail;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsgDetail() {
        return msgDetail;
    }

    public void setMsgDetail(String msgDetail) {
        this.msgDetail = msgDetail;
    }
}
