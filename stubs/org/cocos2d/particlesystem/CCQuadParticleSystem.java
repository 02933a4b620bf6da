// Stand-in for the engine's CCQuadParticleSystem, written from the game's calls; it draws nothing.
package org.cocos2d.particlesystem;

/**
 * Adds nothing; no quads are built.
 */
public class CCQuadParticleSystem extends CCParticleSystem {
    public CCQuadParticleSystem(int totalParticles) { super(totalParticles); }
}
