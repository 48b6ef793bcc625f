/*
 * Builds a read-only profile page for the signed-in portal user from the PortalUserVO returned by
 * JudPortalUtil, laid out as seven titled sections stacked vertically. Each section pairs a styled
 * Label heading with a two-column DynamicForm. The form items are TextItems switched to
 * StaticTextItem editors, so values show as plain text rather than inputs. Scalar fields go
 * straight into the profile form. List-valued fields (contacts, acting appointments, groups,
 * monitors, printers) become one numbered item per element, using the element's toString(), and a
 * null or empty list gets a single untitled N/A item instead. The page is built once, from the
 * constructor, and getJudLayout then wraps it with a screen-ID header.
 */
package hk.dalmevo.portal.view.client.widget.content;

import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.StaticTextItem;
import com.smartgwt.client.widgets.form.fields.TextItem;

import hk.dalmevo.portal.view.client.util.ClientUtil;
import hk.dalmevo.portal.view.client.util.JudPortalUtil;
import hk.dalmevo.portal.view.client.vo.DisplayMonitorVO;
import hk.dalmevo.portal.view.client.vo.PortalUserVO;
import hk.dalmevo.portal.view.client.vo.PrintQueueVO;
import hk.dalmevo.portal.view.client.vo.UserActingVO;
import hk.dalmevo.portal.view.client.vo.UserContactVO;
import hk.dalmevo.portal.view.client.vo.UserGroupVO;
import hk.dalmevo.portal.view.client.vo.WorkstationVO;

import java.util.List;

public class JudUserProfileContent extends JudVLayout {

	public JudUserProfileContent() {

		// The whole page is built here, once, from the user data available at construction; no
		// method in this class rebuilds it if the PortalUserVO changes later.
		initLayout();

	}

	protected void initLayout()

