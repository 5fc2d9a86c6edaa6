/*
 * Empty Serializable type; its instances carry no data beyond their class.
 */
package com.ralnero.cheers.ui.home.entity;

import java.io.Serializable;

public class HomeContentPurchaseRx implements Serializable {
}
