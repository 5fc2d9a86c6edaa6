/*
 * Declares no fields or methods; an instance carries only its type and is serializable.
 */
package com.ralnero.cheers.ui.detail.entity;

import java.io.Serializable;

public class VideoNextClickData implements Serializable {
}
