/*
 * One-method contract for views that accept a single tint color.
 */
package com.lorlezo.remote.view;

public interface TintTarget {

    void setTint(int tint);
}
