/*
 * Picks the IAudioControl implementation for one recording file from the engine type: OPUS gets
 * the Opus control, and LEGACY or any other value gets the AMR control, which also takes the two
 * temporary file names.
 */
package com.brilatro.android.audioengine;

import android.content.Context;

import com.brilatro.android.audioengine.Globals.AudioEngineType;
import com.brilatro.android.audioengine.opus.OpusAudioControl;

import java.io.File;

public class AudioEngineFactory {

	public IAudioControl getAudioControl(AudioEngineType audioEngineType, Context context, File recordingFile,
			String tmpRecordFileName, String tmpProcessedFileName) {

		IAudioControl audioControl;
		switch (audioEngineType) {
		case LEGACY:
			audioControl = new AmrAudioControl(context, recordingFile, tmpRecordFileName, tmpProcessedFileName);
			break;
		case OPUS:
			// The Opus control is given only the context and recording file, so both temporary
			// file names go unused for it.
			audioControl = new OpusAudioControl(context, recordingFile);
			break;
		default:
			audioControl = new AmrAudioControl(context, recordingFile, tmpRecordFileName, tmpProcessedFileName);
			break;
		}
		return audioControl;
	}

}
