// Stand-in for the project's attribution module (lib_track): the store channel an install came from.
package com.calsalix.lib_track;

public enum AdChannel {
    VIVO
}
