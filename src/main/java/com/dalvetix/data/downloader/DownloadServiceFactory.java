/*
 * Dagger factory with one shared instance from create; its get builds a new DownloadTracker on
 * every call, so no tracker is shared through it.
 */
package com.dalvetix.data.downloader;

public final class DownloadServiceFactory implements dagger.internal.Factory<DownloadTracker> {
    private static final DownloadServiceFactory INSTANCE = new DownloadServiceFactory();

    public static DownloadServiceFactory create() {
        return INSTANCE;
    }

    @Override
    public DownloadTracker get() {
        return new DownloadTracker();
    }
}
