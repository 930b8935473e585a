// Stand-in for livedata-call-adapter's Resource (obfuscated name e): the outcome of one Retrofit
// call, either the converted body or the error.
package com.github.leonardoxh.livedatacalladapter;

public class e<T> {
    private final T resource;
    private final Throwable error;

    e(T resource, Throwable error) {
        this.resource = resource;
        this.error = error;
    }

    /** The body; null when the call failed. */
    public T c() {
        return resource;
    }

    /** Why the call failed; null when it succeeded. */
    public Throwable b() {
        return error;
    }
}
