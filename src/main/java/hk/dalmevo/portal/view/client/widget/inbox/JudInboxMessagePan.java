/*
 * Shows a user's inbox messages in a grid where rows are picked by checkbox, with a Delete button
 * and a row of pager links. The grid reads from a browser-only data source: reloadInboxMessage
 * replaces every row, and setReadInboxMessage and removeInboxMessageView change rows in place,
 * matched by portalInboxContentId. The pager links, Delete and a double-click do not act on the
 * grid directly. Each fires a JudPortalInboxMessageEvent through GWTEventUtil with an action
 * (PAGING_CONTROL, DELETE_MSG, UI_SHOW_DETAIL_TAB) and a page number or content ids. The current
 * page and the total message count are set through setters, and reloadPagingIndex must be called
 * afterwards to redraw the numbered links.
 */
package hk.dalmevo.portal.view.client.widget.inbox;

import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.TextBox;
import com.smartgwt.client.data.Criterion;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.data.Hilite;
import com.smartgwt.client.data.fields.DataSourceIntegerField;
import com.smartgwt.client.data.fields.DataSourceSequenceField;
import com.smartgwt.client.data.fields.DataSourceTextField;
import com.smartgwt.client.rpc.RPCManager;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.Autofit;
import com.smartgwt.client.types.Cursor;
import com.smartgwt.client.types.OperatorId;
import com.smartgwt.client.types.SelectionAppearance;
import com.smartgwt.client.types.SelectionStyle;
import com.smartgwt.client.widgets.Button;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.CellClickEvent;
import com.smartgwt.client.widgets.grid.events.CellClickHandler;
import com.smartgwt.client.widgets.grid.events.CellDoubleClickEvent;
import com.smartgwt.client.widgets.grid.events.CellDoubleClickHandler;
import com.smartgwt.client.widgets.grid.events.HeaderDoubleClickEvent;
import com.smartgwt.client.widgets.grid.events.HeaderDoubleClickHandler;
import com.smartgwt.client.widgets.layout.HLayout;

import hk.dalmevo.portal.view.client.constant.AppType;
import hk.dalmevo.portal.view.client.util.GWTEventUtil;
import hk.dalmevo.portal.view.client.util.JudPortalUtil;
import hk.dalmevo.portal.view.client.util.LogUtil;
import hk.dalmevo.portal.view.client.util.MessageUtil;
import hk.dalmevo.portal.view.client.vo.PortalInboxContentVO;
import hk.dalmevo.portal.view.client.vo.PortalUserVO;
import hk.dalmevo.portal.view.client.widget.content.JudVLayout;
import hk.dalmevo.portal.view.client.widget.dialog.JudWarningDialog;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalInboxMessageEvent;
import hk.dalmevo.portal.view.shared.event.JudPortalEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class JudInboxMessagePan.
 */
public class JudInboxMessagePan extends JudVLayout {

	/** The default notic message pan width. */
	static final int DEFAULT_NOTIC_MESSAGE_PAN_WIDTH = 700;
	static final int DEFAULT_NOTIC_MESSAGE_PAN_HEIGHT = 400;
	/**
	 * Messages per page; getPageSize divides the total count by this, rounding up, to get the page
	 * count.
	 */
	public static final int RECORDS_PER_PAGE = 10;
	/**
	 * Number of numbered page links in the pager, which is also the width of the sliding page
	 * window used by getMinPageRange and getMaxPageRange.
	 */
	public static final int MAX_PAGE_SIZE = 7;

	protected ListGrid inboxMessageGrid;
	/**
	 * One-based once set; it starts at 0, so before the first update Prev and Next both ask for
	 * page 1 and no link is highlighted.
	 */
	private int pagingCurrentPage = 0;
	/**
	 * Holds the number of messages, not pages. The default of 1 still gives a page count of 1.
	 */
	private int pagingTotalSize = 1;
	protected Button clearButton = new Button("Delete");
	protected Label firstBtn = new Label(MessageUtil
			.getHTMLSafeStr("|<First"));
	protected Label prevBtn = new Label(MessageUtil
			.getHTMLSafeStr("<<Prev"));

	protected Label nextBtn = new Label(MessageUtil
			.getHTMLSafeStr("Next>>"));
	protected Label lastBtn = new Label(MessageUtil
			.getHTMLSafeStr("Last>|"));
	protected Label pagingGoBtn = new Label(MessageUtil
			.getHTMLSafeStr("Go"));
	protected Label pagingIdexMoreLabel = new Label(
			"...");
	/**
	 * Filled by getInboxMessagePanel; reloadPagingIndex dereferences every slot, so it only works
	 * after the constructor has built the pager.
	 */
	protected Label[] pagingIdexLabel = new Label[MAX_PAGE_SIZE];
	protected Label[] pagingIdexSPLabel = new Label[MAX_PAGE_SIZE];
	protected Label pagingIdexMoreSPLabel = new Label();
	HTML attHTML;

	public HTML getAttHTML() {
		return attHTML;
	}

	public void setAttHTML(HTML attHTML) {
		this.attHTML = attHTML;
	}

	/**
	 * The page count derived from the message total, e.g. a total of 35 gives 4.
	 */
	public int getPagingMaxPage() {
		return this.getPageSize(pagingTotalSize);
	}

	public int getPagingCurrentPage() {
		return pagingCurrentPage;
	}

