package ru.brivinor.auto.service.notifications;

/**
 * Stored state of one repeating notification. Gson writes and reads these fields, so a new
 * object (nothing stored yet) has never been displayed.
 */
public class PeriodicNotification {

    private long lastDisplayedTime;
    private boolean appWasOpened;
    private boolean showDialog;

    /**
     * When the notification was last displayed to an app that had been opened, in
     * System.currentTimeMillis() time; 0 if never.
     */
    public long getLastDisplayedTime() {
        return lastDisplayedTime;
    }

    public void setLastDisplayedTime(long lastDisplayedTime) {
        this.lastDisplayedTime = lastDisplayedTime;
    }

    /**
     * True when the app was opened since the last notification tick.
     */
    public boolean appWasOpened() {
        return appWasOpened;
    }

    public void setAppWasOpened(boolean appWasOpened) {
        this.appWasOpened = appWasOpened;
    }

    /**
     * True when the next start of the app should show this notification's dialog.
     */
    public boolean showDialog() {
        return showDialog;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }
}
