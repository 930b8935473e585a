package com.melvilia.task.pro.model;

/**
 * One task slot of the task centre: its picture and state.
 */
public class TaskItem {
    public String img;
    public int status;
}