	public void setPagingCurrentPage(int pagingCurrentPage) {
		this.pagingCurrentPage = pagingCurrentPage;
	}

	public int getPagingTotalSize() {
		return pagingTotalSize;
	}

	public void setPagingTotalSize(int pagingTotalSize) {
		this.pagingTotalSize = pagingTotalSize;
	}

	/** The current data. */
	protected DataSource currentData;

	/**
	 * Last record set built by reloadInboxMessage. It is still null when the constructor builds
	 * the data source, so the grid starts empty.
	 */
	protected ListGridRecord[] records;

	/**
	 * Disables the whole layout, including the grid and pager, not just the buttons.
	 */
	public void disablePanActionBtns() {
		this.disable();
	}

	public void enblePanActionBtns() {
		this.enable();
	}

	/**
	 * Instantiates a new notic message pan.
	 * 
	 * @param height
	 *            Panel height
	 * @param width
	 *            Panel width
	 */
	public JudInboxMessagePan(int height, int width) {

		// Builds the grid and pager before sizing. A width or height of 0 or less keeps the
		// layout's default, and a given height is reduced by 55.
		this.getInboxMessagePanel();
		if (width > 0) {
			this.setWidth(width);
		}
		if (height > 0) {
			this.setHeight(height - 55);
		}
	}

	/**
	 * Marks matching rows with status 3, which no longer matches the status-1 hilite, so their
	 * bold green styling goes away. Each row's id is read as a string and parsed to Integer so it
	 * can be compared with the list; rows without an id are skipped.
	 */
	public void setReadInboxMessage(List<Integer> portalInboxContentIds) {
		ListGridRecord[] allRecords = this.inboxMessageGrid.getRecords();
		for (ListGridRecord rec : allRecords) {
			String picID = rec.getAttribute("portalInboxContentId");
			if ((picID != null)
					&& portalInboxContentIds.contains(Integer.parseInt(picID))) {
				rec.setAttribute("status", 3);
			}
		}
		// Hilites are evaluated when the grid redraws, so the changed attribute shows only after
		// this refresh.
		this.inboxMessageGrid.refreshFields();

	}

	/**
	 * Removes each row whose content id is in the list from the client-only data source, and so
	 * from the grid. Ids not present in the grid are ignored.
	 */
	public void removeInboxMessageView(List<Integer> portalInboxContentIds) {
		ListGridRecord[] allRecords = this.inboxMessageGrid.getRecords();
		for (ListGridRecord rec : allRecords) {
			String picID = rec.getAttribute("portalInboxContentId");
			if ((picID != null)
					&& portalInboxContentIds.contains(Integer.parseInt(picID))) {
				this.inboxMessageGrid.removeData(rec);
			}
		}
		this.inboxMessageGrid.refreshFields();
	}

	/**
	 * Replaces the grid contents: it removes every current row, then adds one record per value
	 * object. Row keys restart at 0 on each call, and they do not clash with old rows because all
	 * old rows are removed first.
	 */
	public void reloadInboxMessage(
			List<PortalInboxContentVO> portalInboxContentVOList) {
		records = getUserInboxMessageUIByObj(portalInboxContentVOList);
		ListGridRecord[] allRecords = this.inboxMessageGrid.getRecords();
		// startQueue reports whether a queue was already open. The removals and additions are
		// batched, and the queue is flushed only when this call opened it, so an outer caller's
		// queue stays under that caller's control.
		boolean wasQueuing = RPCManager.startQueue();
		for (ListGridRecord rec : allRecords) {
			this.inboxMessageGrid.removeData(rec);
		}

		for (ListGridRecord rec : records) {
			this.inboxMessageGrid.addData(rec);
		}
		if (!wasQueuing) {
			// only send the queue if this call started it
			RPCManager.sendQueue();
		}
		this.inboxMessageGrid.refreshFields();
	}

