/*
 * Builds a modal, header-less SmartGWT dialog whose icon, buttons and extra controls are all
 * chosen by a DIALOG_TYPE. The constructors store the texts and type through createJudDialog. That
 * method builds the whole layout once via createLayout, then wires every button to an overridable
 * onXxxClick method that by default destroys the dialog. DECISION dialogs add a radio group whose
 * changes record selectedKey and selectedValue and enable the Select button. DECISION_TIMER
 * dialogs add a countdown label driven by the Timer from getDecisionTimer, which callers start
 * with startDecisionTimer and stop with cancelDecisionTimer.
 */
package hk.dalmevo.portal.view.client.widget.dialog;

import com.google.gwt.user.client.Timer;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.Positioning;
import com.smartgwt.client.widgets.Button;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Dialog;
import com.smartgwt.client.widgets.Img;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RadioGroupItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import hk.dalmevo.portal.view.client.util.JudPortalUtil;
import hk.dalmevo.portal.view.client.util.ResolutionUtil;
import hk.dalmevo.portal.view.client.vo.ScreenIdVO;

import java.util.LinkedHashMap;

public class JudDialog extends Dialog {

	private final static String DIALOG_WIDTH = "600px";

	public static String DIALONG_TITLE_WARNING = "Warning";
	public static String DIALONG_TITLE_DECISION = "Decision";
	public static String DIALONG_TITLE_CONFIRMATION = "Confirmation";
	public static String DIALONG_TITLE_ERROR = "Error";

	/**
	 * Starts empty and is replaced by the second constructor when that constructor is given a map;
	 * the radio group takes whatever map is held when getOptionGroupItem first runs.
	 */
	LinkedHashMap<String, String> optionsMap = new LinkedHashMap<String, String>();
	/**
	 * Created lazily and cached by getOptionGroupItem.
	 */
	RadioGroupItem optGroupItem = null;

	private Button yesBtn = new Button("Yes");
	private Button okBtn = new Button("OK");
	private Button noBtn = new Button("No");
	private Button selectBtn = new Button("Select");
	private Button cancelBtn = new Button("Cancel");
	private Button extendBtn = new Button("Extend");
	private String screenId; 
	
	
	
	public String getScreenId() {
		return screenId;
	}

	public void setScreenId(String screenId) {
		this.screenId = screenId;
	}

	protected Label timerLB;
    /**
     * Countdown start in seconds; each timer reads it only on its first tick, so a change made
     * before that tick still applies.
     */
    protected int inSec = 60;
	/**
	 * Only set for DECISION_TIMER dialogs, so it is null for every other type, and the start and
	 * cancel methods then do nothing.
	 */
	private Timer dicisionTimer;

	public enum DIALOG_TYPE {

		WARNING(1, "WARNING"), DECISION(2, "DECISION"), DECISION_TIMER(3,
				"DECISION_TIMER"), CONFIRMATION(4, "CONFIRMATION"), SUCESS(5,
				"SUCESS"), ERROR(6, "ERROR");

		private final String dialogType;
		private final int dialogTypeKey;

		private DIALOG_TYPE(int dialogTypeKey, String dialogType) {
			this.dialogType = dialogType;
			this.dialogTypeKey = dialogTypeKey;
		}

		public String getDialogType() {
			return dialogType;
		}

		public int getDialogTypeKey() {
			return dialogTypeKey;
		}

		/**
		 * Matches by constant name, e.g. "DECISION_TIMER", which equals each constant's dialogType
		 * string; an unknown name or null makes valueOf throw, and that becomes a null return.
		 */
		public static DIALOG_TYPE matchValueOf(String compareVal) {
			DIALOG_TYPE returnType = null;
			try {
				returnType = valueOf(compareVal);
			} catch (Exception e) {
				// return null if no match found in this class
			}
			return returnType;
		}
	}

	/**
	 * Filled only by the radio group's changed handler; a default key alone leaves both this and
	 * selectedValue null and Select disabled until the user changes the choice.
	 */
	String selectedKey = null;
	String selectedValue = null;
	String defalutSelectedKey = null;

	private DIALOG_TYPE dialogType;
	private String title;
	private String titleDetail;
	private String msg;
	private String msgDetail;

