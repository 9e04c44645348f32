// Stand-in for AdMob's SDK (Google Mobile Ads), not the real one.
package com.google.android.gms.ads.mediation;

public interface MediationAdapter {
}
