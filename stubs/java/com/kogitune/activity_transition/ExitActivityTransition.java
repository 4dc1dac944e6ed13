package com.kogitune.activity_transition;

/**
 * Stand-in for the kogitune activity-transition library's ExitActivityTransition, which no registry
 * here serves. The app only declares a field of this type and never makes one, so it has no
 * members.
 */
public class ExitActivityTransition {
}
