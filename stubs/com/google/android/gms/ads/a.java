// Stand-in for the Google Mobile Ads SDK's ad error (obfuscated name as the adapter calls it).
package com.google.android.gms.ads;

public class a {
    private final int code;
    private final String message;
    private final String domain;

    public a(int code, String message, String domain) {
        this(code, message, domain, null);
    }

    public a(int code, String message, String domain, a cause) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }
}