	/**
	 * Redraws the numbered links around the current page. Trace with 150 messages (15 pages):
	 * current 3 gives maxPage 8 and minPage 1, so links 1 to 7 show with 3 highlighted and "..."
	 * visible. Current 10 gives maxPage 10 and minPage 4, so links 4 to 10 show. Current 15 gives
	 * links 9 to 15 with "..." hidden.
	 */
	public void reloadPagingIndex() {
		if (this.getPagingTotalSize() > RECORDS_PER_PAGE) {
			int maxPage = this.getMaxPageRange(this.getPagingCurrentPage());
			int minPage = maxPage - MAX_PAGE_SIZE;
			// With 3 pages and current 2, maxPage is 3 and minPage is -4. The window is pinned to
			// start at 1 because the current page is not its last page.
			if (minPage <= 1 && maxPage != this.getPagingCurrentPage()) {
				minPage = 1;
			} else {
				minPage = minPage + 1;
			}
			// Catches the case the first test sends to the else branch. With 3 pages and current
			// 3, minPage is -4 + 1 = -3, so it is clamped back to 1.
			if (minPage <= 0) {
				minPage = 1;
			}
			int currentPageCounter = minPage;
			for (int i = 0; i < MAX_PAGE_SIZE; i++) {
				pagingIdexLabel[i].setStyleName("paging_btn");
				// Link slots past maxPage are hidden together with their spacers, so a 3-page
				// inbox shows only links 1 to 3.
				if (currentPageCounter <= maxPage) {
					if (currentPageCounter == this.getPagingCurrentPage()) {
						pagingIdexLabel[i].setStyleName("paging_selected_btn");
					}

					pagingIdexLabel[i].setContents(currentPageCounter + "");

					pagingIdexLabel[i].setVisible(Boolean.TRUE);
					pagingIdexSPLabel[i].setVisible(Boolean.TRUE);
				} else {
					pagingIdexLabel[i].setVisible(Boolean.FALSE);
					pagingIdexSPLabel[i].setVisible(Boolean.FALSE);
				}
				currentPageCounter++;
			}

			// "..." is shown only while pages exist beyond the last visible link.
			if (maxPage < this.getPageSize(this.getPagingTotalSize())) {
				pagingIdexMoreLabel.setVisible(Boolean.TRUE);
				pagingIdexMoreSPLabel.setVisible(Boolean.TRUE);

			} else {
				pagingIdexMoreLabel.setVisible(Boolean.FALSE);
				pagingIdexMoreSPLabel.setVisible(Boolean.FALSE);
			}

		} else {
			// Ten messages or fewer fit on one page, so the current page is forced to 1 and only
			// link "1" is shown, highlighted.
			this.setPagingCurrentPage(1);
			pagingIdexMoreLabel.setVisible(Boolean.FALSE);
			pagingIdexMoreSPLabel.setVisible(Boolean.FALSE);

			for (int i = 0; i < MAX_PAGE_SIZE; i++) {
				pagingIdexLabel[i].setStyleName("paging_btn");
				pagingIdexLabel[i].setVisible(Boolean.FALSE);
				pagingIdexSPLabel[i].setVisible(Boolean.FALSE);
			}
			pagingIdexLabel[0].setStyleName("paging_selected_btn");
			pagingIdexLabel[0].setContents("1");
			pagingIdexLabel[0].setVisible(Boolean.TRUE);
			pagingIdexSPLabel[0].setVisible(Boolean.TRUE);
		}

	}

	/**
	 * Number of pages for a total count, rounded up. A total of 0 or below still yields one page.
	 * Examples: 20 gives 2 pages, 21 gives 3.
	 */
	protected int getPageSize(int pagingTotalSize) {
		int pagingMaxPage = 1;
		if (pagingTotalSize > 0) {

			if (pagingTotalSize % RECORDS_PER_PAGE == 0) {
				pagingMaxPage = pagingTotalSize / RECORDS_PER_PAGE;
			} else {
				pagingMaxPage = (pagingTotalSize / RECORDS_PER_PAGE) + 1;
			}
		}

		return pagingMaxPage;
	}

	/**
	 * Lower edge of the window. Any page up to 7 gives 1; page 10 gives 3.
	 */
	protected int getMinPageRange(int currentPage) {
		if (currentPage > MAX_PAGE_SIZE) {
			return currentPage - MAX_PAGE_SIZE;
		}
		return 1;
	}

	/**
	 * Upper edge of the window: the lower edge plus 7, capped at the page count. With 15 pages,
	 * current 3 gives 8 and current 10 gives 10; with 3 pages, any current page gives 3.
	 */
	public int getMaxPageRange(int currentPage) {
		int maxPageAllow = getMinPageRange(currentPage) + MAX_PAGE_SIZE;
		if (maxPageAllow > this.getPageSize(this.getPagingTotalSize())) {
			maxPageAllow = this.getPageSize(this.getPagingTotalSize());
		}
		return maxPageAllow;
	}

	/**
	 * Static, so every panel shares the same two rules. Both rules style only the four visible
	 * columns and test the hidden priority and status fields.
	 */
	protected static Hilite[] hilites = {
			new Hilite() {
				// priority 1 messages are shown in red
				{
					setFieldNames(new String[] { "title", "messageFrom",
							"messageSize", "createDt" });
					setCriteria(new Criterion("priority", OperatorId.IEQUALS,
							1));
					setTextColor("#FF0000");

					setCssText("color:#FF0000;");
					setId("0");
				}
			},

			new Hilite() {
				// messages with status 1 get a coloured, bold line
				{
					setFieldNames(new String[] { "title", "messageFrom",
							"messageSize", "createDt" });

					setTextColor("#FFFFFF");
					setBackgroundColor("#639966");

					setCriteria(new Criterion(
							"status",
							OperatorId.IEQUALS,
							1));
					setCssText("font-weight:bold;");
					setId("1");
				}
			} };

