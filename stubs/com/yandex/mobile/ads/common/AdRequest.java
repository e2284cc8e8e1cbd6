// Stand-in for the Yandex Mobile Ads SDK's ad request: keeps what its builder was given.
package com.yandex.mobile.ads.common;

import android.location.Location;

import java.util.List;
import java.util.Map;

public class AdRequest {
    private final Map<String, String> parameters;
    private final Location location;
    private final List<String> contextTags;

    protected AdRequest(Builder builder) {
        parameters = builder.parameters;
        location = builder.location;
        contextTags = builder.contextTags;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public Location getLocation() {
        return location;
    }

    public List<String> getContextTags() {
        return contextTags;
    }

    public static class Builder {
        private Map<String, String> parameters;
        private Location location;
        private List<String> contextTags;

        public Builder setParameters(Map<String, String> parameters) {
            this.parameters = parameters;
            return this;
        }

        public Builder setLocation(Location location) {
            this.location = location;
            return this;
        }

        public Builder setContextTags(List<String> contextTags) {
            this.contextTags = contextTags;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
