package com.melvilia.task.pro.model;

/**
 * A progress step of a multi-step task.
 */
public class ProgressItem {
}
