/*
 * Wraps a circle's Ellipse2D with a colour so its outline can be drawn.
 */
package pedersen.debug.renderable;

import java.awt.Color;

import pedersen.physics.HasCircle;

public class RenderableEllipse extends RenderableShape {

	protected RenderableEllipse(HasCircle circle, Color color){
		super(circle.getCircle().getEllipse2D(), color);
	}
	
}
