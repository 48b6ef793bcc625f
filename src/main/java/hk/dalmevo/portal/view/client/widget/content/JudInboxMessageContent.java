/*
 * Shows the current inbox message, read from MessageUtil.getInboxMessageDetail, as a vertical
 * stack: a title label, a two-column header form, a horizontal rule, and a scrolling area with the
 * message body and one download link per attachment. initLayout builds everything once, called
 * from the constructor, and shows "N/A" for missing values. When the message has an attachment
 * list, a hidden anchor with id download_id is also added and passed to the inbox pane's
 * setAttHTML.
 */
package hk.dalmevo.portal.view.client.widget.content;

import com.google.gwt.user.client.ui.HTML;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.StaticTextItem;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.layout.VLayout;

import hk.dalmevo.portal.view.client.util.JudPortalUtil;
import hk.dalmevo.portal.view.client.util.MessageUtil;
import hk.dalmevo.portal.view.client.vo.PortalInboxAttachmentVO;
import hk.dalmevo.portal.view.client.vo.PortalInboxContentVO;
import hk.dalmevo.portal.view.client.vo.PortalInboxSubjectAreaVO;
import hk.dalmevo.portal.view.client.widget.button.JudFileDownloadLink;
import hk.dalmevo.portal.view.client.widget.inbox.JudInboxMessagePan;

import java.util.Collections;
import java.util.List;

public class JudInboxMessageContent extends JudVLayout{

 
  private static final String TITLE_DATE = "Date";
  private static final String TITLE_SUBJECT_AREA = "Subject Area";
  private static final String TITLE_FROM = "From";
  private static final String TITLE_TO = "To";
  private static final String SP_SUBJECT_AREA=",";
  private static final int MAX_FILE_NAME_LENGHT=20;

