/* Stand-in for the AndEngine GLES1 engine (no rendering): stretches the camera over the whole view (the engine maps touches that way). */
package org.anddev.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
