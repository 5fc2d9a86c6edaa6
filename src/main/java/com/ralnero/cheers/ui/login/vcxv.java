/*
 * Declares an empty public class with no fields or methods.
 */
package com.ralnero.cheers.ui.login;

public class vcxv {
}
