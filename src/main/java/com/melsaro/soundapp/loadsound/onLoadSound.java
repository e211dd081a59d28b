/*
 * Callback through which the sound loader hands its finished list of SoundObject to the caller.
 */
package com.melsaro.soundapp.loadsound;

import com.melsaro.soundapp.model.SoundObject;

import java.util.ArrayList;

public interface onLoadSound {
    void loadSuccessfull(ArrayList<SoundObject> mList);
}
