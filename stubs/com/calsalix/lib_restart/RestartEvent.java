// Stand-in for the project's restart module (lib_restart): posted on EventBus to let a requested
// restart go ahead.
package com.calsalix.lib_restart;

public class RestartEvent {
}
