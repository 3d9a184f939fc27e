/* Stand-in for the ad view: ad services are not rebuilt here, and ApplicationExplorerActivity only declares a field of this type. */
package com.google.android.gms.ads;

/**
 * The real AdView is a ViewGroup; this class is not a View at all.
 */
public class AdView {
}
