/*
 * Builds the My Preferences screen: a title over a section stack with one section for choosing a
 * screen resolution and one for assigning printer queues to the workstation's print aliases. The
 * resolution buttons act as a radio group whose only selection state is each ImgButton's image
 * source. initPage marks the stored resolution, a click swaps the images, and Save reads the
 * images back into a resolution string, sends it to the portal service and reloads the page on
 * success. The workstation section edits grid records built from PortalPrefUtil's workstation
 * preference list through a shared client-only DataSource, and each row's printer choices are
 * limited to queues of that row's print queue type. Its Save copies edited printer names into the
 * preference objects through PortalPrefUtil, and Cancel copies their printer names back into the
 * grid.
 */
package hk.dalmevo.portal.view.client.widget.content;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.data.fields.DataSourceIntegerField;
import com.smartgwt.client.data.fields.DataSourceSequenceField;
import com.smartgwt.client.data.fields.DataSourceTextField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.ListGridEditEvent;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.types.RowEndEditAction;
import com.smartgwt.client.types.VerticalAlignment;
import com.smartgwt.client.types.VisibilityMode;
import com.smartgwt.client.widgets.Button;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Img;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.grid.EditorValueMapFunction;
import com.smartgwt.client.widgets.grid.HoverCustomizer;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.ChangedEvent;
import com.smartgwt.client.widgets.grid.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.events.RowEditorExitEvent;
import com.smartgwt.client.widgets.grid.events.RowEditorExitHandler;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.SectionStack;
import com.smartgwt.client.widgets.layout.SectionStackSection;
import com.smartgwt.client.widgets.layout.VLayout;
import com.smartgwt.client.widgets.toolbar.ToolStripSeparator;

import hk.dalmevo.portal.view.client.service.JudPortalServiceAsync;
import hk.dalmevo.portal.view.client.util.ClientUtil;
import hk.dalmevo.portal.view.client.util.JsUtil;
import hk.dalmevo.portal.view.client.util.JudPortalUtil;
import hk.dalmevo.portal.view.client.util.LogUtil;
import hk.dalmevo.portal.view.client.util.PortalPrefUtil;
import hk.dalmevo.portal.view.client.util.PrintUtil;
import hk.dalmevo.portal.view.client.util.ResolutionUtil;
import hk.dalmevo.portal.view.client.vo.PortalPrefVO;
import hk.dalmevo.portal.view.client.vo.PortalWorkStationPrefVO;
import hk.dalmevo.portal.view.client.vo.PrintQueueVO;
import hk.dalmevo.portal.view.client.vo.WorkstationVO;
import hk.dalmevo.portal.view.client.widget.dialog.JudErrorDialog;
import hk.dalmevo.portal.view.client.widget.dialog.JudSuccessDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Layout holding both preference sections. The constructor assembles every widget and ends by
 * calling initPage, so the resolution buttons show the stored choice as soon as the panel exists.
 */
public class JudMyPreferences extends JudVLayout {

    /**
     * The four resolution buttons. The image each one shows is the only record of which resolution
     * is selected, and the Save handler reads it through getSrc, so renaming an image file means
     * changing the matching indexOf checks too.
     */
    private ImgButton btnSmall		= null;
    private ImgButton btnMedium		= null;
    private ImgButton btnMedium2	= null;
    private ImgButton btnLarge		= null;

