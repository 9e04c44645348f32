// Stand-in for AdMob's SDK (Google Mobile Ads), not the real one.
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationAdapter;

public final class AdMobAdapter implements MediationAdapter {
}