	public JudInboxMessageContent() {
            initLayout();
        }
  protected void initLayout(){
        // The message detail must be non-null, because its getters are called without checking the
        // object itself.
        PortalInboxContentVO inboxMsgDetail =  MessageUtil.getInboxMessageDetail();
        setWidth100();
        setHeight100();
        setOverflow(Overflow.HIDDEN);

        String titleVal = "N/A";
        if(inboxMsgDetail.getTitle() != null){
            titleVal = inboxMsgDetail.getTitle();
        }

        // Title, sender, recipient, subject areas and content pass through getHTMLSafeStr before
        // display. Date does not.
        Label titleLabel = new Label(MessageUtil.getHTMLSafeStr(titleVal));

        titleLabel.setWrap(false);
        // Turning wrapping off keeps a long title on one line at the default 40px height.
        titleLabel.setDefaultHeight(40);
        titleLabel.setStyleName("mail_title");

        //Placeholder for the date, msgTo, msgFrom, etc

        DynamicForm msgHeader = new DynamicForm();
        msgHeader.setNumCols(2);
        msgHeader.setWidth100();
        // Column one holds the item titles at 120px and column two takes the rest, so each header
        // field fills one row.
        msgHeader.setColWidths(new Object[]{"120", "*"});
        msgHeader.setWrapItemTitles(false);                        
        String msgDateVal = "N/A";

        if(inboxMsgDetail.getCreateDt() != null){
            msgDateVal = MessageUtil.getMsgDatetimeFormat(inboxMsgDetail.getCreateDt());
        }
        
        TextItem msgDate = new TextItem();
        msgDate.setTitle(TITLE_DATE);
        // Using StaticTextItem as the editor shows each header value as read-only text instead of
        // an input box.
        msgDate.setEditorType(new StaticTextItem());
        msgDate.setValue(msgDateVal);

        String subjAreaVal = "N/A";
        // A list that is present but empty gives an empty string, not "N/A". Sorting reorders the
        // returned list in place by its elements' natural order, and the descriptions are then
        // joined with commas, so sorted descriptions A and B give "A,B".
        if(inboxMsgDetail.getInboxSubjectArea()!=null){
          subjAreaVal = "";
          List<PortalInboxSubjectAreaVO> subjAreaVOList =inboxMsgDetail.getInboxSubjectArea();
          Collections.sort(subjAreaVOList);
          for(int i=0;i<subjAreaVOList.size(); i++){
              subjAreaVal= subjAreaVal+(i>0?SP_SUBJECT_AREA:"")+MessageUtil.getHTMLSafeStr(subjAreaVOList.get(i).getSubjectAreaDesc());
          }
        }
        
        TextItem subjectArea = new TextItem();
        subjectArea.setTitle(TITLE_SUBJECT_AREA);
        subjectArea.setEditorType(new StaticTextItem());
        subjectArea.setValue(subjAreaVal);
        
 
        String msgFromVal = "N/A";
        if(inboxMsgDetail.getMessageFrom() != null){
            msgFromVal = MessageUtil.getHTMLSafeStr(inboxMsgDetail.getMessageFrom());
        }

        TextItem msgFrom = new TextItem();
        msgFrom.setTitle(TITLE_FROM);
        msgFrom.setEditorType(new StaticTextItem());
        msgFrom.setValue(msgFromVal);
        
        String msgToVal = "N/A";
        // The To field shows the logged-in user's login name, not a recipient stored on the
        // message.
        if(JudPortalUtil.getPortalUserVO()!=null){
            msgToVal = MessageUtil.getHTMLSafeStr(JudPortalUtil.getPortalUserVO().getLoginName());
        }

        TextItem msgTo = new TextItem();
        msgTo.setTitle(TITLE_TO );
        msgTo.setEditorType(new StaticTextItem());
        msgTo.setValue(msgToVal);       

        
        /* Include more fields if necessary*/
        msgHeader.setFields(new FormItem[]{msgDate, subjectArea, msgFrom, msgTo});
        
        addMember(titleLabel);
        addMember(msgHeader);
        
        //Separator
        HTML hrHTML = new HTML("<hr />");
        hrHTML.setHeight("1px");
        addMember(hrHTML);
        
        //Message detail
        Canvas msgDetail = new Canvas();
            msgDetail.setStyleName("mail_content");
            msgDetail.setHeight100();
            msgDetail.setWidth100();
            msgDetail.setPadding(0);
            msgDetail.setCanDragResize(false);
            msgDetail.setShowEdges(false);
        String msgContentVal = "N/A";
        if(inboxMsgDetail.getContent()!= null){
            msgContentVal = MessageUtil.getHTMLSafeStr(inboxMsgDetail.getContent());
        }
        msgDetail.setContents(msgContentVal);

        
        final VLayout attachmentLayout= new VLayout();
        attachmentLayout.setWidth100();
        // The "*" height gives this area whatever height the title, header and rule leave free.
        // AUTO overflow scrolls the body and links inside it, while the outer layout hides its own
        // overflow.
        attachmentLayout.setHeight("*");
        attachmentLayout.setMembersMargin(10);
         attachmentLayout.setOverflow(Overflow.AUTO);

        attachmentLayout.addMember(msgDetail);
        if(inboxMsgDetail.getInboxAttachment()!=null){
            List<PortalInboxAttachmentVO> attachVOList=inboxMsgDetail.getInboxAttachment();
            // Links are added in the sorted order of the attachment list. An empty list adds no
            // links but still adds the hidden anchor below.
            Collections.sort(attachVOList);
            for(PortalInboxAttachmentVO eachVO : attachVOList){
               JudFileDownloadLink attachmentHTML = new JudFileDownloadLink(eachVO.getAttachmentFileName(),eachVO.getAttachmentRepoCd(), eachVO.getAttachmentFileId());
                  attachmentLayout.addMember(attachmentHTML);
                }

                // The hidden anchor and its holder are created only when an attachment list
                // exists, and in that case the pane returned by getInBoxMessagePan must be
                // non-null.
                HTML attHTML = new HTML("<div style ='display: none;'> <a id='download_id' href='' download='file'></a></div>");
                attHTML.setHeight("1px");
                attHTML.setWidth("1px");
                JudInboxMessagePan inboxPan= JudPortalUtil.getInBoxMessagePan();
                inboxPan.setAttHTML(attHTML);

                attachmentLayout.addMember(attHTML);

          }
        addMember(attachmentLayout);
  }
    
    public JudVLayout getJudLayout(){
    
    return super.getJudLayout(this);
    
    }
  
}
