/*
 * Runs PriorityTasks on a fixed pool of TaskDispatcher workers that share one
 * PriorityBlockingQueue, so higher-priority tasks are taken first and equal ones in enqueue order.
 * A separate synchronized set tracks tasks that were enqueued and not yet removed. That set
 * rejects duplicates and is what pendingCount, cancelMatching and hasDownloadTask inspect. Workers
 * run only after startWorkers.
 */
package app.download.queue;

import app.ondevice.map.MetaMappingTask;
import timber.log.Timber;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskQueue {
    private final TaskDispatcher[] workers;
    private final Set<PriorityTask> activeTasks = new HashSet<>();
    private final BlockingQueue<PriorityTask> taskQueue = new PriorityBlockingQueue<>();
    private String queueName = getClass().getSimpleName();
    private AtomicInteger sequence = new AtomicInteger();

    public TaskQueue(int maxWorkers) {
        workers = new TaskDispatcher[maxWorkers];
    }

    public boolean enqueue(PriorityTask task) {
        boolean isClear = false;

        synchronized (activeTasks) {
            // Membership uses the task's equals and hashCode. If an equal task is already tracked,
            // enqueue returns false and nothing is queued.
            isClear = activeTasks.add(task);
        }

        if (isClear) {
            task.attachQueue(this);
            // The queue and sequence are set before the add, because the priority queue compares
            // elements on insertion and compareTo unboxes sequence.
            task.setSequence(sequence.incrementAndGet());
            taskQueue.add(task);
        }

        return isClear;
    }

    public boolean removeFromActive(PriorityTask task) {
        synchronized (activeTasks) {
            return activeTasks.remove(task);
        }
    }

    public void startWorkers() {
        synchronized (workers) {
            for (int i = 0; i < workers.length; i++) {
                // Only empty slots get a dispatcher, so repeated calls start no extra threads.
                if (workers[i] == null) {
                    workers[i] = new TaskDispatcher(taskQueue, i);
                    workers[i].start();
                }
            }
        }
    }
    public boolean hasDownloadTask(){

        synchronized (activeTasks) {
            for(PriorityTask task:activeTasks){
                if(task instanceof MetaMappingTask)
                    return true;
            }
        }
        return false;

    }
    public void cancelMatching(TaskFilter filter) {
        synchronized (activeTasks) {
            for (PriorityTask task : activeTasks) {
                if (filter.matches(task)) {
                    // This only raises the cancelled flag. Matched tasks stay in the tracking set
                    // and in the priority queue.
                    task.cancel();
                }
            }
        }
    }

    public int pendingCount() {
        Timber.d("[HH Remaining Task Count]", new Object[0]);
        synchronized (activeTasks) {
            if(activeTasks!=null){
                Timber.d("[HH Remaining Task Count Size] :  ${mTasks.size()}", new Object[0]);
                return activeTasks.size();
            }
            return 0;
        }
    }

    public interface TaskFilter {
        boolean matches(PriorityTask task);
    }
}
