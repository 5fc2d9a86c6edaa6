/*
 * Declares an empty class with no fields or methods.
 */
package com.ralnero.cheers.ui.newcomergifts.view;

public class InviteView {
}
