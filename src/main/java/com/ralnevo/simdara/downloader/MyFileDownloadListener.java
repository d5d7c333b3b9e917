/*
 * Mirrors FileDownloader's listener callbacks so another component can receive the events that
 * DownloadService forwards through its static listener, each with the same task and byte counts
 * the service received.
 */
package com.ralnevo.simdara.downloader;

import com.liulishuo.filedownloader.BaseDownloadTask;

public interface MyFileDownloadListener {
    void pending(BaseDownloadTask task, int soFarBytes, int totalBytes);
    void started(BaseDownloadTask task);
    void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes);
    void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);
    void error(BaseDownloadTask task, Throwable e);
    void blockComplete(BaseDownloadTask task);
    void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes);
    void completed(BaseDownloadTask task);
    void paused(BaseDownloadTask task, int soFarBytes, int totalBytes);
    void warn(BaseDownloadTask task);
}
