/*
 * Tracks download progress for one URL as a set of byte-range chunks plus a running total of
 * completed bytes. It saves that state to a file at the target path with ".tmp" appended. The
 * constructor tries to reload the saved state at once, and a saved record is reused only if its
 * stored URL matches. Callers add chunks, report progress through addProgress, and checkpoint with
 * saveToFile; isComplete compares completed bytes with the total length.
 */
package com.up.ads.tool.down;

import android.util.SparseArray;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class DownRecord {
    /**
     * saveToFile looks chunks up by keys 0 to size-1, so chunk indexes need to run contiguously
     * from zero.
     */
    private SparseArray<ChunkInfo> chunks;
    /**
     * Sum of all progress added across every chunk; it is restored from the temp file on resume.
     */
    private long completedBytes = 0;
    private String tempPath;
    private long totalLength;
    private String url;
    protected boolean loaded;

    public DownRecord(String url, String path) {
        this.url = url;
        this.tempPath = path + ".tmp";
        // loadFromFile sets loaded to false first, and its return value then replaces that.
        this.loaded = loadFromFile(url);
    }

    int chunkCount() {
        return this.chunks == null ? 0 : this.chunks.size();
    }

    ChunkInfo getChunk(int index) {
        return this.chunks == null ? null : chunks.get(index);
    }

    void setTotalLength(long total) {
        this.totalLength = total;
    }

    /**
     * Synchronized, so threads reporting progress update completedBytes one at a time. Progress
     * for an index with no chunk is ignored.
     */
    synchronized void addProgress(long n, int chunkIndex) {
        ChunkInfo chunk = chunks.get(chunkIndex);
        if (chunk != null)
            advanceChunk(chunk, n);
    }

    /**
     * If an index is repeated, its earlier chunk is replaced, but completedBytes is left as it is.
     */
    void addChunk(long start, long end, int chunkIndex) {
        ChunkInfo chunk;
        if (chunks == null) {
            chunks = new SparseArray<>();
        }

        chunk = new ChunkInfo();
        chunk.position = start;
        chunk.end = end;
        chunk.index = chunkIndex;
        chunks.append(chunkIndex, chunk);
    }

    /**
     * This method has no lock of its own; addProgress is the synchronized caller.
     */
    void advanceChunk(ChunkInfo chunk, long moreBytes) {
        chunk.position += moreBytes;
        completedBytes += moreBytes;
    }

    boolean loadFromFile(String url) {
        FileInputStream fis = null;
        DataInputStream dis = null;
        boolean resumable = false;
        try {
            this.loaded = false;
            File inputFile = new File(this.tempPath);
            if (!inputFile.exists())
                return false;

            fis = new FileInputStream(inputFile);
            dis = new DataInputStream(fis);
            // The stored URL is read first. On a mismatch, the file's state is ignored and
            // this.url is reset to the requested URL.
            this.url = dis.readUTF();
            if (url.equals(this.url)) {
                // The read order (count, completed bytes, total, then a position/end pair per
                // chunk) must match the write order in saveToFile.
                int numChunks = dis.readInt();
                this.completedBytes = dis.readLong();
                this.totalLength = dis.readLong();
                if (chunks != null)
                    chunks.clear();

                chunks = new SparseArray<>();

                for (int i = 0; i < numChunks; ++i) {
                    ChunkInfo chunk = new ChunkInfo();
                    chunk.position = dis.readLong();
                    chunk.end = dis.readLong();
                    // Indexes are reassigned as 0 to n-1 in file order.
                    chunk.index = i;
                    chunks.append(i, chunk);
                }
                resumable = true;
            } else {
                this.url = url;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            this.deleteTempFile();
        } finally {
            if (dis != null)
                try {
                    dis.close();
                } catch (Throwable e2) {
                }
            if (fis != null)
                try {
                    fis.close();
                } catch (Throwable e2) {
                }

        }

        return resumable;
    }

    boolean isComplete() {
        // The > 0 test keeps an empty record with a total of 0 from counting as complete. For
        // example, a total of 1000 is complete only when progress sums to exactly 1000.
        return this.completedBytes > 0 && this.completedBytes == this.totalLength;
    }


    boolean saveToFile() {
        FileOutputStream fos = null;
        DataOutputStream dos = null;
        try {
            File tempFile = new File(this.tempPath);
            // Missing parent directories are created, so the first checkpoint can go into a new
            // folder.
            if (!tempFile.getParentFile().exists()) {
                tempFile.getParentFile().mkdirs();
            }

            fos = new FileOutputStream(tempFile);
            dos = new DataOutputStream(fos);
            int chunkCount = chunks.size();
            dos.writeUTF(url);
            dos.writeInt(chunkCount);
            dos.writeLong(completedBytes);
            dos.writeLong(totalLength);
            for (int i = 0; i < chunkCount; ++i) {
                ChunkInfo chunk = chunks.get(i);
                dos.writeLong(chunk.position);
                dos.writeLong(chunk.end);
            }

            // Closing here flushes the data before true is returned; the second close in finally
            // ignores any error.
            dos.close();
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        } finally {
            if (dos != null) {
                try {
                    dos.close();
                } catch (Throwable e2) {
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (Throwable e2) {
                }
            }

        }
    }

    /**
     * Delete errors are printed and swallowed, and the in-memory state is unchanged.
     */
    public void deleteTempFile() {
        try {
            File f = new File(this.tempPath);
            if (f.exists())
                f.delete();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    long getTotalLength() {
        return this.totalLength;
    }

    public long getCompletedBytes() {
        return this.completedBytes;
    }

}
