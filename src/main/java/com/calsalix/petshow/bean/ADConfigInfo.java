package com.calsalix.petshow.bean;

/**
 * The stored ad config; the code reads none of its members.
 */
public class ADConfigInfo {
}
