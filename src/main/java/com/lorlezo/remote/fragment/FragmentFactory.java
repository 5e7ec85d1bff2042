/*
 * Creates a fragment of the given class by reflection, marks it retained and attaches the
 * arguments. If instantiation or access fails, it prints the stack trace and returns null.
 */
package com.lorlezo.remote.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class FragmentFactory extends Fragment {

  public static <T extends Fragment> T createFragment(Class<T> fragmentClass, Bundle args) {
    T fragment = null;
    try {
      // newInstance needs a public no-argument constructor on the fragment class.
      fragment = fragmentClass.newInstance();
      fragment.setRetainInstance(true);
      fragment.setArguments(args);
    } catch (Fragment.InstantiationException | java.lang.InstantiationException | IllegalAccessException e) {
      e.printStackTrace();
      fragment = null;
    }
    return fragment;
  }
}