	/**
	 * Dialog container with no OptionsMap
	 * 
	 * @param dialogType
	 * @param title
	 * @param titleDetail
	 * @param msg
	 * @param msgDetail
	 */
	public JudDialog(DIALOG_TYPE dialogType, String title, String titleDetail,
			String msg, String msgDetail) {

		createJudDialog(dialogType, title, titleDetail, msg, msgDetail);
	}

	/**
	 * Dialog container with optionsMap
	 * 
	 * @param dialogType
	 * @param title
	 * @param titleDetail
	 * @param msg
	 * @param msgDetail
	 * @param optionsMap
	 * @param defalutSelectedKey
	 */
	public JudDialog(DIALOG_TYPE dialogType, String title, String titleDetail,
			String msg, String msgDetail,
			LinkedHashMap<String, String> optionsMap, String defalutSelectedKey) {

		// With a null map the dialog keeps the empty map, so a DECISION layout builds its radio
		// group from that empty map.
		if (optionsMap != null) {
			this.defalutSelectedKey = defalutSelectedKey;
			setOptionsMap(optionsMap);
			// Builds and caches the radio group now, before createLayout asks for it, so it is
			// created from the supplied map and default key.
			getOptionGroupItem(defalutSelectedKey);
		}

		createJudDialog(dialogType, title, titleDetail, msg, msgDetail);
	}

