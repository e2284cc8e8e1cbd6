/*
 * Declares an empty banner configuration class with no fields or methods.
 */
package com.admob.mobileads.banner;

public class BannerAdConfig {
}
