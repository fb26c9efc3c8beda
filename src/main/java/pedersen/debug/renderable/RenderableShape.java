/*
 * Pairs a shape with a colour; both are package-visible and never change after construction.
 */
package pedersen.debug.renderable;

import java.awt.Color;
import java.awt.Shape;

/**
 * A shape that {@link GraphicalDebugger} draws in the given colour.
 */
public class RenderableShape {
	final Shape shape;
	final Color color;
	
	protected RenderableShape(Shape shape, Color color){
		this.shape = shape;
		this.color = color;
	}
}
