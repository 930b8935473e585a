package com.calsalix.petshow.bean;

/**
 * EventBus: the app came back to the front.
 */
public class EB_BackToFront {
}
