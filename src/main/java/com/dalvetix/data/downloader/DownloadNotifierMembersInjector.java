package com.dalvetix.data.downloader;

import app.download.di.DownloadRepository;

public final class DownloadNotifierMembersInjector implements c.b_2<DownloadNotifierService> {

    /**
     * Writes the field directly, so it must stay visible to this package.
     */
    public static void injectFirstDependency(DownloadNotifierService instance, DownloadRepository repository) {
        instance.downloadRepository = repository;
    }


    public static void injectSecondDependency(DownloadNotifierService instance, DownloadTracker tracker) {
        instance.downloadTracker = tracker;
    }
}