    public JudMyPreferences() {

        this.setWidth100();
        this.setHeight100();
        this.setLayoutMargin(10);
        this.setMembersMargin(10);

        Label lblPref = new Label("My Preferences");
        lblPref.setWrap(false);
        lblPref.setDefaultHeight(40);
        lblPref.setStyleName("lbl-title");

        SectionStack ssPref = new SectionStack();
        ssPref.setWidth100();
        ssPref.setHeight100();
        // MUTEX lets only one section be open at a time, so expanding the workstation section
        // collapses the resolution section and the other way round.
        ssPref.setVisibilityMode(VisibilityMode.MUTEX);
        ssPref.setAnimateSections(true);
        ssPref.setOverflow(Overflow.VISIBLE);
        ssPref.setBorder("0px solid white");

        SectionStackSection sssResolution = new SectionStackSection();
        sssResolution.setTitle("My Screen Size");
        sssResolution.setExpanded(true);

        HLayout hlResolution = new HLayout();
        hlResolution.setLayoutMargin(5);
        hlResolution.setMembersMargin(5);

        hlResolution.setWidth100();

        hlResolution.setAlign(Alignment.LEFT);

        VLayout vlSmall = new VLayout();
        vlSmall.setLayoutMargin(5);
        vlSmall.setMembersMargin(5);
        vlSmall.setWidth("300");

        VLayout vlMedium = new VLayout();
        vlMedium.setLayoutMargin(5);
        vlMedium.setMembersMargin(5);
        vlMedium.setWidth("300");

        VLayout vlMedium2 = new VLayout();
        vlMedium2.setLayoutMargin(5);
        vlMedium2.setMembersMargin(5);
        vlMedium2.setWidth("300");

        VLayout vlLarge = new VLayout();
        vlLarge.setLayoutMargin(5);
        vlLarge.setMembersMargin(5);
        vlLarge.setWidth("300");

        HLayout hlSmall = new HLayout();
        hlSmall.setWidth100();
        hlSmall.setHeight(80);
        hlSmall.setLayoutMargin(0);
        hlSmall.setMembersMargin(0);
        hlSmall.setBorder("0px");
        hlSmall.setAlign(Alignment.CENTER);

        HLayout hlMedium = new HLayout();
        hlMedium.setWidth100();
        hlMedium.setHeight(80);
        hlMedium.setLayoutMargin(0);
        hlMedium.setMembersMargin(0);
        hlMedium.setBorder("0px");
        hlMedium.setAlign(Alignment.CENTER);

        HLayout hlMedium2 = new HLayout();
        hlMedium2.setWidth100();
        hlMedium2.setHeight(80);
        hlMedium2.setLayoutMargin(0);
        hlMedium2.setMembersMargin(0);
        hlMedium2.setBorder("0px");
        hlMedium2.setAlign(Alignment.CENTER);

        HLayout hlLarge = new HLayout();
        hlLarge.setWidth100();
        hlLarge.setHeight(80);
        hlLarge.setLayoutMargin(0);
        hlLarge.setMembersMargin(0);
        hlLarge.setBorder("0px");
        hlLarge.setAlign(Alignment.CENTER);

        HLayout hlSmallBtn = new HLayout();
        hlSmallBtn.setWidth100();
        hlSmallBtn.setHeight(40);
        hlSmallBtn.setLayoutMargin(0);
        hlSmallBtn.setMembersMargin(0);
        hlSmallBtn.setBorder("0px");
        hlSmallBtn.setAlign(Alignment.CENTER);

        HLayout hlMediumBtn = new HLayout();
        hlMediumBtn.setWidth100();
        hlMediumBtn.setHeight(40);
        hlMediumBtn.setLayoutMargin(0);
        hlMediumBtn.setMembersMargin(0);
        hlMediumBtn.setBorder("0px");
        hlMediumBtn.setAlign(Alignment.CENTER);

        HLayout hlMediumBtn2 = new HLayout();
        hlMediumBtn2.setWidth100();
        hlMediumBtn2.setHeight(40);
        hlMediumBtn2.setLayoutMargin(0);
        hlMediumBtn2.setMembersMargin(0);
        hlMediumBtn2.setBorder("0px");
        hlMediumBtn2.setAlign(Alignment.CENTER);

        HLayout hlLargeBtn = new HLayout();
        hlLargeBtn.setWidth100();
        hlLargeBtn.setHeight(40);
        hlLargeBtn.setLayoutMargin(0);
        hlLargeBtn.setMembersMargin(0);
        hlLargeBtn.setBorder("0px");
        hlLargeBtn.setAlign(Alignment.CENTER);

        Img imgSmall = new Img("icon_screen_s.jpg");
        imgSmall.setAppImgDir(ResolutionUtil.getImageLocation(true));
        imgSmall.setWidth(132);
        imgSmall.setHeight(80);
        imgSmall.setAlign(Alignment.CENTER);

        Img imgMedium = new Img("icon_screen_m.jpg");
        imgMedium.setAppImgDir(ResolutionUtil.getImageLocation(true));
        imgMedium.setWidth(132);
        imgMedium.setHeight(79);
        imgMedium.setAlign(Alignment.CENTER);

        Img imgMedium2 = new Img("icon_screen_m.jpg");
        imgMedium2.setAppImgDir(ResolutionUtil.getImageLocation(true));
        imgMedium2.setWidth(132);
        imgMedium2.setHeight(79);
        imgMedium2.setAlign(Alignment.CENTER);

        Img imgLarge = new Img("icon_screen_l.jpg");
        imgLarge.setAppImgDir(ResolutionUtil.getImageLocation(true));
        imgLarge.setWidth(132);
        imgLarge.setHeight(79);
        imgLarge.setAlign(Alignment.CENTER);

        // Focus, rollover and down states are turned off so each button shows exactly the src that
        // the click handlers and initPage set, with no state-specific image variants. No src is
        // set here; initPage supplies the first one.
        btnSmall = new ImgButton();
        btnSmall.setWidth(210);
        btnSmall.setHeight(40);
        btnSmall.setShowFocused(false);
        btnSmall.setShowRollOver(false);
        btnSmall.setShowDown(false);
        btnMedium = new ImgButton();
        btnMedium.setWidth(210);
        btnMedium.setHeight(40);
        btnMedium.setShowFocused(false);
        btnMedium.setShowRollOver(false);
        btnMedium.setShowDown(false);
        btnMedium2 = new ImgButton();
        btnMedium2.setWidth(210);
        btnMedium2.setHeight(40);
        btnMedium2.setShowFocused(false);
        btnMedium2.setShowRollOver(false);
        btnMedium2.setShowDown(false);
        btnLarge = new ImgButton();
        btnLarge.setWidth(210);
        btnLarge.setHeight(40);
        btnLarge.setShowFocused(false);
        btnLarge.setShowRollOver(false);
        btnLarge.setShowDown(false);

        // Each of the four click handlers selects its own button by switching it to its -selected
        // image and resets the other three to their plain images. After any click exactly one
        // button shows a -selected image, and nothing is saved until the Save button is pressed.
        btnSmall.addClickHandler(new ClickHandler(){

            @Override
            public void onClick(ClickEvent event) {
                btnSmall.setSrc(ResolutionUtil.getImageLocation(true) + "btn-resolution-s-selected.png");
                btnMedium.setSrc(ResolutionUtil.getImageLocation(true) + "btn-resolution-m.png");
                btnMedium2.setSrc(ResolutionUtil.getImageLocation(true) + "btn-resolution-m2.png");
                btnLarge.setSrc(ResolutionUtil.getImageLocation(true) + "btn-resolution-l.png");
            }
        });

        btnMedium.addClickHandler(new ClickHandler(){

            @Override
            public void onClick(ClickEvent event) {
                btnMedium.setSrc(ResolutionUtil.getImageLocation(true) + "btn-resolution-m-selected.png");
                btnSmall.setSrc(ResolutionUtil.getImageLocation(true) + "btn-resolution-s.png");
                btnMedium2.setSrc(ResolutionUtil.getImageLocation(true) + "btn-resolution-m2.png");
                btnLarge.setSrc(ResolutionUtil.getImageLocation(true) + "btn-resolution-l.png");
            }
        });

        // The same pattern for the 1366x768 button. The m2 file names must stay distinct from the
        // m names because Save tells the two apart by substring.
        btnMedium2.addClickHandler(new ClickHandler(){

            @Override
            public void onClick(ClickEvent event) {
                btnMedium2.setSrc(ResolutionUtil.getImageLocation(true) + "btn-resolution-m2-selected.png");
                btnSmall.setSrc(ResolutionUtil.getImageLocation(true) + "btn-resolution-s.png");
                btnMedium.setSrc(ResolutionUtil.getImageLocation(true) + "btn-resolution-m.png");
                btnLarge.setSrc(ResolutionUtil.getImageLocation(true) + "btn-resolution-l.png");
            }
        });

        btnLarge.addClickHandler(new ClickHandler(){

            @Override
            public void onClick(ClickEvent event) {
                btnLarge.setSrc(ResolutionUtil.getImageLocation(true) + "btn-resolution-l-selected.png");
                btnMedium.setSrc(ResolutionUtil.getImageLocation(true) + "btn-resolution-m.png");
                btnMedium2.setSrc(ResolutionUtil.getImageLocation(true) + "btn-resolution-m2.png");
                btnSmall.setSrc(ResolutionUtil.getImageLocation(true) + "btn-resolution-s.png");
            }
        });

        hlSmall.addMember(imgSmall);
        hlSmallBtn.addMember(btnSmall);

        vlSmall.addMember(hlSmall);
        vlSmall.addMember(hlSmallBtn);

        hlMedium.addMember(imgMedium);
        hlMediumBtn.addMember(btnMedium);

        hlMedium2.addMember(imgMedium2);
        hlMediumBtn2.addMember(btnMedium2);

        // Spacer between the two options stacked in the middle column, so the second image does
        // not sit directly under the first button.
        Label lblH = new Label();
        lblH.setDefaultHeight(30);
        lblH.setValign(VerticalAlignment.TOP);
        lblH.setContents("<br/>");

        // The middle column stacks the 1366x768 option (m2) above the 1440x900 option (m), so the
        // section shows four choices in three columns.
        vlMedium.addMember(hlMedium2);
        vlMedium.addMember(hlMediumBtn2);
        vlMedium.addMember(lblH);
        vlMedium.addMember(hlMedium);
        vlMedium.addMember(hlMediumBtn);

        hlLarge.addMember(imgLarge);
        hlLargeBtn.addMember(btnLarge);

        vlLarge.addMember(hlLarge);
        vlLarge.addMember(hlLargeBtn);

        Img imgDelimiler1 = new Img("portal-header-delimiter.png");
        imgDelimiler1.setAppImgDir(ResolutionUtil.getImageLocation(true));
        imgDelimiler1.setWidth(9);

        Img imgDelimiler2 = new Img("portal-header-delimiter.png");
        imgDelimiler2.setAppImgDir(ResolutionUtil.getImageLocation(true));
        imgDelimiler2.setWidth(9);

        Img imgDelimiler3 = new Img("portal-header-delimiter.png");
        imgDelimiler3.setAppImgDir(ResolutionUtil.getImageLocation(true));
        imgDelimiler3.setWidth(9);

        // Columns run small, middle, large, with a delimiter image between each pair.
        hlResolution.addMember(vlSmall);
        hlResolution.addMember(imgDelimiler1);
        hlResolution.addMember(vlMedium);
        hlResolution.addMember(imgDelimiler3);
        hlResolution.addMember(vlLarge);
        hlResolution.setBorder("1px");

        sssResolution.setItems(hlResolution);

        // Bar holding the resolution Save button. Its handler comes from the protected
        // getBtnClickHandler, so a subclass can replace it.
        HLayout btnlayout = new HLayout();
        btnlayout.setWidth100();
        btnlayout.setHeight100();
        Button btnSave = new Button("Save");
        btnSave.addClickHandler(getBtnClickHandler());
        btnlayout.setStyleName("jud_form_opt_btn");
        ToolStripSeparator sp = new ToolStripSeparator();
        sp.setHeight(1);
        sp.setWidth100();
        btnlayout.setAlign(Alignment.RIGHT);

        btnlayout.addMember(btnSave);
        sssResolution.setItems(sp);
        sssResolution.setItems(btnlayout);

        ssPref.setSections(sssResolution);

        // The workstation printer section starts collapsed. Its content comes from
        // getPrintWorkstationPrefConfigPanel, which also assigns the records and currentData
        // fields.
        SectionStackSection sssWP = new SectionStackSection();
        sssWP.setTitle("My Workstation Preference");
        sssWP.setExpanded(false);
        sssWP.setItems(getPrintWorkstationPrefConfigPanel());

        ssPref.setSections(sssWP);
        addMember(lblPref);
        addMember(ssPref);

        // Runs last, after all four buttons exist, because it only sets their src. Until it runs
        // no button has an image and Save has no selection to read.
        initPage();

    }


