package com.lorlezo.remote.adapter.apps;

import com.lorlezo.remote.adapter.AdapterItem;

/**
 * Empty class for item type generics.
 */
public class AppItemBase extends AdapterItem {
}
