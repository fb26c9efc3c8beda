/*
 * Describes a circle by its centre and radius, converts it to an AWT ellipse, and reports the
 * bearings over which its edge passes through another circle.
 */
package pedersen.physics;

import java.awt.geom.Ellipse2D;

public interface Circle extends HasCircle, HasPosition {
    Radius getRadius();

    Ellipse2D.Double getEllipse2D();

    /**
     * @return Null when the edge of this circle does not pass through the other circle, else the
     * bearings from this circle's centre, relative to the bearing to the other circle's centre,
     * over which this circle's edge lies inside the other circle.
     */
    BearingOffsetRange getRangeOfIntersection(Circle other);
}