    /**
     * Builds the resolution Save handler. It maps the selected button back to a resolution string
     * by searching each button's src for that button's -selected file name, then passes the string
     * to updatePreferences.
     */
    protected ClickHandler getBtnClickHandler() {

        return new ClickHandler(){

            @Override
            public void onClick(ClickEvent event) {
                String resolution = null;
                // Checks run in the order 1024x768, 1366x768, 1440x900, 1920x1080, and the first
                // match wins. For example, a src ending in btn-resolution-m2-selected.png gives
                // 1366x768. The 1440x900 test looks for btn-resolution-m-selected.png, which an m2
                // name does not contain because of the 2.
                if (btnSmall.getSrc().indexOf("btn-resolution-s-selected.png")!=-1) {
                    resolution = "1024x768";
                } else if (btnMedium2.getSrc().indexOf("btn-resolution-m2-selected.png")!=-1) {
                    resolution = "1366x768";
                } else if (btnMedium.getSrc().indexOf("btn-resolution-m-selected.png")!=-1) {
                    resolution = "1440x900";
                } else if (btnLarge.getSrc().indexOf("btn-resolution-l-selected.png")!=-1) {
                    resolution = "1920x1080";
                }
                // If no button shows a -selected image, for instance because the stored resolution
                // matched none of the four, nothing is sent and the click has no visible effect.
                if (resolution!=null) {
                    updatePreferences(resolution);
                }

            }};
    }

