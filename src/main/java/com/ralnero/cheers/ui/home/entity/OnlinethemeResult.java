package com.ralnero.cheers.ui.home.entity;

import java.io.Serializable;

/**
 * Reply of the online-theme recommendation; nothing of it is read.
 */
public class OnlinethemeResult implements Serializable {
}
