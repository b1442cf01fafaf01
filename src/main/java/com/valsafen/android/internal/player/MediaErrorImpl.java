/*
 * Implements MediaError and adds no members of its own.
 */
package com.valsafen.android.internal.player;

import com.valsafen.android.api.player.MediaError;

public class MediaErrorImpl implements MediaError {

}