    /**
     * Sets every resolution button's image from PortalPrefUtil.getResolution(). The button whose
     * resolution string equals the stored value gets its -selected image and the rest get plain
     * ones; a null or unrecognised value leaves all four plain. It is also called when the server
     * reports an update as not done.
     */
    private void initPage() {
        if ("1024x768".equals(PortalPrefUtil.getResolution())) {
            btnSmall.setSrc(ResolutionUtil.getImageLocation(true) + "btn-resolution-s-selected.png");
        } else {
            btnSmall.setSrc(ResolutionUtil.getImageLocation(true) + "btn-resolution-s.png");
        }

        if ("1366x768".equals(PortalPrefUtil.getResolution())) {
            btnMedium2.setSrc(ResolutionUtil.getImageLocation(true) + "btn-resolution-m2-selected.png");
        } else {
            btnMedium2.setSrc(ResolutionUtil.getImageLocation(true) + "btn-resolution-m2.png");
        }

        if ("1440x900".equals(PortalPrefUtil.getResolution())) {
            btnMedium.setSrc(ResolutionUtil.getImageLocation(true) + "btn-resolution-m-selected.png");
        } else {
            btnMedium.setSrc(ResolutionUtil.getImageLocation(true) + "btn-resolution-m.png");
        }

        if ("1920x1080".equals(PortalPrefUtil.getResolution())) {
            btnLarge.setSrc(ResolutionUtil.getImageLocation(true) + "btn-resolution-l-selected.png");
        } else {
            btnLarge.setSrc(ResolutionUtil.getImageLocation(true) + "btn-resolution-l.png");
        }

    }

