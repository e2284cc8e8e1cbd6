/*
 * Declares an empty package-private class, which NativeImageConverter instantiates.
 */
package com.admob.mobileads.nativeads;

class NativeAdPlaceholder {
}
