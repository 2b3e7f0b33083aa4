/* Stand-in for the AndEngine GLES1 engine (no rendering): only used as a field type. */
package org.anddev.andengine.entity.scene.menu;

public class MenuScene {
}
