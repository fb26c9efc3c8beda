/*
 * Fixed drawing origins at x 0, stacked down in steps of half drawHeight (100 units), from y 0 to
 * 500.
 */
package pedersen.debug.renderable;

import java.awt.geom.Point2D;

public enum Viewport {

	LEFT_ONE(0, 0),
	LEFT_TWO(0, Viewport.drawHeight * 0.5),
	LEFT_THREE(0, Viewport.drawHeight),
	LEFT_FOUR(0, Viewport.drawHeight * 1.5),
	LEFT_FIVE(0, Viewport.drawHeight * 2.0),
	LEFT_SIX(0, Viewport.drawHeight * 2.5),
	
	
	RIGHT_ONE(0, 0),
	RIGHT_TWO(0, Viewport.drawHeight * 0.5),
	RIGHT_THREE(0, Viewport.drawHeight),
	RIGHT_FOUR(0, Viewport.drawHeight * 1.5),
	RIGHT_FIVE(0, Viewport.drawHeight * 2.0),
	RIGHT_SIX(0, Viewport.drawHeight * 2.5),
	
	
	;
	
	public final Point2D.Double p;
	
	/**
	 * Must stay a compile-time constant: the enum constants are built before other static fields
	 * are set, and only a constant's value is inlined.
	 */
	public static final double drawHeight = 200;
	
	private Viewport(double x, double y){
		this.p = new Point2D.Double(x, y);
	}
	
	
	
}
