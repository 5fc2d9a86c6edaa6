/*
 * Declares an empty Serializable class with no fields or methods of its own.
 */
package com.ralnero.cheers.ui.smallvideo.entity;

import java.io.Serializable;

public class SmallTakePost implements Serializable {
}
