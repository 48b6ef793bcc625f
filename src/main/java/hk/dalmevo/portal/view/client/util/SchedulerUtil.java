package hk.dalmevo.portal.view.client.util;

import com.google.gwt.user.client.Timer;

import hk.dalmevo.portal.view.client.widget.template.JudHeader;

import java.util.Date;

/**
 * <p>
 * Judiciary Portal scheduler
 * </p>
 */
public class SchedulerUtil {

    /**
     * The interval is in milliseconds: 1500000 ms is 25 minutes and 15000 ms is 15 seconds.
     */
    private static int EXTEND_SESSION_INTERVAL = 1500000;
    private static int PORTAL_TIMER_INTERVAL = 15000;

    /**
     * Failures are logged rather than rethrown, so one failed extension does not stop the
     * repeating timer.
     */
    private static Timer extendSessionWorker = new Timer() {
        public void run() {
            try {
                JsUtil.extendSession();
            } catch (Exception e) {
                JsUtil.consoleLog("Fail to extend portal session.");
            }
        }
    };

    /** The portal timer worker. */
    private static Timer portalTimerWorker = new Timer() {
        public void run() {
            try {
                Date clientDatetime = new Date();
                long clientDatetimeInMill = clientDatetime.getTime();
                // The header shows server time, estimated as the client clock plus the stored
                // server-minus-client offset.
                long serverDatetimeInMill = clientDatetimeInMill + JudPortalUtil.getTimeDiffBtwServerClient();
                Date serverDatetime = new Date(serverDatetimeInMill);
                String serverDatetimeStr = ClientUtil.getLongDatetimeFormat(serverDatetime);

                // Any exception, including a missing header, is swallowed, so the clock update is
                // skipped for that tick only.
                JudHeader header = JudPortalUtil.getPortalHeader();
                header.setHeaderDatetime(serverDatetimeStr);
            } catch (Exception e) {
                // Do nothing
            }
        }
    };

    /**
     * Checks if is extend session worker running.
     * 
     * @return true, if is extend session worker running
     */
    public static boolean isExtendSessionWorkerRunning() {
        return extendSessionWorker.isRunning();
    }

    /**
     * Start extend session worker.
     */
    public static void startExtendSessionWorker() {
        // The running check prevents a second scheduleRepeating call from resetting the interval
        // countdown.
        if (!SchedulerUtil.isExtendSessionWorkerRunning()) {
            extendSessionWorker.scheduleRepeating(EXTEND_SESSION_INTERVAL);
        }
    }

    /**
     * Stop extend session work.
     */
    public static void stopExtendSessionWork() {
        if (SchedulerUtil.isExtendSessionWorkerRunning()) {
            extendSessionWorker.cancel();
        }
    }

    /**
     * Checks if is portal timer worker running.
     *
     * @return true, if is portal timer worker running
     */
    private static boolean isPortalTimerWorkerRunning() {
        return portalTimerWorker.isRunning();
    }

    /**
     * Start portal timer worker.
     */
    public static void startPortalTimerWorker() {
        // Once started, the portal timer has no stop method in this class.
        if (!SchedulerUtil.isPortalTimerWorkerRunning()) {
            portalTimerWorker.scheduleRepeating(PORTAL_TIMER_INTERVAL);
        }
    }
}
