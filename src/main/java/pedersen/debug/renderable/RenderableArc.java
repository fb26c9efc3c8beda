/*
 * Wraps an open arc along a circle's outline, between two directions, for debug drawing.
 */
package pedersen.debug.renderable;

import java.awt.Color;
import java.awt.geom.Arc2D;

import pedersen.physics.HasCircle;
import pedersen.physics.HasDirection;
import pedersen.util.Conversions;

public class RenderableArc extends RenderableShape {
	
	/**
	 * Start is the from-direction in degrees minus 90; the extent is the signed turn from from to
	 * to.
	 */
	protected RenderableArc(HasCircle circle, HasDirection from, HasDirection to, Color color){
		super(new Arc2D.Double(
				circle.getCircle().getEllipse2D().getBounds2D(), 
				Conversions.radiansToDegrees(from.getDirection().getAbsoluteRadians()) - 90, 
				Conversions.radiansToDegrees(from.getDirection().getRelativeDirection(to).getRelativeRadians()), 
				Arc2D.OPEN), 
			color);
	}
	
}
