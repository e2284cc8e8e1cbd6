// Stand-in for the Google Mobile Ads SDK's mediation ad configuration, handed in by the host.
package com.google.android.gms.ads.mediation;

import android.location.Location;

public interface MediationAdConfiguration {
    Location getLocation();
}
