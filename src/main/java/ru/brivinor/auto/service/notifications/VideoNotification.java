package ru.brivinor.auto.service.notifications;

/**
 * State of the weekly rewarded video reminder.
 */
public class VideoNotification extends PeriodicNotification {
}
