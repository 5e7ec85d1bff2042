/*
 * Common base type for every row kind the keycode adapter holds.
 */
package com.lorlezo.remote.adapter.keycodes;

import com.lorlezo.remote.adapter.AdapterItem;

abstract class KeycodeListItem extends AdapterItem
{
}
