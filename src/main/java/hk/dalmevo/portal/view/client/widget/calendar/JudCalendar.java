package hk.dalmevo.portal.view.client.widget.calendar;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.dom.client.Element;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.DOM;
import com.smartgwt.client.types.ViewName;
import com.smartgwt.client.widgets.calendar.Calendar;
import com.smartgwt.client.widgets.calendar.CalendarEvent;
import com.smartgwt.client.widgets.calendar.CalendarView;
import com.smartgwt.client.widgets.calendar.DisableDateCustomizer;
import com.smartgwt.client.widgets.calendar.events.DateChangedEvent;
import com.smartgwt.client.widgets.calendar.events.DateChangedHandler;
import com.smartgwt.client.widgets.events.MouseMoveEvent;
import com.smartgwt.client.widgets.events.MouseMoveHandler;
import com.smartgwt.client.widgets.events.ResizedEvent;
import com.smartgwt.client.widgets.events.ResizedHandler;

import hk.dalmevo.portal.view.client.util.JudPortalUtil;
import hk.dalmevo.portal.view.client.vo.HolidayVO;

import java.util.Date;

/**
 * Month-view calendar that marks holidays in each day cell and highlights today's cell.
 */
public class JudCalendar extends Calendar {

    private DisableDateCustomizer disableDateCustomizer;

    public JudCalendar(boolean maxView) {
        setWidth100();
        setHeight100();
        this.setShowDayView(maxView);
        this.setShowWeekView(maxView);
        this.setShowMonthView(true);

        
        this.setShowOtherDays(false);
        this.setShowDayHeaders(false);

        this.setShowDatePickerButton(true);
        this.setShowDateChooser(false);

        this.setCanCreateEvents(false);
        this.setShowAddEventButton(false);

        // Weekends stay enabled here; the holiday customizer alone decides which days are
        // disabled, and it disables only Sundays.
        this.setDisableWeekends(false);

        this.setCurrentViewName(ViewName.MONTH);
        
        HolidayCustomizer holidayCustomizer = new HolidayCustomizer(JudPortalUtil.getHolidayVOList());
        this.setDisableDateCustomizer(holidayCustomizer);

        // The today highlight is written straight into the DOM, so every redraw trigger (resize,
        // mouse move, date change) reapplies it.
        this.addResizedHandler(new ResizedHandler() {
                
                @Override
                public void onResized(ResizedEvent event) {
                    setToday();
                }
            });
        
        this.addMouseMoveHandler(new MouseMoveHandler() {
                @Override
                public void onMouseMove(MouseMoveEvent event) {
                    setToday();
                }
            });
        
        this.addDateChangedHandler(new DateChangedHandler(){
                    
                    @Override
                    public void onDateChanged(DateChangedEvent event) {
                        setToday();
                    }
                });
    }
    
    /**
     * SmartGWT 2.5's Calendar cannot disable single dates, so the customizer is kept here and the
     * month view asks it for each day cell it draws: a disabled day gets the skin's disabled day
     * style, as the weekends of setDisableWeekends do. Must be called before the calendar is drawn.
     */
    public void setDisableDateCustomizer(DisableDateCustomizer disableDateCustomizer) {
        this.disableDateCustomizer = disableDateCustomizer;
        setAttribute("monthViewProperties", getMonthViewProperties(), false);
    }

    private boolean isDisabledDate(double time) {
        return disableDateCustomizer != null
                && disableDateCustomizer.shouldDisableDate(new Date((long) time), new CalendarView(ViewName.MONTH));
    }

    /**
     * The month view's day body style, with "Disabled" appended for the days the customizer
     * disables; header rows, other months' days and weekends already disabled keep their style.
     * Each month view row holds the date of its column dayN under dateN.
     */
    private native JavaScriptObject getMonthViewProperties() /*-{
        var self = this;
        return {
            getBaseStyle : function (record, rowNum, colNum) {
                var style = $wnd.isc.MonthSchedule.getPrototype().getBaseStyle.apply(this, arguments),
                    date = record[this.getFieldName(colNum).replace("day", "date")];
                if (style == this.creator.dayBodyBaseStyle && date != null
                        && self.@hk.dalmevo.portal.view.client.widget.calendar.JudCalendar::isDisabledDate(D)(date.getTime())) {
                    style += "Disabled";
                }
                return style;
            }
        };
    }-*/;

    public void setToday(){
        try{
        Date date = new Date();
        // Must build the id exactly as getDayBodyHTML does. Month and day are not zero-padded, so
        // 2024-1-11 and 2024-11-1 both give "2024111".
        String today = ""+(1900+date.getYear()) + (1+date.getMonth()) + date.getDate();
        Element el = DOM.getElementById(today);
        // Two levels up from the id div is taken as the cell to colour; this depends on the
        // calendar's cell markup.
        el = el.getParentElement().getParentElement();
        String style = el.getAttribute("style");
        // Appends to the existing style, so repeated calls keep adding the same background rule.
        el.setAttribute("style", style + "background:#ffd24d;");
        }catch(Exception e){}
    }

    @Override
    public String getDayBodyHTML(Date date, CalendarEvent[] events, Calendar calendar, int rowNum, int colNum) {
        String id = ""+(1900+date.getYear()) + (1+date.getMonth()) + date.getDate();
        // The id on this div is what setToday looks up.
        String returnStr = "<div id='"+id+"'>" + date.getDate();
        HolidayVO vo = JudPortalUtil.getHolidayVO(date);
        // Holiday description is escaped for HTML, both as tooltip and as text.
        if(vo!=null)
        returnStr = returnStr + "<br/><div title='" + SafeHtmlUtils.htmlEscape(vo.getDesc()) + "' style='padding: 5px; white-space: pre-wrap; white-space: -moz-pre-wrap; white-space: -pre-wrap; white-space: -o-pre-wrap; word-wrap: break-word;'>" + SafeHtmlUtils.htmlEscape(vo.getDesc())+"</div>";
        return returnStr + "</div>";
    }
}
