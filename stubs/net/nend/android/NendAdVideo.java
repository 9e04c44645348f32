// Stand-in for nend's SDK, not the real one.
package net.nend.android;

public class NendAdVideo {
}
