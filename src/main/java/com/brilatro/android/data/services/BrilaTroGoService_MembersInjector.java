/*
 * The injection graph calls these static setters, one per dependency, on an already created
 * BrilaTroGoService. The fields stay null until they run, so injection has to finish before the
 * service uses them.
 */
package com.brilatro.android.data.services;

import app.notification.NotificationHandler;
import app.prefs.FileRepository;
import app.prefs.FormRepository;
import app.prefs.WorkflowDataSource;

/**
 * Sets the service's injected fields, which are package-private; each call replaces what the
 * service held before.
 */
public final class BrilaTroGoService_MembersInjector {
    /**
     * The private constructor keeps this holder of static setters from being instantiated.
     */
    private BrilaTroGoService_MembersInjector() {
    }

    /**
     * The taskRepository field is typed FormRepository.
     */
    public static void injectTaskRepository(BrilaTroGoService instance, FormRepository taskRepository) {
        instance.taskRepository = taskRepository;
    }

    public static void injectFileSender(BrilaTroGoService instance, FileRepository fileSender) {
        instance.fileSender = fileSender;
    }

    public static void injectNotificationHandler(BrilaTroGoService instance, NotificationHandler notificationHandler) {
        instance.notificationHandler = notificationHandler;
    }

    public static void injectAttachmentRepository(BrilaTroGoService instance, WorkflowDataSource attachmentRepository) {
        instance.attachmentRepository = attachmentRepository;
    }
}