	{
		setWidth100();
		setHeight100();

		// Every section below dereferences this value without a null check, so a portal user must
		// already be loaded before this page is constructed, or construction fails with a
		// NullPointerException.
		PortalUserVO portalUserVO = JudPortalUtil.getPortalUserVO();

		Label lblProfile = new Label("Basic User Information");
		lblProfile.setWrap(false);
		// This 40 px default height is repeated for every section heading, so the headings form
		// bands of equal height between the forms.
		lblProfile.setDefaultHeight(40);
		lblProfile.setStyleName("lbl-title");

		DynamicForm dfProfile = new DynamicForm();
		// Two columns give each row one title cell and one value cell. colWidths fixes the title
		// column at 180 px and gives the value column the rest of the width. Every form on this
		// page repeats these settings so titles line up across sections.
		dfProfile.setNumCols(2);
		dfProfile.setWidth100();
		dfProfile.setColWidths(new Object[] { "180", "*" });
		dfProfile.setWrapItemTitles(false);

		TextItem lblLoginname = new TextItem();
		lblLoginname.setTitle("Login Name");
		// Swapping the editor type to StaticTextItem shows the value as read-only text while
		// keeping the TextItem's title; every item on this page follows the same pattern.
		lblLoginname.setEditorType(new StaticTextItem());
		lblLoginname.setValue(ClientUtil.getStringValue(portalUserVO.getLoginName()));

		TextItem lblSurname = new TextItem();
		lblSurname.setTitle("Surname");
		lblSurname.setEditorType(new StaticTextItem());
		lblSurname.setValue(ClientUtil.getStringValue(portalUserVO.getSurname()));

		TextItem lblGivenname = new TextItem();
		lblGivenname.setTitle("Given Name");
		lblGivenname.setEditorType(new StaticTextItem());
		lblGivenname.setValue(ClientUtil.getStringValue(portalUserVO.getGivenName()));

		TextItem lblSurnameChi = new TextItem();
		lblSurnameChi.setTitle("Surname (Chinese)");
		lblSurnameChi.setEditorType(new StaticTextItem());
		lblSurnameChi.setValue(ClientUtil.getStringValue(portalUserVO.getSurnameChi()));

		TextItem lblGivennameChi = new TextItem();
		lblGivennameChi.setTitle("Given Name (Chinese)");
		lblGivennameChi.setEditorType(new StaticTextItem());
		lblGivennameChi.setValue(ClientUtil.getStringValue(portalUserVO.getGivenNameChi()));

		TextItem lblOrgName = new TextItem();
		lblOrgName.setTitle("Organisation Name");
		lblOrgName.setEditorType(new StaticTextItem());
		lblOrgName.setValue(ClientUtil.getStringValue(portalUserVO.getOrganisationName()));

		TextItem lblJjo = new TextItem();
		lblJjo.setTitle("JJO");
		lblJjo.setEditorType(new StaticTextItem());
		// The JJO flag is a boolean, so it is mapped straight to Yes or No instead of going
		// through ClientUtil.getStringValue.
		lblJjo.setValue((portalUserVO.isJjoFlag()) ? "Yes" : "No");

		TextItem lblTitle = new TextItem();
		lblTitle.setTitle("Title");
		lblTitle.setEditorType(new StaticTextItem());
		lblTitle.setValue(ClientUtil.getStringValue(portalUserVO.getTitle()));

		TextItem lblJobTitle = new TextItem();
		lblJobTitle.setTitle("Job Title");
		lblJobTitle.setEditorType(new StaticTextItem());
		lblJobTitle.setValue(ClientUtil.getStringValue(portalUserVO.getJobTitle()));

		TextItem lblJobTitleChi = new TextItem();
		lblJobTitleChi.setTitle("Job Title (Chinese)");
		lblJobTitleChi.setEditorType(new StaticTextItem());
		lblJobTitleChi.setValue(ClientUtil.getStringValue(portalUserVO.getJobTitleChi()));

		TextItem lblEmail = new TextItem();
		lblEmail.setTitle("Email");
		lblEmail.setEditorType(new StaticTextItem());
		lblEmail.setValue(ClientUtil.getStringValue(portalUserVO.getEmail()));

		TextItem lblRomaStaffId = new TextItem();
		lblRomaStaffId.setTitle("ROMA Staff ID");
		lblRomaStaffId.setEditorType(new StaticTextItem());
		lblRomaStaffId.setValue(ClientUtil.getStringValue(portalUserVO.getRomaStaffId()));

		TextItem lblJpmuCd = new TextItem();
		lblJpmuCd.setTitle("JPMU Code");
		lblJpmuCd.setEditorType(new StaticTextItem());
		lblJpmuCd.setValue(ClientUtil.getStringValue(portalUserVO.getJpmuCd()));

		TextItem lblAppList = new TextItem();
		lblAppList.setTitle("Application List");
		lblAppList.setEditorType(new StaticTextItem());

		// Joins application names with a comma and a space in list order, e.g. [A, B, C] gives "A,
		// B, C" and [A] gives "A". Starting from null rather than an empty string lets the first
		// element be taken as-is with no leading separator, and leaves the value null when the
		// list is null or empty.
		String appListStr = null;
		if (portalUserVO.getAppList() != null && portalUserVO.getAppList().size() > 0) {
			for (String app : portalUserVO.getAppList()) {
				if (appListStr == null) {
					appListStr = app;
				} else {
					appListStr = appListStr + ", " + app;
				}
			}
		}

		// A null appListStr (no applications) goes through ClientUtil.getStringValue like every
		// other missing scalar field, so it is displayed the same way they are.
		lblAppList.setValue(ClientUtil.getStringValue(appListStr));

		// The order of this array is the top-to-bottom row order of the profile section.
		dfProfile.setFields(new FormItem[] { lblLoginname, lblSurname, lblGivenname, lblSurnameChi, lblGivennameChi,
				lblOrgName, lblJjo, lblTitle, lblJobTitle, lblJobTitleChi, lblEmail, lblRomaStaffId, lblJpmuCd,
				lblAppList });

		Label lblUserContact = new Label("User Contact(s)");
		lblUserContact.setWrap(false);
		lblUserContact.setDefaultHeight(40);
		lblUserContact.setStyleName("lbl-title");

		DynamicForm dfUserContact = new DynamicForm();
		dfUserContact.setNumCols(2);
		dfUserContact.setWidth100();
		dfUserContact.setColWidths(new Object[] { "180", "*" });
		dfUserContact.setWrapItemTitles(false);

		List<UserContactVO> userContactVOList = portalUserVO.getUserContactVOList();

		// Null and empty lists are treated alike; both fall through to the N/A branch.
		if (userContactVOList != null && userContactVOList.size() > 0) {
			TextItem[] userContactItems = new TextItem[userContactVOList.size()];
			for (int i = 0; i < userContactVOList.size(); i++) {
				userContactItems[i] = new TextItem();
				// Titles are 1-based, so the first element is labelled Contact 1.
				userContactItems[i].setTitle("Contact " + (i + 1));
				userContactItems[i].setEditorType(new StaticTextItem());
				// The row text is whatever UserContactVO.toString() returns, so changing that
				// method changes what this section shows.
				userContactItems[i].setValue(userContactVOList.get(i).toString());
				dfUserContact.setFields(userContactItems);
			}
		} else {
			// The form still gets one item when there are no contacts, so the section shows a
			// placeholder instead of being empty.
			TextItem lblNa = new TextItem();
			lblNa.setShowTitle(false);
			lblNa.setEditorType(new StaticTextItem());
			// The leading &nbsp; entities are non-breaking spaces that indent the N/A text. The
			// same padded string is repeated in every empty-section placeholder on this page, so a
			// change to one should be made to all of them.
			lblNa.setValue(
					"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
							+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
							+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;N/A"
							+ "");
			dfUserContact.setFields(new FormItem[] { lblNa });

		}

		Label lblUserActing = new Label("Acting Appointment(s)");
		lblUserActing.setWrap(false);
		lblUserActing.setDefaultHeight(40);
		lblUserActing.setStyleName("lbl-title");

		DynamicForm dfUserActing = new DynamicForm();
		dfUserActing.setNumCols(2);
		dfUserActing.setWidth100();
		dfUserActing.setColWidths(new Object[] { "180", "*" });
		dfUserActing.setWrapItemTitles(false);

		List<UserActingVO> userActingVOList = portalUserVO.getUserActingVOList();

		// Same pattern as contacts: one numbered Acting Appointment item per element, with text
		// from UserActingVO.toString(), or a single N/A item when the list is null or empty.
		if (userActingVOList != null && userActingVOList.size() > 0) {
			TextItem[] userActingItems = new TextItem[userActingVOList.size()];
			for (int i = 0; i < userActingVOList.size(); i++) {
				userActingItems[i] = new TextItem();
				userActingItems[i].setTitle("Acting Appointment " + (i + 1));
				userActingItems[i].setEditorType(new StaticTextItem());
				userActingItems[i].setValue(userActingVOList.get(i).toString());
				dfUserActing.setFields(userActingItems);
			}
		} else {
			TextItem lblNa = new TextItem();
			lblNa.setShowTitle(false);
			lblNa.setEditorType(new StaticTextItem());
			lblNa.setValue(
					"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
							+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
							+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;N/A"
							+ "");
			dfUserActing.setFields(new FormItem[] { lblNa });

		}

		Label lblUserGroup = new Label("User Group(s)");
		lblUserGroup.setWrap(false);
		lblUserGroup.setDefaultHeight(40);
		lblUserGroup.setStyleName("lbl-title");

		DynamicForm dfUserGroup = new DynamicForm();
		dfUserGroup.setNumCols(2);
		dfUserGroup.setWidth100();
		dfUserGroup.setColWidths(new Object[] { "180", "*" });
		dfUserGroup.setWrapItemTitles(false);

		List<UserGroupVO> userGroupVOList = portalUserVO.getUserGroupVOList();

		// Same pattern again for groups, numbered from Group 1, with text from
		// UserGroupVO.toString().
		if (userGroupVOList != null && userGroupVOList.size() > 0) {
			TextItem[] userGroupItems = new TextItem[userGroupVOList.size()];
			for (int i = 0; i < userGroupVOList.size(); i++) {
				userGroupItems[i] = new TextItem();
				userGroupItems[i].setTitle("Group " + (i + 1));
				userGroupItems[i].setEditorType(new StaticTextItem());
				userGroupItems[i].setValue(userGroupVOList.get(i).toString());
				dfUserGroup.setFields(userGroupItems);
			}
		} else {
			TextItem lblNa = new TextItem();
			lblNa.setShowTitle(false);
			lblNa.setEditorType(new StaticTextItem());
			lblNa.setValue(
					"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
							+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
							+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;N/A"
							+ "");

			dfUserGroup.setFields(new FormItem[] { lblNa });
		}

		Label lblWs = new Label("Workstation");
		lblWs.setWrap(false);
		lblWs.setDefaultHeight(40);
		lblWs.setStyleName("lbl-title");

		// The workstation, monitor and printer forms are all created up front, and they are filled
		// together in the branch on the WorkstationVO below.
		DynamicForm dfWs = new DynamicForm();
		dfWs.setNumCols(2);
		dfWs.setWidth100();
		dfWs.setColWidths(new Object[] { "180", "*" });
		dfWs.setWrapItemTitles(false);

		// Monitors
		Label lblMon = new Label("Monitor(s)");
		lblMon.setWrap(false);
		lblMon.setDefaultHeight(40);
		lblMon.setStyleName("lbl-title");

		DynamicForm dfMon = new DynamicForm();
		dfMon.setNumCols(2);
		dfMon.setWidth100();
		dfMon.setColWidths(new Object[] { "180", "*" });
		dfMon.setWrapItemTitles(false);

		// Printers
		Label lblPrinter = new Label("Printer(s)");
		lblPrinter.setWrap(false);
		lblPrinter.setDefaultHeight(40);
		lblPrinter.setStyleName("lbl-title");

		DynamicForm dfPrinter = new DynamicForm();
		dfPrinter.setNumCols(2);
		dfPrinter.setWidth100();
		dfPrinter.setColWidths(new Object[] { "180", "*" });
		dfPrinter.setWrapItemTitles(false);

		// Monitors and printers are reached only through the WorkstationVO, so a null here decides
		// all three workstation-related sections at once.
		WorkstationVO wsVO = portalUserVO.getWorkstationVO();

		if (wsVO != null) {
			TextItem lblWsName = new TextItem();
			lblWsName.setTitle("Workstation Name");
			lblWsName.setEditorType(new StaticTextItem());
			// The name shown is read from the PortalUserVO, not from wsVO; wsVO only has to be
			// non-null for this row to appear.
			lblWsName.setValue(ClientUtil.getStringValue(portalUserVO.getWorkstationName()));
			dfWs.setFields(new FormItem[] { lblWsName });

			List<DisplayMonitorVO> displayMonVOList = wsVO.getDisplayMonVOList();
			// A present workstation with a null or empty monitor list still gets an N/A monitor
			// section, regardless of the printer list below.
			if (displayMonVOList != null && displayMonVOList.size() > 0) {
				TextItem[] displayMonItems = new TextItem[displayMonVOList.size()];
				for (int i = 0; i < displayMonVOList.size(); i++) {
					displayMonItems[i] = new TextItem();
					displayMonItems[i].setTitle("Monitor " + (i + 1));
					displayMonItems[i].setEditorType(new StaticTextItem());
					displayMonItems[i].setValue(displayMonVOList.get(i).toString());
					dfMon.setFields(displayMonItems);
				}
			} else {
				TextItem lblNa = new TextItem();
				lblNa.setShowTitle(false);
				lblNa.setEditorType(new StaticTextItem());
				lblNa.setValue(
						"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
								+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
								+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;N/A"
								+ "");

				dfMon.setFields(new FormItem[] { lblNa });
			}

			List<PrintQueueVO> printQueueVOList = wsVO.getPrintQueueVOList();

			// Printers are decided independently of monitors: e.g. a workstation with two monitors
			// and no print queues shows Monitor 1, Monitor 2 and an N/A printer row.
			if (printQueueVOList != null && printQueueVOList.size() > 0) {
				TextItem[] printQueueItems = new TextItem[printQueueVOList.size()];
				for (int i = 0; i < printQueueVOList.size(); i++) {
					printQueueItems[i] = new TextItem();
					printQueueItems[i].setTitle("Printer " + (i + 1));
					printQueueItems[i].setEditorType(new StaticTextItem());
					printQueueItems[i].setValue(printQueueVOList.get(i).toString());
					dfPrinter.setFields(printQueueItems);
				}
			} else {
				TextItem lblNa = new TextItem();
				lblNa.setShowTitle(false);
				lblNa.setEditorType(new StaticTextItem());
				lblNa.setValue(
						"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
								+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
								+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;N/A"
								+ "");

				dfPrinter.setFields(new FormItem[] { lblNa });
			}
		} else {
			// Without a workstation, all three sections show N/A, and each form gets its own
			// TextItem instance rather than sharing one.
			TextItem lblNa1 = new TextItem();
			lblNa1.setShowTitle(false);
			lblNa1.setEditorType(new StaticTextItem());
			lblNa1.setValue(
					"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
							+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
							+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;N/A"
							+ "");
			dfWs.setFields(new FormItem[] { lblNa1 });

			TextItem lblNa2 = new TextItem();
			lblNa2.setShowTitle(false);
			lblNa2.setEditorType(new StaticTextItem());
			lblNa2.setValue(
					"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
							+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
							+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;N/A"
							+ "");

			dfMon.setFields(new FormItem[] { lblNa2 });

			TextItem lblNa3 = new TextItem();
			lblNa3.setShowTitle(false);
			lblNa3.setEditorType(new StaticTextItem());
			lblNa3.setValue(
					"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
							+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
							+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;N/A"
							+ "");

			dfPrinter.setFields(new FormItem[] { lblNa3 });

		}

		// A VLayout stacks members top to bottom in the order they are added, so these calls fix
		// the section order; each heading is added just before its form so that it sits above it.
		addMember(lblProfile);
		addMember(dfProfile);

		addMember(lblUserContact);
		addMember(dfUserContact);

		addMember(lblUserActing);
		addMember(dfUserActing);

		addMember(lblUserGroup);
		addMember(dfUserGroup);

		addMember(lblWs);
		addMember(dfWs);

		addMember(lblMon);
		addMember(dfMon);

		addMember(lblPrinter);
		addMember(dfPrinter);

	}

	/**
	 * Returns a new wrapper layout holding a screen-ID label followed by this page, not this page
	 * itself, so callers that place the result on screen get the wrapper.
	 */
	public JudVLayout getJudLayout() {

		// Passing this makes the page both the wrapped layout and the object whose class is used
		// for the screen-ID lookup.
		return super.getJudLayout(this);

	}

}
