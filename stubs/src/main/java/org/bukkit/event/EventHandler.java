package org.bukkit.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// Bukkit API stand-in.
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
}
