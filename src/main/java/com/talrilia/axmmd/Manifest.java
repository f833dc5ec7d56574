/*
 * Holds the app's push-message permission name as a string constant.
 */
package com.talrilia.axmmd;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.talrilia.axmmd.permission.JPUSH_MESSAGE";
    }
}
