// Stand-in for AndEngine (headless): FillResolutionPolicy, the render view fills its parent.
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy implements IResolutionPolicy {
}
