// Stand-in for Glide's Priority: the thread priority a remote load runs at.
package com.bumptech.glide;

public enum Priority {
    HIGH, NORMAL
}
