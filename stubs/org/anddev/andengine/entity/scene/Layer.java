/* Stand-in for the AndEngine GLES1 engine (no rendering): a scene layer, its entities in the order added.
 * Thread-safe, since the game replaces entities from its own timer thread while frames run. */
package org.anddev.andengine.entity.scene;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.entity.Entity;

public class Layer {
	final List<Entity> mEntities = new CopyOnWriteArrayList<Entity>();

	public void addEntity(final Entity pEntity) {
		this.mEntities.add(pEntity);
	}

	/** Puts the entity into slot pIndex (0-based, in add order), keeping its place. */
	public void replaceEntity(final int pIndex, final Entity pEntity) {
		this.mEntities.set(pIndex, pEntity);
	}

	public int getEntityCount() {
		return this.mEntities.size();
	}

	public Entity getEntity(final int pIndex) {
		return this.mEntities.get(pIndex);
	}
}