    private void init() {
		JudPortalServiceAsync intPortalService = JudPortalUtil.getPortalService();
		intPortalService.getPortalPrefVOList(new AsyncCallback<List<PortalPrefVO>>() {
			@Override
			public void onFailure(Throwable caught) {
			}

			@Override
			public void onSuccess(List<PortalPrefVO> result) {
				if (result!=null && result.size()>0) {
                	PortalPrefUtil.setPortalPrefVOList(result);
                }
			}
		});
	}

    /**
     * Sets the chosen value on the preference object that PortalPrefUtil returns for the
     * RESOLUTION key, then sends that object to the portal service. The object is changed before
     * the server replies, and nothing here resets it.
     */
    private void updatePreferences(final String resolution) {
        PortalPrefVO portalPrefVO = PortalPrefUtil.getPortalPrefVO("RESOLUTION");
        portalPrefVO.setPrefValue(resolution);
		JudPortalServiceAsync intPortalService = JudPortalUtil.getPortalService();
		intPortalService.updatePortalPref(portalPrefVO, new AsyncCallback<Boolean>() {
			@Override
			public void onFailure(Throwable caught) {
				JudErrorDialog jdd = new JudErrorDialog("Error", null, "Fail to update portal preference: RESOLUTION=" + resolution, "Reload the page and try again.");
				jdd.show();
			}

			@Override
			public void onSuccess(Boolean result) {
				if (result!=null && result) {
				    // A true result navigates to the host page base URL, reloading the portal from
				    // its base page.
				    JsUtil.changePage(GWT.getHostPageBaseURL());
                }else {
                    JudErrorDialog jdd = new JudErrorDialog("Error", null, "Fail to update portal preference: RESOLUTION=" + resolution, "Reload the page and try again.");
                    jdd.show();
                    initPage();
                }
			}
		});
    }

    /**
     * Set by any change to a printer name cell and by Cancel, and cleared after a successful
     * workstation Save. The workstation Save does nothing while it is false.
     */
    private boolean hasChange = false;

    /**
     * The grid rows built from the workstation preferences, and the DataSource that serves them.
     * Both are assigned in getPrintWorkstationPrefConfigPanel.
     */
    private ListGridRecord[] records;
    private DataSource currentData;

