/*
 * Declares an empty public class with no fields or methods.
 */
package com.dorvimex.newhanzigong.ui.adapter;

public class ReadDialogAdaoter {
}
