// Stand-in for AndEngine (headless): IParticleInitializer, sets up each new particle (kept only: no simulation).
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public interface IParticleInitializer<T extends IEntity> {
}
