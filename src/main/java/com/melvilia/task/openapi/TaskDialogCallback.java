package com.melvilia.task.openapi;

/**
 * Listener slot held by TaskManager; nothing in the app registers one yet.
 */
public interface TaskDialogCallback {
}
