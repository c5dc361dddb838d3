/*
 * Keeps one process-wide, ordered list of print units. Every method locks the class, and units
 * build up until clearTask empties the list.
 */
package com.tormerix.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The print units of the JSON print being composed, in order.
 */
public class AIDLPrintTaskManager {

    private static final List<AIDLPrintModel> tasks = new ArrayList<>();

    public static synchronized void addTask(AIDLPrintModel task) {
        tasks.add(task);
    }

    public static synchronized int getTaskSize() {
        return tasks.size();
    }

    public static synchronized AIDLPrintModel getTask(int i) {
        // Valid indexes run from 0 to getTaskSize() minus one; any other index throws.
        return tasks.get(i);
    }

    public static synchronized void clearTask() {
        tasks.clear();
    }
}