    /**
     * Builds the workstation printer panel: a grid of print aliases with an editable printer queue
     * column, plus a Save/Cancel bar. Save validates every row, then copies each row's printer
     * name and derived print type into the matching preference objects. Cancel copies those
     * objects' printer names back into the rows.
     */
    private Canvas getPrintWorkstationPrefConfigPanel(){
        VLayout vlayout = new VLayout();
        vlayout.setWidth100();
        vlayout.setHeight100();

        // The data comes from the client-only DataSource assigned further down. Auto fetch is
        // therefore off, and fetchData is called explicitly after setDataSource.
        final ListGrid workstationPrefGrid = new ListGrid();
        workstationPrefGrid.setWidth100();
        workstationPrefGrid.setHeight(250);
        workstationPrefGrid.setShowAllRecords(true);
        workstationPrefGrid.setAutoFetchData(false);
        workstationPrefGrid.setShowHeaderContextMenu(false);
        workstationPrefGrid.setShowHeaderMenuButton(false);

        // Shows the readable alias description, while hovering a cell shows that row's raw
        // printAlias value instead.
        ListGridField printAliasField = new ListGridField("printAliasDesc");
        printAliasField.setWidth("60%");
        printAliasField.setCanFilter(false);
        printAliasField.setShowHover(true);
        printAliasField.setHoverCustomizer(new HoverCustomizer(){

            @Override
            public String hoverHTML(Object value, ListGridRecord record, int rowNum,
                    int colNum) {
                return record.getAttribute("printAlias");
            }});

        ListGridField printerNameField = new ListGridField("printerName");
        printerNameField.setWidth("*");
        printerNameField.setCanFilter(false);
        // Any committed change to a printer cell sets hasChange, which gates the Save handler.
        printerNameField.addChangedHandler(new ChangedHandler() {
            public void onChanged(ChangedEvent event) {
                hasChange = true;
            }
        });

        // Group the workstation's print queues by queue type
        final Map<String, String[]> printerTypeList = new HashMap<String, String[]>();
        // With no workstation, or a workstation with no print queues, the map stays empty and
        // every row's printer editor gets an empty value map.
        WorkstationVO ws = JudPortalUtil.getPortalUserVO().getWorkstationVO();
        if (ws!=null) {
            List<PrintQueueVO> pqList = ws.getPrintQueueVOList();
            if (pqList!=null && pqList.size()>0) {
                for (int i=0;i<pqList.size();i++) {
                    String printQueue = pqList.get(i).getPrintQueue();
                    // The type's array is rebuilt for every queue, and names already present are
                    // skipped. For example, queues A (LASER), B (LASER) and A (LASER) end as LASER
                    // mapped to [A, B].
                    String[] printerList = printerTypeList.get(pqList.get(i).getPrintQueueType());
                    List<String> tmpList = null;
                    if (printerList!=null) {
                        tmpList = ClientUtil.getListByArray(printerList);
                        LogUtil.consoleLog("putting printerList ["+printerList+"]");
                        if (!tmpList.contains(printQueue)) {
                            tmpList.add(printQueue);
                            LogUtil.consoleLog("putting printQueue ["+printQueue+"]");
                        }
                    } else {
                        tmpList = new ArrayList<String>();
                        tmpList.add(printQueue);
                        LogUtil.consoleLog("putting new printQueue ["+printQueue+"]");
                    }
                    LogUtil.consoleLog("putting ["+pqList.get(i).getPrintQueueType()+"], ["+ClientUtil.getArrayByList(tmpList)+"]");
                    // The array is replaced rather than appended to, because it is converted to a
                    // list, extended and converted back.
                    printerTypeList.put(pqList.get(i).getPrintQueueType(), ClientUtil.getArrayByList(tmpList));
                }
            }
        }
        SelectItem printerNameSelectItem = new SelectItem();
        printerNameSelectItem.setAddUnknownValues(false);
        // Only offer the queues that match the row's print queue type
        printerNameField.setEditorValueMapFunction(new EditorValueMapFunction(){
            // Called by the grid when a printer cell is edited. values holds the row's current
            // values, so the row's printQueueType selects the list. A type that is null or absent
            // from printerTypeList yields an empty map, and each queue name serves as both key and
            // display value.
            public Map getEditorValueMap(Map values, ListGridField field, ListGrid grid) {
                String qType = (String)values.get("printQueueType");
                String[] qTypeList = printerTypeList.get(qType);
                Map<String,String> valueMap = new HashMap<String,String>();
                if (qTypeList!=null) {
                    for (int i=0;i<qTypeList.length;i++) {
                        String val = qTypeList[i];
                        valueMap.put(val,val);
                    }
                }
                return valueMap;
            }});
        printerNameField.setEditorType(printerNameSelectItem);
        workstationPrefGrid.setFields(printAliasField, printerNameField);
        // Converts the workstation preference list from PortalPrefUtil into grid records; a null
        // list gives null.
        records = getPortalWorkStationPrefUIByObj(PortalPrefUtil.getPortalWorkStationPrefVOList());

        // Only the records passed on the first build become the DataSource's data. Later panels
        // receive the same instance, and their records are ignored.
        currentData = PortalWorkStationPrefDS.getInstance(records);
        workstationPrefGrid.setDataSource(currentData);
        workstationPrefGrid.fetchData();
        workstationPrefGrid.setCanEdit(true);
        // A single click opens the row editor.
        workstationPrefGrid.setEditEvent(ListGridEditEvent.CLICK);
        workstationPrefGrid.setListEndEditAction(RowEndEditAction.NEXT);

        HLayout hlayout = new HLayout();
        hlayout.setWidth100();
        hlayout.setHeight100();
        hlayout.setStyleName("jud_form_opt_btn");
        vlayout.addMember(workstationPrefGrid);

        final Button saveButton = new Button("Save");
        saveButton.setHeight("30px");
        saveButton.setWidth("80px");
        // Each time the editor leaves a row, that row alone is validated: a failure disables Save
        // and a pass enables it. Save's enabled state therefore reflects only the most recently
        // left row.
        workstationPrefGrid.addRowEditorExitHandler(new RowEditorExitHandler(){

            public void onRowEditorExit(RowEditorExitEvent event) {
                if (!workstationPrefGrid.validateRow(event.getRowNum())) {
                    saveButton.disable();
                }else {
                    saveButton.enable();
                }

            }});
        // Runs only when something has changed and the grid has records. All rows are validated
        // first; if any row fails, Save is disabled and nothing is written.
        saveButton.addClickHandler(new ClickHandler() {

            public void onClick(ClickEvent event) {
                ListGridRecord[] ls = workstationPrefGrid.getRecords();
                if (hasChange && ls!=null) {
                    boolean isValid = true;
                    // The loop does not stop at the first failure, so validateRow runs on every
                    // row.
                    for (int i=0; i<ls.length; i++) {
                        if (!workstationPrefGrid.validateRow(i)) {
                            isValid = false;
                        }
                    }

                    if (isValid) {
                        List<PortalWorkStationPrefVO> updateList = new ArrayList<PortalWorkStationPrefVO>();
                        // Each record is matched to its preference object by printAlias. An alias
                        // with no object is logged at debug level and left out of updateList.
                        for (ListGridRecord eachls : ls) {
                            LogUtil.portalLogTrace("MyPreferences.saveButton.Click(): Print Alias Pref. ListGridRecord: [" +
                                    "row_key="+ eachls.getAttribute("row_key") +
                                    ", wsPrefId=" + eachls.getAttribute("wsPrefId") +
                                    ", alias=" + eachls.getAttribute("printAlias") +
                                    ", printQueue=" + eachls.getAttribute("printerName") +
                                    "]");
                            String printAlias =  eachls.getAttribute("printAlias");
                            String printerName = eachls.getAttribute("printerName");
                            PortalWorkStationPrefVO editVO = PortalPrefUtil.getPortalWorkStationPrefVOByAlias(printAlias);
                            if (editVO!=null) {
                                // The print type is derived from the alias and the chosen printer
                                // name. A null result keeps the object's existing print type,
                                // while the printer name is always overwritten.
                                String pt = PrintUtil.getPrintTypeByPrinterName(printAlias, printerName);
                                if(pt!=null)
                                    editVO.setPrintType(pt);
                                editVO.setPrinterName(printerName);
                                updateList.add(editVO);
                            }else {
                                LogUtil.portalLogDebug("Alias for editing not found: [printAlias=" + printAlias + "]");
                            }
                        }
                        // Passes the edited objects to PortalPrefUtil. No result from this call is
                        // checked before the success dialog is shown.
                        PortalPrefUtil.updatePortalWorkStationPrefVOList(updateList);
                        LogUtil.portalLogTrace("MyPreferences.saveButton.Click(): Click Saving: [" + updateList + "]");
                        workstationPrefGrid.refreshFields();
                        // Clearing the flag makes a repeated Save click do nothing until another
                        // cell changes or Cancel is pressed.
                        hasChange = false;
                        String infoMsg = "Save Successful.";
                        String infoDetail =  "Record(s) Save Completed.";
                        JudSuccessDialog jdd = new JudSuccessDialog("Success", null, infoMsg, infoDetail);
                        jdd.show();

                    }else {
                        saveButton.disable();
                    }

                }

            }
        });
        hlayout.addMember(saveButton);

        // Cancel restores each row's printer name from the preference object with the same
        // printAlias and then redraws the grid; with no records it does nothing. It sets hasChange
        // to true, so a following Save writes the restored names back.
        Button discardButton = new Button("Cancel");
        discardButton.setHeight("30px");
        discardButton.setWidth("80px");
        discardButton.addClickHandler(new ClickHandler() {

            public void onClick(ClickEvent event) {
                    ListGridRecord[] lsGRecord = workstationPrefGrid.getRecords();
                    if (lsGRecord!=null && lsGRecord.length>0) {
                        for (int i=0; i<lsGRecord.length; i++){
                            String printAlias = lsGRecord[i].getAttribute("printAlias");
                            PortalWorkStationPrefVO pVO = PortalPrefUtil.getPortalWorkStationPrefVOByAlias(printAlias);
                            lsGRecord[i].setAttribute("printerName", pVO.getPrinterName());
                            LogUtil.consoleLog("printAlias["+printAlias+"],type["+pVO.getPrintType()+"], printerName["+pVO.getPrinterName()+"] ");
                        }
                        workstationPrefGrid.refreshFields();
                        hasChange = true;
                    }

                }
        });
        hlayout.addMember(discardButton);
        hlayout.setAlign(Alignment.RIGHT);
        vlayout.addMember(hlayout);

        return vlayout;
    }

