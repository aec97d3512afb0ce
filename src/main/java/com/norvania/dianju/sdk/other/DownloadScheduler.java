/*
 * Keeps a priority-ordered waiting list and a map of running Transfer threads keyed by url, both
 * guarded by the scheduler's monitor. enqueue inserts an entry, and startWaiting moves entries to
 * running until maxConcurrent is reached. Each Transfer does its file work under a per-url lock,
 * then calls finished, which frees its slot and starts the next waiting entry. Progress is written
 * into the manager's DownloadInfo and posted to the main looper. Stopping only sets a flag that
 * the thread checks between reads.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Runs DownloadManager's transfers, at most maxConcurrent at once, the highest priority first. A
 * transfer fetches the url into savePath + name + ".temp" (continued with a Range header when
 * supportResume is set and the temp file exists), renames it to savePath + name when complete, and
 * retries IO errors up to maxRetry times. All callbacks reach the listeners on the main thread.
 */
class DownloadScheduler {

    final DownloadManager manager;
    /**
     * Bound to the main looper, so every post below runs listener code on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Sorted by descending priority; equal priorities keep arrival order.
     */
    private final LinkedList<Transfer> waiting = new LinkedList<Transfer>();
    /**
     * At most one entry per url. A stopped transfer leaves this map at once, though its thread may
     * still be finishing.
     */
    private final HashMap<String, Transfer> running = new HashMap<String, Transfer>();
    /**
     * One lock per url, so a resumed transfer starts only after the stopped one let go of the temp
     * file.
     */
    private final HashMap<String, Object> locks = new HashMap<String, Object>();

    DownloadScheduler(DownloadManager manager) {
        this.manager = manager;
    }

    /**
     * True while the url is transferring or waiting for a free slot.
     */
    synchronized boolean isRunning(String url) {
        return running.containsKey(url) || findWaiting(url) != null;
    }

    /**
     * args: Context, url, file name, retry count.
     */
    synchronized void enqueue(int priority, String url, Object[] args) {
        int i = 0;
        // Skips every entry with priority >= the new one, so the new one lands after its equals;
        // waiting priorities 5,3,3 give index 3 for a new 3 and index 1 for a new 4.
        while (i < waiting.size() && waiting.get(i).priority >= priority) {
            i++;
        }
        waiting.add(i, new Transfer(priority, url, args));
        // Starts it at once if a slot is free.
        startWaiting();
    }

    /**
     * Stops a running transfer without reporting; DownloadManager has already reported the pause or
     * cancel. The temp file stays for a later resume.
     */
    synchronized void stop(String url) {
        Transfer transfer = running.remove(url);
        if (transfer != null) {
            // The thread sees the flag only at its next loop check, so it may write one more
            // buffer and still hold the url lock briefly.
            transfer.stopped = true;
        }
    }

    synchronized void remove(String... urls) {
        for (String url : urls) {
            waiting.remove(findWaiting(url));
        }
        startWaiting();
    }

    synchronized void stopAll() {
        // The waiting list is untouched; each stopped thread's finished call starts waiting
        // entries unless removeAll clears them first.
        for (Transfer transfer : running.values()) {
            transfer.stopped = true;
        }
        running.clear();
    }

    synchronized void removeAll() {
        waiting.clear();
    }

    private Transfer findWaiting(String url) {
        for (Transfer transfer : waiting) {
            if (transfer.url.equals(url)) {
                return transfer;
            }
        }
        return null;
    }

    private void startWaiting() {
        // Runs only under the scheduler's monitor, from enqueue, remove and finished; threads
        // start inside the lock but run outside it.
        while (running.size() < manager.maxConcurrent && !waiting.isEmpty()) {
            Transfer transfer = waiting.removeFirst();
            running.put(transfer.url, transfer);
            transfer.start();
        }
    }

    private synchronized void finished(Transfer transfer) {
        // After a stop and resume the url may already map to a newer transfer, so only this same
        // object is removed.
        if (running.get(transfer.url) == transfer) {
            running.remove(transfer.url);
        }
        startWaiting();
    }

    /**
     * Synchronized so two threads for one url get the same lock object.
     */
    private synchronized Object lockFor(String url) {
        Object lock = locks.get(url);
        if (lock == null) {
            lock = new Object();
            locks.put(url, lock);
        }
        return lock;
    }

    private DownloadInfo getTask(String url) {
        // manager.tasks is shared with DownloadManager, so lookups take its monitor; the
        // DownloadInfo returned is updated without it.
        synchronized (manager.tasks) {
            return manager.tasks.get(url);
        }
    }

    private class Transfer extends Thread {

        final int priority;
        final String url;
        final Context context;
        final String name;
        int retryCount;
        /**
         * volatile because stop and stopAll set it on caller threads while run and the posted
         * runnables read it.
         */
        volatile boolean stopped;
        /**
         * Time of the last progress notification; used on the main thread only.
         */
        long notifyTime;

        Transfer(int priority, String url, Object[] args) {
            this.priority = priority;
            this.url = url;
            // args layout is fixed by enqueue: [0] Context, [2] file name, [3] Integer retry
            // count; [1] is not read, as the url comes separately.
            this.context = (Context) args[0];
            this.name = (String) args[2];
            this.retryCount = (Integer) args[3];
        }

