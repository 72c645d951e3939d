// Stand-in for the ad SDK, which no registry here serves: the app only names this type.
package com.google.android.gms.ads;

/**
 * Not a view here, unlike the SDK's AdView.
 */
public class AdView {
}
