/*
 * Makes a debug line between two positions in a colour, for GraphicalDebugger to draw.
 */
package pedersen.debug.renderable;

import java.awt.Color;
import java.awt.geom.Line2D;

import pedersen.physics.Position;

public class RenderableLine extends RenderableShape {
	
	protected RenderableLine(Line2D.Double line, Color color){
		super(line, color);
	}
	
	protected RenderableLine(Position p1, Position p2, Color color){
		this(new Line2D.Double(p1.getPoint2D(), p2.getPoint2D()), color);
	}
	
}
