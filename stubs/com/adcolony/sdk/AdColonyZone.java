// Stand-in for AdColony's SDK, not the real one.
package com.adcolony.sdk;

public class AdColonyZone {
}
