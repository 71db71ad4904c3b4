/*
 * Integer codes for RequestPackage.serviceVersion, whose default is ONE; EIGHT and NIGHT are 1001
 * and 1002, not 8 and 9.
 */
package com.elratra.trainingroom.network;

public class ServiceVersion {
    public static final int ONE = 1;
    public static final int TWO = 2;
    @Deprecated
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int Five = 5;
    public static final int Six = 6;
    public static final int SEVENT = 7;
    public static final int EIGHT = 1001;
    public static final int NIGHT = 1002;
}
