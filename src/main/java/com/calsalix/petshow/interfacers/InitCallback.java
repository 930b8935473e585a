package com.calsalix.petshow.interfacers;

/**
 * Result of an SDK set-up or an ad. Callers report failure through onFailure(); implementations
 * override either onFailure() or fail().
 */
public interface InitCallback {
    void success();

    default void onFailure() {
        fail();
    }

    default void fail() {
    }
}
