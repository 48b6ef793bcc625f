/*
 * Shows the user's notification messages in a grid and lets the user dismiss them all at once. The
 * constructor builds the grid: the static helper turns each notification value object from
 * MessageUtil into a record keyed by its list index, and those records seed a browser-only data
 * source that the grid fetches from. Each row shows a formatted date and the message, and
 * expanding a row shows the full content. The Close button cancels the overlay holding the panel
 * and, when the grid has rows, clears them and fires a portal event that marks every message as
 * read for the logged-in user.
 */
package hk.dalmevo.portal.view.client.widget.content;

import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.data.fields.DataSourceIntegerField;
import com.smartgwt.client.data.fields.DataSourceSequenceField;
import com.smartgwt.client.data.fields.DataSourceTextField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.ExpansionMode;
import com.smartgwt.client.widgets.Button;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.HeaderDoubleClickEvent;
import com.smartgwt.client.widgets.grid.events.HeaderDoubleClickHandler;
import com.smartgwt.client.widgets.layout.HLayout;

import hk.dalmevo.portal.view.client.constant.AppType;
import hk.dalmevo.portal.view.client.util.ClientUtil;
import hk.dalmevo.portal.view.client.util.GWTEventUtil;
import hk.dalmevo.portal.view.client.util.JudPortalUtil;
import hk.dalmevo.portal.view.client.util.LogUtil;
import hk.dalmevo.portal.view.client.util.MessageUtil;
import hk.dalmevo.portal.view.client.vo.PortalNotifcationContentVO;
import hk.dalmevo.portal.view.client.vo.PortalUserVO;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalNotifcationEvent;
import hk.dalmevo.portal.view.shared.event.JudPortalEvent;

import java.util.List;

/**
 * The Class JudNoticMessagePan.
 */
public class JudNoticMessagePan extends JudVLayout {
	
	/** The Constant DEFAULT_NOTIC_MESSAGE_PAN_WIDTH. */
	final static int	DEFAULT_NOTIC_MESSAGE_PAN_WIDTH		= 700;
	
	/** The Constant DEFAULT_NOTIC_MESSAGE_PAN_HEIGHT. */
	final static int	DEFAULT_NOTIC_MESSAGE_PAN_HEIGHT	= 400;
	
	/**
	 * Client-only data source built from the records; a new one is made each time the panel is
	 * built.
	 */
	protected DataSource	currentData;
	/**
	 * Records built from the notification list; null when that list is null.
	 */
	protected ListGridRecord		records[];
	
	public JudNoticMessagePan() {
		super();
		// Builds and adds every member first; the 700 by 400 size is then applied to the panel
		// itself.
		getNoticMessagePanel();
		setWidth(DEFAULT_NOTIC_MESSAGE_PAN_WIDTH);
		setHeight(DEFAULT_NOTIC_MESSAGE_PAN_HEIGHT);
	}
	
