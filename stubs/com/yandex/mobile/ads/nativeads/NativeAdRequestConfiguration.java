// Stand-in for the Yandex Mobile Ads SDK's native ad request: an ad request that keeps its block id.
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.common.AdRequest;

public class NativeAdRequestConfiguration extends AdRequest {
    private final String blockId;

    private NativeAdRequestConfiguration(Builder builder) {
        super(builder);
        blockId = builder.blockId;
    }

    public String getBlockId() {
        return blockId;
    }

    public static class Builder extends AdRequest.Builder {
        private final String blockId;

        public Builder(String blockId) {
            this.blockId = blockId;
        }

        @Override
        public NativeAdRequestConfiguration build() {
            return new NativeAdRequestConfiguration(this);
        }
    }
}
