// Stand-in for ironSource's SDK, not the real one.
package com.ironsource.mediationsdk.model;

public class Placement {
}
