/*
 * Mutable record of one chunk: its current position, its index and its end offset.
 */
package com.up.ads.tool.down;

public class ChunkInfo {
    public long position;
    public int index;
    public long end;
}
