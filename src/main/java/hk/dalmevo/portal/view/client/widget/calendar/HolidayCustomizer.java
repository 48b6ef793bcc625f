/*
 * Marks calendar dates as disabled when they fall on a Sunday or match a date in the holiday list
 * given to the constructor; JudCalendar asks shouldDisableDate about each month-view day it
 * styles.
 */
package hk.dalmevo.portal.view.client.widget.calendar;

import com.smartgwt.client.widgets.calendar.CalendarView;
import com.smartgwt.client.widgets.calendar.DisableDateCustomizer;

import hk.dalmevo.portal.view.client.util.ClientUtil;
import hk.dalmevo.portal.view.client.vo.HolidayVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HolidayCustomizer extends DisableDateCustomizer {
       
    private List<HolidayVO> holidayVOList = new ArrayList<HolidayVO>();

    public HolidayCustomizer(List<HolidayVO> holidayVOList){
        this.holidayVOList = holidayVOList;
    }
    
    public boolean isHoliday(Date date) {
    boolean result = false;
    // A null date, a null list or an empty list gives false; otherwise two dates match when their
    // ClientUtil.getDateFormat strings are equal, and the first match ends the scan.
    if (date != null && holidayVOList != null && holidayVOList.size() > 0) {
        for (HolidayVO vo : holidayVOList) {
            if (ClientUtil.getDateFormat(date).equals(ClientUtil.getDateFormat(vo.getDate()))) {
                result = true;
                break;
            }
        }
    }
    return result;
}

@Override
public boolean shouldDisableDate(Date date, CalendarView view) {
    return ClientUtil.isSun(date) || isHoliday(date);
}
}