    /**
     * Client-only DataSource shared by every instance of this panel through a static field. It
     * defines a hidden row_key primary key, hidden wsPrefId and printAlias fields, a read-only
     * description and a required printer name, and serves the records given at creation as its
     * test data.
     */
    public static class PortalWorkStationPrefDS extends DataSource{
        private static PortalWorkStationPrefDS instance = null;

        /**
         * The first call creates the instance with its datas; later calls return that instance
         * whatever datas they pass.
         */
        public static PortalWorkStationPrefDS getInstance(ListGridRecord[] datas){
            if(instance == null){
                instance = new PortalWorkStationPrefDS("PortalWorkStationPrefDS", datas);
            }
            return instance;
        }

        public PortalWorkStationPrefDS(String id, ListGridRecord[] datas){

            setID(id);

            // Sequence field used as the primary key. getPortalWorkStationPrefUIByObj fills it
            // with each record's list index: 0, 1, 2 and so on.
            DataSourceSequenceField rowKeyField = new DataSourceSequenceField("row_key");
            rowKeyField.setHidden(true);
            rowKeyField.setPrimaryKey(true);

            DataSourceIntegerField wsPrefIdField = new DataSourceIntegerField("wsPrefId", "Pref ID");
            wsPrefIdField.setCanEdit(false);
            wsPrefIdField.setHidden(true);

            DataSourceTextField printAlaisField = new DataSourceTextField("printAlias", "Alias");
            printAlaisField.setCanEdit(false);
            printAlaisField.setHidden(true);

            DataSourceTextField printAlaisDescField = new DataSourceTextField("printAliasDesc", "Descriptions");
            printAlaisDescField.setRequired(false);
            printAlaisDescField.setCanEdit(false);

            DataSourceTextField printerNameField = new DataSourceTextField("printerName", "Printer Queue");
            // The DataSource-level value map lists every queue of the workstation, of any type, in
            // print queue list order; the grid's editor value map narrows it per row. With no
            // workstation or no queues, no value map is set.
            WorkstationVO ws = JudPortalUtil.getPortalUserVO().getWorkstationVO();
            String[] queueArray = null;
            if (ws!=null) {
                List<PrintQueueVO> pqList = ws.getPrintQueueVOList();
                if (pqList!=null && pqList.size()>0) {
                    queueArray = new String[pqList.size()];
                    for (int i=0;i<pqList.size();i++) {
                        queueArray[i] = pqList.get(i).getPrintQueue();
                    }
                }
            }
            if (queueArray!=null) {
                printerNameField.setValueMap(queueArray);
            }
            // Required, so the grid's validateRow rejects a row whose printer name is empty.
            printerNameField.setRequired(true);

            setFields(rowKeyField,
            		wsPrefIdField,
            		printAlaisField,
                    printAlaisDescField,
                    printerNameField);

            // setClientOnly(true) serves fetches and edits from the given records in the browser
            // instead of from a server.
            setTestData(datas);
            setClientOnly(true);
        }
    }
    /**
     * Turns each preference object into a PortalWorkStationPrefUI record whose row_key is its
     * index in the list. The description comes from PrintUtil for the alias, and the queue type is
     * the first type PrintUtil lists for that alias, or null when it lists none. A null list
     * returns null and an empty list returns an empty array. The concatenated toString of every
     * record is logged at trace level.
     */
    private static ListGridRecord[] getPortalWorkStationPrefUIByObj(List<PortalWorkStationPrefVO> portalWorkStationPrefVOList){
        ListGridRecord[] returnList = null;
        String addedStr="";
        if(portalWorkStationPrefVOList!=null){
            returnList=new ListGridRecord[portalWorkStationPrefVOList.size()];
            for (int i=0;i<portalWorkStationPrefVOList.size();i++){
                String alias = portalWorkStationPrefVOList.get(i).getPrintAlias();
                String aliasDesc = PrintUtil.getPrintAliasDescByPrintAlias(alias);
                List<String> printQueuetypeList = PrintUtil.getPrintQueueTypeByPrintAlias(alias);
                String printQueuetype = printQueuetypeList!=null && printQueuetypeList.size()>0?printQueuetypeList.get(0):null;
                returnList[i] = new PortalWorkStationPrefUI();

                ((PortalWorkStationPrefUI)returnList[i]).setPortalWorkStationPrefUIByVO(i,aliasDesc,printQueuetype, portalWorkStationPrefVOList.get(i));
                addedStr = addedStr + returnList[i].toString();
            }
        }
        LogUtil.portalLogTrace("MyPreferences.getPortalWorkStationPrefUIByObj(): Return: [" + addedStr + "]");
        return returnList;
    }

