/*
 * Declares one callback, onTPVActivityResume, for implementers to handle.
 */
package com.valsafen.android.internal;

public interface OnResumeListener {
    public void onTPVActivityResume();
}