	/**
	 * Sets up the modal dialog, builds its layout and registers the button
	 * click handlers
	 * 
	 * @param dialogType
	 * @param title
	 * @param titleDetail
	 * @param msg
	 * @param msgDetail
	 */
	public void createJudDialog(DIALOG_TYPE dialogType, String title,
			String titleDetail, String msg, String msgDetail) {

		this.dialogType = dialogType;
		this.title = title;
		this.titleDetail = titleDetail;
		this.msg = msg;
		this.msgDetail = msgDetail;

		// Blanks the window's own title; setTitle is overridden below to store only the field, and
		// the text is shown by the title label built in createLayout.
		super.setTitle("");

		setIsModal(true);
		setShowModalMask(true);
		setModalMaskOpacity(60);
		centerInPage();

		setShowHeader(Boolean.FALSE);
		setWidth(DIALOG_WIDTH);
		setShowEdges(false);
		setShowShadow(false);
		setShowCloseButton(false);
		setBorder("0px");

		setAutoSize(true);

		// The layout reads the fields stored above, so they must be set first; texts changed later
		// through the setters are not redrawn.
		addItem(createLayout());

		/*
		 * decistion button click
		 */

		getYesBtn().addClickHandler(new ClickHandler() {
			// Each handler delegates to an overridable method, so behaviour is changed by
			// overriding onYesClick and its siblings.
			public void onClick(ClickEvent event) {
				onYesClick(event);
			}
		});

		// Handlers are attached to all six buttons whatever the type, though only the type's
		// buttons are placed; they bind to the current button objects, so a button swapped in
		// later through a setter has none of them.
		getNoBtn().addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				onNoClick(event);
			}
		});

		getOkBtn().addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				onOkClick(event);
			}
		});
		getExtendBtn().addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				onExtendClick(event);
			}
		});

		/*
		 * Option button click
		 */

		getSelectBtn().addClickHandler(new ClickHandler() {
			// getSelectBtn disables the button as it returns it, so Select starts disabled and is
			// enabled only by the radio group's changed handler.
			public void onClick(ClickEvent event) {
				onSelectClick(event);
			}
		});

		getCancelBtn().addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				onCancelClick(event);
			}
		});

	}

	/**
	 * Stacks, top to bottom, the screen-ID label, the title row, the icon and message row, an
	 * option or timer row for the two decision types, a separator and the right-aligned button
	 * row.
	 */
	private Canvas createLayout() {

		VLayout mLayout = new VLayout();
		mLayout.setWidth100();

		/*
		 * HLayout of Title
		 */

		HLayout titleLayout = new HLayout();
		titleLayout.setWidth100();

		Label titleLabel = new Label();
		titleLabel.setContents(getTitle());
		titleLabel.setWidth100();
		titleLabel.setStyleName("jud_dialog_title");

		// add titleDetail when detail is not null

		Label titleDtailLabel = new Label();
		if (getTitleDetail() != null) {
			titleDtailLabel.setContents(getTitleDetail());
		} else {
			titleDtailLabel.setContents("");
		}

		titleDtailLabel.setWidth100();
		titleDtailLabel.setStyleName("jud_dialog_title_detail");

		titleLayout.addMember(titleLabel);
		titleLayout.addMember(titleDtailLabel);

		HLayout msgLayout = new HLayout();
		msgLayout.setWidth100();

		/*
		 * MsgContent
		 */

		VLayout msgDLayout = new VLayout();
		msgDLayout.setWidth100();

		Label msgLabel = new Label();
		msgLabel.setContents(getMsg());
		msgLabel.setStyleName("jud_dialog_msg");
		msgLabel.setDefaultHeight(10);

		Label msgDetailLabel = new Label();
		msgDetailLabel.setContents(getMsgDetail());
		msgDetailLabel.setStyleName("jud_dialog_msg_detail");
		msgDetailLabel.setDefaultHeight(40);

		msgDLayout.addMember(msgLabel);
		msgDLayout.addMember(msgDetailLabel);

		/*
		 * icon
		 */
		// getIconByDialogType returns null for a null type, so a dialog with no type fails here.
		Img statusIcon = getIconByDialogType(getDialogType());
		statusIcon.setHeight("40px");
		statusIcon.setWidth("40px");
		statusIcon.setStyleName("jud_dialog_icon");

		msgLayout.addMember(statusIcon);
		msgLayout.addMember(msgDLayout);

		Label spLabel = new Label("");
		spLabel.setHeight("1px");
		spLabel.setStyleName("jud_dialog_separation");

		spLabel.setMargin(20);

		HLayout btnLayout = new HLayout();

		btnLayout.setAlign(Alignment.RIGHT);
		btnLayout.setStyleName("jud_dialog_btn");
		btnLayout.setWidth100();
		btnLayout.setDefaultHeight(10);

		// Each placed button is sized 30 by 80 pixels. WARNING, ERROR and SUCESS get OK. DECISION
		// gets Select and Cancel, DECISION_TIMER gets Extend, and CONFIRMATION gets Yes and No.
		if (getDialogType() != null) {

			switch (getDialogType()) {

			case WARNING:
			case ERROR: {

				/*
				 * Button Layout for OK Funciton
				 */

				Button okBtn = getOkBtn();
				if (okBtn != null) {
					okBtn.setHeight("30px");
					okBtn.setWidth("80px");

					btnLayout.addMember(okBtn);
				}

				break;
			}

			case DECISION: {

				/*
				 * Button Layout for Selection Funciton
				 */
				Button sBtn = getSelectBtn();
				Button cBtn = getCancelBtn();

				if (sBtn != null) {
					sBtn.setHeight("30px");
					sBtn.setWidth("80px");

					btnLayout.addMember(sBtn);
				}

				if (cBtn != null) {
					cBtn.setHeight("30px");
					cBtn.setWidth("80px");
					btnLayout.addMember(cBtn);
				}

				break;
			}
			case DECISION_TIMER: {
				/*
				 * extendBtn
				 */
				Button extendBtn = getExtendBtn();

				if (extendBtn != null) {
					extendBtn.setHeight("30px");
					extendBtn.setWidth("80px");

					btnLayout.addMember(extendBtn);
				}

				break;
			}

			case CONFIRMATION: {

				/*
				 * Button Layout for Confirm Function
				 */

				Button yBtn = getYesBtn();
				Button nBtn = getNoBtn();

				if (yBtn != null) {
					yBtn.setHeight("30px");
					yBtn.setWidth("80px");

					btnLayout.addMember(yBtn);
				}

				if (nBtn != null) {
					nBtn.setHeight("30px");
					nBtn.setWidth("80px");
					btnLayout.addMember(nBtn);
				}

				break;
			}
			case SUCESS: {

				Button okBtn = getOkBtn();
				if (okBtn != null) {
					okBtn.setHeight("30px");
					okBtn.setWidth("80px");

					btnLayout.addMember(okBtn);
				}

				break;
			}

			}
		}

		/* Components on each page Screen ID */
		Label spLb = new Label();
		spLb.setStyleName("portal-header-sc-id");
		spLb.setWrap(false);
		spLb.setHeight("*");
		spLb.setWidth(mLayout.getWidth());
		spLb.setAlign(Alignment.RIGHT);
		spLb.setPosition(Positioning.ABSOLUTE);
		// When a screen ID is found, it overwrites screenId and is shown after "Screen ID: ";
		// otherwise the label is emptied and shrunk to 1px.
		ScreenIdVO obtainScreenId = JudPortalUtil.getScreeIdVOByObjClass(this);
		if (obtainScreenId != null) {
			this.screenId = obtainScreenId.getScreenId(); 
			spLb.setContents("Screen ID: " + screenId);
		} else {
			spLb.setContents("");
			spLb.setHeight("1px");
		}
		mLayout.addMember(spLb);
		mLayout.addMember(titleLayout);
		mLayout.addMember(msgLayout);

		/*
		 * Form Item
		 */

		if (getDialogType() != null) {

			switch (getDialogType()) {

			case DECISION: {

				/*
				 * Option Form Layout
				 */
				HLayout optLayout = new HLayout();
				optLayout.setWidth100();
				// Swaps the button row's style for the option variant used under the radio group.
				btnLayout.setStyleName("jud_dialog_opt_btn");

				DynamicForm controls = new DynamicForm();
				controls.setColWidths(new Object[] { "80%" });
				controls.setWidth100();

				// Returns the group the second constructor already cached, so the argument only
				// matters when no map was given.
				controls.setFields(new FormItem[] { getOptionGroupItem(defalutSelectedKey) });
				controls.setStyleName("jud_dialog_opt");
				controls.setAlign(Alignment.CENTER);
				optLayout.addMember(controls);
				mLayout.addMember(optLayout);

				break;
			}
			case DECISION_TIMER: {

				/*
				 * Timer Layout
				 */
				HLayout timerLayout = new HLayout();
				timerLayout.setWidth100();
				timerLB = new Label("");
				timerLB.setWidth100();
				timerLB.setAlign(Alignment.LEFT);
				timerLB.setStyleName("jud_dialog_timer");
				// Calls the overridable getDecisionTimer while the constructor is still running;
				// the timer is only created here, not started.
				dicisionTimer = getDecisionTimer();

				timerLayout.addMember(timerLB);
				mLayout.addMember(timerLayout);

				break;
			}

			}
		}
		mLayout.addMember(spLabel);
		mLayout.addMember(btnLayout);

		return mLayout;
	}

	/**
	 * Default Decision Timer
	 * 
	 * @return
	 */
	public Timer getDecisionTimer() {
		// Counts down on the label and, at zero, only stops itself.
		return new Timer() {
			private Double counter = null;

			@Override
			public void run() {

				// The counter is a Double, so it prints with a decimal part: with inSec 60 the
				// label reads "Counting in 60.0 seconds" down to 1.0, and the 61st tick finds 0
				// and cancels, about a minute at the one-second period set by startDecisionTimer.
				if (counter == null)
					counter = new Double(inSec);

				if (counter > 0) {

					timerLB.setContents("Counting in " + counter + " seconds");
					timerLB.redraw();
				} else if (counter <= 0) {

					this.cancel(); // required to stop the timer
				}
				// If the same timer is started again after finishing, the counter is already below
				// zero and the next tick cancels straight away.
				counter--;

			}

		};
	}

	/**
	 * Only the first call builds the group; later calls return it unchanged and ignore their
	 * argument.
	 */
	public RadioGroupItem getOptionGroupItem(String defalutSelectedKey) {

		if (optGroupItem == null) {
			optGroupItem = new RadioGroupItem();
			optGroupItem.setWidth("100%");
			optGroupItem.setColSpan(2);

			optGroupItem.setShowTitle(false);

			// Uses the map held at this moment; replacing optionsMap afterwards does not update
			// the radio buttons.
			optGroupItem.setValueMap(optionsMap);
			if (defalutSelectedKey != null)
				optGroupItem.setDefaultValue(defalutSelectedKey);

			optGroupItem.addChangedHandler(new ChangedHandler() {

				@Override
				public void onChanged(ChangedEvent event) {

					// Records the chosen key and looks up its label, e.g. choosing "A" in
					// {A=Alpha} sets selectedKey "A" and selectedValue "Alpha"; it enables the
					// selectBtn field directly, since getSelectBtn would disable it.
					if (getOptionsMap() != null) {
						selectBtn.enable();
						setSelectedKey((String) event.getValue());
						setSelectedValue(getOptionsMap().get(event.getValue()));
					}

				}
			});

		}

		return optGroupItem;
	}

	/**
	 * Builds the icon path from ResolutionUtil.getImageLocation(false); both decision types share
	 * one icon.
	 */
	private Img getIconByDialogType(DIALOG_TYPE type) {
		Img returnImg = null;
		if (type != null) {
			switch (type) {
			case WARNING:
				returnImg = new Img(ResolutionUtil.getImageLocation(false)
						+ "icon/icon_warning.png");
				break;
			case ERROR:
				returnImg = new Img(ResolutionUtil.getImageLocation(false)
						+ "icon/icon_error.png");
				break;
			case DECISION:
			case DECISION_TIMER:
				returnImg = new Img(ResolutionUtil.getImageLocation(false)
						+ "icon/icon_decision.png");
				break;
			case CONFIRMATION:
				returnImg = new Img(ResolutionUtil.getImageLocation(false)
						+ "icon/icon_confirm.png");
				break;
			case SUCESS:
				returnImg = new Img(ResolutionUtil.getImageLocation(false)
						+ "icon/icon_sucess.png");
				break;
			}
		}
		return returnImg;
	}

	/*
	 * Default button event handler
	 */

	public void onSelectClick(ClickEvent event) {
		// Each default handler just destroys the dialog; an override can act first, e.g. read
		// getSelectedKey before destroying.
		destroy();
	}

	public void onCancelClick(ClickEvent event) {
		destroy();
	}

	public void onYesClick(ClickEvent event) {
		destroy();
	}

	public void onNoClick(ClickEvent event) {
		destroy();
	}

	public void onOkClick(ClickEvent event) {
		destroy();
	}

	/**
	 * Stops the countdown before destroying; otherwise the running timer would keep updating the
	 * destroyed label and, in the timed subclass, still fire its timeout event.
	 */
	public void onExtendClick(ClickEvent event) {
		// subclasses may override to extend the timer
		cancelDecisionTimer();
		destroy();
	}

	public Button getOkBtn() {
		return okBtn;
	}

	public void setOkBtn(Button okBtn) {
		this.okBtn = okBtn;
	}

	public Button getExtendBtn() {
		return extendBtn;
	}

	public void setExtendBtn(Button extendBtn) {
		this.extendBtn = extendBtn;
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

	public Button getSelectBtn() {
		// Disables on every call, including the calls from createJudDialog and createLayout, so
		// the button stays disabled until the radio group next changes.
		selectBtn.disable();
		return selectBtn;
	}

	public void setSelectBtn(Button selectBtn) {
		this.selectBtn = selectBtn;
	}

	public Button getCancelBtn() {
		return cancelBtn;
	}

	public void setCancelBtn(Button cancelBtn) {
		this.cancelBtn = cancelBtn;
	}

	/*
	 * getter and setter
	 */

	public DIALOG_TYPE getDialogType() {
		return dialogType;
	}

	public void setDialogType(DIALOG_TYPE dialogType) {
		this.dialogType = dialogType;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Keeps the text for the custom title label only; the inherited window title stays blank as
	 * set in createJudDialog.
	 */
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

	public LinkedHashMap<String, String> getOptionsMap() {
		return optionsMap;
	}

	public void setOptionsMap(LinkedHashMap<String, String> optionsMap) {
		this.optionsMap = optionsMap;
	}

	public String getSelectedKey() {
		return selectedKey;
	}

	public void setSelectedKey(String selectedKey) {
		this.selectedKey = selectedKey;
	}

	public String getSelectedValue() {
		return selectedValue;
	}

	public void setSelectedValue(String selectedValue) {
		this.selectedValue = selectedValue;
	}

	/**
	 * Cancel decision timer
	 */
	public void cancelDecisionTimer() {
		if (dicisionTimer != null) {
			dicisionTimer.cancel();
		}
	}

	/**
	 * Start decision timer
	 */
	public void startDecisionTimer() {
		if (dicisionTimer != null) {
			// Ticks every 1000 ms, so each counter step is one second; calling it again
			// reschedules the same Timer object, whose counter carries on from where it stopped.
			dicisionTimer.scheduleRepeating(1000);
		}
	}
}
