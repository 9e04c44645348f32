/*
 * Callbacks that report bytes read per chunk and each chunk's end or failure.
 */
package com.up.ads.tool.down;

public interface DownListener {

    public void onTaskEnd(boolean finished, Exception error, int code, ChunkInfo chunkInfo, long totalLength);

    public void onProgress(long n, int chunkIndex);
}
