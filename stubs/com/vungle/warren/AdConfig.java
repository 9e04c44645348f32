// Stand-in for Vungle's SDK, not the real one.
package com.vungle.warren;

public class AdConfig {
}