	/**
	 * Builds the notification message grid and its close button.
	 */
	protected void getNoticMessagePanel() {
		final ListGrid noticMessageGrid = new ListGrid();
		
		noticMessageGrid.setStyleName("jud_grid");
		noticMessageGrid.setCanMultiSort(false);
		
		noticMessageGrid.setWidth100();
		// The grid takes 380 of the panel's 400 pixels, leaving the rest for the button row.
		noticMessageGrid.setHeight(380);
		noticMessageGrid.setEmptyMessage("No message found.");
		noticMessageGrid.setCanReorderFields(false);
		noticMessageGrid.setShowAllRecords(true);
		noticMessageGrid.addHeaderDoubleClickHandler(new HeaderDoubleClickHandler() {
			@Override
			public void onHeaderDoubleClick(HeaderDoubleClickEvent event) {
			}
		});
		
		// Expanding a row shows its content field as a detail pane, so a long message can be read
		// in full rather than in the single grid line.
		noticMessageGrid.setCanExpandRecords(true);
		noticMessageGrid.setExpansionMode(ExpansionMode.DETAIL_FIELD);
		noticMessageGrid.setDetailField("content");
		noticMessageGrid.setShowHeaderContextMenu(false);
		noticMessageGrid.setShowHeaderMenuButton(false);
		
		ListGridField createDTField = new ListGridField("createDt");
		createDTField.setWidth("200");
		createDTField.setCanFilter(false);
		createDTField.setCanSort(false);
		createDTField.setAutoFitWidth(false);
		
		ListGridField contentField = new ListGridField("content");
		// The date column is fixed at 200 pixels and "*" gives the message column all remaining
		// width.
		contentField.setWidth("*");
		contentField.setCanEdit(false);
		contentField.setCanFilter(false);
		contentField.setSortByDisplayField(false);
		contentField.setAutoFitWidth(false);
		contentField.setCanSort(false);
		
		noticMessageGrid.setFields(createDTField, contentField);
		
		// Row keys come from list positions, so n notifications get keys 0 to n-1, unique within
		// one panel.
		records = getUserNotifcationUIByObj(MessageUtil.getUserNotifcationVO());
		// createInstance, unlike getInstance, always builds a new data source, so a second panel
		// does not reuse the first panel's records.
		currentData = PortalNotifcationContentDS.createInstance(records);
		noticMessageGrid.setDataSource(currentData);
		// Because the data source is client-only, this fetch is answered from the records passed
		// in, not from a server.
		noticMessageGrid.fetchData();
		HLayout hlayout = new HLayout();
		hlayout.setStyleName("jud_form_opt_btn");
		// The grid is added before the button row, so the button sits below it.
		addMember(noticMessageGrid);
		
		Button clearButton = new Button("Close");
		clearButton.setHeight("30px");
		clearButton.setWidth("80px");
		
		clearButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				// Rows are read before the overlay is cancelled; the overlay is cancelled even
				// when the grid is empty, but the read-all event is sent only when rows exist.
				ListGridRecord[] lsGRecord = noticMessageGrid.getRecords();
				JudPortalUtil.cancelNotiMessagePanOverlay();
				if (lsGRecord != null && lsGRecord.length > 0) {
					PortalUserVO userVO = JudPortalUtil.getPortalUserVO();
					
					// Selecting every row and removing the selection empties the grid through its
					// client-only data source.
					noticMessageGrid.selectAllRecords();
					noticMessageGrid.removeSelectedData();
					noticMessageGrid.refreshFields();
					// Inside the handler, this is the anonymous ClickHandler, so that is what
					// getIssuer receives; the login name tells which user's messages become read.
					JudPortalNotifcationEvent jPortlMsgEvent = new JudPortalNotifcationEvent(JudPortalEvent.Issuer.getIssuer(this),
						"HOME", AppType.APP_GWT, "HOME", "HOME", userVO.getLoginName(), null, 0);
					
					jPortlMsgEvent.setNotiAction(JudPortalNotifcationEvent.NotifcationAction.SET_READ_ALL_MSG);
					GWTEventUtil.firePortalEvent(jPortlMsgEvent);
				}
				
			}
		});
		
		hlayout.addMember(clearButton);
		hlayout.setAlign(Alignment.RIGHT);
		addMember(hlayout);
		
	}
	
	/**
	 * DS for notification content records.
	 */
	public static class PortalNotifcationContentDS extends DataSource {
		
		/**
		 * Last data source built; once set, getInstance returns it as it is and ignores the
		 * records it is given.
		 */
		private static PortalNotifcationContentDS	 instance	= null;
		
		public static PortalNotifcationContentDS getInstance(ListGridRecord[] datas) {
			if (instance == null) {
				instance = new PortalNotifcationContentDS("PortalNotifcationContentDS",datas);
			}
			return instance;
		}
		
		public static PortalNotifcationContentDS createInstance(ListGridRecord[] datas) {
			instance = new PortalNotifcationContentDS("PortalNotifcationContentDS",datas);
			return instance;
		}
		
		@SuppressWarnings("unused")
		public PortalNotifcationContentDS(String id, ListGridRecord[] datas) {
			setID(id);

			// Hidden primary key, filled by setRowKey with each record's list index.
			DataSourceSequenceField rowKeyField = new DataSourceSequenceField("row_key");//Sequence
			rowKeyField.setHidden(true);
			rowKeyField.setPrimaryKey(true);

			DataSourceIntegerField pncidField = new DataSourceIntegerField("portalNotifcationContentId", "Content ID");
			pncidField.setCanEdit(false);
			pncidField.setHidden(true);
			
			DataSourceTextField titleField = new DataSourceTextField("title", "Title");
			titleField.setCanEdit(false);
			titleField.setHidden(true);
		
			DataSourceTextField createDTField = new DataSourceTextField("createDt", "Date");
			createDTField.setCanEdit(false);
			
			DataSourceTextField msgField = new DataSourceTextField("content", "Message");
			msgField.setRequired(false);
			msgField.setCanEdit(false);
			setFields(new DataSourceField[] { rowKeyField, pncidField, createDTField,msgField });
			// Test data plus client-only mode make the given records the data source's whole
			// store, held in the browser.
			setTestData(datas);
			setClientOnly(true);
		}
	}
	
	/**
	 * Gets the User Notifcation for UI.
	 * 
	 * @param portalNotifcationContentVOList The notification contents.
	 * 
	 * @return PortalNotifcationContentUI List.
	 */
	protected static ListGridRecord[] getUserNotifcationUIByObj(List<PortalNotifcationContentVO> portalNotifcationContentVOList) {
		// Stays null when the list is null, so the data source is then given null records.
		ListGridRecord[] returnList = null;
		String addedStr = "";
		
		if (portalNotifcationContentVOList != null) {
			returnList = new ListGridRecord[portalNotifcationContentVOList.size()];
			for (int i=0; i<portalNotifcationContentVOList.size(); i++) {
				returnList[i] = new PortalNotifcationContentUI();
				((PortalNotifcationContentUI)returnList[i]).setPortalNotifcationContentUIByVO(i,portalNotifcationContentVOList.get(i));
				// Each record's string form is appended for the trace log below, which logs an
				// empty or null list as [].
				addedStr += returnList[i].toString();
			}
		}

		LogUtil.portalLogTrace("JudNoticMessagePan.getUserNotifcationUIByObj(): Return: ["+addedStr+"]");
		return returnList;
	}

	
	public static class PortalNotifcationContentUI extends ListGridRecord {
		
		public void setPortalNotifcationContentUIByVO(int rowKey, PortalNotifcationContentVO portalNotifcationContentVO) {
			setRowKey(rowKey);
			prefiledByObj(portalNotifcationContentVO);
		}
		
		private void prefiledByObj(PortalNotifcationContentVO portalNotifcationContentVO) {
			setAttribute("portalNotifcationContentId",portalNotifcationContentVO.getPortalNotifcationContentId());
			// The date is stored already formatted as text, matching the createDt text field in
			// the data source.
			setAttribute("createDt",ClientUtil.getLongDatetimeFormat(portalNotifcationContentVO.getCreateDt()));
			setAttribute("title",portalNotifcationContentVO.getTitle());
			setAttribute("content",portalNotifcationContentVO.getContent());
		}
		
		public void setRowKey(int id) {
			setAttribute("row_key", id);
		}
		
		public int getRowKey() {
			// A record without row_key reports 0, which is also the key of the first record.
			return (getAttributeAsInt("row_key") == null) ?0 : getAttributeAsInt("row_key");
		}
	}
	
	@Override
	public JudVLayout getJudLayout() {
		// Hands this panel to the parent's getJudLayout.
		return super.getJudLayout(this);
	}
	
	
	
}
