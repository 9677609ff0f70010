/*
 * Memberless marker interface, implemented by the consultants, groups and homepage screens.
 */
package com.zalroro.mobile.activity;

public interface DisableBackButton {}
