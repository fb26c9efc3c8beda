/*
 * Wraps a square centred on a position; size is the half-width, so size 2 spans x-2 to x+2.
 */
package pedersen.debug.renderable;

import java.awt.Color;
import java.awt.geom.Rectangle2D;

import pedersen.physics.HasPosition;

public class RenderableRectangle extends RenderableShape {
	
	protected RenderableRectangle(HasPosition position, double size, Color color){
		super(new Rectangle2D.Double(
				position.getPosition().getX() - size, 
				position.getPosition().getY() - size, 
				size + size, 
				size + size), 
			color);
	}
	
}