        @Override
        public void run() {
            // Held across the first attempt and all retries, so a new Transfer for the same url
            // waits here until this one is done.
            synchronized (lockFor(url)) {
                int error = transfer();
                // IO errors and short files are retried; the temp file lets the retry resume.
                while (!stopped && (error == DownloadError.ERROR_SERVICE.code
                        || error == DownloadError.UNREADABLE_FILE_BLOCK.code) && retryCount < manager.maxRetry) {
                    retryCount++;
                    DownloadInfo task = getTask(url);
                    if (task != null) {
                        task.retryCount = retryCount;
                    }
                    try {
                        Thread.sleep(manager.timeoutMs);
                    } catch (InterruptedException e) {
                    }
                    // A stop during the sleep ends the loop with 0, so no failure is posted.
                    error = stopped ? 0 : transfer();
                }
                if (!stopped && error != 0) {
                    postFailed(error);
                }
            }
            // Called outside the url lock and even when stopped, so the slot is always freed.
            finished(this);
        }

        /**
         * @return 0 when done or stopped, else a DownloadError code
         */
        private int transfer() {
            String path = manager.getSavePath(context) + name;
            File temp = new File(path + ".temp");
            HttpURLConnection connection = null;
            InputStream in = null;
            OutputStream out = null;
            try {
                // Resume offset is the temp file's length when resuming is allowed, else 0 so the
                // file is rewritten.
                long done = manager.supportResume && temp.exists() ? temp.length() : 0;
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(manager.timeout);
                connection.setReadTimeout(manager.timeout);
                if (done > 0) {
                    connection.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int code = connection.getResponseCode();
                // 206 means the Range was honoured; 400 bytes on disk and a 600-byte reply give
                // total 1000.
                if (code == HttpURLConnection.HTTP_PARTIAL && done > 0) {
                    postResumed(path);
                } else if (code == HttpURLConnection.HTTP_OK) {
                    // A 200 sends the whole file, so the offset is dropped and the stream below
                    // overwrites the temp file.
                    done = 0;
                } else {
                    if (code == 416) {
                        // The temp file does not fit the server's file; the retry starts over.
                        temp.delete();
                    }
                    return DownloadError.ERROR_SERVICE.code;
                }
                // getContentLength gives -1 without the header, so such replies fail with
                // UNKNOWN_TOTAL_SIZE, which the retry loop does not retry.
                long length = connection.getContentLength();
                if (length <= 0) {
                    return DownloadError.UNKNOWN_TOTAL_SIZE.code;
                }
                // Only the bytes still to come are checked against free space in the temp file's
                // directory.
                if (availableSpace(temp.getParentFile()) < length) {
                    return DownloadError.NOT_ENOUGH_SPACE.code;
                }
                long total = done + length;
                DownloadInfo task = getTask(url);
                if (task != null) {
                    task.status = 102;
                }

                in = connection.getInputStream();
                out = new FileOutputStream(temp, done > 0);
                byte[] buffer = new byte[manager.bufferSize];
                // The first progress goes out before any read, showing the resumed percentage with
                // zero speed.
                postProgress(done * 100F / total, done, total, 0, 0);
                long lastTime = System.currentTimeMillis();
                long lastDone = done;
                int read;
                while (!stopped && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    long now = System.currentTimeMillis();
                    // Throttled to one post per updateInterval ms; 50000 bytes in 500 ms give
                    // 100000 bytes/s, and 1000000 bytes left give remain 10 s.
                    if (now - lastTime >= manager.updateInterval) {
                        float speed = (done - lastDone) * 1000F / (now - lastTime);
                        long remain = speed > 0 ? (long) ((total - done) / speed) : 0;
                        postProgress(done * 100F / total, done, total, speed, remain);
                        lastTime = now;
                        lastDone = done;
                    }
                }
                // Closed and nulled before the rename so the handle is released and finally skips
                // it.
                out.close();
                out = null;
                if (stopped) {
                    return 0;
                }
                // A stream that ended early leaves a short temp file that a retry can resume from.
                if (done < total) {
                    return DownloadError.UNREADABLE_FILE_BLOCK.code;
                }
                if (!temp.renameTo(new File(path))) {
                    return DownloadError.UNKOWN.code;
                }
                // Listeners get the final path only after a successful rename.
                postFinished(path);
                return 0;
            } catch (Exception e) {
                // Any exception, timeouts included, maps to ERROR_SERVICE and is therefore
                // retried.
                DebugLog.logError(this, e.getMessage());
                return DownloadError.ERROR_SERVICE.code;
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private long availableSpace(File dir) {
            StatFs stat = new StatFs(dir.getAbsolutePath());
            // Cast to long before multiplying so large storage does not overflow int.
            return (long) stat.getAvailableBlocks() * stat.getBlockSize();
        }

        private void postResumed(final String path) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (DownloadCallback listener : manager.listeners) {
                        listener.onResumed(context, url, path);
                    }
                }
            });
        }

        private void postProgress(final float percentage, final long done, final long total,
                final float speed, final long remain) {
            DownloadInfo task = getTask(url);
            if (task != null) {
                task.progress = percentage;
                task.speed = speed;
                task.remainingTime = remain;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Runnables queued before a stop still arrive; this keeps them from reporting
                    // after it.
                    if (stopped) {
                        return;
                    }
                    for (DownloadCallback listener : manager.listeners) {
                        listener.onProgress(context, url, name, percentage, done, total, speed, remain);
                    }
                    // notifyTime, the last notification time passed in, moves forward only when
                    // updateNotification returns true.
                    if (manager.updateNotification(context, url, notifyTime, false)) {
                        notifyTime = System.currentTimeMillis();
                    }
                }
            });
        }

        private void postFinished(final String path) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    manager.notifyDownloadComplete(context, url);
                    for (DownloadCallback listener : manager.listeners) {
                        listener.onDownloadFinished(context, url, name, path);
                    }
                }
            });
        }

        private void postFailed(final int error) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (DownloadCallback listener : manager.listeners) {
                        // Listeners get both the code and the text from DownloadError.fromCode.
                        listener.onDownloadFailed(context, url, error, DownloadError.fromCode(error).message);
                    }
                }
            });
        }
    }
}
