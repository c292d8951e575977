package com.dalvetix.data.downloader;

public final class DownloadServiceFactory implements c.a.c_2<DownloadTracker> {
    private static final DownloadServiceFactory INSTANCE = new DownloadServiceFactory();

    public static DownloadServiceFactory create() {
        return INSTANCE;
    }

    /**
     * Returns a new DownloadTracker on every call; only the factory is shared.
     */
    @Override
    public DownloadTracker get() {
        return new DownloadTracker();
    }
}
