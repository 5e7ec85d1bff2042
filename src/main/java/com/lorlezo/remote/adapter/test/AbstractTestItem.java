package com.lorlezo.remote.adapter.test;

import com.lorlezo.remote.adapter.AdapterItem;

/**
 * Base class for all items used in the test adapter.
 */
abstract class AbstractTestItem extends AdapterItem {
    // This is a marker class
}
