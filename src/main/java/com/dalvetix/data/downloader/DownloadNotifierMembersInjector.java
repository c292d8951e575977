/*
 * Dagger members injector for DownloadNotifierService that sets its downloaderInterface field to a
 * DownloadRepository and its downloadTracker field to a DownloadTracker. injectMembers asks each
 * provider for a value on every call, repository first, and passes the values to the public static
 * setters, which can also be called on their own.
 */
package com.dalvetix.data.downloader;

import app.download.di.DownloadRepository;
import javax.inject.Provider;

public final class DownloadNotifierMembersInjector implements dagger.MembersInjector<DownloadNotifierService> {
    private final Provider<DownloadRepository> repositoryProvider;
    private final Provider<DownloadTracker> trackerProvider;

    public DownloadNotifierMembersInjector(Provider<DownloadRepository> repositoryProvider, Provider<DownloadTracker> trackerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public void injectMembers(DownloadNotifierService instance) {
        injectFirstDependency(instance, repositoryProvider.get());
        injectSecondDependency(instance, trackerProvider.get());
    }

    public static void injectFirstDependency(DownloadNotifierService instance, DownloadRepository repository) {
        instance.downloaderInterface = repository;
    }


    public static void injectSecondDependency(DownloadNotifierService instance, DownloadTracker tracker) {
        instance.downloadTracker = tracker;
    }
}
