/*
 * Downloads one byte range of a URL into a file on its own thread, writing from the chunk's
 * position and reporting each read and the final result to a DownListener. run makes up to three
 * connection attempts and sleeps one second after each attempt that fails. The attempt count
 * starts over whenever data arrives. cancel only sets a flag, which the read loop and the retry
 * loop check, so the task stops after its current read.
 */
package com.up.ads.tool.down;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownTask implements Runnable {
    private static long idCounter;
    String fileName = null;
    private ChunkInfo chunk;
    private boolean cancelled;
    private File file = null;
    private boolean finished;
    private DownListener listener;
    private boolean resumeEnabled = true;
    private long taskId = 0;
    private String url = null;

    public DownTask(String url, ChunkInfo chunkInfo, File file, boolean resumeEnabled) {
        this.url = url;
        this.file = file;
        this.resumeEnabled = resumeEnabled;
        this.chunk = chunkInfo;
        // Ids come from a static counter shared by all tasks: the first task gets 1, the next gets
        // 2.
        this.taskId = idCounter + 1;
        idCounter = this.taskId;
        int lastIndexOf = url.lastIndexOf("/");
        if (lastIndexOf > 0) {
            this.fileName = url.substring(lastIndexOf + 1);
        }
    }

    void setListener(DownListener downListener) {
        this.listener = downListener;
    }

    void cancel() {
        this.cancelled = true;
    }

    private void notifyProgress(int bytes) {
        if (this.listener != null) {
            this.listener.onProgress(bytes, this.chunk.index);
        }
    }

    private void notifyEnd(Exception error, int code, long length) {
        if (this.listener != null) {
            this.listener.onTaskEnd(this.finished, error, code, this.chunk, length);
        }
    }

    private void download() {
        this.finished = false;
        // Starts at 0, so the identity-encoding branch below runs only after an earlier attempt
        // saw a length of -1.
        long contentLength = 0L;
        int attempts = 0;
        int responseCode = -1;
        Throwable lastException = null;
        while (!this.finished && !this.cancelled && attempts < 3) {
            attempts++;
            long start = this.chunk.position;
            long end = this.chunk.end;
            HttpURLConnection httpURLConnection = null;
            // Each attempt starts from the previous error, so an attempt that fails only on its
            // response code still reports the earlier exception.
            Throwable error = lastException;
            try {
                // Spaces become %20 before the URL is parsed; other characters are left as they
                // are.
                this.url = this.url.replaceAll(" ", "%20");
                httpURLConnection = (HttpURLConnection) new URL(this.url).openConnection();
                httpURLConnection.setConnectTimeout(10000);
                httpURLConnection.setReadTimeout(10000);
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0 ( compatible ) ");
                httpURLConnection.setRequestProperty("Accept", "*/*");
                if (this.resumeEnabled) {
                    // Asks for everything from the chunk's current position, so a retry can
                    // continue where the last attempt stopped.
                    httpURLConnection.setRequestProperty("Range", "bytes=" + start + "-");
                }
                // headers go out before connecting: an answer without a length last time asks for the identity encoding
                if (contentLength < 0) {
                    httpURLConnection.setRequestProperty("Accept-Encoding", "identity");
                    httpURLConnection.connect();
                }
                // getContentLength connects if the connection is not open yet and gives -1 when
                // the server sends no length.
                contentLength = httpURLConnection.getContentLength();
                responseCode = httpURLConnection.getResponseCode();
                // a ranged request needs a partial response, a plain one accepts a full response
                if (responseCode == 206 || (responseCode == 200 && !this.resumeEnabled)) {
                    InputStream inputStream = httpURLConnection.getInputStream();
                    RandomAccessFile randomAccessFile = new RandomAccessFile(this.file, "rwd");
                    // Writing starts at the chunk's position, so the bytes fill this chunk's place
                    // in the file.
                    randomAccessFile.seek(start);
                    byte[] buffer = new byte[4096];
                    try {
                        while (!this.cancelled) {
                            int read = inputStream.read(buffer, 0, buffer.length);
                            if (read <= 0) {
                                break;
                            }
                            randomAccessFile.write(buffer, 0, read);
                            notifyProgress(read);
                            // data arrived, so the retry count starts over
                            if (attempts > 0) {
                                attempts = 0;
                            }
                        }
                        // The chunk counts as finished only when the stream ended without a
                        // cancel; a read error leaves it unfinished, so the loop tries again.
                        if (!this.cancelled) {
                            this.finished = true;
                        }
                    } catch (Throwable th) {
                        error = th;
                    }
                    try {
                        inputStream.close();
                    } catch (Throwable th) {
                    }
                    try {
                        randomAccessFile.close();
                    } catch (Throwable th) {
                    }
                }
            } catch (Throwable th) {
                error = th;
            } finally {
                if (httpURLConnection != null) {
                    try {
                        httpURLConnection.disconnect();
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
            lastException = error;
            // A cancelled task leaves the loop at once, without sleeping.
            if (this.cancelled) {
                break;
            }
            if (!this.finished) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                }
            }
        }
        // Reports exactly once, after the loop ends, whether or not the chunk finished. The last
        // error becomes the cause of a new Exception, and that cause is null on a clean run; the
        // last response code and length are passed along with it.
        notifyEnd(new Exception(lastException), responseCode, contentLength);
    }

    @Override
    public void run() {
        download();
    }
}