	/**
	 * Called once by the constructor. It creates the grid, the pager and the Delete button, adds
	 * them to this layout, and fills the paging label arrays that reloadPagingIndex relies on.
	 */
	protected void getInboxMessagePanel() {

		inboxMessageGrid = new ListGrid();
		inboxMessageGrid.setCanMultiSort(Boolean.FALSE);
		inboxMessageGrid.setWidth100();
		inboxMessageGrid
				.setHeight(260);
		// Vertical autofit lets the grid grow to fit its rows, with the height of 260 as the
		// starting size.
		inboxMessageGrid.setAutoFitData(Autofit.VERTICAL);
		inboxMessageGrid
				.setEmptyMessage("No message found in current page.");
		inboxMessageGrid.setCanReorderFields(Boolean.FALSE);
		inboxMessageGrid.setShowAllRecords(true);
		inboxMessageGrid
				.addHeaderDoubleClickHandler(new HeaderDoubleClickHandler() {

					@Override
					public void onHeaderDoubleClick(HeaderDoubleClickEvent event) {
					}
				});
		inboxMessageGrid.setShowHeaderContextMenu(false);
		inboxMessageGrid.setShowHeaderMenuButton(false);
		// SIMPLE selection with a checkbox column lets each click add a row to, or remove it from,
		// the selection without clearing the others. Delete acts on that selection.
		inboxMessageGrid.setSelectionType(SelectionStyle.SIMPLE);
		inboxMessageGrid.setSelectionAppearance(SelectionAppearance.CHECKBOX);
		inboxMessageGrid.setSelectOnEdit(Boolean.FALSE);
		// A click in any column other than the checkbox column flips that row's selection, so
		// clicking a row acts like ticking its box.
		inboxMessageGrid.addCellClickHandler(new CellClickHandler() {
			@Override
			public void onCellClick(CellClickEvent event) {
				if (!inboxMessageGrid.isCheckboxField(inboxMessageGrid
						.getField(event.getColNum()))) {
					if (inboxMessageGrid.isSelected(event.getRecord())) {
						inboxMessageGrid.deselectRecord(event.getRecord());
					} else {
						inboxMessageGrid.selectRecord(event.getRecord());
					}
				}

			}
		});

		// Asks for the detail view of one message by firing UI_SHOW_DETAIL_TAB with a one-element
		// id list.
		inboxMessageGrid.addCellDoubleClickHandler(new CellDoubleClickHandler() {
			@Override
			public void onCellDoubleClick(CellDoubleClickEvent event) {
				ListGridRecord rd = event.getRecord();
				if (rd != null) {
					List<Integer> portalInboxContentIds = new ArrayList<Integer>();
					portalInboxContentIds.add(rd
							.getAttributeAsInt("portalInboxContentId"));
					JudPortalInboxMessageEvent portalEvent = new JudPortalInboxMessageEvent(
							JudPortalEvent.Issuer.getIssuer(this), null,
							AppType.APP_GWT, "HOME",
							"MSGBOX", JudPortalUtil.getPortalUserVO()
									.getLoginName(), null, 0);
					portalEvent
							.setInboxAction(JudPortalInboxMessageEvent.InboxAction.UI_SHOW_DETAIL_TAB);
					portalEvent
							.setPortalInboxContentIds(portalInboxContentIds);
					GWTEventUtil.firePortalEvent(portalEvent);
				}
			}
		});
		// Four visible columns with editing, sorting and filtering turned off. Widths are 45%, 20%
		// and 15%, and the date column takes the rest ("*").
		ListGridField subjectField = new ListGridField(
				"title");
		subjectField.setWidth("45%");
		subjectField.setCanEdit(false);
		subjectField.setCanFilter(Boolean.FALSE);
		subjectField.setSortByDisplayField(Boolean.FALSE);
		subjectField.setAutoFitWidth(Boolean.FALSE);
		subjectField.setCanSort(Boolean.FALSE);

		ListGridField msgFromField = new ListGridField(
				"messageFrom");
		msgFromField.setWidth("20%");
		msgFromField.setCanEdit(false);
		msgFromField.setCanFilter(Boolean.FALSE);
		msgFromField.setSortByDisplayField(Boolean.FALSE);
		msgFromField.setAutoFitWidth(Boolean.FALSE);
		msgFromField.setCanSort(Boolean.FALSE);

		ListGridField msgSizeField = new ListGridField(
				"messageSize");
		msgSizeField.setWidth("15%");
		msgSizeField.setCanEdit(false);
		msgSizeField.setCanFilter(Boolean.FALSE);
		msgSizeField.setSortByDisplayField(Boolean.FALSE);
		msgSizeField.setAutoFitWidth(Boolean.FALSE);
		msgSizeField.setCanSort(Boolean.FALSE);

		ListGridField createDTField = new ListGridField(
				"createDt");
		createDTField.setWidth("*");
		createDTField.setCanFilter(Boolean.FALSE);
		createDTField.setCanSort(Boolean.FALSE);
		createDTField.setAutoFitWidth(Boolean.FALSE);

		inboxMessageGrid.setFields(new ListGridField[] { subjectField,
				msgFromField, msgSizeField, createDTField });
		inboxMessageGrid.setHilites(hilites);
		// createInstance replaces the shared static data source instance each time a panel is
		// built. fetchData then loads whatever records that data source holds, which is none at
		// construction.
		currentData = PortalInboxMessageContentDS.createInstance(records);
		inboxMessageGrid.setDataSource(currentData);
		inboxMessageGrid.fetchData();

		HLayout hlayout = new HLayout();
		hlayout.setStyleName("jud_form_opt_btn");
		hlayout.setPadding(5);
		setBackgroundColor("#E2E5F4");
		addMember(inboxMessageGrid);

		// delete the Message
		clearButton.setHeight("30px");
		clearButton.setWidth("80px");
		// Collects the ids of the selected rows and fires DELETE_MSG. Rows are not removed here;
		// removeInboxMessageView does that. With nothing selected, a warning dialog is shown
		// instead.
		clearButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				ListGridRecord[] lsGRecord = inboxMessageGrid
						.getSelectedRecords();
				if ((lsGRecord != null) && (lsGRecord.length > 0)) {
					List<Integer> portalInboxContentIds = new ArrayList<Integer>();
					for (ListGridRecord eachRd : lsGRecord) {
						String picID = eachRd
								.getAttribute("portalInboxContentId");
						// Integer.parseInt throws if a selected row has no numeric id.
						portalInboxContentIds.add(Integer.parseInt(picID));
					}
					JudPortalInboxMessageEvent portalEvent = new JudPortalInboxMessageEvent(
							JudPortalEvent.Issuer.getIssuer(this), null,
							AppType.APP_GWT, "HOME",
							"MSGBOX",
							JudPortalUtil.getPortalUserVO().getLoginName(), null, 0);
					portalEvent.setInboxAction(JudPortalInboxMessageEvent.InboxAction.DELETE_MSG);
					portalEvent
							.setPortalInboxContentIds(portalInboxContentIds);
					GWTEventUtil.firePortalEvent(portalEvent);

				} else {
					String wMsg = "No records selected";
					String wDetail = "Please select a record first.";
					JudWarningDialog jdd = new JudWarningDialog(
							"Warning", null,
							wMsg, wDetail);
					jdd.show();
				}
			}
		});

		HLayout pagingLayout = new HLayout();
		pagingLayout.setAlign(Alignment.CENTER);

		firstBtn.setWidth(5);
		firstBtn.setWrap(Boolean.FALSE);
		firstBtn.setStyleName("paging_btn");

		firstBtn.setCursor(Cursor.POINTER);
		// Every pager handler builds the same PAGING_CONTROL event and does nothing when there is
		// no portal user. This one always asks for page 1.
		firstBtn.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				JudPortalEvent.Issuer issuer = JudPortalEvent.Issuer.JUD_INBOX_MESSAGE_PAN;
				PortalUserVO pUsrVO = JudPortalUtil.getPortalUserVO();
				if (pUsrVO != null) {
					JudPortalInboxMessageEvent portalEvent = new JudPortalInboxMessageEvent(
							issuer, null, AppType.APP_GWT,
							"HOME",
							"MSGBOX", pUsrVO.getLoginName(),
							null, 0);
					portalEvent.setInboxAction(JudPortalInboxMessageEvent.InboxAction.PAGING_CONTROL);
					portalEvent.setPageNumber(1);
					GWTEventUtil.firePortalEvent(portalEvent);
				}
			}
		});
		pagingLayout.addMember(firstBtn);
		Label spLine = new Label("|");
		spLine.setWidth(1);
		Label sp1 = new Label(" ");
		sp1.setWidth("10px");
		pagingLayout.addMember(sp1);
		pagingLayout.addMember(spLine);
		pagingLayout.addMember(sp1);

		prevBtn.setWidth(5);
		prevBtn.setStyleName("paging_btn");

		prevBtn.setCursor(Cursor.POINTER);
		prevBtn.setWrap(Boolean.FALSE);
		prevBtn.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {

				JudPortalEvent.Issuer issuer = JudPortalEvent.Issuer.JUD_INBOX_MESSAGE_PAN;
				PortalUserVO pUsrVO = JudPortalUtil.getPortalUserVO();
				if (pUsrVO != null) {
					JudPortalInboxMessageEvent portalEvent = new JudPortalInboxMessageEvent(
							issuer, null, AppType.APP_GWT,
							"HOME",
							"MSGBOX", pUsrVO.getLoginName(),
							null, 0);
					portalEvent.setInboxAction(JudPortalInboxMessageEvent.InboxAction.PAGING_CONTROL);
					// Steps back one page with a floor of 1, so from page 1, or the initial 0, it
					// asks for page 1.
					int goPage = JudInboxMessagePan.this.getPagingCurrentPage() - 1;
					if (goPage <= 1) {
						goPage = 1;
					}
					portalEvent.setPageNumber(goPage);
					GWTEventUtil.firePortalEvent(portalEvent);
				}

			}
		});
		pagingLayout.addMember(prevBtn);

		pagingLayout.addMember(sp1);
		Label spLine1 = new Label("|");
		spLine1.setWidth(1);
		pagingLayout.addMember(spLine1);
		pagingLayout.addMember(sp1);

		// Creates the numbered links with starting text 1 to 7. reloadPagingIndex later rewrites
		// the text, and the click handler parses that text.
		for (int i = 0; i < MAX_PAGE_SIZE; i++) {
			pagingLayout.addMember(sp1);
			pagingIdexLabel[i] = new Label((i + 1) + "");
			pagingIdexLabel[i].setWidth(1);
			pagingLayout.addMember(pagingIdexLabel[i]);
			pagingIdexSPLabel[i] = new Label(" ");
			pagingIdexSPLabel[i].setWidth("10px");
			pagingIdexLabel[i].addClickHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {

					JudPortalEvent.Issuer issuer = JudPortalEvent.Issuer.JUD_INBOX_MESSAGE_PAN;
					PortalUserVO pUsrVO = JudPortalUtil.getPortalUserVO();
					if (pUsrVO != null) {
						JudPortalInboxMessageEvent portalEvent = new JudPortalInboxMessageEvent(
								issuer, null, AppType.APP_GWT,
								"HOME",
								"MSGBOX", pUsrVO.getLoginName(),
								null, 0);
						portalEvent.setInboxAction(JudPortalInboxMessageEvent.InboxAction.PAGING_CONTROL);
						// The link's text is the page number set by reloadPagingIndex.
						String indxStr = ((Label) event.getSource())
								.getContents();
						portalEvent.setPageNumber(Integer.parseInt(indxStr));
						GWTEventUtil.firePortalEvent(portalEvent);
					}
				}
			});

			pagingLayout.addMember(pagingIdexSPLabel[i]);
		}
		pagingLayout.addMember(sp1);
		pagingIdexMoreLabel.setWidth(1);
		pagingIdexMoreLabel.setStyleName("paging_btn");

		pagingIdexMoreLabel.setCursor(Cursor.POINTER);
		pagingIdexMoreLabel.setWrap(Boolean.FALSE);
		// Jumps one window ahead: the window's upper edge plus 7, capped at the page count. With
		// 30 pages and current 1, the upper edge 8 gives page 15; with 15 pages it is capped to
		// 15. The else branch recomputes the same uncapped value.
		pagingIdexMoreLabel.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				JudPortalEvent.Issuer issuer = JudPortalEvent.Issuer.JUD_INBOX_MESSAGE_PAN;
				PortalUserVO pUsrVO = JudPortalUtil.getPortalUserVO();
				if (pUsrVO != null) {
					JudPortalInboxMessageEvent portalEvent = new JudPortalInboxMessageEvent(
							issuer, null, AppType.APP_GWT,
							"HOME",
							"MSGBOX", pUsrVO.getLoginName(),
							null, 0);
					portalEvent.setInboxAction(JudPortalInboxMessageEvent.InboxAction.PAGING_CONTROL);
					int goPage = JudInboxMessagePan.this
							.getMaxPageRange(JudInboxMessagePan.this.getPagingCurrentPage())
							+ MAX_PAGE_SIZE;
					if (goPage >= JudInboxMessagePan.this.getPageSize(JudInboxMessagePan.this.getPagingTotalSize())) {
						goPage = JudInboxMessagePan.this.getPageSize(JudInboxMessagePan.this.getPagingTotalSize());
					} else {
						goPage = JudInboxMessagePan.this
								.getMaxPageRange(JudInboxMessagePan.this.getPagingCurrentPage())
								+ MAX_PAGE_SIZE;
					}
					portalEvent.setPageNumber(goPage);
					GWTEventUtil.firePortalEvent(portalEvent);
				}
			}
		});
		pagingLayout.addMember(pagingIdexMoreLabel);
		// Replaces the label created by the field initializer. This new label is the one added to
		// the pager and toggled by reloadPagingIndex.
		pagingIdexMoreSPLabel = new Label(" ");
		pagingIdexMoreSPLabel.setWidth("10px");
		pagingLayout.addMember(pagingIdexMoreSPLabel);

		pagingLayout.addMember(sp1);

		Label spLine2 = new Label("|");
		spLine2.setWidth(1);
		pagingLayout.addMember(spLine2);
		pagingLayout.addMember(sp1);

		nextBtn.setWidth(5);
		nextBtn.setStyleName("paging_btn");
		nextBtn.setCursor(Cursor.POINTER);
		nextBtn.setWrap(Boolean.FALSE);
		// Steps forward one page, capped at the page count. From the initial 0 it asks for page 1,
		// and on the last page it asks for that same page again.
		nextBtn.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				JudPortalEvent.Issuer issuer = JudPortalEvent.Issuer.JUD_INBOX_MESSAGE_PAN;
				PortalUserVO pUsrVO = JudPortalUtil.getPortalUserVO();
				if (pUsrVO != null) {
					JudPortalInboxMessageEvent portalEvent = new JudPortalInboxMessageEvent(
							issuer, null, AppType.APP_GWT,
							"HOME",
							"MSGBOX", pUsrVO.getLoginName(),
							null, 0);
					portalEvent.setInboxAction(JudPortalInboxMessageEvent.InboxAction.PAGING_CONTROL);
					int goPage = JudInboxMessagePan.this.getPagingCurrentPage() + 1;
					if (goPage >= JudInboxMessagePan.this.getPagingMaxPage()) {
						goPage = JudInboxMessagePan.this.getPagingMaxPage();
					} else {
						goPage = JudInboxMessagePan.this.getPagingCurrentPage() + 1;
					}
					portalEvent.setPageNumber(goPage);
					GWTEventUtil.firePortalEvent(portalEvent);
				}
			}
		});
		pagingLayout.addMember(nextBtn);
		pagingLayout.addMember(sp1);
		Label spLine3 = new Label("|");
		spLine3.setWidth(1);
		pagingLayout.addMember(spLine3);
		pagingLayout.addMember(sp1);

		lastBtn.setWidth(5);
		lastBtn.setStyleName("paging_btn");
		lastBtn.setCursor(Cursor.POINTER);
		lastBtn.setWrap(Boolean.FALSE);
		// Asks for the last page, i.e. the page count derived from pagingTotalSize.
		lastBtn.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				JudPortalEvent.Issuer issuer = JudPortalEvent.Issuer.JUD_INBOX_MESSAGE_PAN;
				PortalUserVO pUsrVO = JudPortalUtil.getPortalUserVO();
				if (pUsrVO != null) {
					JudPortalInboxMessageEvent portalEvent = new JudPortalInboxMessageEvent(
							issuer, null, AppType.APP_GWT,
							"HOME",
							"MSGBOX", pUsrVO.getLoginName(),
							null, 0);
					portalEvent.setInboxAction(JudPortalInboxMessageEvent.InboxAction.PAGING_CONTROL);
					portalEvent.setPageNumber(JudInboxMessagePan.this
							.getPagingMaxPage());
					GWTEventUtil.firePortalEvent(portalEvent);
				}
			}
		});
		pagingLayout.addMember(lastBtn);
		pagingLayout.addMember(sp1);
		Label goToPageLabel = new Label(
				MessageUtil.getHTMLSafeStr("Go To Page"));
		goToPageLabel.setWrap(Boolean.FALSE);
		goToPageLabel.setWidth(60);
		pagingLayout.addMember(goToPageLabel);
		// Page-number input for the Go link, limited to three characters.
		final TextBox pagingNo = new TextBox();
		pagingNo.setWidth("15px");
		pagingNo.setHeight("11px");
		pagingNo.setValue("");
		pagingNo.setMaxLength(3);
		pagingNo.setReadOnly(Boolean.FALSE);
		pagingNo.setEnabled(Boolean.TRUE);
		pagingNo.addKeyDownHandler(new KeyDownHandler() {
			@Override
			public void onKeyDown(KeyDownEvent event) {
				// Key codes 48 to 57 are the top-row digits and 96 to 105 the numpad digits; the
				// digit is appended to the box's text in place of the browser's own input. Backspace
				// trims only while more than one character remains.
				if ((event.getNativeKeyCode() >= 48)
						&& (event.getNativeKeyCode() <= 57)) { // digit keys
					pagingNo.setValue(pagingNo.getValue()
							+ (event.getNativeKeyCode() - 48));
					event.preventDefault();
				} else if ((event.getNativeKeyCode() >= 96)
						&& (event.getNativeKeyCode() <= 105)) { // numpad digit keys
					pagingNo.setValue(pagingNo.getValue()
							+ (event.getNativeKeyCode() - 96));
					event.preventDefault();
				} else if ((event.getNativeKeyCode() == 8)
						&& (pagingNo.getValue() != null)
						&& (pagingNo.getValue().length() > 1)) { // backspace
					pagingNo.setValue(pagingNo.getValue().substring(0,
							pagingNo.getValue().length() - 1));
					event.preventDefault();
				} else if (event.getNativeKeyCode() == 46) { // delete key clears the input
					pagingNo.setValue("");
				}
				// Mirrors the text into the tooltip. Keys other than digits, Backspace and Delete
				// are not blocked, so the box can still hold non-digits; Go then rejects them.
				pagingNo.setTitle(pagingNo.getValue());
			}
		});
		pagingLayout.addMember(pagingNo);
		pagingLayout.addMember(sp1);

		pagingGoBtn.setWidth(5);

		pagingGoBtn.setStyleName("paging_btn");
		pagingGoBtn.setCursor(Cursor.POINTER);
		pagingGoBtn.setWrap(Boolean.FALSE);
		// Parses the box text and clamps the page. With 15 pages, "99" asks for 15, "0" asks for
		// 1, "4" asks for 4, and "abc" logs an error and shows a warning dialog without firing an
		// event.
		pagingGoBtn.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {

				JudPortalEvent.Issuer issuer = JudPortalEvent.Issuer.JUD_INBOX_MESSAGE_PAN;
				String numberPage = pagingNo.getText();
				boolean isVaildPage = false;

				int pageNo = 1;

				try {
					pageNo = Integer.parseInt(numberPage);
					isVaildPage = true;
				} catch (Exception e) {
				}
				if (isVaildPage) {
					Integer pageNumber = pageNo;
					PortalUserVO pUsrVO = JudPortalUtil.getPortalUserVO();
					if (pUsrVO != null) {
						JudPortalInboxMessageEvent portalEvent = new JudPortalInboxMessageEvent(
								issuer, null, AppType.APP_GWT,
								"HOME",
								"MSGBOX",
								pUsrVO.getLoginName(), null, 0);
						portalEvent
								.setInboxAction(JudPortalInboxMessageEvent.InboxAction.PAGING_CONTROL);
						int goPageNum = 1;
						if (pageNumber != null) {
							if (pageNumber.intValue() >= JudInboxMessagePan.this
									.getPagingMaxPage()) {
								goPageNum = JudInboxMessagePan.this
										.getPagingMaxPage();
							} else if (pageNumber.intValue() > 0) {
								goPageNum = pageNumber;
							}
						}

						portalEvent.setPageNumber(goPageNum);
						GWTEventUtil.firePortalEvent(portalEvent);
					}

				} else {
					LogUtil.portalLogError(
							"InboxMessagePan.pagingGoBtn onclick() invalid page["
									+ numberPage + "] ");
					String wMsg = "Incorrect Input.";
					String wDetail = "Please input valid page number.";
					JudWarningDialog jdd = new JudWarningDialog(
							"Warning", null,
							wMsg, wDetail);
					jdd.show();
				}
			}
		});

		pagingLayout.addMember(pagingGoBtn);

		// The pager and then the Delete button, aligned to the right of the bottom bar.
		hlayout.addMember(pagingLayout);
		hlayout.addMember(clearButton);

		hlayout.setAlign(Alignment.RIGHT);

		addMember(hlayout);
	}

	/**
	 * Client-only data source backing the inbox message grid.
	 */
	public static class PortalInboxMessageContentDS extends DataSource {
		/**
		 * A single static instance shared by every caller. getInstance creates it only on the
		 * first call and later ignores its argument, while createInstance always builds a new one
		 * with the given records.
		 */
		private static PortalInboxMessageContentDS instance = null;

		public static PortalInboxMessageContentDS getInstance(
				ListGridRecord[] datas) {

			if (instance == null) {
				instance = new PortalInboxMessageContentDS(
						"PortalInboxMessageContentDS", datas);
			}
			return instance;
		}

		public static PortalInboxMessageContentDS createInstance(
				ListGridRecord[] datas) {

			instance = new PortalInboxMessageContentDS(
					"PortalInboxMessageContentDS", datas);

			return instance;
		}

		/**
		 * Declares a hidden sequence primary key, row_key, which the records fill with their list
		 * index. The status and priority fields are hidden but are read by the grid hilites.
		 */
		public PortalInboxMessageContentDS(String id, ListGridRecord[] datas) {
			setID(id);
			DataSourceSequenceField rowKeyField = new DataSourceSequenceField(
					"row_key");
			rowKeyField.setHidden(Boolean.TRUE);
			rowKeyField.setPrimaryKey(Boolean.TRUE);

			DataSourceIntegerField pncidField = new DataSourceIntegerField(
					"portalInboxContentId", "Content ID");
			pncidField.setCanEdit(false);
			pncidField.setHidden(Boolean.TRUE);

			DataSourceIntegerField statusField = new DataSourceIntegerField(
					"status", "STATUS");
			statusField.setCanEdit(false);
			statusField.setHidden(Boolean.TRUE);

			DataSourceIntegerField priorityField = new DataSourceIntegerField(
					"priority", "PRIORITY");
			priorityField.setCanEdit(false);
			priorityField.setHidden(Boolean.TRUE);

			DataSourceTextField titleField = new DataSourceTextField(
					"title", "Title");
			titleField.setCanEdit(false);
			titleField.setHidden(Boolean.FALSE);

			DataSourceTextField msgFromField = new DataSourceTextField(
					"messageFrom", "From");
			msgFromField.setRequired(Boolean.FALSE);
			msgFromField.setCanEdit(Boolean.FALSE);

			DataSourceTextField msgSizeField = new DataSourceTextField(
					"messageSize", "Size");
			msgSizeField.setRequired(Boolean.FALSE);
			msgSizeField.setCanEdit(Boolean.FALSE);

			DataSourceTextField createDTField = new DataSourceTextField(
					"createDt", "Date");
			createDTField.setCanEdit(Boolean.FALSE);

			setFields(new DataSourceField[] { rowKeyField, pncidField,
					statusField, priorityField, titleField, msgFromField,
					msgSizeField, createDTField });

			// As a client-only data source, the given records are the whole store. The grid's
			// fetch, add and remove calls all act on this data in the browser.
			this.setTestData(datas);

			this.setClientOnly(Boolean.TRUE);
		}
	}

	/**
	 * Turns each value object into a grid record whose row_key is its list index (0, 1, 2 and so
	 * on). A null list gives null rather than an empty array. Each record's text is joined into
	 * one trace log line.
	 */
	protected static ListGridRecord[] getUserInboxMessageUIByObj(
			List<PortalInboxContentVO> portalInboxContentVOList) {
		ListGridRecord[] returnList = null;
		String addedStr = "";
		if (portalInboxContentVOList != null) {
			returnList = new ListGridRecord[portalInboxContentVOList.size()];
			for (int i = 0; i < portalInboxContentVOList.size(); i++) {
				returnList[i] = new PortalInboxContentUI();
				((PortalInboxContentUI) returnList[i])
						.setPortalInboxContentUIByVO(i,
								portalInboxContentVOList.get(i));
				addedStr = addedStr + returnList[i].toString();
			}
		}
		LogUtil.portalLogTrace("JudInboxMessagePan.getUserInboxMessageUIByObj(): Return: ["
				+ addedStr + "]");
		return returnList;
	}

	/**
	 * Grid record for one inbox message.
	 */
	public static class PortalInboxContentUI extends ListGridRecord {

		public void setPortalInboxContentUIByVO(
				int rowKey,
				PortalInboxContentVO portalInboxContentVO) {
			// Sets the key before copying the message fields, so every record from
			// getUserInboxMessageUIByObj carries its list index as row_key.
			this.setRowKey(rowKey);
			prefiledByObj(portalInboxContentVO);
		}

		private void prefiledByObj(
				PortalInboxContentVO portalInboxContentVO) {

			setAttribute("portalInboxContentId",
					portalInboxContentVO.getPortalInboxContentId());
			setAttribute("title", portalInboxContentVO.getTitle());
			setAttribute("status", portalInboxContentVO.getStatus());
			setAttribute("priority", portalInboxContentVO.getPriority());
			setAttribute("messageFrom", portalInboxContentVO.getMessageFrom());
			setAttribute("messageSize",
					portalInboxContentVO.getMessageSize());
			// The date is stored as already-formatted text, which is why createDt is declared as a
			// text field.
			setAttribute("createDt", MessageUtil
					.getMsgDatetimeFormat(portalInboxContentVO.getCreateDt()));
		}

		public void setRowKey(int id) {
			setAttribute("row_key", id);
		}

		/**
		 * Returns 0 when no row key has been set.
		 */
		public int getRowKey() {
			return getAttributeAsInt("row_key") == null ? 0
					: getAttributeAsInt("row_key");
		}
	}

	public JudVLayout getJudLayout() {
		// Passes this panel to the parent class's getJudLayout.
		return super.getJudLayout(this);
	}
}
