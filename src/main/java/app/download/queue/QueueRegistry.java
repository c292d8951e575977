/*
 * Holds process-wide task queues in static fields; initQueues creates them and the static getters
 * read them.
 */
package app.download.queue;

import com.dalvetix.data.downloader.DownloadBufferAdapter;
import lombok.Lombok;

public class QueueRegistry {
      private static TaskQueue pairQueue;
    private static TaskQueue downloadQueue;
    private static TaskQueue singleQueue;
    private static TaskQueue scanQueue;

    public static TaskQueue getDownloadQueue() {
        try {
            if (downloadQueue == null) {
                // Only this getter guards against use before initialization, and it throws the
                // checked Exception undeclared through sneakyThrow. The other getters return null
                // before initQueues has run.
                throw new Exception("Download Queue not Initialized..");
            }
            return downloadQueue;
        } catch (Throwable t) {
            throw Lombok.sneakyThrow(t);
        }
    }

    public static TaskQueue getScanQueue() {
        return scanQueue;
    }

    public static TaskQueue getPairQueue() {
        return pairQueue;
    }

    public static TaskQueue getSingleQueue(){
        return singleQueue;
    }

    public static void initQueues() {
        // The download, single and pair queues are created once, with 3, 1 and 2 workers.
        // scanQueue sits outside this check, so each call replaces it with a new two-worker queue.
        if(downloadQueue == null) {
            downloadQueue = new DownloadBufferAdapter(3);
            downloadQueue.startWorkers();

            singleQueue = new TaskQueue(1);
            singleQueue.startWorkers();
            pairQueue = new TaskQueue(2);
            pairQueue.startWorkers();
        }
        scanQueue = new TaskQueue(2);
        scanQueue.startWorkers();
    }
}
