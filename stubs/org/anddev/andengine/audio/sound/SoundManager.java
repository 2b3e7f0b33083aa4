/* Stand-in for the AndEngine GLES1 engine (no rendering): the sound manager the factory takes (no audio device). */
package org.anddev.andengine.audio.sound;

public class SoundManager {
}
