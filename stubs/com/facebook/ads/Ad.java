/* Stand-in for the ad service's SDK (no ad network here): an ad as its listener sees it. */
package com.facebook.ads;

public interface Ad {
}
