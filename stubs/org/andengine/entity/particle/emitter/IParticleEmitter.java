// Stand-in for AndEngine (headless): IParticleEmitter, where particles would appear.
package org.andengine.entity.particle.emitter;

public interface IParticleEmitter {
}
