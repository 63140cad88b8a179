package ru.brivinor.auto.service.notifications;

/**
 * State of the daily coins notification.
 */
public class CoinsNotification extends PeriodicNotification {
}
