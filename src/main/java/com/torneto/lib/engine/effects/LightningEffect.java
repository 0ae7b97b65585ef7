/*
 * Draws a flickering lightning bolt between two fixed points. The constructor builds one bolt, and
 * a repeating 0.1 s timer replaces it, so the shape changes ten times a second while the entity is
 * updated. newLightning starts from one 2-pixel line, and generateLightning splits every segment
 * at a randomly displaced midpoint, recursing with three quarters of the offset. The Line objects
 * are never attached; onManagedDraw draws each one itself.
 */
package com.torneto.lib.engine.effects;

import java.util.ArrayList;
import java.util.Collection;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Line;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class LightningEffect extends Entity 
{
	float pX1, pY1, pX2, pY2;
	Collection<Line> segments;
	int nbGenerations;
	float maximumOffset, duration;
	VertexBufferObjectManager pVertexBufferObjectManager;
	
    public LightningEffect(float pX1, float pY1, float pX2, float pY2, int nbGenerations, float maximumOffset,
			VertexBufferObjectManager pVertexBufferObjectManager) 
    {
		this.pX1 = pX1; 
		this.pY1 = pY1; 
		this.pX2 = pX2; 
		this.pY2 = pY2; 
		this.nbGenerations  = nbGenerations;
		this.maximumOffset  = maximumOffset;
		this.pVertexBufferObjectManager = pVertexBufferObjectManager;
		newLightning();
		this.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				newLightning();
				
			}
		}));
	}

	private void newLightning() 
	{
		segments = new ArrayList<Line>();
		segments.add(new Line(pX1, pY1, pX2, pY2, 2, pVertexBufferObjectManager));	
		generateLightning(nbGenerations, maximumOffset);

	}

	/**
	 * Each pass doubles the segments and, while more passes remain, adds a thinner copy of the
	 * first half of the second segment. For example, nbGenerations 3 and maximumOffset 40 give 1 →
	 * 2 → 5 → 10 segments with offsets 40, 30 and 22.5. A call with nbtimes of 1 or less still
	 * runs one pass.
	 */
	private void generateLightning(int nbtimes, float offsetAmount) 
	{
		Collection<Line> genSegments = new ArrayList<Line>();
		int index=0;
		for(Line segment : segments)
		{
			float midPointX = getMidPoint(segment.getX1(), segment.getX2(), offsetAmount);
			float midPointY = getMidPoint(segment.getY1(), segment.getY2(), offsetAmount);

			Line l1 = new Line(segment.getX1(), segment.getY1(), midPointX, midPointY, segment.getLineWidth(), pVertexBufferObjectManager);
			genSegments.add(l1);

			// Extra thinner branch on the second segment
			if(nbtimes>1 && index==1)
			{
				Line l3 = new Line(segment.getX1(), segment.getY1(), midPointX, midPointY, segment.getLineWidth()-1, pVertexBufferObjectManager);
				genSegments.add(l3);
			}
			index++;
			
			Line l2 = new Line(midPointX, midPointY, segment.getX2(), segment.getY2(), segment.getLineWidth(), pVertexBufferObjectManager);
			genSegments.add(l2);
		}
		this.segments.clear();
		this.segments = genSegments;

		if(nbtimes-1 > 0)
			generateLightning(nbtimes-1, offsetAmount*0.75f);
	}

	private float getMidPoint(float p1, float p2, float moffset) {
		// X and Y are displaced independently, each by up to ±moffset from the true midpoint.
		return (p2+p1)*0.5f + MathUtils.random(-moffset, moffset);
	}
	
	
	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) 
	{
		super.onManagedDraw(pGLState, pCamera);
		

		pGLState.pushProjectionGLMatrix();
		pGLState.orthoProjectionGLMatrixf(0, pCamera.getCameraSceneWidth(), 0, pCamera.getCameraSceneHeight(), -1, 1);
		
		for(Line segment : segments)
		{
			// Both passes use the entity's alpha, so fading the entity fades the whole bolt.
			float alpha = getAlpha();
			float LineWidth = segment.getLineWidth();
			segment.setColor(0.6f, 0.6f, 1f);
			// The first pass is a pale blue glow four times wider at half alpha; the second
			// redraws the white core at the stored width on top of it.
			segment.setLineWidth(LineWidth*4);
			segment.setAlpha(alpha*0.5f);
			segment.onDraw(pGLState, pCamera);

		
			segment.setColor(1f, 1f, 1f);
			// The width is stored on the Line itself, so restoring it keeps the next frame, and
			// the next subdivision, from starting at the widened value.
			segment.setLineWidth(LineWidth);
			segment.setAlpha(alpha);
			segment.onDraw(pGLState, pCamera);
		}
		pGLState.popProjectionGLMatrix();

	}
	
	
}
