/*
 * Declares an empty ad configuration class with no members.
 */
package com.admob.mobileads.common.config;

public class AdConfig {
}
