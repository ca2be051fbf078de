/*
 * Stand-in for the common part of Aria's tasks (com.arialyy.aria.core.task), not the library: the
 * key a task is known by (the URL of a download, the local file of an upload), its state and its
 * entity with size and progress.
 */
package com.arialyy.aria.core.task;

import com.arialyy.aria.core.common.TaskEntity;

public abstract class AbsTask {

    public static final int STATE_FAIL = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_WAIT = 3;
    public static final int STATE_RUNNING = 4;
    public static final int STATE_PRE = 5;

    private final TaskEntity entity;
    private volatile int state = STATE_WAIT;

    protected AbsTask(TaskEntity entity) {
        this.entity = entity;
    }

    public String getKey() {
        return entity.getKey();
    }

    public TaskEntity getEntity() {
        return entity;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPercent() {
        return entity.getPercent();
    }

    public boolean isComplete() {
        return state == STATE_COMPLETE;
    }
}
