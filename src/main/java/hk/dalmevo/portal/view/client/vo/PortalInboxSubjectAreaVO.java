/*
 * Describes one subject area of an inbox message with a plain description, simplified and
 * traditional Chinese descriptions, and a sequence number. compareTo orders areas by that sequence
 * alone, largest first, with unsequenced areas last. This matches the ordering of
 * PortalInboxAttachmentVO, and toString lists all four fields.
 */
package hk.dalmevo.portal.view.client.vo;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;

public class PortalInboxSubjectAreaVO implements Serializable, IsSerializable, Comparable<PortalInboxSubjectAreaVO>{

    private static final long serialVersionUID = 1L;
    
    private String subjectAreaDesc;
    private String subjectAreaDescChinSimpl;
    private String subjectAreaDescChinTrad;
    /**
     * An Integer so that an area may have no sequence; compareTo handles the null case.
     */
    private Integer subjectAreaSeq;
    
    public String getSubjectAreaDesc() {
        return subjectAreaDesc;
    }
    public void setSubjectAreaDesc(String subjectAreaDesc) {
        this.subjectAreaDesc = subjectAreaDesc;
    }
    public String getSubjectAreaDescChinSimpl() {
        return subjectAreaDescChinSimpl;
    }
    public void setSubjectAreaDescChinSimpl(String subjectAreaDescChinSimpl) {
        this.subjectAreaDescChinSimpl = subjectAreaDescChinSimpl;
    }
    public String getSubjectAreaDescChinTrad() {
        return subjectAreaDescChinTrad;
    }
    public void setSubjectAreaDescChinTrad(String subjectAreaDescChinTrad) {
        this.subjectAreaDescChinTrad = subjectAreaDescChinTrad;
    }
    public Integer getSubjectAreaSeq() {
        return subjectAreaSeq;
    }
    public void setSubjectAreaSeq(Integer subjectAreaSeq) {
        this.subjectAreaSeq = subjectAreaSeq;
    }
    
    @Override
    public String toString() {
        return "PortalInboxSubjectAreaVO [subjectAreaDesc=" + subjectAreaDesc + ", subjectAreaDescChinSimpl="
                + subjectAreaDescChinSimpl + ", subjectAreaDescChinTrad=" + subjectAreaDescChinTrad
                + ", subjectAreaSeq=" + subjectAreaSeq + "]";
    }
    /**
     * Only subjectAreaSeq is compared, so areas with different descriptions but the same sequence
     * compare as 0.
     */
    @Override
    public int compareTo(PortalInboxSubjectAreaVO other) {
        // Areas without a sequence sort last: -1 when only the other area has none, 1 when only
        // this one lacks it, and 0 when neither has one.
        int returnVal = (subjectAreaSeq != null) ? -1 : 0;
        // A null other argument throws NullPointerException here.
        if (other.getSubjectAreaSeq() != null){
            if (subjectAreaSeq != null){
                // Sorts in descending order. With this sequence 1 and the other sequence 3,
                // 3.compareTo(1) is positive, so this area sorts after the other.
                returnVal = other.getSubjectAreaSeq().compareTo(subjectAreaSeq);
            }
            else{
                returnVal = 1;
            }
        }
        return returnVal;

    }
    
    
}
