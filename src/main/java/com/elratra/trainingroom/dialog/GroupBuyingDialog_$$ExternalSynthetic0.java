/*
 * Declares an empty public class with no fields or methods.
 */
package com.elratra.trainingroom.dialog;

public class GroupBuyingDialog_$$ExternalSynthetic0 {
}
