/*
 * Holds at most one value between a producer and a consumer: put replaces any held value, printing
 * a discard line, and wakes waiters only when the slot was empty; take waits once, for up to one
 * second, then empties the slot and returns what it held, possibly null. After quit, take no
 * longer waits.
 */
package com.drarovex.ia.capture;

public class ValueSlot<T> {
    private T value = null;
    private boolean quit = false;

    private final boolean isEmpty() {
        return value == null;
    }

    public int count() {
        if (value == null)
            return 0;
        else
            return 1;
    }

    public synchronized void put(T item) {
        final boolean empty = isEmpty();

        if (!empty) {
            System.out.println("** Discard "+value);
        }

        value = item;
        if (empty) {
            notifyAll();  // let consumer know that item is available
        }
    }

    public synchronized T clear() {
        T out = value;
        value = null;
        return out;
    }

    public synchronized T quit() {
        T out = value;
        value = null;
        quit = true;
        return out;
    }

    public synchronized T take() {
        if (isEmpty() && !quit) {  // if nothing to get
            try {
                wait(1000);     // wait for producer
            }
            catch (InterruptedException e) {
                value = null;
                Thread.currentThread().interrupt();
            }
        }
        T out = value;
        value = null;
        return out;
    }
}
