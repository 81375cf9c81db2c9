/*
 * Generic action callback; onFailure defaults to a no-op, so implementers need only onSuccess.
 */
package com.galrelix.cinterface;

public interface KSMGAMENewCallback<T> {
    void onSuccess(String action, T result);
    default void onFailure(String action, Exception e) {
    }
}
