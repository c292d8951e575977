/*
 * Base for work items run by TaskQueue. On enqueue the queue attaches itself and stamps a sequence
 * number, and these two values drive removal and ordering. Subclasses supply execute and may
 * override priority.
 */
package app.download.queue;

import app.player.core.task.Cancellable;
import org.json.JSONException;

public abstract class PriorityTask implements Cancellable, java.lang.Comparable<PriorityTask> {
    public enum Priority {
        NORMAL,
        HIGH
    }

    private TaskQueue queue;
    private Integer sequence;
    volatile boolean cancelled;

    final void attachQueue(TaskQueue queue) {
        this.queue = queue;
    }

    public void removeFromQueue() {
        if (queue != null) {
            // This removes the task only from the queue's tracking set, not from the pending
            // priority queue; it does nothing if the task was never enqueued.
            queue.removeFromActive(this);
        }
    }

    @Override
    public boolean isCancelled() {
        return this.cancelled;
    }

    public Priority priority() {
        return Priority.NORMAL;
    }

    final void setSequence(int seq) {
        this.sequence = seq;
    }

    public void cancel() {
        this.cancelled = true;
    }

    // Higher priority first; equal priorities keep enqueue order.
    @Override
    public int compareTo(PriorityTask another) {
        Priority me = priority();
        Priority him = another.priority();

        // NORMAL has ordinal 0 and HIGH has ordinal 1. A HIGH task compared with a NORMAL one
        // gives 0 - 1 = -1, so it sorts first. With equal priorities, sequences 3 and 5 give -2,
        // which keeps the earlier task ahead.
        return me == him ?
                sequence - another.sequence :
                him.ordinal() - me.ordinal();
    }

    public abstract void execute() throws JSONException;
}
