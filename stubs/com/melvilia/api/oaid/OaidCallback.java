// Stand-in for the task SDK's OAID (advertising device id) callback, written from TaskManager's use.
package com.melvilia.api.oaid;

public interface OaidCallback {
    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(Exception e);
}
