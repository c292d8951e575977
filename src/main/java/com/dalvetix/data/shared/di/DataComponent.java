package com.dalvetix.data.shared.di;

import android.app.Application;
import app.download.WynkData;
import com.dalvetix.data.downloader.DownloadNotifierService;

/**
 * The data layer's object graph (built by SharedComponentImpl): fills WynkData and the download
 * notification service.
 */
public interface DataComponent {
  void inject(WynkData wynkData);

  void inject(DownloadNotifierService service);

  interface Builder {
    Builder application(Application application);

    DataComponent build();
  }
}
