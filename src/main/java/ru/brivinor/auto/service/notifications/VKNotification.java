package ru.brivinor.auto.service.notifications;

/**
 * State of the weekly VK reminder.
 */
public class VKNotification extends PeriodicNotification {
}
