package app.player.core.task;

/**
 * A task that can be cancelled; work loops poll isCancelled.
 */
public interface Cancellable {
    boolean isCancelled();

    void cancel();
}
