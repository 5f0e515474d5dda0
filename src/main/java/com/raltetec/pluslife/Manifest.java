package com.raltetec.pluslife;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.raltetec.pluslife.permission.JPUSH_MESSAGE";
    }
}
