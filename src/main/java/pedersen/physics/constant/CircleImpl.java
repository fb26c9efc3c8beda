/*
 * Implements a fixed circle from a centre and a radius, building fresh Radius and Ellipse2D values
 * on each call. getRangeOfIntersection first compares the centre distance with both radii to
 * reject an edge that misses the other circle. It then uses the law of cosines to find the
 * symmetric half-angle of this circle's edge that lies inside the other circle.
 */
package pedersen.physics.constant;

import java.awt.geom.Ellipse2D;

import pedersen.physics.BearingOffsetRange;
import pedersen.physics.Circle;
import pedersen.physics.HasPosition;
import pedersen.physics.Position;
import pedersen.physics.Radius;

public class CircleImpl implements Circle {
    private final Position centre;
    private final double radius;

    public CircleImpl(HasPosition centre, double radius){
        this.centre = centre.getPosition();
        this.radius = radius;
    }

    public CircleImpl(double x, double y, double radius){
        this(new PositionImpl(x, y), radius);
    }

    @Override
    public Circle getCircle(){
        return this;
    }

    @Override
    public Position getPosition(){
        return centre;
    }

    @Override
    public Radius getRadius(){
        return new Radius(radius);
    }

    @Override
    public Ellipse2D.Double getEllipse2D(){
        // Ellipse2D takes the top-left corner of the bounding box and its size, so the centre is
        // shifted by the radius on both axes and the width is the diameter.
        return new Ellipse2D.Double(centre.getX() - radius, centre.getY() - radius, radius + radius, radius + radius);
    }

    @Override
    public BearingOffsetRange getRangeOfIntersection(Circle other){
        double d = centre.getDistance(other).distance();
        double r = other.getRadius().radius();
        // When |d - radius| >= r the edge misses: radius 100 against a circle of 18 at distance
        // 200 gives 100, and at distance 10 gives 90, both returning null.
        if (Math.abs(d - radius) >= r){
            return null;
        }
        // Law of cosines: the edge point at offset a lies inside while its distance to the other
        // centre, squared radius^2 + d^2 - 2 radius d cos(a), is below r^2.
        double cos = (radius * radius + d * d - r * r) / (2 * radius * d);
        // A zero radius or centre distance, or a cosine at or below -1, means the whole edge lies
        // inside; radius 5 against 18 at distance 2 gives (25 + 4 - 324) / 20 = -14.75, so the
        // half-angle is pi.
        double half = (radius * d == 0 || cos <= -1) ? Math.PI : Math.acos(cos);
        return new BearingOffsetRange(-half, half);
    }
}
