/*
 * Has no members and a private constructor, so it serves only as a class to lock on.
 */
package com.elratra.trainingroom.receiver;

/**
 * Guards the push alias operations: JPushHelper creates its single instance while holding this
 * class's lock.
 */
public final class TagAliasOperatorHelper {

    private TagAliasOperatorHelper() {
    }
}
