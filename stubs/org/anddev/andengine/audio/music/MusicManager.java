/* Stand-in for the AndEngine GLES1 engine (no rendering): the music manager the factory takes (no audio device). */
package org.anddev.andengine.audio.music;

public class MusicManager {
}
