package com.calsalix.petshow.interfacers;

/**
 * Answer of the agreement dialog.
 */
public interface AgreementCallback {
    void onAgree();

    void onDisagree();
}
