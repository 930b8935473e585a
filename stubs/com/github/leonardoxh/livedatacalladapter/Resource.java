// Stand-in for livedata-call-adapter's Resource: the outcome of one Retrofit
// call, either the converted body or the error.
package com.github.leonardoxh.livedatacalladapter;

public class Resource<T> {
    private final T resource;
    private final Throwable error;

    Resource(T resource, Throwable error) {
        this.resource = resource;
        this.error = error;
    }

    /** The body; null when the call failed. */
    public T getResource() {
        return resource;
    }

    /** Why the call failed; null when it succeeded. */
    public Throwable getError() {
        return error;
    }
}
