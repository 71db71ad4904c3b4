/*
 * Declares a public class with no fields or methods.
 */
package com.utils;

public class AESOperator {
}
