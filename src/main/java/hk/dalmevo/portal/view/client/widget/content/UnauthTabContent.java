/*
 * Fills its whole parent with a borderless, zero-spacing layout whose only member is an HTML pane
 * that loads the public unauthorized page, passing the error message as the errmsg query
 * parameter.
 */
package hk.dalmevo.portal.view.client.widget.content;

import com.google.gwt.http.client.URL;
import com.smartgwt.client.types.ContentsType;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.HTMLPane;

/**
 * Public Area Tab Content
 */
public class UnauthTabContent extends JudHLayout {

    public UnauthTabContent(String errMsg) {
        super();

        setWidth100();
        setHeight100();
        setPadding(0);
        setMargin(0);
        setLayoutMargin(0);
        setMembersMargin(0);
        setOverflow(Overflow.VISIBLE);
        setBorder("0px");

        HTMLPane html = new HTMLPane();
        html.setShowEdges(false);
        // PAGE loads the URL as a separate page in its own frame, so the JSP keeps its own styles
        // and scripts instead of being merged into this layout.
        html.setContentsType(ContentsType.PAGE);
        html.setOverflow(Overflow.VISIBLE);

        // errMsg is encoded for the query, and a null becomes the literal text "null".
        html.setContentsURL("pages/public/unauthorized.jsp?errmsg=" + URL.encodeQueryString(String.valueOf(errMsg)));

        this.addMember(html);
    }

    public JudHLayout getJudLayout() {
        return super.getJudLayout(this);
    }

}