    /**
     * Grid record for one workstation preference. All values live in record attributes under the
     * DataSource's field names, plus printQueueType, which the grid's editor value map function
     * reads.
     */
    public static class PortalWorkStationPrefUI extends ListGridRecord{

        public PortalWorkStationPrefUI(){
            super();
        }

        /**
         * Sets the row key, description and queue type, then copies wsPrefId, printAlias and
         * printerName from the preference object, which must not be null.
         */
        public void setPortalWorkStationPrefUIByVO(int rowKey, String aliasDesc, String printQueueType, PortalWorkStationPrefVO portalWorkStationPrefVO){
        	setRowKey(rowKey);
        	setAttribute("printAliasDesc", aliasDesc);
            setAttribute("printQueueType", printQueueType);
            prefiledByObj(portalWorkStationPrefVO);
        }

        private void prefiledByObj( PortalWorkStationPrefVO portalWorkStationPrefVO){
            setAttribute("wsPrefId", portalWorkStationPrefVO.getWsPrefId());
            setAttribute("printAlias", portalWorkStationPrefVO.getPrintAlias());
            setAttribute("printerName", portalWorkStationPrefVO.getPrinterName());
        }

        public void setRowKey(int id) {
            setAttribute("row_key", id);
        }

        /**
         * Returns 0 when row_key is not set, rather than unboxing a null Integer.
         */
        public int getRowKey() {
            return getAttributeAsInt("row_key")==null?0:getAttributeAsInt("row_key");
        }

        /**
         * Likewise returns 0 when wsPrefId is absent.
         */
        public int getWsPrefId(){
            return getAttributeAsInt("wsPrefId")==null?0:getAttributeAsInt("wsPrefId");
        }

        public void setWsPrefId(int wsPrefId){
            setAttribute("wsPrefId", wsPrefId);
        }

        public String getPrintAlias(){
            return getAttribute("printAlias");
        }

        public void setPrintAlias(String printAlias){
        	setAttribute("printAlias", printAlias);
        }

        public String getPrinterName(){
            return getAttribute("printerName");
        }

        public void setPrinterName(String printerName){
        	setAttribute("printerName", printerName);
        }

    }

    /**
     * Passes this panel to the superclass's getJudLayout and returns the result.
     */
    public JudVLayout getJudLayout() {
        return super.getJudLayout(this);
    }

}
