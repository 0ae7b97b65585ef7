// Stand-in for AndEngine (headless): IResolutionPolicy, how the render view is sized.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
