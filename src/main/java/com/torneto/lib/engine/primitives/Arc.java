/*
 * Draws a ring or partial ring as a fan of coloured quads, each one a separate Mesh child of this
 * entity. The fraction of the circle to fill is held in completePercent. Any change to it through
 * updateArc or addStep removes the current children and rebuilds them with drawArc. Colour runs
 * from dark at the first segment to the full colour at the last. The static factories return
 * preset progress and pending rings.
 */
package com.torneto.lib.engine.primitives;

import com.torneto.lib.JustGameActivity;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.DrawMode;
import org.andengine.entity.primitive.Mesh;
import org.andengine.util.adt.color.Color;

public class Arc extends Entity {

	float pi = 3.141592f;
	/**
	 * Because this starts at 0, the constructor's updateArc call only draws when the requested
	 * fraction is non-zero; for 0 nothing is attached, which is also what drawArc would produce.
	 */
	float completePercent = 0f;
	float rayon;
	int segments;
	float lineWidth;
	Color color;
	
	public Arc(final float rayon,final int segments, final float completePercent, final float lineWidth, final Color color) {
		super();
		this.rayon = rayon;
		this.segments = segments;
		this.lineWidth = lineWidth;
		this.color = color;
		// The whole ring is turned 90 degrees, so segment 0, which drawArc places at angle 0 on
		// the +x axis, starts a quarter turn away from it.
		this.setRotation(90);
		this.updateArc(completePercent);
	}
	
	public Arc(final float rayon,final int segments) {
		// Defaults give a full ring (fraction 1), a line width of 3 and opaque white.
		this(rayon, segments, 1f, 3f, new Color(1f, 1f, 1f));
	}

	public void addStep(){
		// Grows the arc by one segment, e.g. with 40 segments 0.5 becomes 0.525, so target goes
		// from 20 to 21 quads.
		this.updateArc(this.completePercent + 1f/this.segments);
	}
	
	public void updateArc(final float completePercent){
		// An unchanged fraction skips the rebuild, so repeated calls with the same value leave the
		// existing meshes in place.
		if (this.completePercent!=completePercent){
			this.removeChilds();
			this.completePercent=completePercent;
			this.drawArc();	
		}
	}	
	
	private void removeChilds(){
		for (int i=0; i< this.getChildCount(); i++){
			 JustGameActivity.removeEntity(this.getChildByIndex(i));
		}
		
	}
	
	private void drawArc(){
		// With 40 segments each quad spans 2π/40 ≈ 0.157 rad; a fraction of 0.5 gives target = 20
		// quads, covering half the circle.
		float step = 2*pi/this.segments;
		int target = (int) (this.segments * this.completePercent);
		for (int i=0; i<target;i++ ){
		   // The inner edge sits at rayon - lineWidth and the outer edge at rayon. The corners go
		   // inner-start, inner-end, outer-end, outer-start, so TRIANGLE_FAN fills the quad.
		   float x1= (float) ((rayon-this.lineWidth) * Math.cos(i*step));
		   float y1= (float) ((rayon-this.lineWidth) * Math.sin(i*step));
		   
		   float x2= (float) ((rayon-this.lineWidth) * Math.cos((i+1)*step));
		   float y2= (float) ((rayon-this.lineWidth) * Math.sin((i+1)*step));

		   float x3= (float) (rayon * Math.cos((i+1)*step));
		   float y3= (float) (rayon * Math.sin((i+1)*step));
		   
		   float x4= (float) (rayon * Math.cos(i*step));
		   float y4= (float) (rayon * Math.sin(i*step));

		   // Each quad shades from colour*i/target to colour*(i+1)/target; with target 20, quad 0
		   // runs from black to 5% and quad 19 ends at the full colour, while alpha stays fixed.
		   // When target is 0 the loop body never runs, so there is no division by zero.
		   Color FromColor = new Color((this.color.getRed()*i)/target, (this.color.getGreen()*i)/target, (this.color.getBlue()*i)/target, this.color.getAlpha());
  		   Color ToColor = new Color((this.color.getRed()*(i+1))/target, (this.color.getGreen()*(i+1))/target, (this.color.getBlue()*(i+1))/target, this.color.getAlpha());
  		   
		   final float[] Squarevertices = new float[]
		        {
					x1, y1, FromColor.getABGRPackedFloat(),
					x2, y2, ToColor.getABGRPackedFloat(),
					x3, y3, ToColor.getABGRPackedFloat(),
					x4, y4, FromColor.getABGRPackedFloat()
		         };
		   // Each vertex is three floats (x, y, packed colour), so the vertex count is 12/3 = 4.
		   final Mesh Squaremesh = new Mesh(0, 0, Squarevertices, Squarevertices.length/3, DrawMode.TRIANGLE_FAN, JustGameActivity.get().getVertexBufferObjectManager());
		   this.attachChild(Squaremesh);
		}
	}

	@SuppressWarnings("unused")
	private void drawArcOneMesh(){
		float step = 2*pi/this.segments;
		int target = (int) (this.segments * this.completePercent);
		ArrayList<Float> mMeshVertices = new ArrayList<Float>();
		int i=0;
		
		for (; i<target; i++ ){
			   float x1= (float) ((rayon-this.lineWidth) * Math.cos(i*step));
			   float y1= (float) ((rayon-this.lineWidth) * Math.sin(i*step));
		   
			   float x4= (float) (rayon * Math.cos(i*step));
			   float y4= (float) (rayon * Math.sin(i*step));

			   Color FromColor = new Color((this.color.getRed()*i)/target, (this.color.getGreen()*i)/target, (this.color.getBlue()*i)/target, this.color.getAlpha());
     		   
			   mMeshVertices.add(x1);
			   mMeshVertices.add(y1);
       		   mMeshVertices.add(FromColor.getABGRPackedFloat());
       		   
			   mMeshVertices.add(x4);
			   mMeshVertices.add(y4);
				mMeshVertices.add(FromColor.getABGRPackedFloat());
  		}
		
		final float[] Squarevertices = new float[i*3];
		for (int m=0; m<Squarevertices.length; m++){
			Squarevertices[m]=mMeshVertices.get(m);
		}
		Mesh mesh = new Mesh(0, 0, Squarevertices, Squarevertices.length, DrawMode.TRIANGLE_STRIP, JustGameActivity.get().getVertexBufferObjectManager());
		this.attachChild(mesh);
		
	}  
	
	
	
	/**
	 * 
	 * @param radius : size of the square area the arc is centred in
	 * @param completePercent : from 0 to 1 with 1 = 100%.
	 */
	public static Arc getProgressArc(float radius, float completePercent){
		// For radius 100 the outer edge is at 42.5, the band is 8 wide and the centre is at (50,
		// 50), so the ring fits inside a 100×100 square.
		Arc arc = new Arc(radius*0.425f, 40, completePercent, radius*0.08f, new Color(0.2f, 0.5f , 1f, 0.7f)); 
		arc.setPosition(radius*0.5f, radius*0.5f);
		return arc;
		
	}
	
	/**
	 * 
	 * @param radius : of the arc
	 * @param completePercent : from 0 to 1 with 1 = 100%.
	 */
	public static Arc getPendingArc(float radius, float completePercent){
		// Unlike the progress arc, the band width here is a fixed 40 whatever the radius, and the
		// position is left at the origin.
		return new Arc(radius, 40, completePercent, 40, new Color(1f, 0f , 0f, 0.7f));
		
	}

}
