/*
 * Subclasses FileProvider and adds no behavior of its own.
 */
package com.calsalix.petshow.utils;

import androidx.core.content.FileProvider;

public class WeChatShareProvider extends FileProvider {
}
